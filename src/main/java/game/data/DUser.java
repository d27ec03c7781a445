/*
 * Stats copied from JSON by RF.fill. updateActive refills every RV.actives entry whose id equals
 * the object's id, which is 0 when absent.
 */
package game.data;

import game.root.RF;
import game.root.RV;

import org.json.JSONObject;

public class DUser {
	public int uid, level, exp, money, diamond, diamond_c, viplv, month_card, tl, goodwill, gw_now, sword;
	public String name;

	public DUser(JSONObject jo) {
		RF.fill(this, jo);
	}

	public void updateActive(JSONObject jo) {
		for (DActive active : RV.actives)
			if (active.id == jo.optInt("id"))
				RF.fill(active, jo);
	}
}
