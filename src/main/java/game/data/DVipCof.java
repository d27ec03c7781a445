/*
 * A tl_gettime value copied from JSON by RF.fill; RF.Login fills RV.vipConifg with these.
 */
package game.data;

import game.root.RF;

import org.json.JSONObject;

public class DVipCof {
	public int tl_gettime;

	public DVipCof(JSONObject jo) {
		RF.fill(this, jo);
	}
}
