/*
 * Runs one scripted session against AdsActivity in the order a game would make the calls: Init,
 * the consent form, a non-personalized choice, banner, interstitial, rewarded video, status
 * queries, banner removal and quit. Each call is followed by idle(), so posted ad and consent
 * answers arrive before the next step. Nothing is asserted; the printed log lines and values are
 * the result.
 */
package com.Talrolin.Alpaka2;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AdsActivity and does the game's part, calling it as the game's scripts do.
 * Every log line, the game's messages (tag Unity) among them, and each returned value is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() {
		// Sends every Robolectric log line to standard output, so the game's "Unity" messages
		// appear among the printed values.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AdsActivity.class).setup();
		AdsActivity game = AdsActivity.ads_activity;

		game.Init("pub-0000000000000000", "banner-unit", "interstitial-unit", "video-unit", "https://example.com/privacy");
		idle();
		game.setConsentForm();
		idle();
		// Picks the non-personalized option, which stores that status and closes the form.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		System.out.println("isEEA() = " + game.isEEA());
		System.out.println("GetNonPersonalizedAds() = " + game.GetNonPersonalizedAds());
		game.showBanner();
		idle();
		System.out.println("banner in adsLayout: " + (AdsActivity.adsLayout.getChildCount() == 1));
		game.loadInterstitial();
		idle();
		game.showInterstitial();
		idle();
		game.loadVideo();
		idle();
		game.showVideo();
		idle();
		System.out.println("getVersion() = " + game.getVersion());
		System.out.println("isOnline() = " + AdsActivity.isOnline(game));
		game.removeBanner();
		idle();
		System.out.println("ad layout hidden: " + (AdsActivity.adRootLayout.getVisibility() == View.GONE));
		game.quit();
		System.out.println("quit: finishing = " + game.isFinishing());
	}

	/**
	 * Runs every task queued on the main looper.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
