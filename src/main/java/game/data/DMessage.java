/*
 * A title copied from JSON by RF.fill; RF.getMessage builds RV.messages from these.
 */
package game.data;

import game.root.RF;

import org.json.JSONObject;

public class DMessage {
	public String title;

	public DMessage(JSONObject jo) {
		RF.fill(this, jo);
	}
}
