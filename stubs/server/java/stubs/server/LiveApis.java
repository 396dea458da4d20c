/*
 * Part of the shop server stand-in: the live module (lists, banner, tags, anchors' pages, goods,
 * follows, apply states, cart counts), seeded from live.json.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveApis {

    /**
     * Fixed page sizes for getGoodsList (through body) and getFollowList; the client cannot change
     * them, unlike the pageSize that getLiveList accepts.
     */
    static final int GOODS_PAGE = 10;
    static final int FOLLOW_PAGE = 10;

    /**
     * The store: "users" (the users' live profiles; user 1 is UserApis' seeded user, the shop
     * page's signed-in user and an anchor), "apply" (state per user id; 6 waits), "tags", "lives" (status 0
     * preview, 1 living, 3 replay; "is_test" lives are the anchors' test lives; "start_hours" from now), "banners", "goods",
     * "follows" ({user_id, manager_id}), "carts" (count per cart id).
     */
    public final JSONObject store;
    private final String host;

    LiveApis(ShopServer server) throws Exception {
        store = server.seed("live.json");
        host = server.url();
        // the seed's lives start some hours from the server's start
        long now = System.currentTimeMillis();
        // Example: with start_hours 2 and now at 14:30, start_time becomes that day's 16:30.
        // 3600000 is one hour in milliseconds, and the product is a long because getLong returns
        // one.
        for (JSONObject live : lives()) {
            live.put("start_time", startTime(now + live.getLong("start_hours") * 3600000));
            // Only previews (status 0) get a notice page, at the same path that row() gives them
            // as notice_url.
            if ("0".equals(live.getString("status"))) {
                server.page("/live/notice/" + live.getString("id"), "<html><head><meta charset='utf-8'><title>直播预告</title></head><body><h1>"
                        + live.getString("activity_name") + "</h1><p>" + live.getString("start_time") + " 开播</p></body></html>");
            }
        }
        // The application: a name and a phone, both required; once stored, the page tells the app.
        server.page("/live/apply", (method, fields) -> {
            // Missing fields become empty strings, so a GET without userId still renders a form
            // whose hidden userId is empty.
            String userId = fields.getOrDefault("userId", "");
            String name = fields.getOrDefault("name", "").trim();
            String phone = fields.getOrDefault("phone", "").trim();
            String head = "<html><head><meta charset='utf-8'><title>主播申请</title></head><body><h1>主播申请</h1>";
            // Anything but POST shows the form. The decline button does not submit; it reports
            // notApplyfor with the userId through bkwd.post.
            if (!"POST".equals(method)) {
                return head + "<form method='post' action='/live/apply'><input type='hidden' name='userId' value='" + userId
                        + "'><p>姓名 <input name='name' required></p><p>手机 <input name='phone' type='tel' required></p>"
                        + "<p><button type='submit'>提交申请</button></p></form><p><button onclick='bkwd.post(\"notApplyfor\", JSON.stringify({\"userId\": \""
                        + userId + "\"}))'>我不想申请</button></p></body></html>";
            }
            // The name is checked first, so with both fields empty the page asks only for the
            // name. Nothing is stored when a field is empty.
            if (name.isEmpty() || phone.isEmpty()) {
                return head + "<p>" + (name.isEmpty() ? "请填写姓名" : "请填写手机号") + "</p><p><a href='/live/apply?userId=" + userId + "'>返回</a></p></body></html>";
            }
            // Stores type 6 (waiting) under the user id and replaces any earlier state, so
            // getApplyLive then answers 6 without a url.
            store.getJSONObject("apply").put(userId, new JSONObject().put("type", 6).put("name", name).put("phone", phone));
            return head + "<p>申请已提交</p><script>bkwd.post(\"savePersonInfo\", JSON.stringify({\"userId\": \"" + userId + "\"}))</script></body></html>";
        });

        server.on("live.banner", "getBanner", data -> {
            JSONArray out = new JSONArray();
            for (JSONObject banner : items(store.getJSONArray("banners"))) {
                // A banner with live_id starts from that live's full row, and an unknown id throws
                // Refused. Then type and img overwrite the row. The banner's own anchor_id wins
                // over the row's, and with neither the anchor_id is an empty string.
                JSONObject row = banner.has("live_id") ? row(live(banner.getString("live_id"))) : new JSONObject();
                out.put(row.put("type", banner.getInt("type")).put("img", banner.getString("img"))
                        .put("anchor_id", banner.optString("anchor_id", row.optString("anchor_id"))));
            }
            return out;
        });
        server.on("live.list", "getLiveList", data -> {
            // An empty status keeps every status; test lives are always left out.
            String status = data.optString("status").trim();
            String userId = data.optString("userId");
            JSONArray all = new JSONArray();
            for (JSONObject live : lives()) {
                // Each filter that is present must match as a string; for example tagId "2" keeps
                // only lives whose tag_id is "2". myFollow 1 keeps anchors that userId follows;
                // without userId it matches only follows with an empty user_id.
                if (live.has("is_test") || !status.isEmpty() && !status.equals(live.getString("status"))
                        || data.has("recommend") && !data.getString("recommend").trim().equals(live.getString("recommend"))
                        || data.has("tagId") && !data.getString("tagId").equals(live.getString("tag_id"))
                        || data.has("anchorId") && !data.getString("anchorId").equals(live.getString("anchor_id"))
                        || data.optInt("myFollow") == 1 && !follows(userId, live.getString("anchor_id"))) {
                    continue;
                }
                all.put(row(live));
            }
            // pageOn and pageSize arrive as strings and are trimmed before parsing, so a
            // non-numeric one throws NumberFormatException. Without pageSize the whole list is one
            // page, and max(..., 1) keeps the size above zero for an empty list, since body
            // divides by it.
            return body(all, data.has("pageOn") ? Integer.parseInt(data.getString("pageOn").trim()) : 1,
                    data.has("pageSize") ? Integer.parseInt(data.getString("pageSize").trim()) : Math.max(all.length(), 1));
        });
        server.on("live.list", "getManagerLive", data -> {
            String anchorId = data.getString("anchorId");
            JSONArray test = new JSONArray();
            JSONArray living = new JSONArray();
            JSONArray notice = new JSONArray();
            JSONArray replays = new JSONArray();
            // Sorts all of one anchor's lives, test lives included, into four buckets; a test live
            // goes to test whatever its status.
            for (JSONObject live : lives()) {
                if (!anchorId.equals(live.getString("anchor_id"))) {
                    continue;
                }
                String status = live.getString("status");
                (live.has("is_test") ? test : "1".equals(status) ? living : "0".equals(status) ? notice : replays).put(row(live));
            }
            // the live, the notices and the test live head the first page only
            int page = data.getInt("pageOn");
            JSONObject message = new JSONObject();
            // Pages after the first carry only the replay part.
            if (page == 1) {
                message.put("live", living).put("notice", notice);
                // Test lives are sent only when isTest is "1" and the anchor has at least one.
                if ("1".equals(data.optString("isTest")) && test.length() > 0) {
                    message.put("test", test);
                }
            }
            JSONObject replay = body(replays, page, data.getInt("pageSize"));
            // With no replays the list key is dropped, leaving only the counts: max_pages is then
            // 0 and next_page 1.
            if (replays.length() == 0) {
                replay.remove("list");
            }
            return message.put("replay", replay);
        });
        server.on("live.tags.list", "getTagsList", data -> {
            JSONArray out = new JSONArray();
            for (JSONObject item : items(store.getJSONArray("tags"))) {
                // Copies each tag before adding count, so the stored tags never gain a count
                // field; test lives are not counted.
                JSONObject tag = new JSONObject(item.toString());
                int count = 0;
                for (JSONObject live : lives()) {
                    count += !live.has("is_test") && tag.getString("tag_id").equals(live.getString("tag_id")) ? 1 : 0;
                }
                out.put(tag.put("count", count));
            }
            return out;
        });
        server.on("live.applylive.get", "getApplyLive", data -> {
            JSONObject apply = store.getJSONObject("apply").optJSONObject(data.optString("userId"));
            // A user with no stored state is type 1. The url is added only for types 1, 2 and 4,
            // with the userId appended as a query.
            int type = apply == null ? 1 : apply.getInt("type");
            JSONObject message = new JSONObject().put("type", type).put("reason", apply == null ? "" : apply.optString("reason"));
            return type == 1 || type == 2 || type == 4 ? message.put("url", store.getString("applyUrl") + "?userId=" + data.optString("userId")) : message;
        });
        // An unknown or absent cart id gives 0, the default of optInt.
        server.on("live.settings", "getCartNum", data ->
                new JSONObject().put("cart_count", store.getJSONObject("carts").optInt(data.optString("cart_id"))));
        server.on("live.settings", "getLiveInfo", data -> {
            String liveId = data.optString("live_id");
            String type = data.optString("type");
            for (JSONObject live : lives()) {
                // With live_id, any live with that id matches, test lives and every status
                // included. Otherwise the first non-test live of user_id matches whose status
                // equals type, or of any status when type is empty. Lives are scanned oldest
                // first, so an anchor with a replay and then a living live, asked with no type,
                // gets the replay.
                if (!liveId.isEmpty() ? liveId.equals(live.getString("id"))
                        : data.optString("user_id").equals(live.getString("anchor_id")) && !live.has("is_test")
                        && (type.isEmpty() || type.equals(live.getString("status")))) {
                    return row(live);
                }
            }
            throw new ShopServer.Refused("没有找到这场直播");
        });
        server.on("live.settings", "initLive", data -> {
            // user_id must name a known user, or Refused is thrown before anything is built.
            JSONObject user = user(data.optString("user_id"));
            JSONObject message = new JSONObject().put("manager", new JSONObject().put("name", user.getString("nickname"))
                    .put("pic", user.getString("header")).put("desc", user.getString("desc")));
            // the anchor's coming live, else the latest one
            JSONObject last = null;
            // last is replaced until it holds a status-0 live and is kept from then on. For
            // example, lives of status 3, 0, 1 in store order end with the 0; lives of status 3, 1
            // end with the 1.
            for (JSONObject live : lives()) {
                if (user.getString("id").equals(live.getString("anchor_id")) && !live.has("is_test")
                        && (last == null || !"0".equals(last.getString("status")))) {
                    last = live;
                }
            }
            JSONArray goods = new JSONArray();
            if (last != null) {
                // live_pic comes from row(), so it is the same picture address that list rows
                // carry.
                message.put("live", new JSONObject().put("title", last.getString("activity_name")).put("pic", row(last).getString("live_pic")));
                for (int i = 0; i < last.getJSONArray("goods").length(); i++) {
                    String id = last.getJSONArray("goods").getString(i);
                    goods.put(new JSONObject().put("good_id", id).put("goods_pic", goodsPic(id)));
                }
            }
            return message.put("goods", goods);
        });
        server.on("live.activity", "getManagerinfo", data -> {
            // An unknown manager_id throws Refused.
            JSONObject manager = user(data.getString("manager_id"));
            String id = manager.getString("id");
            int lives = 0;
            for (JSONObject live : lives()) {
                // activity_num counts the anchor's non-test lives of any status. follow_num counts
                // whom the anchor follows, and fans_num counts who follows the anchor.
                lives += id.equals(live.getString("anchor_id")) && !live.has("is_test") ? 1 : 0;
            }
            return new JSONObject().put("header", manager.getString("header")).put("nickname", manager.getString("nickname"))
                    .put("person_url", host + "/live/anchor/" + id)
                    .put("follow_num", String.valueOf(followList(id, "0").length()))
                    .put("fans_num", String.valueOf(followList(id, "1").length()))
                    .put("activity_num", String.valueOf(lives))
                    .put("follow_type", follows(data.optString("user_id"), id) ? "1" : "0");
        });
        server.on("live.activity", "getGoodsinfo", data -> {
            JSONArray out = new JSONArray();
            for (JSONObject live : lives()) {
                // Collects the goods of each non-test living live of the anchor. Ids join the live
                // id and the good id, for example "7-3", so the same good in two lives stays
                // distinct. A good id missing from goods throws Refused.
                if (data.getString("manager_id").equals(live.getString("anchor_id")) && "1".equals(live.getString("status")) && !live.has("is_test")) {
                    for (int i = 0; i < live.getJSONArray("goods").length(); i++) {
                        String id = live.getJSONArray("goods").getString(i);
                        JSONObject good = good(id);
                        out.put(new JSONObject().put("id", live.getString("id") + "-" + id).put("user_id", live.getString("anchor_id"))
                                .put("good_id", id).put("goods_name", good.getString("goods_name"))
                                .put("sale_price", good.getString("sale_price")).put("goods_pic", goodsPic(id)));
                    }
                }
            }
            return out;
        });
        server.on("live.activity", "follow", data -> {
            String userId = data.optString("user_id");
            // The manager is looked up before the login check, so an unknown manager_id is refused
            // as an unknown user even when user_id is empty.
            String managerId = user(data.getString("manager_id")).getString("id");
            if (userId.isEmpty()) {
                throw new ShopServer.Refused("您还未登录, 请先登录");
            }
            JSONArray follows = store.getJSONArray("follows");
            // Toggles the follow: an existing pair is removed, otherwise a new pair is added at
            // the end.
            for (int i = 0; i < follows.length(); i++) {
                JSONObject follow = follows.getJSONObject(i);
                if (userId.equals(follow.getString("user_id")) && managerId.equals(follow.getString("manager_id"))) {
                    // Returning right after remove avoids walking on indices that the removal has
                    // shifted down.
                    follows.remove(i);
                    return "取消关注成功";
                }
            }
            follows.put(new JSONObject().put("user_id", userId).put("manager_id", managerId));
            return "关注成功";
        });
        server.on("live.activity", "getFollowList", data ->
                ShopServer.page(followList(data.optString("user_id"), data.optString("follow_type")), data.optInt("page", 1), 1, FOLLOW_PAGE));
        server.on("live.goods", "getGoodsList", data -> {
            JSONArray all = new JSONArray();
            for (JSONObject good : items(store.getJSONArray("goods"))) {
                // Substring match on goods_name. An absent goods_name gives an empty string, which
                // every name contains, so all goods are listed. Each good is copied before
                // pic_address is added, so the store is left unchanged.
                if (good.getString("goods_name").contains(data.optString("goods_name"))) {
                    all.put(new JSONObject(good.toString()).put("pic_address", goodsPic(good.getString("good_id"))));
                }
            }
            return body(all, data.optInt("page", 1), GOODS_PAGE);
        });
    }

    /** A live's start time as the store keeps it (rows add the seconds for create_time). */
    public static String startTime(long millis) {
        // Minute precision in the JVM's default time zone; row() appends ":00" to this for
        // create_time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** The lives of the store, oldest first. */
    public List<JSONObject> lives() throws Exception {
        return items(store.getJSONArray("lives"));
    }

    /**
     * Returns the stored objects themselves rather than copies, so a put on a returned object
     * changes the store; updateLiveEnd relies on this through live().
     */
    static List<JSONObject> items(JSONArray array) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    /**
     * Exact string match on id. An unknown id throws Refused instead of returning null, so callers
     * need no null check.
     */
    public JSONObject live(String id) throws Exception {
        for (JSONObject live : lives()) {
            if (id.equals(live.getString("id"))) {
                return live;
            }
        }
        throw new ShopServer.Refused("没有找到这场直播");
    }

    public JSONObject user(String id) throws Exception {
        for (JSONObject user : items(store.getJSONArray("users"))) {
            if (id.equals(user.getString("id"))) {
                return user;
            }
        }
        throw new ShopServer.Refused("用户不存在");
    }

    JSONObject good(String id) throws Exception {
        for (JSONObject good : items(store.getJSONArray("goods"))) {
            if (id.equals(good.getString("good_id"))) {
                return good;
            }
        }
        throw new ShopServer.Refused("商品不存在");
    }

    String goodsPic(String id) {
        // Only builds the address; it does not check that the good exists.
        return host + "/img/goods-" + id + ".png";
    }

    public boolean follows(String userId, String managerId) throws Exception {
        for (JSONObject follow : items(store.getJSONArray("follows"))) {
            if (userId.equals(follow.getString("user_id")) && managerId.equals(follow.getString("manager_id"))) {
                return true;
            }
        }
        return false;
    }

    /** Whom a user follows (type "0") or who follows the user (type "1"), as {userid, nickname, header}. */
    JSONArray followList(String userId, String type) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject follow : items(store.getJSONArray("follows"))) {
            // For type "1" the user is matched as manager and the other side is the follower; any
            // other type, empty included, acts as "0". If the other side is not a known user,
            // Refused aborts the whole list.
            if (userId.equals(follow.getString("1".equals(type) ? "manager_id" : "user_id"))) {
                JSONObject other = user(follow.getString("1".equals(type) ? "user_id" : "manager_id"));
                out.put(new JSONObject().put("userid", other.getString("id")).put("nickname", other.getString("nickname"))
                        .put("header", other.getString("header")));
            }
        }
        return out;
    }

    /** A live as the app's ListBean reads it: the live with its anchor, tag, pictures and addresses. */
    public JSONObject row(JSONObject live) throws Exception {
        String id = live.getString("id");
        JSONObject anchor = user(live.getString("anchor_id"));
        // Works on a copy, so the added fields never reach the store. An anchor_id with no user
        // throws Refused.
        JSONObject row = new JSONObject(live.toString()).put("uid", anchor.getString("id"))
                .put("anchor_name", anchor.getString("nickname")).put("headImage", anchor.getString("header"))
                .put("live_pic", host + "/img/live-" + id + ".png").put("create_time", live.getString("start_time") + ":00");
        for (JSONObject tag : items(store.getJSONArray("tags"))) {
            // If no tag has this tag_id, tags_name, circle_name and tags_img are left out. If two
            // tags share the id, the later one's values win.
            if (live.getString("tag_id").equals(tag.getString("tag_id"))) {
                row.put("tags_name", tag.getString("name")).put("circle_name", tag.getString("name")).put("tags_img", tag.getString("img"));
            }
        }
        // The address a row carries depends on its status: a notice page for previews, a stream
        // address built from stream_name for living lives, and a replay video for every other
        // status.
        switch (live.getString("status")) {
            case "0":
                return row.put("notice_url", host + "/live/notice/" + id);
            case "1":
                return row.put("live_url", "rtmp://live.stream-host.example/AppName/" + live.getString("stream_name"));
            default:
                return row.put("rec_url", host + "/video/" + id + ".mp4");
        }
    }

    /** One page of a list in the LiveBodyInfo shape, pages counted from 1. */
    static JSONObject body(JSONArray all, int page, int size) throws Exception {
        // Ceiling division: 23 items at size 10 give 3 pages. last_page and next_page stay within
        // 1 and the page count, and next_page is 1 when there are no pages. page itself is not
        // clamped; for example page 5 of 3 gives curr_page 5, last_page 4 and next_page 3.
        int pages = (all.length() + size - 1) / size;
        return new JSONObject().put("list", ShopServer.page(all, page, 1, size)).put("count", all.length())
                .put("max_pages", pages).put("curr_page", page).put("page_size", size)
                .put("last_page", Math.max(page - 1, 1)).put("next_page", Math.min(page + 1, Math.max(pages, 1)));
    }
}
