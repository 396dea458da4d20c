/*
 * Part of the shop server stand-in: sign-in with an outside account (user.checklogin) and the
 * signed-in page.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

public class UserApis {

    /**
     * The store: "users" ({id, name, outid, loginType, and "disabled" for an account that may not
     * sign in}), "sessions" (sid → user id) and "pages".
     */
    public final JSONObject store;

    UserApis(ShopServer server) throws Exception {
        store = server.seed("user.json");
        // Finds the user of that outside account, or creates one (code 1 found, 2 created), and
        // signs the request's session (or a new one) in as that user.
        server.on("user.checklogin", null, data -> {
            String outid = data.optString("outid");
            if (outid.isEmpty()) {
                throw new ShopServer.Refused("登录失败，缺少账号");
            }
            String loginType = data.optString("loginType");
            JSONArray users = store.getJSONArray("users");
            JSONObject user = null;
            for (int i = 0; i < users.length() && user == null; i++) {
                JSONObject one = users.getJSONObject(i);
                if (outid.equals(one.getString("outid")) && loginType.equals(one.getString("loginType"))) {
                    user = one;
                }
            }
            if (user != null && user.optBoolean("disabled")) {
                throw new ShopServer.Refused("账号已停用");
            }
            int code = user == null ? 2 : 1;
            if (user == null) {
                int id = users.length() + 1;
                user = new JSONObject().put("id", id).put("name", "书友" + id).put("outid", outid).put("loginType", loginType);
                users.put(user);
            }
            String sid = data.optString("sid");
            if (sid.isEmpty()) {
                sid = UUID.randomUUID().toString().replace("-", "");
            }
            store.getJSONObject("sessions").put(sid, user.getInt("id"));
            String referer = data.optString("referer");
            return new JSONObject().put("url", referer.isEmpty() ? server.url() + "/user" : referer)
                    .put("domain", server.url()).put("expireTime", System.currentTimeMillis() / 1000 + 7 * 24 * 3600)
                    .put("code", code).put("sid", sid);
        });
        server.pages(store.getJSONObject("pages"));
    }
}
