// Stand-in for the app's REST backend: the in-memory state (users, codes, sessions, invitations,
// orders, files, activities, chat relay queues) and the rules that work on it.
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Store {
	static final long SMS_TTL_MS = 5 * 60 * 1000L;
	static final long INVITE_TTL_MS = 3 * 24 * 3600 * 1000L; // a pending invitation expires (state 4)
	static final String[] CHECKS = { "basiccheck", "identitycheck", "schoolorcompanycheck", "piccheck",
			"interviewcheck", "headcheck" };

	static final class User {
		String mobile, username = "", realname = "", location = "", jiguan = "", schoolandcompany = "",
				majororposition = "", graduation = "", birthday = "", bir = "", headurl = "", interview = "",
				idcard = "", msgSwitch = "on", inviterCode;
		Integer gender, business, education, emotionalstate, hight, weight, stuorwork = 0, income = -1;
		final List<String> pics = new ArrayList<>();
		double longitude, dimension;
		boolean located, paidBefore;
		long lastlogin, registertime, idTime, posTime, memberUntil;
		final Map<String, Integer> checks = new LinkedHashMap<>();

		/** The fields of the app's User/UserDB bean (no "id": LitePal treats it as the key). */
		Map<String, Object> json(Integer distance) {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("mobile", mobile);
			m.put("username", username);
			m.put("gender", gender);
			m.put("realname", realname);
			m.put("location", location);
			m.put("jiguan", jiguan);
			m.put("business", business);
			m.put("stuorwork", stuorwork);
			m.put("schoolandcompany", schoolandcompany);
			m.put("education", education);
			m.put("emotionalstate", emotionalstate);
			m.put("majororposition", majororposition);
			m.put("income", income);
			m.put("graduation", graduation);
			m.put("hight", hight);
			m.put("weight", weight);
			m.put("distance", distance);
			m.put("birthday", birthday);
			m.put("bir", bir);
			m.put("headurl", headurl);
			m.put("picurl", String.join(",", pics));
			m.put("longitude", longitude);
			m.put("dimension", dimension);
			m.put("lastlogin", lastlogin);
			m.put("registertime", registertime);
			m.put("interview", interview);
			return m;
		}

		Map<String, Object> examine() {
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("mobile", mobile);
			m.putAll(checks);
			m.put("codestate", inviterCode == null ? 0 : 1);
			return m;
		}

		boolean isMember(long now) {
			return memberUntil > now;
		}
	}

	static final class Sms {
		String code;
		long expiresAt;
		int wrongTries; // five wrong tries void the code
		boolean used;
	}

	static final class Invite {
		int id;
		String inviter, invitee;
		int state; // 0 pending, 1 refused, 3 accepted, 4 expired
		long time, respondedAt;
		final Set<String> deletedBy = new HashSet<>();
		final Map<String, String> evaluations = new HashMap<>(); // mobile -> "12,15"

		String other(String me) {
			return me.equals(inviter) ? invitee : inviter;
		}

		boolean party(String me) {
			return me.equals(inviter) || me.equals(invitee);
		}
	}

	static final class Tier {
		final int id, money, monthorweek, count; // monthorweek 2 = days, otherwise months

		Tier(int id, int money, int monthorweek, int count) {
			this.id = id;
			this.money = money;
			this.monthorweek = monthorweek;
			this.count = count;
		}
	}

	static final class Order {
		String tn, mobile, kind;
		Tier tier; // null for orders that buy no membership (top-up, pay/buy)
		double amount; // yuan
		int method;
		boolean paid;
		long createdAt, paidAt;
	}

	static final class Code {
		String code, owner, usedBy;
		boolean shared;
	}

	final SecureRandom rnd = new SecureRandom();
	final Map<String, User> users = new LinkedHashMap<>(); // registration order
	final Map<String, Sms> sms = new HashMap<>();
	final Map<String, String> sessions = new HashMap<>(); // token -> mobile
	final Map<String, String> tokenOf = new HashMap<>(); // mobile -> live token
	final TreeMap<Integer, Invite> invites = new TreeMap<>();
	final Set<String> friends = new LinkedHashSet<>(); // directed "a|b": b is in a's contact list
	final Set<String> collections = new HashSet<>(); // "collector|target"
	final Set<String> hidden = new HashSet<>(); // "reporter|reported"
	final Map<String, Map<Integer, Integer>> impressions = new HashMap<>(); // mobile -> label code -> count
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> fileTypes = new HashMap<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Map<String, Code> codes = new LinkedHashMap<>();
	final List<Map<String, Object>> activities = new ArrayList<>();
	final List<Map<String, Object>> records = new ArrayList<>(); // proofs, reports, appeals, cancel requests
	final Map<String, List<Map<String, Object>>> imQueues = new HashMap<>();
	final List<Tier> tiers = new ArrayList<>();
	final List<Map<String, Object>> labels = new ArrayList<>();
	final List<Map<String, Object>> declarations = new ArrayList<>();
	int nextInviteId = 1, nextActivityId = 1, nextFile = 1, nextOrder = 1;

	Store() {
		tiers.add(new Tier(1, 19, 2, 7));
		tiers.add(new Tier(2, 199, 1, 1));
		tiers.add(new Tier(3, 399, 1, 3));
		tiers.add(new Tier(4, 799, 1, 6));
		// label catalogue: code >= 10; gender 0 women, 1 men, 2 both
		String[] names = { "守时", "真诚", "幽默", "健谈", "大方", "温柔", "漂亮", "知性", "可爱", "帅气", "绅士", "阳光", "成熟", "有礼貌" };
		int[] genders = { 2, 2, 2, 2, 2, 0, 0, 0, 0, 1, 1, 1, 1, 2 };
		for (int i = 0; i < names.length; i++) {
			Map<String, Object> l = new LinkedHashMap<>();
			l.put("id", i + 1);
			l.put("lablecode", 10 + i);
			l.put("lablename", names[i]);
			l.put("gender", genders[i]);
			labels.add(l);
		}
		String[] decl = { "认真交友，以结婚为目的", "希望遇见对的人", "真诚相待，拒绝敷衍" };
		for (int i = 0; i < decl.length; i++) {
			Map<String, Object> d = new LinkedHashMap<>();
			d.put("declId", i + 1);
			d.put("declarationStatement", decl[i]);
			declarations.add(d);
		}
	}

	String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++)
			sb.append(rnd.nextInt(10));
		return sb.toString();
	}

	String hex(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++)
			sb.append(String.format("%02x", rnd.nextInt(256)));
		return sb.toString();
	}

	User newUser(String mobile, int gender, long now) {
		User u = new User();
		u.mobile = mobile;
		u.gender = gender;
		u.registertime = now;
		u.lastlogin = now;
		for (String c : CHECKS)
			u.checks.put(c, 0);
		users.put(mobile, u);
		String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		for (int i = 0; i < 6; i++) { // each user gets six invitation codes to share
			String c;
			do {
				StringBuilder sb = new StringBuilder();
				for (int j = 0; j < 6; j++)
					sb.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
				c = sb.toString();
			} while (codes.containsKey(c));
			Code code = new Code();
			code.code = c;
			code.owner = mobile;
			codes.put(c, code);
		}
		return u;
	}

	String newToken(String mobile) {
		String old = tokenOf.remove(mobile);
		if (old != null)
			sessions.remove(old);
		String t = hex(16);
		sessions.put(t, mobile);
		tokenOf.put(mobile, t);
		return t;
	}

	/** Stores an upload under a key without "/" and returns the key. */
	String saveFile(Form.Part p) {
		String type = p.type;
		if (type == null || !type.startsWith("image/")) {
			byte[] d = p.data;
			if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P')
				type = "image/png";
			else if (d.length > 3 && d[0] == 'G' && d[1] == 'I')
				type = "image/gif";
			else
				type = "image/jpeg";
		}
		String key = "f" + (nextFile++) + "_" + hex(4) + (type.endsWith("png") ? ".png" : type.endsWith("gif") ? ".gif" : ".jpg");
		files.put(key, p.data);
		fileTypes.put(key, type);
		return key;
	}

	List<String> saveFiles(List<Form.Part> parts) {
		List<String> keys = new ArrayList<>();
		for (Form.Part p : parts)
			keys.add(saveFile(p));
		return keys;
	}

	/** Lazily moves pending invitations past their window to state 4 (expired). */
	void expire(long now) {
		for (Invite i : invites.values())
			if (i.state == 0 && now - i.time > INVITE_TTL_MS) {
				i.state = 4;
				i.respondedAt = now;
			}
	}

	/** Extends a membership by one tier from now or from its current end, whichever is later. */
	static long extend(long from, Tier t) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(from);
		if (t.monthorweek == 2)
			c.add(Calendar.DAY_OF_MONTH, t.count);
		else
			c.add(Calendar.MONTH, t.count);
		return c.getTimeInMillis();
	}

	/** Metres between two stored positions, or null when either is unknown. */
	static Integer distance(User a, User b) {
		if (a == null || b == null || !a.located || !b.located)
			return null;
		double la1 = Math.toRadians(a.dimension), la2 = Math.toRadians(b.dimension);
		double dla = la2 - la1, dlo = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
		return (int) Math.round(2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h))));
	}
}
