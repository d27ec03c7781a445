/*
 * Filled by RF.fill and filled again by RF.ReadTask on a matching id; getTime returns the time
 * field unchanged.
 */
package game.data;

import game.root.RF;

import org.json.JSONObject;

public class DNotice {
	public int id, money, stuats, starttime, endtime, time;
	public String title;

	public DNotice(JSONObject jo) {
		RF.fill(this, jo);
	}

	//通告时长（秒）
	public int getTime() {
		return time;
	}
}
