/*
 * Drives a live room screen against the stub server and its chat socket, with a second chat client
 * standing in for another viewer. Each test opens a room through openFromPage or openFromHome,
 * which both go through open(), and open() returns only once the chat server has counted the
 * room's connection and the goods info request has arrived. Every controller built is kept in
 * opened, and the second viewer in other, so that leave() can close them after each test.
 * Assertions read the screen's views, the server's recorded calls and frames, and the store's JSON
 * state.
 */
package com.veltato.bookuuvshop.handler;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.view.BubblingView;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.MainActivity;
import com.veltato.bookuuvshop.ui.live.BaseLiveActivity;
import com.veltato.bookuuvshop.ui.live.activity.PlayerLiveActivity;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;
import com.veltato.bookuuvshop.view.ChatListView;
import com.veltato.bookuuvshop.view.Lottery;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A viewer in a live room: chat with a second viewer, likes, goods and cart. */
public class LiveRoomTest extends ShopPageTest {

    /**
     * Holds every activity controller a test builds, whether a live home or a room, so that
     * leave() can tear each one down even when the test fails partway.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Null unless the test connects a second viewer; leave() skips the close when it is null.
     */
    private Viewer other;

    /** A second viewer: a plain chat client in the room. */
    static class Viewer extends WebSocketClient {
        /**
         * Synchronized because onMessage adds from the socket's own thread while got() reads on
         * the test thread.
         */
        final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());

