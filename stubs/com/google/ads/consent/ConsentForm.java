// Stand-in for Google's Consent SDK form, not rebuilt here: a plain dialog that names the privacy
// policy URL, with a button for each option offered. A choice is stored as the consent status.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;

public class ConsentForm {
	private final Builder builder;

	private ConsentForm(Builder builder) {
		this.builder = builder;
	}

	/** Ends in onConsentFormError when there is no privacy policy URL. */
	public void load() {
		if (builder.privacyUrl == null) {
			builder.listener.onConsentFormError("No privacy policy URL");
		} else {
			builder.listener.onConsentFormLoaded();
		}
	}

	public void show() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
				.setTitle("Consent")
				.setMessage("Privacy policy: " + builder.privacyUrl)
				.setCancelable(false);
		if (builder.personalized) {
			dialog.setPositiveButton("Personalized ads", (d, which) -> choose(ConsentStatus.PERSONALIZED));
		}
		if (builder.nonPersonalized) {
			dialog.setNegativeButton("Non-personalized ads", (d, which) -> choose(ConsentStatus.NON_PERSONALIZED));
		}
		dialog.show();
		builder.listener.onConsentFormOpened();
	}

	private void choose(ConsentStatus status) {
		ConsentInformation.getInstance(builder.context).setConsentStatus(status);
		builder.listener.onConsentFormClosed(status, false);
	}

	public static class Builder {
		private final Context context;
		private final URL privacyUrl;
		private ConsentFormListener listener;
		private boolean personalized;
		private boolean nonPersonalized;

		public Builder(Context context, URL privacyUrl) {
			this.context = context;
			this.privacyUrl = privacyUrl;
		}

		public Builder withListener(ConsentFormListener listener) {
			this.listener = listener;
			return this;
		}

		public Builder withPersonalizedAdsOption() {
			personalized = true;
			return this;
		}

		public Builder withNonPersonalizedAdsOption() {
			nonPersonalized = true;
			return this;
		}

		public ConsentForm build() {
			return new ConsentForm(this);
		}
	}
}
