// Stand-in for Google Mobile Ads' AdRequest, an ad service not rebuilt here: a request only keeps
// its network extras, keyed by the adapter's class name.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	private final Map<String, Bundle> networkExtras;

	private AdRequest(Map<String, Bundle> networkExtras) {
		this.networkExtras = networkExtras;
	}

	@Override
	public String toString() {
		return "extras=" + networkExtras;
	}

	public static class Builder {
		private final Map<String, Bundle> networkExtras = new LinkedHashMap<>();

		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
			networkExtras.put(adapterClass.getSimpleName(), extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(networkExtras);
		}
	}
}
