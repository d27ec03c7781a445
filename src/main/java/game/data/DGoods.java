/*
 * Id and price copied from JSON by RF.fill; RF.Login fills RV.goods with these.
 */
package game.data;

import game.root.RF;

import org.json.JSONObject;

public class DGoods {
	public int id, price;

	public DGoods(JSONObject jo) {
		RF.fill(this, jo);
	}
}
