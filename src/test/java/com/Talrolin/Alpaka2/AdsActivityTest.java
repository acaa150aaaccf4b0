/*
 * Drives AdsActivity under Robolectric and checks its views, window flags, started intents,
 * toasts, dialogs and log output against what the game and the ad SDKs should see. The @Before
 * method builds a set-up activity before every test. Calls whose answers are posted to the main
 * looper are followed by idle(), so ad loads and consent updates have answered before anything is
 * asserted. Messages to the game are read back from the "Unity" log tag and SDK calls from "Ads",
 * "UnityAds" and "Chartboost", so an exact list assertion also fixes the order in which callbacks
 * fire.
 */
package com.Talrolin.Alpaka2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsActivityTest {
	/**
	 * The message the game gets once the consent choice is settled; a test that calls init outside
	 * the EEA expects it as the first "Unity" line.
	 */
	private static final String CHANGED = "Manager.changedConsentState()";

	/**
	 * Kept so a test can drive the lifecycle past setup, as the lifecycle test does with pause,
	 * resume, stop and destroy.
	 */
	private ActivityController<AdsActivity> controller;
	private AdsActivity activity;

	@Before
	public void launch() {
		Context app = RuntimeEnvironment.getApplication();
		// Built from the package's launch intent, so the activity starts as the launcher would
		// start it; setup() takes it through create, start and resume.
		controller = Robolectric.buildActivity(AdsActivity.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		activity = controller.get();
	}

	/**
	 * The banner and interstitial unit ids are fixed, and only the publisher id, video unit and
	 * privacy URL vary between tests; an empty value makes the matching consent update or load
	 * fail. The idle lets the posted consent answer arrive before the test goes on.
	 */
	private void init(String pubId, String videoId, String privacyUrl) {
		activity.Init(pubId, "banner", "interstitial", videoId, privacyUrl);
		idle();
	}

	/**
	 * Runs every task queued on the main looper, which is where ad loads and the consent update
	 * post their answers.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns only the message texts, in logging order, so tests can compare exact sequences or
	 * count prefixes.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchShowsTheUnityPlayerFullScreen() {
		// The static ads_activity must point at the live instance.
		assertSame(activity, AdsActivity.ads_activity);
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		// w and h must equal the display metrics' pixel size.
		assertEquals(screen.widthPixels, activity.w);
		assertEquals(screen.heightPixels, activity.h);
	}

	/**
	 * Robolectric starts with a connected active network, so isOnline is true at first; it must
	 * turn false both for a disconnected network and for no active network at all.
	 */
	@Test
	public void deviceServices() {
		assertEquals("1.0", activity.getVersion());
		assertTrue(AdsActivity.isOnline(activity));
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(AdsActivity.isOnline(activity));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(AdsActivity.isOnline(activity));
		activity.quit();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Chartboost.onBackPressed answers false, so nothing takes the press and the activity must
	 * finish.
	 */
	@Test
	public void backFinishesWhenChartboostTakesNothing() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void doTweetSharesTextAndFileElseSaysNoClient() {
		activity.doTweet("hi", "/sdcard/shot.png");
		// getNextStartedActivity takes the intent off the queue, so the next call sees only the
		// second share.
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.parse("file:///sdcard/shot.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));
		activity.doTweet("hi", null);
		assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra(Intent.EXTRA_STREAM));
		// From here an intent that no activity resolves is refused, so the third share must end in
		// the toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.doTweet("hi", null);
		assertEquals("Client not found.", ShadowToast.getTextOfLatestToast());
	}

	/** Stands in for Android's media scanner, which answers once the file is in the media store. */
	@Implements(MediaScannerConnection.class)
	public static class ShadowScanner {
		/**
		 * Static because the shadowed method is static; they keep the last scan's arguments for
		 * the assertions.
		 */
		static String[] paths;
		static String[] mimeTypes;

		@Implementation
		protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
				MediaScannerConnection.OnScanCompletedListener callback) {
			ShadowScanner.paths = paths;
			ShadowScanner.mimeTypes = mimeTypes;
			// Calls back at once with a null Uri, so the content Uri the test expects cannot come
			// from this callback.
			callback.onScanCompleted(paths[0], null);
		}
	}

	@Test
	@Config(shadows = ShadowScanner.class)
	public void doSaveGalleryScansThePngThenViewsItsMediaUri() {
		ContentValues image = new ContentValues();
		image.put(MediaStore.MediaColumns.DISPLAY_NAME, "shot.png");
		image.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
		// Inserting a row gives a real DATA path in Robolectric's media store; a path with no row
		// must start no activity.
		Uri row = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		Cursor file = activity.getContentResolver().query(row, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
		file.moveToFirst();
		activity.doSaveGallery(file.getString(0));
		assertArrayEquals(new String[] {file.getString(0)}, ShadowScanner.paths);
		assertArrayEquals(new String[] {"image/png"}, ShadowScanner.mimeTypes);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("content://media/external/images/media/" + row.getLastPathSegment(), view.getData().toString());
		activity.doSaveGallery("/sdcard/not-in-the-media-store.png");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void bannerJoinsTheAdLayoutOnceAndHides() {
		init("pub", "video", "https://example.com/privacy");
		activity.showBanner();
		activity.showBanner();
		idle();
		// Two children: the Unity player and the ad root layout, which must be added only once
		// across repeated shows.
		assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		assertEquals(1, AdsActivity.adsLayout.getChildCount());
		View banner = AdsActivity.adsLayout.getChildAt(0);
		assertTrue(banner instanceof AdView);
		// The banner layout must sit at the bottom of the root layout.
		assertEquals(AdsActivity.adRootLayout.getHeight(), AdsActivity.adsLayout.getBottom());
		activity.showBanner();
		idle();
		assertEquals(1, AdsActivity.adsLayout.getChildCount());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Each of the three shows still requests an ad, but the layout keeps a single AdView.
		assertEquals(3, logs("Ads").stream().filter(m -> m.startsWith("AdView.loadAd")).count());
		activity.removeBanner();
		idle();
		assertEquals(View.GONE, AdsActivity.adRootLayout.getVisibility());
		activity.showBanner();
		idle();
		assertEquals(View.VISIBLE, AdsActivity.adRootLayout.getVisibility());
	}

	@Test
	public void interstitialLoadsAndShows() {
		init("pub", "video", "https://example.com/privacy");
		activity.showInterstitial();
		idle();
		activity.loadInterstitial();
		idle();
		activity.loadInterstitial();
		idle();
		activity.showInterstitial();
		idle();
		// Trace: a show before any load fails; both loads report loaded, yet only one request is
		// logged, so the second load uses the ad that is already loaded; the show then succeeds.
		assertEquals(Arrays.asList(CHANGED, "Manager.interstitialAdFailedToShow()", "Manager.interstitialAdLoaded()",
				"Manager.interstitialAdLoaded()", "Manager.interstitialAdShowed()"), logs("Unity"));
		assertEquals(1, logs("Ads").stream().filter(m -> m.startsWith("InterstitialAd.loadAd")).count());
		// Re-Init with an empty interstitial unit: index 5 is the second CHANGED, so the failed
		// load lands at index 6.
		activity.Init("pub", "banner", "", "video", "https://example.com/privacy");
		idle();
		activity.loadInterstitial();
		idle();
		assertEquals("Manager.interstitialAdFailedToLoad()", logs("Unity").get(6));
	}

	@Test
	public void rewardedVideoPlaysOnlyWhenRewardedBeforeClose() {
		init("pub", "video", "https://example.com/privacy");
		activity.showVideo();
		idle();
		activity.loadVideo();
		idle();
		activity.showVideo();
		idle();
		activity.showVideo();
		// Nothing is loaded for the third show, so it fails to play, and a close with no reward
		// before it must add no message.
		activity.onRewardedVideoAdClosed();
		assertEquals(Arrays.asList(CHANGED, "Manager.videoAdFailedToPlay()", "Manager.videoAdLoaded()",
				"Manager.videoAdPlayed()", "Manager.videoAdFailedToPlay()"), logs("Unity"));
		// Video requests carry Chartboost extras with refresh turned off.
		assertTrue(logs("Ads").contains("RewardedVideoAd.loadAd video extras={ChartboostAdapter=Bundle[{_noRefresh=true}]}"));
	}

	@Test
	public void failedVideoLoadLetsTheNextLoadTryAgain() {
		init("pub", "", "https://example.com/privacy");
		activity.loadVideo();
		idle();
		// The second load must report its own failure, so an earlier failure doesn't block a later
		// try.
		activity.loadVideo();
		idle();
		assertEquals(Arrays.asList(CHANGED, "Manager.videoAdFailedToLoad()", "Manager.videoAdFailedToLoad()"), logs("Unity"));
	}

	@Test
	public void adRequestsFollowTheStoredConsentChoice() {
		init("pub", "video", "https://example.com/privacy");
		// The choice is set after init, so each request must read it at the time it is made.
		activity.SetNonPersonalizedAds(true);
		activity.loadInterstitial();
		idle();
		// Non-personalized means AdMob extras npa=1, Unity Ads metadata gdpr.consent=false and
		// Chartboost data collection restricted; turning it off clears all three.
		assertEquals("InterstitialAd.loadAd interstitial extras={AdMobAdapter=Bundle[{npa=1}]}", logs("Ads").get(0));
		assertEquals("MetaData.commit {gdpr.consent=false}", logs("UnityAds").get(0));
		assertTrue(logs("Chartboost").contains("restrictDataCollection true"));
		activity.SetNonPersonalizedAds(false);
		activity.showBanner();
		idle();
		assertEquals("AdView.loadAd banner extras={}", logs("Ads").get(1));
		assertEquals("MetaData.commit {gdpr.consent=true}", logs("UnityAds").get(1));
		assertTrue(logs("Chartboost").contains("restrictDataCollection false"));
	}

	@Test
	public void lifecycleReachesTheAdsAndChartboost() {
		init("pub", "video", "https://example.com/privacy");
		activity.showBanner();
		idle();
		controller.pause().resume().pause().stop().destroy();
		assertTrue(logs("Ads").containsAll(Arrays.asList("AdView.pause", "RewardedVideoAd.pause", "AdView.resume",
				"RewardedVideoAd.resume", "AdView.destroy", "RewardedVideoAd.destroy")));
		// onStart and onResume come from setup; the restriction line falls between them and the
		// first onPause because init sends the choice.
		assertEquals(Arrays.asList("onStart", "onResume", "restrictDataCollection false", "onPause", "onResume", "onPause", "onStop", "onDestroy"),
				logs("Chartboost"));
		// A new activity meets the earlier banner before its own Init has built the rewarded ad.
		Robolectric.buildActivity(AdsActivity.class).setup().pause().stop().destroy();
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void inTheEeaAnUnknownChoiceOpensTheFormAndTheAnswerIsKept() {
		activity.SetNonPersonalizedAds(true);
		init("pub", "video", "https://example.com/privacy");
		assertTrue(activity.isEEA());
		// The earlier setting must not survive: the stored status is unknown, so no message is
		// sent until the form is answered.
		assertFalse(activity.GetNonPersonalizedAds());
		assertTrue(logs("Unity").isEmpty());
		// button2 is the negative button, the non-personalized option, which stores that status.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
		idle();
		assertTrue(activity.GetNonPersonalizedAds());
		assertEquals(Arrays.asList(CHANGED), logs("Unity"));
		// The second Init reads the stored choice, sends CHANGED at once and opens no second
		// dialog.
		init("pub", "video", "https://example.com/privacy");
		assertEquals(Arrays.asList(CHANGED, CHANGED), logs("Unity"));
		assertTrue(activity.GetNonPersonalizedAds());
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void outsideTheEeaTheChoiceIsSentAtOnceAndLeftAsItWas() {
		// Robolectric's default locale is outside the EEA, so the earlier choice is kept and sent
		// without any form.
		activity.SetNonPersonalizedAds(true);
		init("pub", "video", "https://example.com/privacy");
		assertFalse(activity.isEEA());
		assertEquals(Arrays.asList(CHANGED), logs("Unity"));
		assertTrue(activity.GetNonPersonalizedAds());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void aMalformedPrivacyUrlEndsInTheFormErrorAndStillTellsTheGame() {
		// "not a url" is no valid URL; the form path must still end with a second CHANGED and show
		// no dialog.
		init("pub", "video", "not a url");
		activity.setConsentForm();
		idle();
		assertEquals(Arrays.asList(CHANGED, CHANGED), logs("Unity"));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	@Config(qualifiers = "en")
	public void anUnknownRegionCountsAsEeaAndAFailedUpdateSendsNothing() {
		// An empty publisher id fails the consent update, after which nothing must be sent and no
		// form shown.
		init("", "video", "https://example.com/privacy");
		assertTrue(activity.isEEA());
		assertTrue(logs("Unity").isEmpty());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}
}
