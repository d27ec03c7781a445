/*
 * Filled by RF.fill and refreshed by RF.ReadSkill on a matching id; getTime returns endtime minus
 * the date's epoch seconds.
 */
package game.data;

import game.root.RF;

import java.util.Date;

import org.json.JSONObject;

public class DSkill {
	public int id, stuats, endtime;
	public String name;

	public DSkill(JSONObject jo) {
		RF.fill(this, jo);
	}

	//剩余秒数
	public int getTime(Date date) {
		return endtime - (int) (date.getTime() / 1000);
	}
}
