/*
 * Static helpers: loading asset bitmaps, fetching JSON from the server, copying JSON into data
 * objects by reflection, and keeping RV's lists in step with server answers. Login fills RV only
 * when the status is 1. getMessage, ReadSkill and ReadTask refresh parts of that state afterwards,
 * so they need a successful Login first. upLevel derives the level from exp.
 */
package game.root;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import es7xa.rt.XWeb;

import game.data.DActive;
import game.data.DDate;
import game.data.DGoods;
import game.data.DMessage;
import game.data.DNotice;
import game.data.DNoticeClass;
import game.data.DServer;
import game.data.DSkill;
import game.data.DUser;
import game.data.DVipCof;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

public class RF {
	/**
	 * Gives null when the asset cannot be opened; decodeStream also gives null for data it cannot
	 * decode.
	 */
	public static Bitmap loadBitmap(String path) {
		try (InputStream is = RV.res.getAssets().open(path)) {
			return BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			return null;
		}
	}

	/** The JSON object on the second line of a server's answer, or null. */
	static JSONObject get(String url) {
		try {
			// The answer is split on newlines and element 1 is parsed. A null or one-line answer,
			// or bad JSON, throws here and becomes null.
			return new JSONObject(XWeb.getUrl(url).split("\\\n")[1]);
		} catch (Exception e) {
			return null;
		}
	}

	/** Sets each public field of o that the JSON object names. */
	public static void fill(Object o, JSONObject jo) {
		// getFields lists public fields, inherited ones included. int fields use getInt; others
		// take the raw value. A field that cannot be set, such as a String given a number, is
		// skipped silently, and a null jo leaves every field unset.
		for (Field f : o.getClass().getFields())
			try {
				if (jo.has(f.getName()))
					f.set(o, f.getType() == int.class ? jo.getInt(f.getName()) : jo.get(f.getName()));
			} catch (Exception e) {
			}
	}

	/**
	 * A null array gives an empty list; an element that is not an object reaches make as null.
	 */
	public static <T> List<T> list(JSONArray array, Function<JSONObject, T> make) {
		List<T> list = new ArrayList<T>();
		for (int i = 0; array != null && i < array.length(); i++)
			list.add(make.apply(array.optJSONObject(i)));
		return list;
	}

	//登录：1 成功，-2 该服务器没有角色，-1 没有应答
	public static int Login(DServer server) {
		JSONObject jo = get(RV.baseUrl + "m_login.php?one=" + RV.save.oneID + "&sid=" + server.id);
		// No answer, or an answer without status, gives -1; any status other than 1, such as -2,
		// leaves RV untouched.
		int st = jo == null ? -1 : jo.optInt("status", -1);
		if (st == 1) {
			RV.skills = list(jo.optJSONArray("skills"), DSkill::new);
			RV.notice = list(jo.optJSONArray("notice"), DNoticeClass::new);
			RV.dates = list(jo.optJSONArray("dates"), DDate::new);
			RV.vipConifg = list(jo.optJSONArray("vip"), DVipCof::new);
			RV.goods = list(jo.optJSONArray("goods"), DGoods::new);
			RV.actives = list(jo.optJSONArray("actives"), DActive::new);
			RV.selectServer = server;
			RV.dUser = new DUser(jo.optJSONObject("user"));
		}
		return st;
	}

	public static void getMessage() {
		// Needs RV.dUser from a successful Login; a failed request keeps the previous RV.messages.
		JSONObject jo = get(RV.baseUrl + "m_message.php?uid=" + RV.dUser.uid + "&one=" + RV.save.oneID);
		if (jo != null)
			RV.messages = list(jo.optJSONArray("messages"), DMessage::new);
	}

	/**
	 * Refills every skill whose id equals the object's id (0 when absent); when no skill matches,
	 * nothing changes.
	 */
	public static void ReadSkill(JSONObject jo) {
		for (DSkill skill : RV.skills)
			if (skill.id == jo.optInt("id"))
				fill(skill, jo);
	}

	/**
	 * Searches every notice class, so a matching id in several lists refills each of them.
	 */
	public static void ReadTask(JSONObject jo) {
		for (DNoticeClass dnc : RV.notice)
			for (DNotice d : dnc.list)
				if (d.id == jo.optInt("id"))
					fill(d, jo);
	}

	//升级：每 100 经验一级，不降级
	public static boolean upLevel() {
		// exp 110 gives 110 / 100 + 1 = 2. If dUser.level is already 2 or more, nothing changes
		// and false is returned.
		int level = RV.dUser.exp / 100 + 1;
		if (level <= RV.dUser.level)
			return false;
		RV.dUser.level = level;
		return true;
	}
}
