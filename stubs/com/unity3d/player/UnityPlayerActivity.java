/*
 * Stand-in for the game engine's activity, which can't be had here: a plain Activity that the ads
 * show in.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * No UnityPlayer view is made, unlike Unity's.
 */
public class UnityPlayerActivity extends Activity {
}
