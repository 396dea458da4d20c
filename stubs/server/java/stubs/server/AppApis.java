/*
 * Part of the shop server stand-in: the app's start (appinfo.appstart) and the shop's web pages.
 */
package stubs.server;

import org.json.JSONObject;

public class AppApis {

    /** The store: "ad" holds the start-up ad ({jumpurl, imgurl}) or is absent. */
    public final JSONObject store;

    AppApis(ShopServer server) throws Exception {
        store = server.seed("app.json");
        server.on("appinfo.appstart", null, data -> {
            JSONObject ad = store.optJSONObject("ad");
            JSONObject message = new JSONObject().put("code", ad == null ? "102" : "101");
            return ad == null ? message : message.put("data", ad);
        });
        server.pages(store.getJSONObject("pages"));
    }
}
