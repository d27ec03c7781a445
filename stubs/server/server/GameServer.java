// Stand-in for the game's config and game servers (not rebuilt): answers server.php, update.php and its files, and the
// m_*.php calls, from the world in a JSON file, keeping each player's state in memory. Every answer is one line, then JSON.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServer {
	public static JSONObject world;
	public static String url;
	static Map<String, JSONObject> players = new HashMap<>(), logins = new HashMap<>();
	static Map<String, Integer> orders = new HashMap<>();

	/** Loads the world afresh and returns the address of the stand-in, started once. */
	public static synchronized String start(String file) throws Exception {
		world = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		if (url == null) {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", GameServer::handle);
			http.start();
			url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		}
		return url;
	}

	/** Records a paid order, as the billing back end does, from the order's "goods|server|uid". */
	public static synchronized void pay(String cpUserInfo) {
		String[] order = cpUserInfo.split("\\|");
		orders.put(order[2], Integer.parseInt(order[0]));
	}

	static synchronized void handle(HttpExchange exchange) throws java.io.IOException {
		Map<String, String> q = new HashMap<>();
		String query = exchange.getRequestURI().getQuery();
		for (String pair : query == null ? new String[0] : query.split("&"))
			q.put(pair.split("=", 2)[0], pair.contains("=") ? pair.split("=", 2)[1] : "");
		byte[] body;
		try {
			Object answer = answer(exchange.getRequestURI().getPath().substring(1), q);
			body = answer instanceof byte[] ? (byte[]) answer : ("1\n" + answer).getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			body = null;
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
			exchange.getResponseBody().write(body);
		exchange.close();
	}

	static Object answer(String path, Map<String, String> q) throws Exception {
		JSONObject r = new JSONObject();
		int now = (int) (System.currentTimeMillis() / 1000), ver_now = world.getInt("ver_r");
		if (path.equals("server.php")) {
			JSONArray servers = new JSONArray();
			for (JSONObject s : items(world, "servers"))
				servers.put(new JSONObject(s, new String[]{"id", "name", "status"}).put("url", url));
			return new JSONObject(world, new String[]{"qq", "ver_r", "ver_d", "game_url", "announcement"}).put("server", servers);
		}
		if (path.equals("update.php")) {
			int ver = Integer.parseInt(q.get("ver"));
			if (ver >= ver_now)
				return r.put("status", 0);
			JSONObject data = new JSONObject().put("map", url + "fmap.b");
			for (int v = ver + 1; v <= ver_now; v++)
				data.put("" + v, url + "update_" + v + ".r");
			return r.put("status", 1).put("ver_now", ver_now).put("data", data);
		}
		if (path.equals("fmap.b"))
			return ByteBuffer.allocate(4).putInt(ver_now).array();
		if (path.matches("update_\\d+\\.r"))
			return ("resources " + path).getBytes(StandardCharsets.UTF_8);
		if (path.equals("m_login.php")) {
			JSONObject role = null;
			for (JSONObject s : items(world, "servers"))
				if (q.get("sid").equals(s.getInt("id") + ""))
					role = s.optJSONObject("role");
			if (role == null)
				return r.put("status", -2);
			JSONObject p = logins.get(q.get("one") + "|" + q.get("sid"));
			if (p == null) {
				p = new JSONObject(role.toString());
				p.getJSONObject("user").put("uid", 1000 + players.size());
				for (JSONObject s : items(p, "skills"))
					s.put("end", now + s.optInt("left")).put("endtime", now + s.optInt("left"));
				for (JSONObject t : items(p, "tasks"))
					t.put("end", now + t.optInt("left")).put("starttime", now + t.optInt("left") - t.optInt("time"));
				for (JSONObject d : items(p, "dates"))
					d.put("end", now + d.optInt("left")).put("Ctime", now + d.optInt("left"));
				logins.put(q.get("one") + "|" + q.get("sid"), p);
				players.put(p.getJSONObject("user").getInt("uid") + "", p);
			}
			JSONArray notice = new JSONArray().put(new JSONObject().put("list", p.getJSONArray("tasks")));
			return new JSONObject(p.toString()).put("notice", notice).put("status", 1)
					.put("vip", world.get("vip")).put("goods", world.get("goods")).put("actives", world.get("actives"));
		}
		JSONObject p = players.get(q.get("uid")), user = p.getJSONObject("user");
		if (path.equals("m_message.php"))
			return r.put("status", 1).put("messages", p.get("messages"));
		if (path.equals("m_next.php"))
			return r.put("status", 1).put("tl", user.put("tl", Math.min(user.getInt("tl") + 1, 100)).getInt("tl"));
		if (path.equals("m_pay.php")) {
			Integer goods = orders.remove(q.get("uid"));
			if (goods == null)
				return r.put("status", -10);
			JSONObject g = items(world, "goods")[goods];
			if (goods == 0 || user.getInt("diamond_c") == 0)
				p.getJSONArray("messages").put(new JSONObject().put("title", goods == 0 ? "月卡已开通" : "首充奖励"));
			add(user, "diamond", g.getInt("diamond"));
			add(user, "diamond_c", g.getInt("price") / 10);
			int vip = 0;
			for (JSONObject v : items(world, "vip"))
				vip += user.getInt("diamond_c") >= v.getInt("need") ? 1 : 0;
			user.put("viplv", vip);
			return r.put("status", 1).put("diamond", user.get("diamond")).put("diamond_c", user.get("diamond_c")).put("vip_lv", vip);
		}
		// m_skill, m_task, m_date: type=1 ends an item whose time is up; type=2 ends a task at once for its cost in diamonds
		String kind = path.substring(2, path.indexOf('.'));
		JSONObject item = null;
		for (JSONObject i : items(p, kind + "s"))
			if (q.get("id").equals(i.getInt("id") + ""))
				item = i;
		if (item.getInt("stuats") != 1)
			return r.put("status", -12);
		if (q.get("type").equals("2")) {
			if (user.getInt("diamond") < item.optInt("cost"))
				return r.put("status", -3);
			add(user, "diamond", -item.optInt("cost"));
		} else if (item.getInt("end") > now)
			return r.put("status", 0);
		item.put("stuats", 0);
		for (String reward : new String[]{"sword", "money", "exp", "goodwill", "gw_now"})
			add(user, reward, item.optInt(reward));
		return new JSONObject(user.toString()).put("status", 1).put(kind, item);
	}

	static JSONObject[] items(JSONObject o, String name) {
		JSONArray array = o.optJSONArray(name);
		JSONObject[] items = new JSONObject[array == null ? 0 : array.length()];
		for (int i = 0; i < items.length; i++)
			items[i] = array.optJSONObject(i);
		return items;
	}

	static void add(JSONObject user, String name, int value) throws Exception {
		user.put(name, user.optInt(name) + value);
	}
}
