/*
 * An id copied from JSON by RF.fill; DUser.updateActive matches entries by it.
 */
package game.data;

import game.root.RF;

import org.json.JSONObject;

public class DActive {
	public int id;

	public DActive(JSONObject jo) {
		RF.fill(this, jo);
	}
}
