/*
 * Part of the shop server stand-in: the message centre (user.getmessage), the three columns'
 * summary and the paged lists of each message type, and each message's detail page.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageApis {

    static final int PAGE_SIZE = 5;
    static final String[] COLUMNS = {"normalmessage", "announcement", "comments"};

    private final ShopServer server;

    /**
     * The store: "messages", newest first, each with user_id (a user of UserApis' store),
     * msg_type (1 notification, 2 official notice, 3 comment or like), read and the fields the app
     * shows (sms_title, sms_description, sms_time, sms_pageurl, sms_content, sms_type, sms_username).
     */
    public final JSONObject store;

    MessageApis(ShopServer server) throws Exception {
        this.server = server;
        store = server.seed("messages.json");
        server.on("user.getmessage", "message_index", data -> {
            JSONObject frame = new JSONObject();
            for (int type = 1; type <= 3; type++) {
                JSONArray messages = messages(data.getString("user_id"), type);
                int unread = 0;
                for (int i = 0; i < messages.length(); i++) {
                    unread += messages.getJSONObject(i).getBoolean("read") ? 0 : 1;
                }
                JSONObject latest = messages.length() > 0 ? messages.getJSONObject(0) : new JSONObject();
                frame.put(COLUMNS[type - 1], new JSONObject().put("msg_type", type).put("message_num", String.valueOf(unread))
                        .put("title", latest.optString("sms_title")).put("create_time", latest.optString("sms_time")));
            }
            return frame;
        });
        server.on("user.getmessage", null, data -> {
            int page = data.getInt("page");
            JSONArray items = ShopServer.page(messages(data.getString("user_id"), data.getInt("msg_type")), page, 0, PAGE_SIZE);
            JSONArray out = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject message = items.getJSONObject(i).put("read", true);
                out.put(new JSONObject(message.toString()).put("msg_type", (Object) null).put("user_id", (Object) null).put("read", (Object) null));
            }
            return new JSONObject().put("code", 1).put("page", page).put("count", out.length()).put("data", out);
        });
        JSONArray all = store.getJSONArray("messages");
        for (int i = 0; i < all.length(); i++) {
            JSONObject message = all.getJSONObject(i);
            server.page("/message/" + message.getString("id"), "<html><head><meta charset='utf-8'><title>" + message.getString("sms_title")
                    + "</title></head><body><h1>" + message.getString("sms_title") + "</h1><p>" + message.getString("sms_description") + "</p></body></html>");
        }
    }

    /** The user's messages of one type, newest first; refused for a user the shop doesn't know. */
    private JSONArray messages(String userId, int type) throws Exception {
        boolean known = false;
        JSONArray users = server.user.store.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            known |= String.valueOf(users.getJSONObject(i).get("id")).equals(userId);
        }
        if (!known) {
            throw new ShopServer.Refused("用户不存在");
        }
        JSONArray out = new JSONArray();
        JSONArray all = store.getJSONArray("messages");
        for (int i = 0; i < all.length(); i++) {
            JSONObject message = all.getJSONObject(i);
            if (message.getString("user_id").equals(userId) && message.getInt("msg_type") == type) {
                out.put(message);
            }
        }
        return out;
    }
}
