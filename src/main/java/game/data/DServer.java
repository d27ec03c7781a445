/*
 * Id, status, name and url copied from JSON by RF.fill; MLogin uses status as an index into its
 * label array.
 */
package game.data;

import game.root.RF;

import org.json.JSONObject;

public class DServer {
	public int id, status;
	public String name, url;

	public DServer(JSONObject jo) {
		RF.fill(this, jo);
	}
}
