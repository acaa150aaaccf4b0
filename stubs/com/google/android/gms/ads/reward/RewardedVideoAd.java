// Stand-in for Google Mobile Ads' rewarded video, an ad service not rebuilt here. A load answers
// later on the main looper: loaded when an ad unit id is set, failed with
// ERROR_CODE_INVALID_REQUEST when it is empty. With nothing to watch, show plays it to the reward
// and closes it.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private RewardedVideoAdListener listener;
	private boolean loaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		Log.d("Ads", "RewardedVideoAd.loadAd " + adUnitId + " " + request);
		new Handler(Looper.getMainLooper()).post(() -> {
			loaded = !adUnitId.isEmpty();
			if (loaded) {
				listener.onRewardedVideoAdLoaded();
			} else {
				listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			listener.onRewardedVideoAdOpened();
			listener.onRewardedVideoStarted();
			listener.onRewarded(new RewardItem());
			listener.onRewardedVideoAdClosed();
		}
	}

	public void resume(Context context) {
		Log.d("Ads", "RewardedVideoAd.resume");
	}

	public void pause(Context context) {
		Log.d("Ads", "RewardedVideoAd.pause");
	}

	public void destroy(Context context) {
		Log.d("Ads", "RewardedVideoAd.destroy");
	}
}
