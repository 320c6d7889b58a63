package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API, which cannot be had. Only a parameter type here:
 * the stand-in fragment never reports a failure.
 */
public enum YouTubeInitializationResult {
	SUCCESS
}
