// Stand-in for Google Mobile Ads' banner view, an ad service not rebuilt here: a plain solid
// placeholder of the banner's size. A load answers later on the main looper: loaded when an ad unit
// id is set, failed with ERROR_CODE_INVALID_REQUEST when it is empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private String adUnitId = "";
	private AdSize adSize = AdSize.BANNER;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(250, 190, 20));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		Log.d("Ads", "AdView.loadAd " + adUnitId + " " + request);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adUnitId.isEmpty()) {
				adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			} else {
				adListener.onAdLoaded();
			}
		});
	}

	public void resume() {
		Log.d("Ads", "AdView.resume");
	}

	public void pause() {
		Log.d("Ads", "AdView.pause");
	}

	public void destroy() {
		Log.d("Ads", "AdView.destroy");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
