/*
 * Builds its list of DNotice from the JSON array named list; when that array is missing, RF.list
 * gives an empty list.
 */
package game.data;

import game.root.RF;

import java.util.List;

import org.json.JSONObject;

public class DNoticeClass {
	public List<DNotice> list;

	public DNoticeClass(JSONObject jo) {
		list = RF.list(jo.optJSONArray("list"), DNotice::new);
	}
}
