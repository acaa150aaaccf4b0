// Stand-in for Google's Consent SDK: the user's consent choice.
package com.google.ads.consent;

public enum ConsentStatus {
	UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
