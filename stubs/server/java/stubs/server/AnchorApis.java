/*
 * Part of the shop server stand-in: an anchor's own lives (live.settings createLive, updateLiveEnd),
 * kept in LiveApis' store.
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;


public class AnchorApis {

    AnchorApis(ShopServer server) {
        LiveApis live = server.live;
        // A new live of the anchor, living now, in a chat room of the chat server; a test live when
        // is_test is "1". Its tag is that of the anchor's last live.
        server.on("live.settings", "createLive", data -> {
            String title = data.optString("live_title").trim();
            String pic = data.optString("live_pic").trim();
            if (title.isEmpty()) {
                throw new ShopServer.Refused("直播标题不允许为空");
            }
            if (pic.isEmpty()) {
                throw new ShopServer.Refused("直播图片不允许为空");
            }
            String anchorId = live.user(data.optString("user_id")).getString("id");
            String tag = "1";
            for (JSONObject one : live.lives()) {
                tag = anchorId.equals(one.getString("anchor_id")) ? one.getString("tag_id") : tag;
            }
            JSONArray goods = new JSONArray();
            for (String id : data.optString("goods_id_list").split(",")) {
                if (!id.isEmpty()) {
                    goods.put(live.good(id).getString("good_id"));
                }
            }
            JSONArray lives = live.store.getJSONArray("lives");
            String id = String.valueOf(Integer.parseInt(lives.getJSONObject(lives.length() - 1).getString("id")) + 1);
            JSONObject created = new JSONObject().put("id", id).put("anchor_id", anchorId).put("status", "1")
                    .put("activity_name", title).put("tag_id", tag).put("view_num", "0").put("recommend", "0")
                    .put("start_time", LiveApis.startTime(System.currentTimeMillis()))
                    .put("stream_name", anchorId + "_live_" + id).put("socket", server.chat.address())
                    .put("cover", pic).put("goods", goods);
            if ("1".equals(data.optString("is_test"))) {
                created.put("is_test", "1");
            }
            lives.put(created);
            return new JSONObject().put("live_id", id).put("user_id", anchorId)
                    .put("websocet_url", server.chat.address()).put("stream_name", created.getString("stream_name"));
        });
        // The live has ended: it becomes a replay.
        server.on("live.settings", "updateLiveEnd", data -> {
            live.live(data.optString("live_id")).put("status", "3");
            return "直播已结束";
        });
    }
}
