// Stand-in for the YouTube Android Player API (served nowhere, and nothing renders YouTube here).
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Empty here; YouTube's base activity runs its player views through the activity lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