        Viewer(String address) throws Exception {
            super(new URI("ws://" + address));
            // Blocks until the handshake completes, so a caller can send() right after
            // construction.
            connectBlocking();
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            try {
                received.add(new JSONObject(message));
            } catch (Exception e) {
                // A frame that is not JSON raises an AssertionError rather than being dropped
                // silently.
                throw new AssertionError(e);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }

        /**
         * Reports whether any received frame has this numeric type and this string under the key.
         * optInt gives 0 and optString gives "" when the field is missing, so such frames never
         * match a non-empty value.
         */
        boolean got(int type, String key, String value) {
            // Iterating a synchronizedList must hold its lock, or a frame arriving mid-loop could
            // throw ConcurrentModificationException.
            synchronized (received) {
                for (JSONObject one : received) {
                    if (one.optInt("type") == type && value.equals(one.optString(key))) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @After
    public void leave() throws Exception {
        if (other != null) {
            // Waits for the close handshake to finish, so the server sees the viewer leave before
            // teardown goes on.
            other.closeBlocking();
        }
        for (ActivityController<?> controller : opened) {
            // setup() left each activity resumed, so teardown walks back through pause and stop
            // before destroy.
            controller.pause().stop().destroy();
        }
    }

    /** Opens the live of the shop page's "正在直播" button (live 1). */
    private PlayerLiveActivity openFromPage() throws Exception {
        tap("正在直播：红楼梦精读");
        // The button's bridge call starts the room, and its intent goes to open(), which waits for
        // the chat.
        return open(nextStarted());
    }

    /** Opens live 2 (周墨, a red bag) from the live home's featured list. */
    PlayerLiveActivity openFromHome() throws Exception {
        tap("直播");
        // setup() takes the live home through create, start and resume with the intent the "直播"
        // tap started.
        ActivityController<BaseLiveActivity> home = Robolectric.buildActivity(BaseLiveActivity.class, nextStarted()).setup();
        opened.add(home);
        RecyclerView featured = home.get().findViewById(R.id.cafeful_frg_rlv);
        // Row 2 must hold live "2" before the tap, since the list's pages can arrive in any order.
        waitForLive(featured, 2, "2");
        tapRow(featured, 2);
        return open(nextStarted());
    }

    PlayerLiveActivity open(Intent intent) {
        ActivityController<PlayerLiveActivity> room = Robolectric.buildActivity(PlayerLiveActivity.class, intent).setup();
        opened.add(room);
        String id = live(intent).id;
        // Readiness means the chat server counts exactly one connection for this live's id and the
        // goods info call has been made. Tests that send chat frames rely on both.
        waitFor(() -> server.chat.count(id) == 1 && server.calls.contains("live.activity/getGoodsinfo"));
        return room.get();
    }

    private static List<String> rows(ChatListView chat) {
        // The row list sits at the first child of the ChatListView's third child, and each row is
        // a TextView. A change to that view's layout breaks this cast.
        ViewGroup list = (ViewGroup) ((ViewGroup) chat.getChildAt(2)).getChildAt(0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return out;
    }

    int cart() {
        // Reads the count under "cart-1" in the store's carts object, where optInt gives 0 while
        // nothing is stored.
        return server.live.store.optJSONObject("carts").optInt("cart-1");
    }

    @Test
    public void twoViewersChatAndTheAnchorsGoodsShowTheirCard() throws Exception {
        PlayerLiveActivity room = openFromHome();
        ChatListView chat = room.findViewById(R.id.playder_chat);
        // The ChatListView's second child is the line that shows the welcome for the signed-in
        // viewer.
        TextView top = (TextView) chat.getChildAt(1);
        waitFor(() -> top.getText().toString().equals("欢迎 书友1001 进入直播间"));

        other = new Viewer(server.chat.address());
        // An entry frame for live 2 from the second viewer should raise the room's viewer count.
        other.send("20|2|201|读者小王|周墨|登录|");
        // Both sides must agree: the room's counter reads 2, and the second viewer has received a
        // type 20 frame whose now_num is "2".
        waitFor(() -> text(room.findViewById(R.id.player_top_num).getRootView(), R.id.player_top_num).equals("2") && other.got(20, "now_num", "2"));

        room.findViewById(R.id.activity_vod_quanping_edit).performClick();
        EditText box = room.findViewById(R.id.et_comment_content);
        assertEquals(View.VISIBLE, room.findViewById(R.id.fl_comment_area).getVisibility());
        box.setText("这一讲讲到赤壁了吗");
        // The send action on the keyboard posts the comment and empties the box. The next line
        // checks the emptying, and the wait after it checks delivery to both viewers.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", box.getText().toString());
        waitFor(() -> other.got(3, "msg", "这一讲讲到赤壁了吗") && rows(chat).contains("书友1001 : 这一讲讲到赤壁了吗"));

        other.send("3|2|201|读者小王|讲到了，在第三段|");
        waitFor(() -> rows(chat).contains("读者小王 : 讲到了，在第三段"));

        // the anchor shows goods 5 to the room
        other.send("6|2|5");
        // The goods card appears inside the chat list, so its fields are looked up under the chat
        // view.
        waitFor(() -> text(chat, R.id.chat_goods_show_name).equals("三国志"));
        assertEquals("¥ 98.00", text(chat, R.id.chat_goods_show_price));
        chat.findViewById(R.id.ll_add_in_cart).performClick();
        waitFor(() -> cart() == 1);
        // The cart count is also stored in preferences as a string, so "1" is compared rather than
        // an int.
        waitFor(() -> "1".equals(SharedPreferencesUtils.getCartCount(room)));
        assertEquals("《三国志》加入购物车成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChatReconnectsAfterADrop() throws Exception {
        PlayerLiveActivity room = openFromPage();
        ChatListView chat = room.findViewById(R.id.playder_chat);
        // Dropping every chat connection should make the room post a reconnecting line in its chat
        // rows.
        server.chat.dropAll();
        waitFor(() -> rows(chat).contains("聊天室正在重新连接……"));
        // back after the 5 to 15 s delay, entering again
        waitFor(() -> server.chat.count("1") == 1 && server.chat.frames.stream().filter(f -> f.startsWith("20|1|1|书友1001|")).count() == 2);
    }

    @Test
    public void aChatThatCannotConnectSaysSo() throws Exception {
        // With the chat server stopped before the room opens, no connection attempt can succeed.
        server.chat.stop(1000);
        tap("正在直播：红楼梦精读");
        // The room is built here rather than through open(), whose wait for a chat connection
        // would never end.
        opened.add(Robolectric.buildActivity(PlayerLiveActivity.class, nextStarted()).setup());
        // three tries, 5 to 15 s apart
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof Lottery
                && ((Lottery) ShadowDialog.getLatestDialog()).getViewMessage().getText().toString().equals("聊天室连接失败, 请重进直播间"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTapCountsAndFloatsARoomImageAndOthersLikesAdd() throws Exception {
        // the live began ten minutes ago
        server.live.live("2").put("start_time", stubs.server.LiveApis.startTime(System.currentTimeMillis() - 600000));
        PlayerLiveActivity room = openFromHome();
        BubblingView bubbles = room.findViewById(R.id.bubbling_live_view);
        TextView count = room.findViewById(R.id.tv_dianzannum);
        // The room config is awaited before tapping, because the like images float only once they
        // are loaded.
        waitFor(() -> server.calls.contains("live.activity/getRoomConfig"));
        room.findViewById(R.id.ib_live_dianzan).performClick();
        // The tap adds its bubble synchronously, before any server reply.
        assertEquals(1, bubbles.getChildCount());
        waitFor(() -> count.getText().toString().equals("1"));
        // The room reports this single like to the chat as its own frame.
        waitFor(() -> server.chat.frames.contains("23|2|1"));
        // the room's like images, once loaded, float too
        waitFor(() -> {
            int before = bubbles.getChildCount();
            room.findViewById(R.id.rl_click_to_dianzan).performClick();
            return bubbles.getChildCount() > before
                    && ((ImageView) bubbles.getChildAt(before)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable;
        });

        other = new Viewer(server.chat.address());
        other.send("20|2|201|读者小王|周墨|登录|");
        // Read after all the tapping, so mine holds every like this viewer made.
        int mine = Integer.parseInt(count.getText().toString());
        other.send("23|2|5");
        // 2 viewers ten minutes in: a base of 2 + 600 / 575, plus the room's likes
        waitFor(() -> server.chat.frames.stream().filter(f -> f.startsWith("23|2|")).mapToInt(f -> Integer.parseInt(f.substring(5))).sum() == mine + 5);
        // With 600 / 575 = 1 in integer division, the base is 2 + 1 = 3. For example, 4 local
        // likes would show 3 + 4 + 5 = 12.
        waitFor(() -> count.getText().toString().equals(String.valueOf(3 + mine + 5)));
    }

    @Test
    public void theCartListsTheAnchorsGoodsAddsToTheCartAndGoesToIt() throws Exception {
        PlayerLiveActivity room = openFromPage();
        other = new Viewer(server.chat.address());
        other.send("20|1|201|读者小王|书友1001|登录|");
        // The counter is read from the decor view, since the room's top bar is looked up through
        // the window.
        waitFor(() -> text(room.getWindow().getDecorView(), R.id.player_top_num).equals("2"));
        room.findViewById(R.id.activity_vod_quanping_suoxiao).performClick();
        Dialog goods = ShadowDialog.getLatestDialog();
        RecyclerView list = goods.findViewById(R.id.rlv_goods_list);
        // Laying out the dialog's root creates the rows that findViewByPosition then returns.
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("红楼梦", text(first, R.id.tv_name));
        // a failed add lets the goods be added again
        server.failNext.add("live.activity/addShop");
        View add = first.findViewById(R.id.tv_add_into_cart);
        add.performClick();
        // After the failed add the button becomes enabled again, and only then is the second click
        // possible.
        waitFor(add::isEnabled);
        add.performClick();
        // The cart holds one item after the retry, and the dialog's goods count shows the same.
        waitFor(() -> cart() == 1 && text(goods.getWindow().getDecorView(), R.id.tv_good_num).equals("1"));
        assertEquals("1", SharedPreferencesUtils.getCartCount(room));

        goods.findViewById(R.id.fl_go_to_buy).performClick();
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity shop = launch(MainActivity.class, intent);
        // MainActivity, launched with the intent the dialog started, loads the server's cart page
        // in its WebView.
        assertEquals(server.url() + "/cart", shadowOf((WebView) shop.findViewById(R.id.main_webview)).getLastLoadedUrl());
        // Leaving for the cart also sends a type 21 notice that the other viewer receives.
        waitFor(() -> other.got(21, "msg", "书友1001 正在去购物车"));
    }

    @Test
    public void theAvatarOpensTheAnchorCardWhoseFollowFollowsTheServer() throws Exception {
        PlayerLiveActivity room = openFromHome();
        View follow = room.findViewById(R.id.cd_focus);
        // The follow button hides once the room learns the viewer already follows this anchor.
        waitFor(() -> follow.getVisibility() == View.GONE);
        room.findViewById(R.id.player_top_image).performClick();
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 周墨: four lives, followed by 201 and 1
        waitFor(() -> text(card, R.id.playercon_dio_fansNum).equals("2"));
        assertEquals("4", text(card, R.id.playercon_dio_liveNum));
        assertEquals("周墨", text(card, R.id.playercon_dio_name));
        assertEquals("已关注", text(card, R.id.playercon_dio_attention));

        card.findViewById(R.id.playercon_dio_attention).performClick();
        // Unfollowing from the card flips its label, lowers the fans count from 2 to 1 and shows
        // the room's follow button again. It also removes the pair from the store.
        waitFor(() -> text(card, R.id.playercon_dio_attention).equals("+ 关注"));
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(card, R.id.playercon_dio_fansNum));
        assertEquals(View.VISIBLE, follow.getVisibility());
        assertFalse(server.live.follows("1", "102"));

        follow.performClick();
        // Following from the room's button hides it again and records the pair in the store.
        waitFor(() -> follow.getVisibility() == View.GONE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.live.follows("1", "102"));

        // a card whose anchor's info failed to load follows (here: unfollows) too, its fans count unknown
        server.failNext.add("live.activity/getManagerinfo");
        room.findViewById(R.id.player_top_image).performClick();
        View bare = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        bare.findViewById(R.id.playercon_dio_attention).performClick();
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // With the anchor info call failed, the fans field stays empty even after the unfollow
        // succeeds.
        assertEquals("", text(bare, R.id.playercon_dio_fansNum));
    }

    @Test
    public void theRedBagDrawsOnceFromTheRoomsPrizes() throws Exception {
        PlayerLiveActivity room = openFromHome();
        View bag = room.findViewById(R.id.iv_red_bag);
        assertEquals(View.VISIBLE, bag.getVisibility());
        bag.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof Lottery);
        Lottery lottery = (Lottery) ShadowDialog.getLatestDialog();
        assertEquals("恭喜您抽中10元购书券", lottery.getViewMessage().getText().toString());
        lottery.getBtnRight().performClick();
        // The right button dismisses the prize dialog.
        assertFalse(lottery.isShowing());

        bag.performClick();
        // A second tap opens a new Lottery, not the dismissed one, carrying the already-drawn
        // message.
        waitFor(() -> ShadowDialog.getLatestDialog() != lottery);
        assertEquals("您已经抽过了，抽中的是10元购书券", ((Lottery) ShadowDialog.getLatestDialog()).getViewMessage().getText().toString());
        // The single prize for live "102" in the room store is used up, its left count now 0.
        assertEquals(0, server.room.store.getJSONObject("prizes").getJSONArray("102").getJSONObject(0).getInt("left"));
    }

    @Test
    public void shareHandsTheRoomToTheShareSheet() throws Exception {
        PlayerLiveActivity room = openFromHome();
        room.findViewById(R.id.player_top_share).performClick();
        Intent chooser = nextStarted();
        // Sharing wraps the send intent in a chooser, and the subject and text come from the
        // anchor name, the live title and the ids.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("周墨正在示例网直播“三国演义漫谈”", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("快来示例一起观看精彩直播吧~看直播享优惠~ http://live.example/live/mylive/share.php?user_id=1&id=2", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aViewerNotSignedInIsAskedToSignInAndNothingIsSent() throws Exception {
        // The room is opened with an intent built directly from live 2's store row, rather than
        // through the shop page.
        Intent intent = new Intent().putExtra("live_paramcos", new com.google.gson.Gson().fromJson(
                server.live.row(server.live.live("2")).toString(), com.veltato.bookuuvshop.bean.LiveBodyInfo.ListBean.class));
        PlayerLiveActivity room = open(intent);
        room.findViewById(R.id.cd_focus).performClick();
        assertEquals("您还未登录, 请先登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        room.findViewById(R.id.iv_red_bag).performClick();
        assertEquals("您还未登录, 请先登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        room.findViewById(R.id.activity_vod_quanping_edit).performClick();
        assertEquals("您还未登录, 请先登录", ShadowToast.getTextOfLatestToast());
        // The comment area stays hidden, so nothing can be typed.
        assertEquals(View.INVISIBLE, room.findViewById(R.id.fl_comment_area).getVisibility());
        // The pause gives any stray request time to reach the server before asserting that none
        // was made.
        Thread.sleep(500);
        assertFalse(server.calls.contains("live.activity/follow") || server.calls.contains("live.activity/luckDraw"));
    }
}
