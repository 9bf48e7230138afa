// Stand-in for the app's REST backend: a small in-memory server for every path the app calls under
// /app-rest/ (contract: /work/shared/gaps/api.md), plus the im/ relay used by the chat stand-in and
// two admin/ paths for tries and tests. Answers are always HTTP 200 with a UTF-8 JSON body that has
// "status" and "msg"; only image and APK downloads are binary. Binds to 127.0.0.1 only.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
	private static final int PAGE = 10;

	private final HttpServer server;
	private final ExecutorService pool;
	private final Store st = new Store();
	private final Map<String, Handler> routes = new HashMap<>();
	private final String base;

	private interface Handler {
		Map<String, Object> handle(Req r);
	}

	/** An app-level refusal: answered as {"status":status,"msg":msg} (msg at most 15 characters). */
	private static final class Fail extends RuntimeException {
		final int status;

		Fail(int status, String msg) {
			super(msg, null, false, false);
			this.status = status;
		}
	}

	private static final class Req {
		String path, token;
		Form f;
		long now;

		String p(String... names) {
			for (String n : names)
				if (f.get(n) != null)
					return f.get(n);
			return null;
		}
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.baseUrl());
	}

	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port);
	}

	/** The SMS code last issued to this number (what the server prints), or null. */
	public String smsCode(String mobile) {
		Store.Sms s = st.sms.get(mobile);
		return s == null ? null : s.code;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String baseUrl() {
		return base;
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	private BackendServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		pool = Executors.newFixedThreadPool(8);
		server.setExecutor(pool);
		server.createContext("/", this::exchange);
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app-rest/";
		routes.put("rest/edition/getAppleEdition", this::edition);
		routes.put("rest/getQiNiuUrl", r -> ok(base + "img/"));
		routes.put("rest/user/getcode", this::getcode);
		routes.put("rest/user/login_bak", this::login);
		routes.put("rest/verification/member/isMember", this::isMember);
		routes.put("rest/verification/user/getSelfDetail", this::selfDetail);
		routes.put("rest/verification/user/getPortrait", this::portrait);
		routes.put("rest/verification/user/position", this::position);
		routes.put("rest/verification/lable/get", r -> { checkToken(r); return ok(st.labels); });
		routes.put("rest/verification/activity/getNewActivity", this::newActivity);
		routes.put("rest/verification/msgSwitch/getSwitchStatus", r -> ok(caller(r).msgSwitch));
		routes.put("rest/verification/msgSwitch/control", this::msgSwitch);
		routes.put("rest/verification/examine/submit", this::submit);
		routes.put("rest/verification/examine/headpic", this::headpic);
		routes.put("rest/verification/examine/interview", this::interview);
		routes.put("rest/verification/user/uploadPic", this::uploadPic);
		routes.put("user/uploadPic", this::uploadPic);
		routes.put("rest/verification/user/deletepic", this::deletePic);
		routes.put("rest/verification/examine/checkIDinfo", this::identity);
		routes.put("authentication/identityValidate", this::identity);
		routes.put("rest/verification/examine/background", this::background);
		routes.put("examine/uploadCompanyOrShool", this::background);
		routes.put("rest/verification/show/getList", this::showList);
		routes.put("special/userList", this::showList);
		routes.put("rest/verification/user/getDetail", r -> detail(caller(r), user(r.p("bymobile"))));
		routes.put("special/thinkMeetPerson", this::thinkMeet);
		routes.put("special/collectionManage", this::collect);
		routes.put("declaration/getAllDeclaration", r -> ok(st.declarations));
		routes.put("rest/verification/activity/getActivity", this::activities);
		routes.put("rest/verification/interview/invite", this::invite);
		routes.put("rest/verification/interview/manager", this::manager);
		routes.put("rest/verification/interview/receive", this::receive);
		routes.put("rest/verification/interview/delete", this::deleteInvite);
		routes.put("rest/verification/assessment/do", this::assess);
		routes.put("rest/verification/interview/judge", this::judge);
		routes.put("rest/verification/help/do", this::appeal);
		routes.put("refuse/doRefuse", this::cancelRequest);
		routes.put("rest/verification/friend/get", this::friends);
		routes.put("rest/verification/friend/delete", this::deleteFriend);
		routes.put("rest/verification/witnesses/do", this::report);
		routes.put("rest/verification/member/getinfo", this::memberInfo);
		routes.put("rest/verification/order/buy", this::buy);
		routes.put("pay/buy", this::buy);
		routes.put("rest/verification/inviteFriends/getCode", this::shareCodes);
		routes.put("rest/verification/inviteFriends/setCodeStage", this::codeStage);
		routes.put("rest/order/zfbresult", this::payNotify);
		routes.put("im/send", this::imSend);
		routes.put("im/fetch", this::imFetch);
		// ---- admin paths (not called by the app; for tries and tests only) ----
		routes.put("admin/addActivity", this::addActivity);
		routes.put("admin/review", this::review);
		server.start();
	}

	// ------------------------------------------------------------------ transport

	private void exchange(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			if (!path.startsWith("/app-rest/")) {
				sendJson(ex, res(404, "未知接口"));
				return;
			}
			String rel = path.substring("/app-rest/".length());
			if (rel.startsWith("img/") && "GET".equals(ex.getRequestMethod())) {
				serveImage(ex, rel.substring(4));
				return;
			}
			if (rel.equals("apk/jiangai.apk")) {
				serveApk(ex);
				return;
			}
			Req r = new Req();
			r.path = rel;
			r.f = Form.parse(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
					readAll(ex.getRequestBody()));
			String token = ex.getRequestHeaders().getFirst("token");
			r.token = token == null || token.isEmpty() ? null : token;
			Handler h = routes.get(rel);
			Map<String, Object> out;
			synchronized (st) {
				r.now = System.currentTimeMillis();
				st.expire(r.now);
				try {
					out = h == null ? res(404, "未知接口") : h.handle(r);
				} catch (Fail e) {
					out = res(e.status, e.getMessage());
				}
			}
			sendJson(ex, out);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				sendJson(ex, res(500, "服务器错误"));
			} catch (IOException ignored) {
				// connection gone
			}
		} finally {
			ex.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			bo.write(buf, 0, n);
		return bo.toByteArray();
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
	}

	private static void sendJson(HttpExchange ex, Map<String, Object> m) throws IOException {
		send(ex, 200, "application/json; charset=UTF-8", json(m).getBytes(StandardCharsets.UTF_8));
	}

	/** X2: GET &lt;image base&gt;&lt;key&gt;. */
	private void serveImage(HttpExchange ex, String key) throws IOException {
		byte[] data;
		String type;
		synchronized (st) {
			data = st.files.get(key);
			type = st.fileTypes.get(key);
		}
		if (data == null)
			send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, type, data);
	}

	/** X3: the update package named by E1's updateurl, read from -Dstubserver.apk=&lt;file&gt;; honours "Range: bytes=N-". */
	private void serveApk(HttpExchange ex) throws IOException {
		String file = System.getProperty("stubserver.apk");
		if (file == null || !Files.isRegularFile(Paths.get(file))) {
			send(ex, 404, "text/plain; charset=UTF-8", "no package".getBytes(StandardCharsets.UTF_8));
			return;
		}
		byte[] all = Files.readAllBytes(Paths.get(file));
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = 0;
		if (range != null && range.matches("bytes=\\d+-\\d*"))
			from = Integer.parseInt(range.substring(6, range.indexOf('-')));
		if (from > 0 && from < all.length) {
			byte[] part = new byte[all.length - from];
			System.arraycopy(all, from, part, 0, part.length);
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (all.length - 1) + "/" + all.length);
			send(ex, 206, "application/vnd.android.package-archive", part);
		} else {
			send(ex, 200, "application/vnd.android.package-archive", all);
		}
	}

	// ------------------------------------------------------------------ helpers

	private static Map<String, Object> res(int status, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("status", status);
		m.put("msg", msg);
		return m;
	}

	private static Map<String, Object> ok() {
		return res(200, "");
	}

	private static Map<String, Object> ok(Object data) {
		Map<String, Object> m = ok();
		m.put("data", data);
		return m;
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** A present but unknown token is refused; a missing one is allowed. */
	private void checkToken(Req r) {
		if (r.token != null && !st.sessions.containsKey(r.token))
			throw new Fail(401, "请重新登录");
	}

	/** The caller: by the token header, or, without one, by the mobile form field. */
	private Store.User caller(Req r) {
		if (r.token != null) {
			String m = st.sessions.get(r.token);
			if (m == null)
				throw new Fail(401, "请重新登录");
			return st.users.get(m);
		}
		String m = r.p("mobile", "aesMobile", "collectionPerson");
		if (m == null || !st.users.containsKey(m))
			throw new Fail(401, "请先登录");
		return st.users.get(m);
	}

	private Store.User user(String mobile) {
		Store.User u = mobile == null ? null : st.users.get(mobile);
		if (u == null)
			throw new Fail(404, "用户不存在");
		return u;
	}

	private static int num(String s, String msg) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			throw new Fail(400, msg);
		}
	}

	private static int range(String s, int min, int max, String msg) {
		int v = num(s, msg);
		if (v < min || v > max)
			throw new Fail(400, msg);
		return v;
	}

	private static double money(String s) {
		try {
			double d = Double.parseDouble(s.trim());
			if (d > 0 && d < 1e7)
				return d;
		} catch (RuntimeException ignored) {
			// refused below
		}
		throw new Fail(400, "金额有误");
	}

	private static int page(String s) {
		try {
			return Math.max(1, Integer.parseInt(s.trim()));
		} catch (RuntimeException e) {
			return 1;
		}
	}

	private static <T> List<T> slice(List<T> all, int page, int size) {
		int from = (page - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
	}

	private static String day(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
	}

	private void record(String kind, Store.User who, Object... kv) {
		Map<String, Object> m = map(kv);
		m.put("kind", kind);
		m.put("mobile", who == null ? null : who.mobile);
		m.put("time", System.currentTimeMillis());
		st.records.add(m);
	}

	private Store.Invite inviteOf(Req r, Store.User u) {
		Store.Invite i = st.invites.get(r.f.get("id") == null ? -1 : num(r.p("id"), "参数错误"));
		if (i == null || !i.party(u.mobile))
			throw new Fail(404, "邀约不存在");
		return i;
	}

	// ------------------------------------------------------------------ A. bootstrap and login

	private Map<String, Object> edition(Req r) {
		return ok(map("editionnum", System.getProperty("stubserver.editionnum", "0.0.0"),
				"minimumedition", System.getProperty("stubserver.minimumedition", "0.0.0"),
				"updateurl", base + "apk/jiangai.apk", "msg", System.getProperty("stubserver.updatemsg", "")));
	}

	private Map<String, Object> getcode(Req r) {
		String m = r.p("mobile");
		if (m == null || !m.matches("1\\d{10}")) {
			Map<String, Object> out = res(400, "手机号有误");
			out.put("codeState", false);
			return out;
		}
		Store.Sms s = new Store.Sms();
		s.code = st.digits(6);
		s.expiresAt = r.now + Store.SMS_TTL_MS;
		st.sms.put(m, s);
		System.out.println("SMS code for " + m + ": " + s.code);
		boolean registered = st.users.containsKey(m);
		Map<String, Object> out = registered ? ok() : res(501, "新用户请选择性别");
		out.put("codeState", !registered); // new numbers may give an invitation code
		out.put("devCode", s.code);
		return out;
	}

	private Map<String, Object> login(Req r) {
		String m = r.p("mobile"), code = r.p("code");
		Store.Sms s = m == null ? null : st.sms.get(m);
		if (s == null || s.used || code == null || !code.trim().equals(s.code)) {
			if (s != null && ++s.wrongTries >= 5)
				s.used = true;
			throw new Fail(400, "验证码错误");
		}
		if (r.now > s.expiresAt)
			throw new Fail(400, "验证码已过期");
		Store.User u = st.users.get(m);
		if (u == null) {
			String g = r.p("gender");
			if (!"0".equals(g) && !"1".equals(g))
				throw new Fail(501, "请选择性别");
			String in = r.p("inCode");
			Store.Code c = null;
			if (in != null && !in.trim().isEmpty()) {
				c = st.codes.get(in.trim().toUpperCase());
				if (c == null || c.usedBy != null)
					throw new Fail(400, "邀请码无效");
			}
			s.used = true;
			u = st.newUser(m, Integer.parseInt(g), r.now);
			if (c != null) {
				c.usedBy = m;
				u.inviterCode = c.code;
			}
		}
		s.used = true;
		u.lastlogin = r.now;
		return ok(map("user", u.json(null), "token", st.newToken(m)));
	}

	// ------------------------------------------------------------------ B. own status

	private Map<String, Object> isMember(Req r) {
		Store.User u = caller(r);
		Map<String, Object> d = map("is", u.isMember(r.now) ? 1 : 0, "before", u.paidBefore ? 1 : 0);
		d.putAll(u.checks);
		d.put("memberUntil", u.memberUntil);
		return ok(d);
	}

	private Map<String, Object> selfDetail(Req r) {
		Store.User u = caller(r);
		Map<String, Object> out = detail(u, u);
		out.put("data", out.get("user"));
		return out;
	}

	/** E24 shape: user, info (JSON text of the verified ID or ""), lable "[12,15]", distance, examine. */
	private Map<String, Object> detail(Store.User viewer, Store.User target) {
		Integer dist = Store.distance(viewer, target);
		Map<String, Object> out = ok();
		out.put("user", target.json(dist));
		String info = "";
		if (!target.idcard.isEmpty()) {
			String id = viewer == target ? target.idcard
					: target.idcard.substring(0, 4) + "**********" + target.idcard.substring(14);
			info = json(map("name", target.realname, "idcard", id, "time", target.idTime));
		}
		out.put("info", info);
		List<Map.Entry<Integer, Integer>> imp = new ArrayList<>();
		Map<Integer, Integer> counts = st.impressions.get(target.mobile);
		if (counts != null)
			imp.addAll(counts.entrySet());
		imp.sort((a, b) -> a.getValue().equals(b.getValue()) ? a.getKey() - b.getKey() : b.getValue() - a.getValue());
		StringBuilder lb = new StringBuilder("[");
		for (Map.Entry<Integer, Integer> e : imp)
			lb.append(lb.length() > 1 ? "," : "").append(e.getKey());
		out.put("lable", lb.append("]").toString());
		out.put("distance", dist == null ? -1 : dist);
		out.put("examine", target.examine());
		return out;
	}

	private Map<String, Object> portrait(Req r) {
		Store.User u = caller(r);
		return ok(map("photoUrl", u.headurl, "amountMoney", 0, "authentication",
				map("mobile", u.mobile, "isBasicInfo", u.checks.get("basiccheck"), "isIdentity",
						u.checks.get("identitycheck"), "isCompanyOrShool", u.checks.get("schoolorcompanycheck"))));
	}

	private static void locate(Store.User u, String lon, String lat, long now) {
		double lo, la;
		try {
			lo = Double.parseDouble(lon.trim());
			la = Double.parseDouble(lat.trim());
		} catch (RuntimeException e) {
			throw new Fail(400, "位置有误");
		}
		if (Math.abs(lo) > 180 || Math.abs(la) > 90 || Double.isNaN(lo) || Double.isNaN(la))
			throw new Fail(400, "位置有误");
		u.longitude = lo;
		u.dimension = la;
		u.located = lo != 0 || la != 0; // the app sends "0.0" when it has no fix
		u.posTime = now;
	}

	private Map<String, Object> position(Req r) {
		locate(caller(r), r.p("longitude"), r.p("dimension"), r.now);
		return ok();
	}

	private Map<String, Object> newActivity(Req r) {
		checkToken(r);
		return ok(st.activities.isEmpty() ? null : st.activities.get(st.activities.size() - 1));
	}

	private Map<String, Object> msgSwitch(Req r) {
		Store.User u = caller(r);
		String s = r.p("state");
		if (!"on".equals(s) && !"off".equals(s))
			throw new Fail(400, "参数错误");
		u.msgSwitch = s;
		return ok();
	}

	// ------------------------------------------------------------------ C. own profile and media

	private Map<String, Object> submit(Req r) {
		Store.User u = caller(r);
		String name = r.p("username");
		if (name == null || name.trim().isEmpty())
			throw new Fail(400, "请填写昵称");
		String bad = "资料有误";
		int hight = range(r.p("hight"), 1, 300, bad), weight = range(r.p("weight"), 1, 500, bad);
		int education = range(r.p("education"), 0, 4, bad), emotional = range(r.p("emotionalstate"), -1, 1, bad);
		int stuorwork = range(r.p("stuorwork"), 0, 2, bad), income = range(r.p("income"), -1, 4, bad);
		u.username = name.trim();
		u.hight = hight;
		u.weight = weight;
		u.education = education;
		u.emotionalstate = emotional;
		u.stuorwork = stuorwork;
		u.income = income;
		u.location = val(r.p("location"));
		u.schoolandcompany = val(r.p("schoolandcompany"));
		u.majororposition = val(r.p("majororposition"));
		u.graduation = val(r.p("graduation"));
		u.checks.put("basiccheck", 1);
		return ok();
	}

	private static String val(String s) {
		return s == null ? "" : s.trim();
	}

	private Map<String, Object> headpic(Req r) {
		Store.User u = caller(r);
		List<Form.Part> parts = r.f.files("file");
		if (parts.isEmpty())
			throw new Fail(400, "请上传头像");
		u.headurl = st.saveFile(parts.get(parts.size() - 1));
		u.checks.put("headcheck", 1);
		return ok(u.headurl);
	}

	private Map<String, Object> interview(Req r) {
		Store.User u = caller(r);
		String text = val(r.p("interview"));
		if (text.isEmpty())
			throw new Fail(400, "请填写自我介绍");
		if (text.length() > 300)
			throw new Fail(400, "介绍不能超过300字");
		u.interview = text;
		u.checks.put("interviewcheck", 1);
		return ok();
	}

	/** E16/E18: appends the photos to picurl (at most 8) and answers the whole list. */
	private Map<String, Object> uploadPic(Req r) {
		Store.User u = caller(r);
		List<Form.Part> parts = r.f.files("image", "uploadFile");
		if (parts.isEmpty())
			throw new Fail(400, "请选择照片");
		if (u.pics.size() + parts.size() > 8)
			throw new Fail(400, "最多上传8张照片");
		u.pics.addAll(st.saveFiles(parts));
		u.checks.put("piccheck", 1);
		return ok(String.join(",", u.pics));
	}

	private Map<String, Object> deletePic(Req r) {
		Store.User u = caller(r);
		if (!u.pics.remove(val(r.p("pic"))))
			throw new Fail(404, "照片不存在");
		return ok();
	}

	// ------------------------------------------------------------------ D. verification

	/** E19 (photo required) and E21: checks the 18-character ID, stores name, ID and birthday. */
	private Map<String, Object> identity(Req r) {
		Store.User u = caller(r);
		String name = val(r.p("name", "realName")), id = val(r.p("IDcard", "idcode")).toUpperCase();
		if (name.isEmpty())
			throw new Fail(400, "请填写姓名");
		if (!id.matches("\\d{17}[0-9X]"))
			throw new Fail(400, "身份证号有误");
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		Date birth;
		try {
			birth = f.parse(id.substring(6, 14));
		} catch (ParseException e) {
			throw new Fail(400, "身份证号有误");
		}
		if (birth.getTime() > r.now)
			throw new Fail(400, "身份证号有误");
		List<Form.Part> parts = r.f.files("img", "pic1", "pic2");
		if (parts.isEmpty() && r.path.startsWith("rest/"))
			throw new Fail(400, "请上传照片");
		record("identity", u, "files", st.saveFiles(parts));
		u.realname = name;
		u.idcard = id;
		u.idTime = r.now;
		u.bir = u.birthday = day(birth.getTime());
		u.checks.put("identitycheck", 2);
		return ok();
	}

	/** E20 and E22: school/company proofs. */
	private Map<String, Object> background(Req r) {
		Store.User u = caller(r);
		String name = val(r.p("name", "authenName"));
		List<Form.Part> parts = r.f.files("file", "files");
		if (name.isEmpty())
			throw new Fail(400, "请填写学校或公司");
		if (parts.isEmpty())
			throw new Fail(400, "请上传证明");
		record("background", u, "name", name, "type", r.p("isShoolOrCompany"), "files", st.saveFiles(parts));
		u.checks.put("schoolorcompanycheck", 1);
		return ok();
	}

	// ------------------------------------------------------------------ E. discovery

	/** E23 (rows by page) and E25 (pageNo, with a position): other users of the other gender, registration order. */
	private Map<String, Object> showList(Req r) {
		Store.User u = caller(r);
		if (r.p("longitude") != null && r.p("latitude") != null)
			try {
				locate(u, r.p("longitude"), r.p("latitude"), r.now);
			} catch (Fail ignored) {
				// the list is still answered without a position
			}
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Store.User o : st.users.values())
			if (!o.mobile.equals(u.mobile) && (u.gender == null || !u.gender.equals(o.gender))
					&& !st.hidden.contains(u.mobile + "|" + o.mobile))
				rows.add(map("mobile", o.mobile));
		List<Map<String, Object>> page = slice(rows, page(r.p("page", "pageNo")), PAGE);
		Map<String, Object> out = ok();
		out.put("rows", page);
		if (r.path.startsWith("special/"))
			out.put("data", page);
		return out;
	}

	private Map<String, Object> thinkMeet(Req r) {
		Store.User u = caller(r);
		List<Map<String, Object>> data = new ArrayList<>();
		for (String c : st.collections)
			if (c.endsWith("|" + u.mobile))
				data.add(map("mobile", c.substring(0, c.indexOf('|'))));
		return ok(data);
	}

	private Map<String, Object> collect(Req r) {
		Store.User u = caller(r);
		Store.User t = user(r.p("byCollection"));
		if (t == u)
			throw new Fail(400, "不能收藏自己");
		String type = val(r.p("type"));
		if ("1".equals(type))
			st.collections.add(u.mobile + "|" + t.mobile);
		else if ("0".equals(type))
			st.collections.remove(u.mobile + "|" + t.mobile);
		else
			throw new Fail(400, "参数错误");
		return ok();
	}

	private Map<String, Object> activities(Req r) {
		checkToken(r);
		List<Map<String, Object>> newest = new ArrayList<>(st.activities);
		java.util.Collections.reverse(newest);
		return ok(slice(newest, page(r.p("page")), PAGE));
	}

	// ------------------------------------------------------------------ F. invitations

	private Map<String, Object> invite(Req r) {
		Store.User u = caller(r);
		Store.User t = user(r.p("bymobile"));
		if (t == u)
			throw new Fail(400, "不能邀请自己");
		for (Store.Invite i : st.invites.values())
			if (i.state == 0 && i.inviter.equals(u.mobile) && i.invitee.equals(t.mobile))
				throw new Fail(400, "已邀请过TA");
		Store.Invite i = new Store.Invite();
		i.id = st.nextInviteId++;
		i.inviter = u.mobile;
		i.invitee = t.mobile;
		i.time = r.now;
		st.invites.put(i.id, i);
		return ok(i.id);
	}

	/** type 1 received, 2 sent, 3 accepted and not yet evaluated by me, 4 finished; newest first. */
	private Map<String, Object> manager(Req r) {
		Store.User u = caller(r);
		int type = range(r.p("type"), 1, 4, "参数错误");
		List<Store.Invite> list = new ArrayList<>();
		for (Store.Invite i : st.invites.descendingMap().values()) {
			if (!i.party(u.mobile) || i.deletedBy.contains(u.mobile))
				continue;
			boolean evaluated = i.evaluations.containsKey(u.mobile);
			if (type == 1 ? i.invitee.equals(u.mobile)
					: type == 2 ? i.inviter.equals(u.mobile)
							: type == 3 ? i.state == 3 && !evaluated : evaluated || i.state == 1 || i.state == 4)
				list.add(i);
		}
		list.sort((a, b) -> a.time == b.time ? b.id - a.id : Long.compare(b.time, a.time));
		List<Map<String, Object>> data = new ArrayList<>();
		for (Store.Invite i : slice(list, page(r.p("page")), PAGE))
			data.add(map("id", i.id, "bymobile", i.other(u.mobile), "state", i.state, "time", i.time, "lables",
					i.evaluations.getOrDefault(u.mobile, "")));
		return ok(data);
	}

	/** state 2 = accept (stored as 3), 1 = refuse; only the invitee, only while pending. */
	private Map<String, Object> receive(Req r) {
		Store.User u = caller(r);
		Store.Invite i;
		try {
			i = inviteOf(r, u);
		} catch (Fail e) {
			throw new Fail(500, e.getMessage());
		}
		if (!i.invitee.equals(u.mobile))
			throw new Fail(403, "只有被邀请人可操作");
		String s = val(r.p("state"));
		if (!"1".equals(s) && !"2".equals(s))
			throw new Fail(400, "参数错误");
		if (i.state != 0)
			throw new Fail(500, "邀约已失效");
		i.state = "2".equals(s) ? 3 : 1;
		i.respondedAt = r.now;
		if (i.state == 3) {
			st.friends.add(i.inviter + "|" + i.invitee);
			st.friends.add(i.invitee + "|" + i.inviter);
		}
		return ok();
	}

	private Map<String, Object> deleteInvite(Req r) {
		Store.User u = caller(r);
		inviteOf(r, u).deletedBy.add(u.mobile);
		return ok();
	}

	private Map<String, Object> assess(Req r) {
		Store.User u = caller(r);
		Store.Invite i = inviteOf(r, u);
		if (i.state != 3)
			throw new Fail(400, "邀约未完成");
		if (i.evaluations.containsKey(u.mobile))
			throw new Fail(400, "已评价过");
		List<Integer> codes = new ArrayList<>();
		for (String c : val(r.p("lableids")).replace("[", "").replace("]", "").split(",")) {
			if (c.trim().isEmpty())
				continue;
			int code = num(c, "标签有误");
			boolean known = false;
			for (Map<String, Object> l : st.labels)
				known |= l.get("lablecode").equals(code);
			if (!known)
				throw new Fail(400, "标签有误");
			codes.add(code);
		}
		StringBuilder sb = new StringBuilder();
		Map<Integer, Integer> counts = st.impressions.computeIfAbsent(i.other(u.mobile), k -> new LinkedHashMap<>());
		for (Integer c : codes) {
			sb.append(sb.length() > 0 ? "," : "").append(c);
			counts.merge(c, 1, Integer::sum);
		}
		i.evaluations.put(u.mobile, sb.toString());
		return ok();
	}

	private Map<String, Object> judge(Req r) {
		Store.User u = caller(r);
		String peer = val(r.p("bymobile"));
		boolean state = false;
		for (Store.Invite i : st.invites.values())
			state |= i.party(u.mobile) && i.party(peer) && !peer.equals(u.mobile) && (i.state == 0 || i.state == 3);
		return ok(map("state", state));
	}

	private Map<String, Object> appeal(Req r) {
		Store.User u = caller(r);
		record("appeal", u, "bymobile", user(r.p("bymobile")).mobile);
		return ok();
	}

	/** E37: no caller identity is sent; the invitation is found by inviteId. */
	private Map<String, Object> cancelRequest(Req r) {
		String reason = val(r.p("reason"));
		if (reason.length() > 200)
			throw new Fail(400, "原因不能超过200字");
		Store.Invite i = null;
		try {
			i = st.invites.get(Integer.parseInt(val(r.p("inviteId"))));
		} catch (NumberFormatException ignored) {
			// refused below
		}
		if (i == null)
			throw new Fail(404, "邀约不存在");
		record("cancel", null, "inviteId", i.id, "reason", reason, "files", st.saveFiles(r.f.files("image")));
		return ok();
	}

	// ------------------------------------------------------------------ G. contacts and safety

	private Map<String, Object> friends(Req r) {
		Store.User u = caller(r);
		List<Map<String, Object>> all = new ArrayList<>();
		for (String f : st.friends)
			if (f.startsWith(u.mobile + "|") && !st.hidden.contains(f))
				all.add(map("bymobile", f.substring(u.mobile.length() + 1)));
		return ok(slice(all, page(r.p("page")), 20));
	}

	private Map<String, Object> deleteFriend(Req r) {
		Store.User u = caller(r);
		if (!st.friends.remove(u.mobile + "|" + val(r.p("bymobile"))))
			throw new Fail(404, "不是好友");
		return ok();
	}

	private Map<String, Object> report(Req r) {
		Store.User u = caller(r);
		Store.User t = user(r.p("bymobile"));
		if (t == u)
			throw new Fail(400, "不能举报自己");
		record("report", u, "bymobile", t.mobile, "reason", val(r.p("reason")), "files", st.saveFiles(r.f.files("file")));
		st.hidden.add(u.mobile + "|" + t.mobile);
		return ok();
	}

	// ------------------------------------------------------------------ H. membership and payment

	private Map<String, Object> memberInfo(Req r) {
		Store.User u = caller(r);
		List<Map<String, Object>> manager = new ArrayList<>();
		for (Store.Tier t : st.tiers)
			manager.add(map("id", t.id, "money", t.money, "monthorweek", t.monthorweek, "count", t.count));
		String info = u.isMember(r.now) ? "会员有效期至" + day(u.memberUntil) : u.paidBefore ? "会员已过期" : "您还不是会员";
		return ok(map("manager", manager, "info", info));
	}

	/**
	 * E42 (managerid + paymethod, or pay_topup's amountMoney + payway) and E43: creates an UNPAID order.
	 * Only the payment notify (rest/order/zfbresult) ever marks it paid.
	 */
	private Map<String, Object> buy(Req r) {
		Store.User u = caller(r);
		Store.Order o = new Store.Order();
		o.method = range(r.p("paymethod", "payway"), 1, 3, "支付方式有误");
		if (r.path.equals("pay/buy")) {
			user(r.p("reMibile"));
			num(r.p("jiangaibi"), "参数错误");
			o.kind = "invite";
			o.amount = money(r.p("amountMoney"));
		} else if (r.p("managerid") != null) {
			int id = num(r.p("managerid"), "套餐不存在");
			for (Store.Tier t : st.tiers)
				if (t.id == id)
					o.tier = t;
			if (o.tier == null)
				throw new Fail(400, "套餐不存在");
			o.kind = "member";
			o.amount = o.tier.money;
		} else {
			o.kind = "topup";
			o.amount = money(r.p("amountMoney"));
		}
		o.tn = "JA" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(r.now)) + (st.nextOrder++) + st.digits(4);
		o.mobile = u.mobile;
		o.createdAt = r.now;
		st.orders.put(o.tn, o);
		if (o.method != 2)
			return ok(o.tn); // Alipay: the order number the app hands to its pay client
		// For WeChat Pay the answer is placeholders: appid, partnerid and sign are empty, and
		// prepayid is this server's own order number, whereas a real WeChat Pay prepay gives a
		// signed request with a prepay id issued by WeChat.
		return ok(map("appid", "", "partnerid", "", "prepayid", o.tn, "noncestr", st.hex(8), "timestamp",
				String.valueOf(r.now / 1000), "package", "Sign=WXPay", "sign", "", "totalfee", (int) Math.round(o.amount * 100)));
	}

	/**
	 * X1, the payment notify address (PAY_HOST_ALI): out_trade_no=&lt;order&gt;, trade_status=TRADE_SUCCESS
	 * (or TRADE_FINISHED), optional total_amount. Marks the order paid once; a membership order makes
	 * its user a member for the tier bought. This is the only way a user becomes a member.
	 */
	private Map<String, Object> payNotify(Req r) {
		// Alipay's asynchronous notify carries a sign parameter that this stub never checks, so
		// any request naming a known order and a success status marks it paid.
		Store.Order o = st.orders.get(val(r.p("out_trade_no")));
		if (o == null)
			throw new Fail(404, "订单不存在");
		String ts = r.p("trade_status");
		if (!"TRADE_SUCCESS".equals(ts) && !"TRADE_FINISHED".equals(ts))
			throw new Fail(400, "未支付");
		if (r.p("total_amount") != null && Math.abs(money(r.p("total_amount")) - o.amount) > 0.001)
			throw new Fail(400, "金额不符");
		if (!o.paid) {
			o.paid = true;
			o.paidAt = r.now;
			Store.User u = st.users.get(o.mobile);
			if (o.tier != null) {
				u.paidBefore = true;
				u.memberUntil = Store.extend(Math.max(r.now, u.memberUntil), o.tier);
			}
			System.out.println("Order " + o.tn + " paid by " + o.mobile
					+ (o.tier != null ? ", member until " + day(u.memberUntil) : ""));
		}
		// Alipay expects the notify reply to be the bare text "success"; this stub wraps it in the
		// usual JSON {"status":200,"msg":"success"} instead.
		return res(200, "success");
	}

	private Map<String, Object> shareCodes(Req r) {
		Store.User u = caller(r);
		StringBuilder sb = new StringBuilder();
		for (Store.Code c : st.codes.values())
			if (c.owner.equals(u.mobile) && c.usedBy == null)
				sb.append(sb.length() > 0 ? "," : "").append(c.code);
		return ok(sb.toString());
	}

	private Map<String, Object> codeStage(Req r) {
		Store.User u = caller(r);
		Store.Code c = st.codes.get(val(r.p("code")).toUpperCase());
		if (c == null || !c.owner.equals(u.mobile))
			throw new Fail(400, "邀请码无效");
		c.shared = true;
		return ok();
	}

	// ------------------------------------------------------------------ im/ relay for the chat stand-in

	private Map<String, Object> imSend(Req r) {
		String from = val(r.p("from")), to = val(r.p("to"));
		if (from.isEmpty() || to.isEmpty())
			throw new Fail(400, "参数错误");
		long time;
		try {
			time = Long.parseLong(val(r.p("time")));
		} catch (NumberFormatException e) {
			time = r.now;
		}
		String id = val(r.p("msgId"));
		st.imQueues.computeIfAbsent(to, k -> new ArrayList<>()).add(map("from", from, "to", to, "text",
				r.p("text") == null ? "" : r.p("text"), "time", time, "msgId", id.isEmpty() ? st.hex(8) : id));
		return ok();
	}

	private Map<String, Object> imFetch(Req r) {
		String user = val(r.p("user"));
		if (user.isEmpty())
			throw new Fail(400, "参数错误");
		List<Map<String, Object>> q = st.imQueues.remove(user);
		return ok(q == null ? new ArrayList<>() : q);
	}

	/** The stored records of this kind (e.g. report, appeal, cancel), oldest first, for tests. */
	public List<Map<String, Object>> records(String kind) {
		List<Map<String, Object>> out = new ArrayList<>();
		synchronized (st) {
			for (Map<String, Object> m : st.records)
				if (kind.equals(m.get("kind")))
					out.add(m);
		}
		return out;
	}

	// ------------------------------------------------------------------ admin (tries and tests only)

	/** admin/addActivity: actName, pic (image key or URL), url. */
	private Map<String, Object> addActivity(Req r) {
		String name = val(r.p("actName"));
		if (name.isEmpty())
			throw new Fail(400, "请填写活动名称");
		Map<String, Object> a = map("id", st.nextActivityId++, "pic", val(r.p("pic")), "url", val(r.p("url")), "actName",
				name, "createdAt", r.now);
		st.activities.add(a);
		return ok(a);
	}

	/** admin/review: the reviewer's verdict: mobile, check (e.g. basiccheck), state (-1, 0, 1 or 2). */
	private Map<String, Object> review(Req r) {
		Store.User u = user(r.p("mobile"));
		String check = val(r.p("check"));
		if (!u.checks.containsKey(check))
			throw new Fail(400, "参数错误");
		u.checks.put(check, range(r.p("state"), -1, 2, "参数错误"));
		return ok(u.examine());
	}

	// ------------------------------------------------------------------ JSON output

	static String json(Object o) {
		StringBuilder sb = new StringBuilder();
		write(sb, o);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object o) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Number || o instanceof Boolean) {
			boolean bad = (o instanceof Double && (((Double) o).isNaN() || ((Double) o).isInfinite()));
			sb.append(bad ? "null" : o.toString());
		} else if (o instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				sb.append(first ? "" : ",");
				first = false;
				write(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object x : (Collection<?>) o) {
				sb.append(first ? "" : ",");
				first = false;
				write(sb, x);
			}
			sb.append(']');
		} else {
			String s = o.toString();
			sb.append('"');
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '"' || c == '\\')
					sb.append('\\').append(c);
				else if (c < 0x20 || c == '\u2028' || c == '\u2029')
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
			sb.append('"');
		}
	}
}
