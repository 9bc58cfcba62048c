/*
 * Stand-in for the village guide's web service (the real one is not to be had): a small JSON server
 * on 127.0.0.1 (JDK HttpServer + Gson). Records come from data.json beside this file; verify codes,
 * sessions, accounts, comments, collections, praises, votes and counts change in memory only.
 * Placeholder PNGs are served from img/ beside it. main() runs it alone on port 18080.
 */
package villageserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class VillageServer implements HttpHandler {

	private final HttpServer server;
	private final String base;
	private final JsonObject db;
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, JsonObject> sessions = new HashMap<>();
	private final JsonArray accounts = new JsonArray(), praises = new JsonArray(), collections = new JsonArray(), votes = new JsonArray();
	private final Random random = new Random();
	private int nextId = 1000;

	public static VillageServer start(int port) throws IOException {
		return new VillageServer(port);
	}

	private VillageServer(int port) throws IOException {
		try (Reader r = new InputStreamReader(VillageServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
			db = JsonParser.parseReader(r).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The last code sent to this phone by verify/{phone} (null when none is pending). */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** The live records (data.json as loaded, with the changes made since). */
	public JsonObject data() {
		return db;
	}

	public static void main(String[] args) throws IOException {
		System.out.println("web-service stand-in listening on " + start(18080).base);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
			if (path.startsWith("img/")) {
				try (InputStream in = VillageServer.class.getResourceAsStream(path)) {
					if (in == null) {
						send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
					} else {
						send(ex, 200, "image/png", in.readAllBytes());
					}
				}
				return;
			}
			Map<String, String> p = new HashMap<>();
			readParams(ex.getRequestURI().getRawQuery(), p);
			readParams(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			String[] seg = path.split("/");
			JsonObject answer;
			synchronized (this) {
				answer = route(ex, ex.getRequestMethod() + " " + seg[0], seg, p, sessions.get(cookie(ex)));
			}
			send(ex, answer == null ? 404 : 200, "application/json;charset=UTF-8",
					(answer == null ? fail(1, "接口不存在") : answer).toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "application/json;charset=UTF-8", fail(1, "服务器错误").toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private JsonObject route(HttpExchange ex, String call, String[] seg, Map<String, String> p, JsonObject user) {
		switch (call) {
		case "GET towntype":
			return ok(list(sorted(rows("townTypes"), "SORT", false)));
		case "GET sysconfig":
			return ok(db.get("sysconfig"));
		case "GET version":
			JsonObject latest = null;
			for (JsonObject v : where(arr("versions"), "TYPE", p.get("type"))) {
				if (latest == null || versionCompare(str(v, "VERSION_NUMBER"), str(latest, "VERSION_NUMBER")) > 0) {
					latest = v;
				}
			}
			return ok(latest);
		case "GET banner":
			return ok(list(sorted(where(arr("banners"), "POSITION", at(seg, 1)), "SORT", false)));
		case "GET about":
			return ok(out(db.getAsJsonObject("about")));
		case "GET verify":
			return verify(at(seg, 1), p.get("type"));
		case "POST login":
			String phone = p.get("telephone");
			if (phone == null || p.get("verifyCode") == null || !p.get("verifyCode").equals(codes.get(phone))) {
				return fail(1, "验证码错误");
			}
			codes.remove(phone);
			JsonObject acc = first(where(accounts, "TELEPHONE", phone));
			return session(ex, acc != null ? acc : account("TELEPHONE", phone, "ACCOUNT_NAME", phone, "THIRD_TYPE", "1"));
		case "POST thirdlogin":
			String thirdId = p.get("thirdId");
			if (thirdId == null || thirdId.isEmpty()) {
				return fail(1, "第三方账号无效");
			}
			JsonObject third = first(where(accounts, "THIRD_ID", thirdId));
			if (third == null) {
				third = account("THIRD_ID", thirdId, "ACCOUNT_NAME", thirdId, "THIRD_TYPE", p.get("thirdType"));
			}
			if (p.get("nickName") != null) {
				third.addProperty("NICK_NAME", p.get("nickName"));
			}
			return session(ex, third);
		case "POST logout":
			sessions.remove(cookie(ex));
			return ok(null);
		case "GET town":
			return townDetail(find("towns", "TOWN_ID", p.get("viewId")), user);
		case "POST town":
			if (seg.length == 1) {
				return townList(p);
			} else if ("vote".equals(seg[1])) {
				return vote(p, user);
			} else if ("share".equals(seg[1])) {
				JsonObject shared = find("towns", "TOWN_ID", at(seg, 2));
				if (shared == null) {
					return fail(1, "村镇不存在");
				}
				inc(shared, "SHARE_COUNTS", 1);
				return ok(null);
			}
			return null;
		case "GET view":
			JsonObject view = find("views", "VIEW_ID", p.get("viewId"));
			if (view == null) {
				return fail(1, "景点不存在");
			}
			inc(view, "VIEW_COUNTS", 1);
			JsonObject v = withTown(view);
			v.addProperty("SHORT_ADD_TIMES", str(view, "ADD_TIMES").split(" ")[0]);
			v.add("viewImgCollectionList", images(3, view));
			v.add("videoCollectionList", media(2, view, 1));
			v.add("voiceCollectionList", media(2, view, 2));
			return ok(v);
		case "GET activity":
			JsonObject activity = find("activities", "ACTIVITY_ID", p.get("activityId"));
			if (activity == null) {
				return fail(1, "活动不存在");
			}
			inc(activity, "VIEW_COUNTS", 1);
			JsonObject a = withTown(activity);
			a.addProperty("SHORT_PUBLISH_TIMES", str(activity, "PUBLISH_TIMES").split(" ")[0]);
			a.add("activityImgCollectionList", images(4, activity));
			a.add("videoCollectionList", media(3, activity, 1));
			a.add("voiceCollectionList", media(3, activity, 2));
			return ok(a);
		case "POST activity":
			List<JsonObject> acts = new ArrayList<>();
			for (JsonObject e : sorted(rows("activities"), "PUBLISH_TIMES", true)) {
				acts.add(withTown(e));
			}
			return page(acts, p);
		case "GET collection":
			if (user == null) {
				return relogin();
			}
			List<JsonObject> mine = where(collections, "TYPE", at(seg, 1), "USER_ID", str(user, "USER_ID"));
			Collections.reverse(mine);
			List<JsonObject> collected = new ArrayList<>();
			for (JsonObject c : mine) {
				JsonObject t = find("towns", "TOWN_ID", str(c, "OBJECT_ID"));
				JsonObject r = c.deepCopy();
				r.addProperty("TOWN_NAME", str(t, "TOWN_NAME"));
				r.addProperty("TOWN", str(t, "IMG"));
				r.addProperty("TOWN_THUMB_IMG", str(t, "THUMB_IMG"));
				r.addProperty("TOWN_SERVER", base + "img/");
				r.add("TOWN_VIEW_COUNTS", t.get("VIEW_COUNTS"));
				collected.add(r);
			}
			return page(collected, p);
		case "POST collection":
			return collect(at(seg, 1), p, user);
		case "GET comment":
			List<JsonObject> comments = new ArrayList<>();
			for (JsonObject c : sorted(where(arr("comments"), "OBJECT_ID", at(seg, 1), "type", at(seg, 2)), "COMMENT_ID", true)) {
				JsonObject r = c.deepCopy();
				r.addProperty("TOWN_NAME", str(find("towns", "TOWN_ID", str(c, "OBJECT_ID")), "TOWN_NAME"));
				comments.add(r);
			}
			return page(comments, p);
		case "POST comment":
			if (user == null) {
				return relogin();
			}
			String text = p.getOrDefault("comment", "").trim();
			if (text.isEmpty()) {
				return fail(1, "评论内容不能为空");
			}
			if (target(p) == null) {
				return fail(1, "评论对象不存在");
			}
			arr("comments").add(rec("COMMENT_ID", nextId++, "USER_ID", user.get("USER_ID"), "NICK_NAME", user.get("NICK_NAME"),
					"ACCOUNT_NAME", user.get("ACCOUNT_NAME"), "THIRD_TYPE", num(str(user, "THIRD_TYPE"), 0), "type", num(p.get("type"), 0),
					"OBJECT_ID", num(p.get("objectId"), 0), "COMMENT", text, "PRAISES", 0, "IS_SHOW", 1, "COMMENT_TIMES", now()));
			return ok(null);
		case "POST praises":
			if (user == null) {
				return relogin();
			}
			if (target(p) == null) {
				return fail(1, "点赞对象不存在");
			}
			if (!where(praises, "TYPE", p.get("type"), "OBJECT_ID", p.get("objectId"), "USER_ID", str(user, "USER_ID")).isEmpty()) {
				return fail(1, "您已经赞过了");
			}
			praises.add(rec("TYPE", num(p.get("type"), 0), "OBJECT_ID", num(p.get("objectId"), 0), "USER_ID", user.get("USER_ID")));
			return ok(null);
		case "POST voteactivity":
			return page(sorted(rows("voteActivities"), "START_DATES", true), p);
		case "POST voteaward":
			JsonObject voteActivity = find("voteActivities", "VOTE_ACTIVITY_ID", p.get("voteActivityId"));
			if (voteActivity == null) {
				return fail(1, "投票活动不存在");
			}
			JsonArray awards = new JsonArray();
			for (JsonObject award : where(arr("voteAwards"), "VOTE_ACTIVITY_ID", p.get("voteActivityId"))) {
				JsonObject r = out(award);
				r.remove("towns");
				r.addProperty("TOWN_COUNTS", award.getAsJsonArray("towns").size());
				r.addProperty("VOTE_NAME", str(voteActivity, "VOTE_NAME"));
				awards.add(r);
			}
			return ok(awards);
		case "POST votetown":
			return voteTowns(p);
		case "POST news":
			return page(sorted(rows("news"), "PUBLISH_TIMES", true), p);
		case "POST media":
			return page(sorted(rows("media"), "SORT", false), p);
		}
		return null;
	}

	private JsonObject verify(String phone, String type) {
		if (!phone.matches("1\\d{10}")) {
			return fail(1, "请输入正确的手机号码");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		// Nothing reaches the phone. The code is only printed and kept in codes for lastCode and
		// POST login, whereas a real verify step delivers it to the phone.
		System.out.println(("1".equals(type) ? "[语音验证码] " : "[短信验证码] ") + phone + " : " + code);
		return ok(null);
	}

	private JsonObject account(Object... kv) {
		JsonObject acc = rec(kv);
		acc.addProperty("ACCOUNT_ID", nextId);
		acc.addProperty("USER_ID", nextId++);
		accounts.add(acc);
		return acc;
	}

	private JsonObject session(HttpExchange ex, JsonObject acc) {
		String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		sessions.put(id, acc);
		ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + id + "; Path=/");
		JsonObject content = acc.deepCopy();
		content.addProperty("JSESSIONID", id);
		return ok(content);
	}

	private JsonObject townList(Map<String, String> p) {
		List<String> anyType = new ArrayList<>();
		for (String id : p.getOrDefault("townTypeIds", "").split(",")) {
			if (!id.trim().isEmpty()) {
				anyType.add(id.trim());
			}
		}
		List<JsonObject> towns = new ArrayList<>();
		for (JsonObject t : sorted(rows("towns"), "SORT", false)) {
			List<String> types = new ArrayList<>();
			for (JsonElement id : t.getAsJsonArray("typeIds")) {
				types.add(id.getAsString());
			}
			if (p.containsKey("provinceId") && !p.get("provinceId").equals(str(t, "PROVINCE"))
					|| p.containsKey("cityId") && !p.get("cityId").equals(str(t, "CITY"))
					|| p.containsKey("activityType") && !p.get("activityType").equals(str(t, "ACTIVITY_TYPE"))
					|| p.containsKey("townTypeId") && !types.contains(p.get("townTypeId"))
					|| !anyType.isEmpty() && Collections.disjoint(types, anyType)) {
				continue;
			}
			towns.add(townRow(t));
		}
		return page(towns, p);
	}

	private JsonObject townRow(JsonObject t) {
		JsonObject r = out(t);
		JsonObject province = find("areas", "AREA_ID", str(t, "PROVINCE")), city = find("areas", "AREA_ID", str(t, "CITY"));
		r.addProperty("PROVINCE_NAME", str(province, "NAME"));
		r.addProperty("PROVINCE_CODE", str(province, "CODE"));
		r.addProperty("CITY_NAME", str(city, "NAME"));
		r.addProperty("CITY_CODE", str(city, "CODE"));
		JsonArray typeIdList = new JsonArray();
		for (JsonElement id : t.getAsJsonArray("typeIds")) {
			typeIdList.add(rec("TOWN_ID", t.get("TOWN_ID").getAsInt(), "TOWN_TYPE_ID", id.getAsInt(),
					"TYPE_NAME", str(find("townTypes", "TOWN_TYPE_ID", id.getAsString()), "TYPE_NAME")));
		}
		r.add("typeIdList", typeIdList);
		if (typeIdList.size() > 0) {
			r.add("TOWN_TYPE_ID", typeIdList.get(0).getAsJsonObject().get("TOWN_TYPE_ID"));
			r.add("TYPE_NAME", typeIdList.get(0).getAsJsonObject().get("TYPE_NAME"));
		}
		int voteCounts = 0;
		for (JsonObject award : rows("voteAwards")) {
			for (JsonObject entry : where(award.getAsJsonArray("towns"), "TOWN_ID", str(t, "TOWN_ID"))) {
				voteCounts += entry.get("VOTE_COUNTS").getAsInt();
			}
		}
		r.addProperty("VOTE_COUNTS", voteCounts);
		return r;
	}

	private JsonObject townDetail(JsonObject t, JsonObject user) {
		if (t == null) {
			return fail(1, "村镇不存在");
		}
		inc(t, "VIEW_COUNTS", 1);
		String id = str(t, "TOWN_ID"), uid = str(user, "USER_ID");
		JsonObject r = townRow(t);
		r.addProperty("PRAISES_COUNTS", where(praises, "TYPE", "1", "OBJECT_ID", id).size());
		r.addProperty("COLLECT_COUNTS", where(collections, "TYPE", "1", "OBJECT_ID", id).size());
		r.addProperty("COMMENT_COUNTS", where(arr("comments"), "type", "1", "OBJECT_ID", id).size());
		r.addProperty("IS_PRAISES", where(praises, "TYPE", "1", "OBJECT_ID", id, "USER_ID", uid).isEmpty() ? 0 : 1);
		r.addProperty("IS_COLLECT", where(collections, "TYPE", "1", "OBJECT_ID", id, "USER_ID", uid).isEmpty() ? 0 : 1);
		JsonArray views = new JsonArray(), activities = new JsonArray();
		for (JsonObject view : sorted(where(arr("views"), "TOWN_ID", id), "SORT", false)) {
			views.add(withTown(view));
		}
		for (JsonObject activity : sorted(where(arr("activities"), "TOWN_ID", id), "PUBLISH_TIMES", true)) {
			activities.add(withTown(activity));
		}
		r.add("viewList", views);
		r.add("activityList", activities);
		r.add("townImgCollectionList", images(1, t));
		r.add("foodImgCollectionList", images(2, t));
		r.add("videoCollectionList", media(1, t, 1));
		r.add("voiceCollectionList", media(1, t, 2));
		return ok(r);
	}

	private JsonObject collect(String action, Map<String, String> p, JsonObject user) {
		if (user == null) {
			return relogin();
		}
		if (target(p) == null) {
			return fail(1, "收藏对象不存在");
		}
		List<JsonObject> mine = where(collections, "TYPE", p.get("type"), "OBJECT_ID", p.get("objectId"), "USER_ID", str(user, "USER_ID"));
		if ("add".equals(action)) {
			if (!mine.isEmpty()) {
				return fail(1, "您已经收藏过了");
			}
			collections.add(rec("TYPE", num(p.get("type"), 0), "OBJECT_ID", num(p.get("objectId"), 0), "USER_ID", user.get("USER_ID"), "COLLECT_TIMES", now()));
			return ok(null);
		} else if ("cancel".equals(action)) {
			if (mine.isEmpty()) {
				return fail(1, "您还没有收藏");
			}
			collections.remove(mine.get(0));
			return ok(null);
		}
		return null;
	}

	private JsonObject vote(Map<String, String> p, JsonObject user) {
		if (user == null) {
			return relogin();
		}
		JsonObject award = find("voteAwards", "VOTE_AWARD_ID", p.get("voteAwardId"));
		if (award == null) {
			return fail(1, "请选择投票的奖项");
		}
		JsonObject entry = first(where(award.getAsJsonArray("towns"), "TOWN_ID", p.get("townId")));
		if (entry == null) {
			return fail(1, "该村镇没有参加此奖项");
		}
		JsonObject activity = find("voteActivities", "VOTE_ACTIVITY_ID", str(award, "VOTE_ACTIVITY_ID"));
		String today = LocalDate.now().toString();
		if (today.compareTo(str(activity, "START_DATES")) < 0) {
			return fail(1, "投票尚未开始");
		}
		if (today.compareTo(str(activity, "END_DATES")) > 0) {
			return fail(1, "投票已结束");
		}
		List<JsonObject> mine = where(votes, "VOTE_AWARD_ID", str(award, "VOTE_AWARD_ID"), "TOWN_ID", p.get("townId"), "USER_ID", str(user, "USER_ID"));
		if (!mine.isEmpty()) {
			int interval = activity.get("VOTE_INTERVAL").getAsInt();
			if (activity.get("IS_REPEAT").getAsInt() == 0) {
				return fail(1, "您已经投过票了");
			}
			if (System.currentTimeMillis() - mine.get(mine.size() - 1).get("TIME").getAsLong() < interval * 3600000L) {
				return fail(1, "每" + interval + "小时只能为同一村镇投一次票");
			}
		}
		votes.add(rec("VOTE_AWARD_ID", award.get("VOTE_AWARD_ID"), "TOWN_ID", entry.get("TOWN_ID"), "USER_ID", user.get("USER_ID"),
				"TIME", System.currentTimeMillis()));
		inc(entry, "VOTE_COUNTS", 1);
		return ok(null);
	}

	private JsonObject voteTowns(Map<String, String> p) {
		JsonObject award = find("voteAwards", "VOTE_AWARD_ID", p.get("voteAwardId"));
		if (award == null) {
			return fail(1, "请选择投票的奖项");
		}
		String keyword = p.get("keyword");
		List<JsonObject> towns = new ArrayList<>();
		for (JsonObject entry : rows(award.getAsJsonArray("towns"))) {
			JsonObject t = find("towns", "TOWN_ID", str(entry, "TOWN_ID"));
			if (keyword == null || str(t, "TOWN_NAME").contains(keyword)) {
				JsonObject r = townRow(t);
				r.add("VOTE_COUNTS", entry.get("VOTE_COUNTS"));
				towns.add(r);
			}
		}
		if ("1".equals(p.get("isRand"))) {
			Collections.shuffle(towns, random);
		} else if (p.get("sortKey") != null) {
			towns = sorted(towns, p.get("sortKey"), "DESC".equalsIgnoreCase(p.get("sortValue")));
		}
		return page(towns, p);
	}

	/** The object a praise, collection or comment names: type 1 is a town. */
	private JsonObject target(Map<String, String> p) {
		return "1".equals(p.get("type")) ? find("towns", "TOWN_ID", p.get("objectId")) : null;
	}

	/** Image kinds: 1 town photo, 2 food, 3 sight photo, 4 activity photo. */
	private JsonArray images(int kind, JsonObject owner) {
		String id = str(owner, kind == 3 ? "VIEW_ID" : kind == 4 ? "ACTIVITY_ID" : "TOWN_ID");
		return list(sorted(where(arr("images"), "TYPE", String.valueOf(kind), "OBJECT_ID", id), "SORT", false));
	}

	/** Media TYPE: 1 town, 2 sight, 3 activity; MEDIA_TYPE: 1 video, 2 audio. */
	private JsonArray media(int type, JsonObject owner, int mediaType) {
		String id = str(owner, type == 2 ? "VIEW_ID" : type == 3 ? "ACTIVITY_ID" : "TOWN_ID");
		return list(sorted(where(arr("media"), "TYPE", String.valueOf(type), "OBJECT_ID", id, "MEDIA_TYPE", String.valueOf(mediaType)), "SORT", false));
	}

	private JsonObject withTown(JsonObject rec) {
		JsonObject r = out(rec);
		r.addProperty("TOWN_NAME", str(find("towns", "TOWN_ID", str(rec, "TOWN_ID")), "TOWN_NAME"));
		return r;
	}

	/** A copy of a record for an answer, with the servers its file names are relative to. */
	private JsonObject out(JsonObject rec) {
		JsonObject r = rec.deepCopy();
		if (r.has("IMG") || r.has("THUMB_IMG")) {
			r.addProperty("IMG_SERVER", base + "img/");
		}
		if (r.has("MEDIA_NAME")) {
			r.addProperty("MEDIA_SERVER", base + "media/");
		}
		if (r.has("MUSIC_NAME")) {
			r.addProperty("MUSIC_SERVER", base + "media/");
		}
		return r;
	}

	private JsonArray list(List<JsonObject> recs) {
		JsonArray a = new JsonArray();
		for (JsonObject rec : recs) {
			a.add(out(rec));
		}
		return a;
	}

	private JsonObject page(List<JsonObject> rows, Map<String, String> p) {
		int count = rows.size();
		int pageSize = Math.max(1, num(p.get("pageSize"), Math.max(1, count)));
		int page = Math.max(1, num(p.get("page"), 1));
		JsonArray content = new JsonArray();
		for (JsonObject r : rows.subList(Math.min(count, (page - 1) * pageSize), Math.min(count, page * pageSize))) {
			content.add(out(r));
		}
		JsonObject answer = ok(content);
		answer.addProperty("page", page);
		answer.addProperty("pageSize", pageSize);
		answer.addProperty("count", count);
		answer.addProperty("pages", (count + pageSize - 1) / pageSize);
		return answer;
	}

	private static JsonObject ok(JsonElement content) {
		JsonObject answer = fail(0, "");
		answer.add("content", content);
		return answer;
	}

	private static JsonObject fail(int code, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("errorCode", code);
		answer.addProperty("errorMessage", message);
		return answer;
	}

	private static JsonObject relogin() {
		return fail(2, "请重新登录");
	}

	private JsonArray arr(String table) {
		return db.getAsJsonArray(table);
	}

	private List<JsonObject> rows(String table) {
		return rows(arr(table));
	}

	private static List<JsonObject> rows(JsonArray a) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : a) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** The records whose fields equal the given values (compared as text); key, value, key, value... */
	private static List<JsonObject> where(JsonArray a, String... kv) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject r : rows(a)) {
			boolean match = true;
			for (int i = 0; i < kv.length; i += 2) {
				match &= r.has(kv[i]) && r.get(kv[i]).getAsString().equals(kv[i + 1]);
			}
			if (match) {
				found.add(r);
			}
		}
		return found;
	}

	private JsonObject find(String table, String key, String value) {
		return first(where(arr(table), key, value));
	}

	private static JsonObject first(List<JsonObject> recs) {
		return recs.isEmpty() ? null : recs.get(0);
	}

	private static List<JsonObject> sorted(List<JsonObject> recs, String key, boolean desc) {
		Comparator<JsonObject> order = (x, y) -> {
			JsonElement a = x.get(key), b = y.get(key);
			if (a == null || b == null) {
				return a == null ? (b == null ? 0 : -1) : 1;
			}
			return a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()
					? Double.compare(a.getAsDouble(), b.getAsDouble()) : a.getAsString().compareTo(b.getAsString());
		};
		List<JsonObject> list = new ArrayList<>(recs);
		list.sort(desc ? order.reversed() : order);
		return list;
	}

	private static JsonObject rec(Object... kv) {
		JsonObject r = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] instanceof JsonElement) {
				r.add((String) kv[i], (JsonElement) kv[i + 1]);
			} else if (kv[i + 1] instanceof Number) {
				r.addProperty((String) kv[i], (Number) kv[i + 1]);
			} else if (kv[i + 1] != null) {
				r.addProperty((String) kv[i], kv[i + 1].toString());
			}
		}
		return r;
	}

	private static void inc(JsonObject r, String key, int by) {
		r.addProperty(key, (r.has(key) ? r.get(key).getAsInt() : 0) + by);
	}

	private static String str(JsonObject r, String key) {
		return r != null && r.has(key) && !r.get(key).isJsonNull() ? r.get(key).getAsString() : null;
	}

	private static String at(String[] seg, int i) {
		return i < seg.length ? seg[i] : "";
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	private static int versionCompare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String cookie(HttpExchange ex) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
			for (String part : header.split(";")) {
				if (part.trim().startsWith("JSESSIONID=")) {
					return part.trim().substring("JSESSIONID=".length());
				}
			}
		}
		return "";
	}

	private static void readParams(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
