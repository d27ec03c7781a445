/*
 * Loads oneID (default empty) and server_index (default 0) from the save preferences; Save commits
 * both synchronously. RV.activity must already be set.
 */
package game.data;

import android.content.SharedPreferences;

import game.root.RV;

public class DSave {
	public String oneID;
	public int server_index;

	public DSave() {
		oneID = prefs().getString("oneID", "");
		server_index = prefs().getInt("server_index", 0);
	}

	public void Save() {
		prefs().edit().putString("oneID", oneID).putInt("server_index", server_index).commit();
	}

	static SharedPreferences prefs() {
		return RV.activity.getSharedPreferences("save", 0);
	}
}
