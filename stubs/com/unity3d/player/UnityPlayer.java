// Stand-in for Unity's player (the engine): UnitySendMessage logs, under the tag "Unity", the game
// object, the method and the message that the SDK sends to the game. A game build uses Unity's own.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + " " + message);
	}
}
