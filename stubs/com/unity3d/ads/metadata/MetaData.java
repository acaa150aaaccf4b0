// Stand-in for Unity Ads' MetaData, an ad service not rebuilt here: it keeps the values set and
// logs them on commit.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetaData {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public MetaData(Context context) {
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public void commit() {
		Log.d("UnityAds", "MetaData.commit " + values);
	}
}
