// Stand-in for Unity's player activity (the engine): a plain Activity, so that the SDK's Unity
// start runs without the engine. A game build uses Unity's own.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
