// Stand-in for Google Mobile Ads' interstitial, an ad service not rebuilt here. A load answers
// later on the main looper: loaded when an ad unit id is set, failed with
// ERROR_CODE_INVALID_REQUEST when it is empty. With nothing to watch, show opens and closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private String adUnitId = "";
	private AdListener adListener;
	private boolean loading;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		Log.d("Ads", "InterstitialAd.loadAd " + adUnitId + " " + request);
		loading = true;
		new Handler(Looper.getMainLooper()).post(() -> {
			loading = false;
			loaded = !adUnitId.isEmpty();
			if (loaded) {
				adListener.onAdLoaded();
			} else {
				adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isLoading() {
		return loading;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			adListener.onAdOpened();
			adListener.onAdClosed();
		}
	}
}
