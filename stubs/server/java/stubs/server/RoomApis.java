/*
 * Part of the shop server stand-in: what a viewer does in a live room or on a preview page (the
 * rooms' like images, adding goods to the cart, the red-bag lottery, preview reminders), seeded
 * from room.json; lives, goods, users and carts are LiveApis' store.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomApis {

    /**
     * The store: "imglist" (the rooms' like images), "prizes" (per anchor id, {name, left}),
     * "draws" ({manager_id, user_id, prize}) and "reminders" ({user_id, live_id}).
     */
    public final JSONObject store;

    RoomApis(ShopServer server) throws Exception {
        store = server.seed("room.json");
        LiveApis live = server.live;
        server.on("live.activity", "getRoomConfig", data -> new JSONObject().put("imglist", store.getJSONArray("imglist")));
        server.on("live.activity", "addShop", data -> {
            String cartId = data.optString("cart_id");
            if (cartId.isEmpty() || data.optString("user_id").isEmpty()) {
                throw new ShopServer.Refused("您还未登录, 请先登录");
            }
            JSONObject good = live.good(data.optString("good_id"));
            JSONObject carts = live.store.getJSONObject("carts");
            carts.put(cartId, carts.optInt(cartId) + Math.max(data.optInt("number", 1), 1));
            return "《" + good.getString("goods_name") + "》加入购物车成功";
        });
        // One draw per user and anchor: the first prize still left, else none; a second draw
        // tells what the first one gave.
        server.on("live.activity", "luckDraw", data -> {
            String userId = data.optString("user_id");
            String managerId = live.user(data.getString("manager_id")).getString("id");
            if (userId.isEmpty()) {
                throw new ShopServer.Refused("您还未登录, 请先登录");
            }
            for (JSONObject draw : LiveApis.items(store.getJSONArray("draws"))) {
                if (userId.equals(draw.getString("user_id")) && managerId.equals(draw.getString("manager_id"))) {
                    return new JSONObject().put("msg", draw.getString("prize").isEmpty() ? "您已经抽过了，这次没有中奖"
                            : "您已经抽过了，抽中的是" + draw.getString("prize"));
                }
            }
            JSONArray prizes = store.getJSONObject("prizes").optJSONArray(managerId);
            String prize = "";
            for (int i = 0; prizes != null && i < prizes.length() && prize.isEmpty(); i++) {
                JSONObject one = prizes.getJSONObject(i);
                if (one.getInt("left") > 0) {
                    one.put("left", one.getInt("left") - 1);
                    prize = one.getString("name");
                }
            }
            store.getJSONArray("draws").put(new JSONObject().put("manager_id", managerId).put("user_id", userId).put("prize", prize));
            return new JSONObject().put("msg", prize.isEmpty() ? "很遗憾，红包已经抢完了" : "恭喜您抽中" + prize);
        });
        server.on("live.messagepush", "messagePush", data -> {
            String userId = data.optString("userId");
            JSONObject notice = live.live(data.optString("liveId"));
            if (userId.isEmpty()) {
                throw new ShopServer.Refused("您还未登录, 请先登录");
            }
            if (!"0".equals(notice.getString("status"))) {
                throw new ShopServer.Refused("这场直播不是预告");
            }
            for (JSONObject reminder : LiveApis.items(store.getJSONArray("reminders"))) {
                if (userId.equals(reminder.getString("user_id")) && notice.getString("id").equals(reminder.getString("live_id"))) {
                    return "您已设置过提醒";
                }
            }
            store.getJSONArray("reminders").put(new JSONObject().put("user_id", userId).put("live_id", notice.getString("id")));
            return "设置提醒成功，" + notice.getString("start_time") + " 开播前会通知您";
        });
    }
}
