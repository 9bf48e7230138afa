/*
 * Checks the HTTP backend's login and member-list rules with plain JUnit and no app. One
 * BackendServer is started before the class and stopped after it, and every request goes to its
 * baseUrl. post sends a URL-encoded form with an optional token header and parses the JSON reply.
 * mobile hands out numbers from a shared static counter, so each test registers users that no
 * other test touched.
 */
package com.zennetra.jiangaihunlian;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import stubserver.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The backend stand-in's rules that login and the member list rest on (plain JUnit, no app). */
public class ServerRulesTest {
    private static BackendServer server;
    /**
     * The counter behind mobile(); it is static, so numbers stay unique across all the tests in
     * the class.
     */
    private static int next = 100;

    @BeforeClass
    public static void start() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    static JSONObject post(String path, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        // kv alternates names and values, and only the values are URL-encoded. An odd count throws
        // on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            // The token travels as a request header named token, not in the form.
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // Statuses such as 401 and 501 are read from the JSON body; getInputStream throws on an
        // HTTP error code. The \A delimiter makes next() return the whole body at once.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(s.next());
        }
    }

    static String mobile() {
        // 1370000 plus four zero-padded digits: the first call, with 100, gives 13700000100, an
        // 11-digit number.
        return "1370000" + String.format("%04d", next++);
    }

    /** Registers a new user and returns the token. */
    static String register(String mobile, int gender) throws Exception {
        post("rest/user/getcode", null, "mobile", mobile);
        return post("rest/user/login_bak", null, "mobile", mobile, "code", server.smsCode(mobile),
                "gender", String.valueOf(gender)).getJSONObject("data").getString("token");
    }

    @Test
    public void anUnknownNumberNeedsAGenderAndACodeServesOneLoginOnly() throws Exception {
        String m = mobile();
        // For a number that is not yet registered, getcode answers 501 yet still issues a code,
        // which is read on the next line.
        assertEquals(501, post("rest/user/getcode", null, "mobile", m).getInt("status"));
        String code = server.smsCode(m);
        // Gender -1 is refused. The same code with a valid gender then registers the number.
        assertEquals(501, post("rest/user/login_bak", null, "mobile", m, "code", code, "gender", "-1").getInt("status"));
        assertEquals(200, post("rest/user/login_bak", null, "mobile", m, "code", code, "gender", "1").getInt("status"));
        // Reusing the code, this time without a gender, gets 400, so a code serves one login. Now
        // that the number is known, getcode answers 200.
        assertEquals(400, post("rest/user/login_bak", null, "mobile", m, "code", code).getInt("status"));
        assertEquals(200, post("rest/user/getcode", null, "mobile", m).getInt("status"));
    }

    @Test
    public void anUnknownTokenIsRefusedAndAKnownOneNamesItsUser() throws Exception {
        String m = mobile();
        String token = register(m, 0);
        assertEquals(401, post("rest/verification/member/isMember", "no-such-token").getInt("status"));
        assertEquals(m, post("rest/verification/user/getSelfDetail", token).getJSONObject("user").getString("mobile"));
    }

    @Test
    public void theMemberListPagesTheOtherGenderWithoutRepeats() throws Exception {
        // Twelve women, then one man. Pages 1 to 3 of at most ten rows each must hold at least
        // those twelve, with no mobile twice and all of them women. Users from other tests are why
        // the total is checked with >= rather than ==.
        for (int i = 0; i < 12; i++) {
            register(mobile(), 0);
        }
        String man = register(mobile(), 1);
        Set<String> seen = new HashSet<>();
        int rows = 0;
        for (int page = 1; page <= 3; page++) {
            JSONObject p = post("rest/verification/show/getList", man, "page", String.valueOf(page));
            rows += p.getJSONArray("rows").length();
            for (int i = 0; i < p.getJSONArray("rows").length(); i++) {
                assertTrue(seen.add(p.getJSONArray("rows").getJSONObject(i).getString("mobile")));
            }
            assertTrue(p.getJSONArray("rows").length() <= 10);
        }
        assertTrue(rows >= 12);
        for (String m : seen) {
            assertEquals(0, post("rest/verification/user/getDetail", man, "bymobile", m)
                    .getJSONObject("user").getInt("gender"));
        }
    }
}
