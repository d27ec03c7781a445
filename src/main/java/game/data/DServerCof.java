/*
 * Version numbers and texts copied from JSON by RF.fill; MGaogao shows announcement from
 * RV.serverCof.
 */
package game.data;

import game.root.RF;

import org.json.JSONObject;

public class DServerCof {
	public int ver_r, ver_d;
	public String qq, game_url, announcement;

	public DServerCof(JSONObject jo) {
		RF.fill(this, jo);
	}
}
