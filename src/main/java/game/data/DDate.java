/*
 * Filled from JSON by RF.fill. getTime returns Ctime minus the date's epoch seconds: Ctime 1000 at
 * 940 s gives 60, and the result is negative once Ctime has passed.
 */
package game.data;

import game.root.RF;

import java.util.Date;

import org.json.JSONObject;

public class DDate {
	public int id, stuats, Ctime;
	public String name;

	public DDate(JSONObject jo) {
		RF.fill(this, jo);
	}

	//剩余秒数
	public int getTime(Date date) {
		return Ctime - (int) (date.getTime() / 1000);
	}
}
