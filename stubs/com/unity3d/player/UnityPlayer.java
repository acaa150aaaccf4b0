// Stand-in for the Unity engine, which is not rebuilt here: a plain solid placeholder for the
// game's screen, and UnitySendMessage logs what the game would receive.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(30, 60, 120));
	}

	/** Logs under the tag "Unity" as gameObject.method(message). */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
