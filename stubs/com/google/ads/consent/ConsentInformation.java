// Stand-in for Google's Consent SDK, whose ad server places the user and is not rebuilt here. The
// status is the one stored by the last choice on the consent form, and the device's region stands
// in for the user's location.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ConsentInformation {
	private static final List<String> EEA = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
			"EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
			"RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");
	private static final String KEY_STATUS = "status";

	private final SharedPreferences preferences;

	private ConsentInformation(Context context) {
		preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
	}

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation(context);
	}

	/** Answers later on the main looper; fails when a publisher id is empty. */
	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (String publisherId : publisherIds) {
				if (publisherId == null || publisherId.isEmpty()) {
					listener.onFailedToUpdateConsentInfo("Empty publisher id");
					return;
				}
			}
			listener.onConsentInfoUpdated(ConsentStatus.valueOf(
					preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name())));
		});
	}

	/** True when the default locale's country is in the EEA or is not set. */
	public boolean isRequestLocationInEeaOrUnknown() {
		String country = Locale.getDefault().getCountry();
		return country.isEmpty() || EEA.contains(country);
	}

	void setConsentStatus(ConsentStatus status) {
		preferences.edit().putString(KEY_STATUS, status.name()).apply();
	}
}
