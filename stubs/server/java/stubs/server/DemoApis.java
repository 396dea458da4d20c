/*
 * Part of the shop server stand-in: the demo kiosk's carousel (machine.picget).
 */
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

public class DemoApis {

    /** The store: "pictures" holds the carousel's pictures, each {type, img, url}. */
    public final JSONObject store;

    DemoApis(ShopServer server) throws Exception {
        store = server.seed("demo.json");
        // The pictures of the asked type. CarouselActivity parses the reply's message as a
        // CarouseEntity, whose own "message" holds the list: so the answer nests it once more.
        server.on("machine.picget", "picGet", data -> {
            JSONArray carousel = new JSONArray();
            JSONArray pictures = store.getJSONArray("pictures");
            for (int i = 0; i < pictures.length(); i++) {
                JSONObject picture = pictures.getJSONObject(i);
                if (picture.getInt("type") == data.getInt("type")) {
                    carousel.put(new JSONObject().put("img", picture.get("img")).put("url", picture.get("url")));
                }
            }
            return new JSONObject().put("message", new JSONObject().put("carousel", carousel));
        });
        server.pages(store.getJSONObject("pages"));
    }
}
