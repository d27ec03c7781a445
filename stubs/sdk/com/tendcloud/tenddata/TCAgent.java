// Stand-in for TalkingData analytics (not rebuilt): logs each event under the tag TCAgent.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {
	public static void onEvent(Context context, String id, String label) {
		Log.i("TCAgent", id + "|" + label);
	}
}
