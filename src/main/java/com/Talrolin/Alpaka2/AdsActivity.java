/*
 * Bridges a Unity game to the AdMob, Chartboost and Unity Ads SDKs, and adds a few device helpers
 * for sharing, saving to the gallery and reading the app version. Unity calls the public methods,
 * and each one posts its work to a Handler on the main looper. Every result goes back to Unity as
 * a UnitySendMessage call to the "Manager" object. onCreate must run before Init, and Init before
 * any interstitial or video call, because those calls use the ad objects Init creates. The consent
 * outcome is stored in SharedPreferences, and AdBuilder reads it again for every ad request.
 */
package com.Talrolin.Alpaka2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.player.UnityPlayer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public class AdsActivity extends UnityPlayerActivity implements RewardedVideoAdListener {
	/**
	 * Name of the Unity GameObject that receives every callback message sent from this class.
	 */
	public static final String RV_UNITY_OBJ = "Manager";
	static final String LOGTAG  = "ALPACA2";
	/**
	 * Preferences file and key that hold the non-personalized-ads flag; a missing key reads as
	 * false, meaning personalized.
	 */
	static final String PREF_ADS  = "pref";
	static final String KEY_ADS  = "ads";
	/**
	 * Unity method called whenever a consent decision is settled or given up on.
	 */
	static final String ChangedConsentState = "changedConsentState";	
    /**
     * Empty until Init stores the ids passed in from Unity.
     */
    static String PUBLISHER_ID = "";
    static String ADMOB_BN_UNITID = "";
	static String ADMOB_IS_UNITID = "";
	static String PRIVACY_POLICY_URL = "";	
	public String ADMOB_RV_UNITID = "";

    /**
     * Set in onCreate; the posted runnables use it as their Context and listener.
     */
    public static AdsActivity ads_activity = null;

	public static FrameLayout adRootLayout;
	protected static LinearLayout adsLayout;
    private static AdView admobBnAd;
    private InterstitialAd admobIsAd;
	private RewardedVideoAd admobRvAd;
    private Handler handler = new Handler();

	/**
	 * Set when a rewarded request is issued and cleared on the loaded or failed callback, so that
	 * repeated loadVideo calls do not send a second request while one is pending.
	 */
	private boolean isRvLoading;

	/**
	 * Screen width and height in pixels, captured once in onCreate.
	 */
	protected int w;
	protected int h;

	/**
	 * Becomes true after the first successful banner load, so the AdView is added to the layout
	 * exactly once; later loads refresh it in place.
	 */
	private boolean init_admob = false;

	ConsentInformation consentInformation;
	ConsentForm form;	

	/**
	 * Stores the ids, then on the main looper builds the interstitial and rewarded ad objects and
	 * starts the consent check. The ad objects are null until that posted runnable has run.
	 */
	public void Init(String pubId, String bnUnitId, String inUnitId, String vidUnitId, String privacyPolicyUrl) {
		Log.d(LOGTAG, pubId + ": " + bnUnitId + ": " + inUnitId + ": " + vidUnitId + ": " + privacyPolicyUrl);
		PUBLISHER_ID = pubId;
		ADMOB_BN_UNITID = bnUnitId;
		ADMOB_IS_UNITID = inUnitId;
		ADMOB_RV_UNITID = vidUnitId;
		PRIVACY_POLICY_URL = privacyPolicyUrl;

		handler.post(new Runnable() {
			@Override
			public void run() {
				/// Interstitial Ad
				admobIsAd = new InterstitialAd(ads_activity);
				admobIsAd.setAdUnitId(ADMOB_IS_UNITID);
				admobIsAd.setAdListener(admobIsAdListener);
				// Video Ad
				admobRvAd = MobileAds.getRewardedVideoAdInstance(ads_activity);
				admobRvAd.setRewardedVideoAdListener(ads_activity);

				// GDPR
				initGDPR();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(LOGTAG, "<AdsActivity onCreate>");

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		ads_activity = this;

		Display display=((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		w=display.getWidth();
		h=display.getHeight();
	}
	/**
	 * Maps interstitial events to Unity messages; closing the ad is reported as
	 * interstitialAdShowed, so Unity hears of a show only after it is dismissed.
	 */
	private AdListener admobIsAdListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			isAdLoaded();
		}
		@Override
		public void onAdFailedToLoad(int errorCode) {
			Log.d(LOGTAG, String.format("AdsActivity : onAdFailedToLoad <%s>", getErrorReason(errorCode)));
			isAdFailedToLoad();
		}
		@Override
		public void onAdClosed() {
			isAdShowed();
		}
	};

	/**
	 * Each helper below sends one fixed method name with an empty argument to the Unity object.
	 */
	private void rvAdLoaded(){
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "videoAdLoaded", "");
	}
	private void rvAdFailedToLoad() {
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "videoAdFailedToLoad", "");
	}
	private void rvAdPlayed(){
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "videoAdPlayed", "");
	}
	private void rvAdFailedToPlay() {
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "videoAdFailedToPlay", "");
	}
	
	private void isAdLoaded(){
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "interstitialAdLoaded", "");
	}
	private void isAdFailedToLoad() {
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "interstitialAdFailedToLoad", "");	
	}
	private void isAdShowed(){
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "interstitialAdShowed", "");		
	}
	private void isAdFailedToShow() {
		UnityPlayer.UnitySendMessage(RV_UNITY_OBJ, "interstitialAdFailedToShow", "");	
	}

    /**
     * Resumes the banner and the rewarded ad, if they exist, before the base class, and passes the
     * lifecycle event on to Chartboost.
     */
    @Override
    protected void onResume() {
        if (admobBnAd != null) {
            admobBnAd.resume();
        }
        if (admobRvAd != null) {
			admobRvAd.resume(this);
        }
        super.onResume();
		Chartboost.onResume(this);

    }

	@Override
	protected void onStart() {
		super.onStart();
		Chartboost.onStart(this);
	}

    @Override
    protected void onPause() {
        if (admobBnAd != null) {
            admobBnAd.pause();
        }
        if (admobRvAd != null) {
			admobRvAd.pause(this);
        }
        super.onPause();
		Chartboost.onPause(this);
    }

    /**
     * Destroys the ads and, when a banner was built, strips drawables from its layout tree.
     */
    @Override
    protected void onDestroy() {
        if (admobBnAd != null) {
            admobBnAd.destroy();
            cleanupView(adsLayout);
        }
        if (admobRvAd != null) {
			admobRvAd.destroy(this);
        }
        super.onDestroy();
		Chartboost.onDestroy(this);
    }

	@Override
	protected void onStop() {
		super.onStop();
		Chartboost.onStop(this);
	}

	@Override
	public void onBackPressed() {
		// When Chartboost reports that it handled the press, the press goes no further; otherwise
		// the default back behaviour runs.
		if (Chartboost.onBackPressed()) {
		} else {
			super.onBackPressed();
		}
	}

    /**
     * Walks a view tree depth-first and clears image and background drawables so they are
     * released; a null view is ignored.
     */
    protected static final void cleanupView(View view) {
        if (view != null) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }

            view.setBackgroundDrawable(null);

            if (view instanceof ViewGroup) {
                for (int i = 0, size = ((ViewGroup) view).getChildCount(); i < size; ++i) {
                    cleanupView(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    private boolean isLocaleJapan() {
        Locale locale = Locale.getDefault();

        // Exact match on language and country, so a ja locale without the JP country returns
        // false.
        if (locale.equals(Locale.JAPAN)) {
            return true;
        }
        return false;
    }

    /**
     * Returns the versionName from the package manager, or an empty string if the lookup throws.
     */
    public String getVersion() {
        String versionName = "";

        PackageManager pm = ads_activity.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(ads_activity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public void quit() {
        Log.v(LOGTAG, "FINISH");
        finish();
    }

    public void doTweet(String contents, String uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, contents);
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + uri));
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Client not found.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks the media scanner to index the file as a PNG, then opens it in an image viewer.
     */
    public void doSaveGallery(String path) {
        String[] paths = new String[] { path };
        String[] mimeTypes = new String[] { "image/png" };
        MediaScannerConnection.OnScanCompletedListener listener = new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                // Looks up the MediaStore row whose DATA column equals the scanned path; if there
                // is none, the method returns without opening anything.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,MediaStore.Images.Media.DATA + " = ?", new String[] { path }, null);
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return;
                }
                String uriStr = "content://media/external/images/media/" + cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();

                Intent i = new Intent();
                i.setType("image/*");
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(uriStr));
                startActivity(i);
            }
        };
        MediaScannerConnection.scanFile(getApplicationContext(), paths, mimeTypes, listener);
    }

    /**
     * The first call inflates the ad layout and creates the AdView; later calls find
     * R.id.adsLayout already present and only send a new request and show the views again.
     */
    public void showBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
				Log.d(LOGTAG, "AdsActivity : showBanner (init_admob=" + init_admob + ")");

				if (ads_activity.findViewById(R.id.adsLayout) == null) {

					adRootLayout = (FrameLayout) View.inflate(ads_activity, R.layout.ad, null);
					addContentView(adRootLayout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

					float mul = 1.5f;
					float s=w*mul;

					LinearLayout.LayoutParams params;
					if(h/2+s/2>h){
						s=h/2;
					}
					params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					// Places the banner container at the bottom, centered horizontally.
					params.gravity=Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

					adsLayout = ads_activity.findViewById(R.id.adsLayout );
					adsLayout.setLayoutParams(params);

					admobBnAd = new AdView(ads_activity);
					admobBnAd.setAdUnitId(ADMOB_BN_UNITID);
					admobBnAd.setAdSize(AdSize.BANNER);
					admobBnAd.setDrawingCacheEnabled(true);
					admobBnAd.setAdListener(new AdListener() {
						@Override
						public void onAdLoaded() {
							if (!init_admob) {
								adsLayout.addView(admobBnAd);
								init_admob = true;
							}
						}

						public void onAdFailedToLoad(int errorCode) {
							Log.d(LOGTAG, String.format("AdsActivity : onAdFailedToLoad <%s>", getErrorReason(errorCode)));
						}
						public void onAdClosed() {}
						public void onAdLeftApplication() {}
						public void onAdOpened() {}
					});

				}

                // Every call sends a fresh request built with the current consent flag.
                AdRequest adRequest = AdBuilder().build();
                admobBnAd.loadAd(adRequest);

				admobBnAd.setVisibility(View.VISIBLE);
				adRootLayout.setVisibility(View.VISIBLE);
			}
		});
	}

    /**
     * Only hides the root layout; the AdView stays in place, so the next showBanner reuses it.
     */
    public void removeBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
				if(adRootLayout != null){
					adRootLayout.setVisibility(View.GONE);
				}
			}
		});
	}

    /**
     * If an ad is already loaded, reports interstitialAdLoaded at once without a new request; if a
     * load is in progress, does nothing and lets the listener report the result.
     */
    public void loadInterstitial() {
        handler.post(new Runnable() {
            @Override
            public void run() {
				if (admobIsAd.isLoaded()) {
					isAdLoaded();
				} else if (!admobIsAd.isLoading()) {
                	AdRequest adRequest = AdBuilder().build();
					admobIsAd.loadAd(adRequest);
				}
            }
        });
    }

    /**
     * When no ad is loaded, reports interstitialAdFailedToShow at once instead of waiting.
     */
    public void showInterstitial() {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (admobIsAd.isLoaded()) {
					admobIsAd.show();
				} else {
					Log.d(LOGTAG, "AdsActivity : showInterstitial <ad was not ready to be shown.>");
					isAdFailedToShow();
				}
            }
        });
    }

	/**
	 * Same pattern as loadInterstitial, but uses isRvLoading to detect a pending request.
	 */
	public void loadVideo() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (admobRvAd.isLoaded()) {
					rvAdLoaded();
					isRvLoading = false;
				} else if (!isRvLoading) {
					// ローディング中、リクエストしていない && リワード動画がロードされていない
					// 毎回AdRequestを作らないといけない
					Bundle chartboostExtras = new Bundle();
					chartboostExtras.putBoolean("_noRefresh", true);// _noRefresh(設定するとデフォルトの広告キャッシュは行わない)
					AdRequest adRequest = AdBuilder().addNetworkExtrasBundle(ChartboostAdapter.class, chartboostExtras).build();
					admobRvAd.loadAd(ADMOB_RV_UNITID, adRequest);

					isRvLoading=true;
				}
			}
		});
    }

    public void showVideo() {
		// Cleared before showing, so the close callback reflects only this viewing.
		finishedReward = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (admobRvAd.isLoaded()) {
					admobRvAd.show();
				} else {
					Log.d(LOGTAG, "AdsActivity : showRewardVideo <ad was not ready to be shown.>");
					rvAdFailedToPlay();
				}
            }
        });
    }

	/**
	 * Reads the stored flag on every call; when it is true, adds npa=1 extras for the AdMob
	 * adapter. Either way it pushes the same choice to Unity Ads and Chartboost, so the mediated
	 * networks follow the latest stored decision.
	 */
	AdRequest.Builder AdBuilder()
	{
		if( GetNonPersonalizedAds()){
			SetMediationNpa(true);
			Bundle extras = new Bundle();
			extras.putString("npa",  "1");
			return new AdRequest.Builder().addNetworkExtrasBundle( AdMobAdapter.class, extras );
		}
		else{
			SetMediationNpa(false);
			return new AdRequest.Builder();
		}
	}

	/**
	 * Fetches consent status for the publisher id. Inside the EEA, or where the location is
	 * unknown, UNKNOWN opens the consent form and the other two statuses are stored and reported.
	 * Outside the EEA, Unity is notified and the stored flag is left unchanged. On failure,
	 * nothing is sent to Unity.
	 */
	void initGDPR(){
		consentInformation = ConsentInformation.getInstance(this);
		String[] publisherIds = {PUBLISHER_ID};
		consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
			@Override
			public void onConsentInfoUpdated(ConsentStatus consentStatus) {
				Log.d(LOGTAG, "AdsActivity : onConsentInfoUpdated - " + consentStatus);
				if(isEEA(consentInformation)){
					if(consentStatus==ConsentStatus.UNKNOWN){
						// Stores personalized as the default until the form returns an answer.
						SetNonPersonalizedAds(false);
						_setConsentForm();
					}
					else if(consentStatus==ConsentStatus.PERSONALIZED){
						SetNonPersonalizedAds(false);
						UnityPlayer.UnitySendMessage(RV_UNITY_OBJ,ChangedConsentState,"");
					}
					else if(consentStatus==ConsentStatus.NON_PERSONALIZED){
						SetNonPersonalizedAds(true);
						UnityPlayer.UnitySendMessage(RV_UNITY_OBJ,ChangedConsentState,"");
					}
				}
				else{
					UnityPlayer.UnitySendMessage(RV_UNITY_OBJ,ChangedConsentState,"");
				}
			}
			@Override
			public void onFailedToUpdateConsentInfo(String errorDescription) {
				Log.d(LOGTAG, "AdsActivity : onFailedToUpdateConsentInfo --- " + errorDescription);
				// User's consent status failed to update.
			}
		});
	}
	boolean isEEA(){
		return isEEA(consentInformation);
	}
	boolean isEEA(ConsentInformation consentInformation){
		return consentInformation.isRequestLocationInEeaOrUnknown();
	}
	/**
	 * Public entry point so Unity can reopen the consent form on the main looper.
	 */
	public void setConsentForm() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Log.d(LOGTAG, "setConsentForm");
				_setConsentForm();
			}
		});
	}
	/**
	 * Builds a form that offers both personalized and non-personalized ads and shows it as soon as
	 * it loads. If the URL cannot be parsed, privacyUrl stays null and is passed to the builder as
	 * is.
	 */
	void _setConsentForm() {
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(PRIVACY_POLICY_URL);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		form = new ConsentForm.Builder(this, privacyUrl)
				.withListener(new ConsentFormListener() {
					@Override
					public void onConsentFormLoaded() {
						// Consent form loaded successfully.
						Log.d(LOGTAG, "onConsentFormLoaded");
						form.show();
					}
					@Override
					public void onConsentFormOpened() {
						// Consent form was displayed.
						Log.d(LOGTAG, "onConsentFormOpened");
					}
					@Override
					public void onConsentFormClosed(
							ConsentStatus consentStatus, Boolean userPrefersAdFree) {
						// Consent form was closed.
						Log.d(LOGTAG, "onConsentFormClosed: " + consentStatus + " userPrefersAdFree=" + userPrefersAdFree);
						// Only the two explicit answers are stored and reported; any other status
						// closes the form without a message to Unity.
						if(consentStatus==ConsentStatus.PERSONALIZED){
							SetNonPersonalizedAds(false);
							UnityPlayer.UnitySendMessage(RV_UNITY_OBJ,ChangedConsentState,"");
						}
						else if(consentStatus==ConsentStatus.NON_PERSONALIZED){
							SetNonPersonalizedAds(true);
							UnityPlayer.UnitySendMessage(RV_UNITY_OBJ,ChangedConsentState,"");
						}
					}
					@Override
					public void onConsentFormError(String errorDescription) {
						// Consent form error.
						Log.d(LOGTAG, "onConsentFormError: " + errorDescription);
						// Reports anyway so Unity does not wait forever for a consent result.
						UnityPlayer.UnitySendMessage(RV_UNITY_OBJ,ChangedConsentState,"");
					}
				})
				.withNonPersonalizedAdsOption()
				.withPersonalizedAdsOption()
				.build();
		form.load();
	}
	/**
	 * commit writes synchronously, so the next GetNonPersonalizedAds call sees the new value.
	 */
	void SetNonPersonalizedAds(boolean value){
		Log.d(LOGTAG, "[SetNonPersonalizedAds] value=" + value);
		SharedPreferences pref = getSharedPreferences(PREF_ADS, MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(KEY_ADS, value);
		editor.commit();
	}
	boolean GetNonPersonalizedAds(){
		SharedPreferences pref = getSharedPreferences(PREF_ADS, MODE_PRIVATE);
		boolean gdpr = pref.getBoolean(KEY_ADS, false);
		Log.d(LOGTAG, "[GetNonPersonalizedAds] value=" + gdpr);
		return gdpr;
	}
	void SetMediationNpa(boolean npa){
		// Unity Ads GDPR
		MetaData unityAdsMetaData = new MetaData(this);
		// The user's consent state (true for personalized ads, false for non-personalized ads)
		unityAdsMetaData.set("gdpr.consent", !npa);
		unityAdsMetaData.commit();
		// Chartboost receives the flag unchanged, while Unity Ads above receives its inverse.
		Chartboost.restrictDataCollection(this, npa);
	}
	/**
	 * Returns true only when a connectivity manager exists and its active network reports
	 * connected.
	 */
	public static boolean isOnline(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean networkInfoState = false;
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
				networkInfoState = true;
			}
		}
		return networkInfoState;
	}


	// Reward
	boolean finishedReward = false;

	/**
	 * Sets the flag that onRewardedVideoAdClosed reads to choose between played and failed.
	 */
	@Override
	public void onRewarded(RewardItem rewardItem) {
		Log.d(LOGTAG, "onRewarded");
		finishedReward = true;
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}

	@Override
	public void onRewardedVideoAdClosed() {
		// Reports videoAdPlayed only if onRewarded fired before the close; closing early reports
		// videoAdFailedToPlay.
		if (finishedReward) {
			Log.d(LOGTAG, "onRewardedVideoAdClosed");
			rvAdPlayed();

		} else {
			rvAdFailedToPlay();
		}

	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		Log.d(LOGTAG, String.format("AdsActivity : onRewardedVideoAdFailedToLoad <%s>", getErrorReason(errorCode)));
		rvAdFailedToLoad();
		// Clears the pending flag so the next loadVideo can retry.
		isRvLoading = false;
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		isRvLoading = false;
		rvAdLoaded();
	}

	@Override
	public void onRewardedVideoAdOpened() {
	}

	@Override
	public void onRewardedVideoStarted() {
	}

	/**
	 * Turns known AdMob error codes into short labels for logging; any other code gives an empty
	 * string.
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorReason = "No fill";
				break;
		}
		return errorReason;
	}
}
