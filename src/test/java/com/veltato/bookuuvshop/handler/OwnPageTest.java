package com.veltato.bookuuvshop.handler;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.AdvancenoticeActivity;
import com.veltato.bookuuvshop.activity.ApplyforActivity;
import com.veltato.bookuuvshop.activity.ReadyRecordActivity;
import com.veltato.bookuuvshop.activity.RecorderPersonPageActivity;
import com.veltato.bookuuvshop.activity.SettingGoodsActivity;
import com.veltato.bookuuvshop.activity.RecorderOverActivity;
import com.veltato.bookuuvshop.activity.recorderActivity.LiveCameraActivity;
import com.veltato.bookuuvshop.adapter.LiveStatusAdapter;
import com.veltato.bookuuvshop.bean.GoodsListEntity;
import com.veltato.bookuuvshop.view.ChatListItem;
import com.veltato.bookuuvshop.view.SelectPhotoDialog;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OwnPageTest extends ShopPageTest {

    /** The user's own page, from the bridge's getAnthorInfo, and what its entry row opens. */
    private Intent ownPageEntry(String userId) throws Exception {
        // User 1 reaches the own page through the shop page's button; any other user does so
        // through a getAnthorInfo bridge call on a fresh main screen that carries that userId.
        if ("1".equals(userId)) {
            tap("我的直播");
        } else {
            main = launch(com.veltato.bookuuvshop.activity.MainActivity.class, new Intent());
            bridge().post("getAnthorInfo", "{\"anthor_id\":\"\",\"userId\":\"" + userId + "\",\"cartId\":\"\",\"cartCount\":\"0\"}");
        }
        Intent intent = nextStarted();
        assertEquals("zbjump", intent.getStringExtra("type_view"));
        RecorderPersonPageActivity page = launch(RecorderPersonPageActivity.class, intent);
        RecyclerView list = page.findViewById(R.id.rv_listId);
        // More than the rows above the replays.
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        // to the end of the list, and back up
        drag(list);
        // Drags until the adapter reports no further page.
        waitFor(() -> !((LiveStatusAdapter) list.getAdapter()).isHasMore());
        scrollToEnd(list);
        // Back at the top, so that the head row is bound again after it scrolled out of sight.
        list.scrollToPosition(0);
        layout(list);
        // The own page offers no follow button.
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_add_attention).getVisibility());
        // the replays' title below 我的直播 opens nothing
        list.getLayoutManager().findViewByPosition(2).performClick();
        // No activity was started by that tap.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The entry row opens the screen that fits the user's apply state, and its intent is
        // returned.
        list.getLayoutManager().findViewByPosition(1).performClick();
        return nextStarted();
    }

    private static List<String> goods(RecyclerView list) {
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.tv_bookName);
            // Rows without a book name are not goods rows and are skipped.
            if (row != null) {
                names.add(((TextView) row).getText().toString());
            }
        }
        return names;
    }

    private static void search(SettingGoodsActivity screen, String name) {
        EditText box = screen.findViewById(R.id.et_sraech);
        box.setText(name);
        // IME_ACTION_DONE runs the search.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void anApprovedAnchorSetsUpALiveWithSearchableGoods() throws Exception {
        // twenty replays: two pages, and the list's head scrolls out of sight and back
        replays("1", 20, 36);
        Intent intent = ownPageEntry("1");
        assertEquals(ReadyRecordActivity.class.getName(), intent.getComponent().getClassName());
        ReadyRecordActivity ready = launch(ReadyRecordActivity.class, intent);
        // initLive: the anchor, the coming live's title and cover, and its goods 6 and 10
        waitFor(() -> GoodsListEntity.getSelectedGoodsList().size() == 2);
        assertEquals("书友1001", text(ready.getWindow().getDecorView(), R.id.activity_ready_record_tvuesrname));
        assertEquals("西游记里的人情世故", text(ready.getWindow().getDecorView(), R.id.et_livetitle));
        assertEquals(View.GONE, ready.findViewById(R.id.iv_camera).getVisibility());
        RecyclerView chosen = ready.findViewById(R.id.activity_ready_record_recyViewId);
        // One row more than the chosen goods; in the last test 15 goods make 16 rows.
        assertEquals(3, chosen.getAdapter().getItemCount());
        assertEquals("10", GoodsListEntity.getSelectedGoodsList().get(1).getGood_id());

        layout(chosen);
        chosen.getLayoutManager().findViewByPosition(0).findViewById(R.id.activity_ready_record_bot_rlgoossetting).performClick();
        Intent pick = nextStarted();
        assertEquals("1", pick.getStringExtra("userId"));
        SettingGoodsActivity goods = launch(SettingGoodsActivity.class, pick);
        // The picker counts what is already chosen.
        assertEquals("已选商品2件", text(goods.getWindow().getDecorView(), R.id.tv_selectgood_num));
        RecyclerView list = goods.findViewById(R.id.recyclerViewGoods);
        search(goods, "红楼梦");
        waitFor(() -> goods(list).size() == 2);
        assertEquals("[红楼梦, 红楼梦诗词鉴赏]", goods(list).toString());
        // all of them: a drag to the end loads nothing more
        drag(list);
        assertEquals("[红楼梦, 红楼梦诗词鉴赏]", goods(list).toString());
    }

    @Test
    public void theOwnPageOfAnApplicantOpensTheScreenOfItsApplyState() throws Exception {
        // 202 has not applied yet: the application page, to complete the personal information
        Intent intent = ownPageEntry("202");
        assertEquals(AdvancenoticeActivity.class.getName(), intent.getComponent().getClassName());
        // Type 1 for a first application; applying again uses type 2.
        assertEquals(1, intent.getIntExtra("type", -1));
        AdvancenoticeActivity apply = launch(AdvancenoticeActivity.class, intent);
        assertEquals(server.url() + "/live/apply?userId=202", shadowOf((WebView) apply.findViewById(R.id.webViewId)).getLastLoadedUrl());
        assertEquals("完善个人信息", text(apply.getWindow().getDecorView(), R.id.base_title));

        // 201 was turned down: the reason, and applying again
        intent = ownPageEntry("201");
        assertEquals(ApplyforActivity.class.getName(), intent.getComponent().getClassName());
        ApplyforActivity refused = launch(ApplyforActivity.class, intent);
        assertEquals("审核未通过", text(refused.getWindow().getDecorView(), R.id.tv_nopass));
        assertEquals("理由:个人资料不完整", text(refused.getWindow().getDecorView(), R.id.tv_reason));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_againApply).getVisibility());

        // 205's application is waiting
        ApplyforActivity waiting = launch(ApplyforActivity.class, ownPageEntry("205"));
        assertEquals("申请已提交", text(waiting.getWindow().getDecorView(), R.id.tv_nopass));
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_againApply).getVisibility());
    }

    /** The rows of a live's chat. */
    private static List<String> chat(View view) {
        List<String> rows = new ArrayList<>();
        // A chat row is a TextView, so it is read directly; any other group is searched through.
        if (view instanceof ChatListItem) {
            rows.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                rows.addAll(chat(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return rows;
    }

    @Test
    public void aTestLiveRunsInItsChatRoomWithAViewerAndEndsAsAReplay() throws Exception {
        ReadyRecordActivity ready = launch(ReadyRecordActivity.class, ownPageEntry("1"));
        waitFor(() -> GoodsListEntity.getSelectedGoodsList().size() == 2);
        ready.findViewById(R.id.tv_testLive).performClick();
        Intent intent = nextStarted();
        assertEquals(LiveCameraActivity.class.getName(), intent.getComponent().getClassName());
        // The newest live is the one that the test-live button created.
        JSONObject live = server.live.lives().get(server.live.lives().size() - 1);
        String id = live.getString("id");
        assertEquals("西游记里的人情世故", live.getString("activity_name"));
        assertEquals("1", live.getString("is_test"));
        // The goods ids as strings, in the order they were chosen.
        assertEquals("[\"6\",\"10\"]", live.getJSONArray("goods").toString());

        LiveCameraActivity camera = launch(LiveCameraActivity.class, intent);
        // The camera screen has entered the chat room of its live.
        waitFor(() -> server.chat.count(id) == 1);
        List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        WebSocketClient viewer = new WebSocketClient(new URI("ws://" + server.chat.address())) {
            public void onOpen(ServerHandshake handshake) {
            }

            public void onMessage(String message) {
                heard.add(message);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception ex) {
            }
        };
        viewer.connectBlocking();
        viewer.send("20|" + id + "|201|读者小王|书友1001|登录|IMEI");
        TextView viewers = camera.findViewById(R.id.tv_live_peoplenum);
        waitFor(() -> viewers.getText().toString().equals("2"));
        viewer.send("3|" + id + "|201|读者小王|老师好|IMEI");
        waitFor(() -> chat(camera.findViewById(R.id.recorder_chat)).contains("读者小王 : 老师好"));
        viewer.send("23|" + id + "|5");
        // the room's 5 likes, and 2 for the viewer's visit
        TextView likes = camera.findViewById(R.id.tv_dianzannum);
        waitFor(() -> likes.getText().toString().equals("7"));
        String time = ((TextView) camera.findViewById(R.id.tv_countTime)).getText().toString();
        // The timer is running, but still within its first minute.
        assertTrue(time, time.matches("00:00:\\d\\d") && !time.equals("00:00:00"));

        camera.findViewById(R.id.iv_close).performClick();
        Intent over = nextStarted();
        assertEquals(RecorderOverActivity.class.getName(), over.getComponent().getClassName());
        // Ending tells the room that the anchor has finished.
        waitFor(() -> heard.toString().contains("主播已结束直播"));
        RecorderOverActivity summary = launch(RecorderOverActivity.class, over);
        // The summary shows the time the camera screen showed last.
        assertEquals(time, text(summary.getWindow().getDecorView(), R.id.tv_time));
        assertEquals("2", text(summary.getWindow().getDecorView(), R.id.tv_look_num));
        assertEquals("7", text(summary.getWindow().getDecorView(), R.id.tv_like_num));
        // Closing marks the live with status "3".
        waitFor(() -> "3".equals(live.optString("status")));
        click(summary.findViewById(R.id.tv_finish));
        assertTrue(summary.isFinishing());
        viewer.closeBlocking();
    }

    /** A tap, and the main looper run (ButterKnife's listeners take one tap per loop). */
    private static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The device's media store: the file that the camera is to write gets a content address. */
    public static class MediaProvider extends android.content.ContentProvider {
        /**
         * Static so that the test can read the path the app passed in after the call.
         */
        static String scanned;

        @Override
        public android.os.Bundle call(String method, String path, android.os.Bundle extras) {
            scanned = path;
            android.os.Bundle out = new android.os.Bundle();
            // Every file gets this same content address.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        public boolean onCreate() {
            return true;
        }

        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aNewAnchorsLiveNeedsATitleAndACoverFromAlbumOrCameraAndConfirmsHavingNoGoods() throws Exception {
        // Registered under the media store's authority, so the app's media store calls reach this
        // provider.
        org.robolectric.Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        server.live.store.getJSONArray("users").put(new JSONObject().put("id", "206").put("nickname", "新主播")
                .put("header", server.url() + "/img/user-206.png").put("desc", ""));
        server.live.store.getJSONObject("apply").put("206", new JSONObject().put("type", 3));
        ReadyRecordActivity ready = launch(ReadyRecordActivity.class, ownPageEntry("206"));
        waitFor(() -> text(ready.getWindow().getDecorView(), R.id.activity_ready_record_tvuesrname).equals("新主播"));
        click(ready.findViewById(R.id.tv_startLive));
        // The title is checked before the cover.
        assertEquals("直播标题不允许为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ready.findViewById(R.id.et_livetitle)).setText("新书分享");
        click(ready.findViewById(R.id.tv_startLive));
        assertEquals("直播图片不允许为空", ShadowToast.getTextOfLatestToast());

        // the camera's picture, on the device's storage, goes to the crop
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        click(ready.findViewById(R.id.iv_imguesrLogin));
        Dialog photo = ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.btn_dialog_take_photo).performClick();
        Intent camera = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's result carries no data; the picture is in the file named by EXTRA_OUTPUT.
        shadowOf(ready).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/8"), camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The crop gets a file Uri for the path given to the media store.
        assertEquals(Uri.fromFile(new java.io.File(MediaProvider.scanned)), crop.getData());
        // a crop that hands back no picture leaves the cover unset
        shadowOf(ready).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("output", crop.getData()));
        assertEquals(View.VISIBLE, ready.findViewById(R.id.iv_camera).getVisibility());
        click(ready.findViewById(R.id.iv_imguesrLogin));
        photo = ShadowDialog.getLatestDialog();
        // an album's picture, cropped, is the cover
        photo.findViewById(R.id.btn_dialog_album).performClick();
        Intent album = nextStarted();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(ready).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        crop = nextStarted();
        assertEquals(picture, crop.getData());
        Bitmap cover = Bitmap.createBitmap(420, 300, Bitmap.Config.ARGB_8888);
        shadowOf(ready).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cover));
        // The bitmap from the crop's "data" extra is the very one shown.
        assertSame(cover, ((BitmapDrawable) ((ImageView) ready.findViewById(R.id.iv_imguesrLogin)).getDrawable()).getBitmap());
        assertEquals(View.GONE, ready.findViewById(R.id.iv_camera).getVisibility());
        assertTrue(!photo.isShowing());
        // the dialog's buttons take other texts, the second one none
        ((SelectPhotoDialog) photo).setTextButton("相册", "");
        assertEquals("相册", ((TextView) photo.findViewById(R.id.btn_dialog_album)).getText().toString());
        assertEquals(View.GONE, photo.findViewById(R.id.btn_dialog_take_photo).getVisibility());

        click(ready.findViewById(R.id.tv_startLive));
        // Having no goods asks for a confirmation before going live.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("还没设置商品，确定开播吗？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LiveCameraActivity.class.getName(), nextStarted().getComponent().getClassName());
        JSONObject live = server.live.lives().get(server.live.lives().size() - 1);
        assertEquals("206", live.getString("anchor_id"));
        assertEquals("新书分享", live.getString("activity_name"));
        assertEquals(0, live.getJSONArray("goods").length());
        // Only a test live carries is_test; the cover is sent as a long string.
        assertTrue(!live.has("is_test") && live.getString("cover").length() > 100);
    }

    /** Taps the select button of the goods list's rows that are not chosen yet, while any is left. */
    private static void selectAll(RecyclerView list) {
        List<GoodsListEntity.MessageBean.ListBean> data = ((com.veltato.bookuuvshop.adapter.GoodsListAdapter) list.getAdapter()).getDatas();
        for (int i = 0; i < data.size(); i++) {
            // getCheck() == 0 marks a row not yet chosen.
            if (data.get(i).getCheck() == 0) {
                // Scrolled to and laid out so that the row has a view to tap.
                list.scrollToPosition(i);
                layout(list);
                list.getLayoutManager().findViewByPosition(i).findViewById(R.id.iv_select).performClick();
            }
        }
    }

    @Test
    public void goodsAreChosenUpToTheLimitRemovedWithTwoTapsAndGoLiveWithTheLive() throws Exception {
        // Goods 14 to 17 are added, so the list holds 17 once every page is in.
        for (int id = 14; id <= 17; id++) {
            server.live.store.getJSONArray("goods").put(new JSONObject().put("good_id", String.valueOf(id))
                    .put("goods_name", "文集" + id).put("sale_price", "10.00"));
        }
        ReadyRecordActivity ready = launch(ReadyRecordActivity.class, ownPageEntry("1"));
        waitFor(() -> GoodsListEntity.getSelectedGoodsList().size() == 2);
        RecyclerView chosen = ready.findViewById(R.id.activity_ready_record_recyViewId);
        layout(chosen);
        chosen.getLayoutManager().findViewByPosition(0).findViewById(R.id.activity_ready_record_bot_rlgoossetting).performClick();
        Intent pick = nextStarted();
        SettingGoodsActivity goods = launch(SettingGoodsActivity.class, pick);
        RecyclerView list = goods.findViewById(R.id.recyclerViewGoods);
        // An empty search lists every goods.
        search(goods, "");
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        selectAll(list);
        assertEquals("已选商品10件", text(goods.getWindow().getDecorView(), R.id.tv_selectgood_num));
        // a failed page is not asked for again at once, but by the next drag
        server.failNext.add("live.goods/getGoodsList");
        drag(list);
        // failNext empties once the failing request has arrived.
        waitFor(() -> !server.failNext.contains("live.goods/getGoodsList"));
        // Two rounds of waiting with the main looper run: time for a retry, had one been made at
        // once.
        for (int i = 0; i < 2; i++) {
            Thread.sleep(500);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The first page and the failed one; nothing asked again by itself.
        assertEquals(2, java.util.Collections.frequency(server.calls, "live.goods/getGoodsList"));
        drag(list);
        // Only the next drag asks for the page again.
        waitFor(() -> list.getAdapter().getItemCount() == 17);
        selectAll(list);
        // 15 at most: the 16th is refused
        assertEquals("你选择的商品数量超出限制！", ShadowToast.getTextOfLatestToast());
        assertEquals("已选商品15件", text(goods.getWindow().getDecorView(), R.id.tv_selectgood_num));
        assertEquals(15, GoodsListEntity.getSelectedGoodsList().size());
        click(goods.findViewById(R.id.tv_submit));
        assertTrue(goods.isFinishing());
        // The picker's result is handed back to the setup screen.
        shadowOf(ready).receiveResult(pick, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        assertEquals(16, chosen.getAdapter().getItemCount());

        // the first tap marks the goods, the second removes it
        layout(chosen);
        // Position 0 is not a goods row, so position 1 is the first of the goods.
        ImageView cancel = chosen.getLayoutManager().findViewByPosition(1).findViewById(R.id.iv_goods_parperCancel);
        cancel.performClick();
        // The first tap puts a mark on the goods.
        assertTrue(cancel.getDrawable() != null);
        cancel.performClick();
        assertEquals(14, GoodsListEntity.getSelectedGoodsList().size());
        assertEquals(15, chosen.getAdapter().getItemCount());

        click(ready.findViewById(R.id.tv_startLive));
        assertEquals(LiveCameraActivity.class.getName(), nextStarted().getComponent().getClassName());
        JSONObject live = server.live.lives().get(server.live.lives().size() - 1);
        List<String> sent = new ArrayList<>();
        for (GoodsListEntity.MessageBean.ListBean one : GoodsListEntity.getSelectedGoodsList()) {
            sent.add("\"" + one.getGood_id() + "\"");
        }
        // The live's goods are the static list's ids in its order, as a JSON array without spaces.
        assertEquals(sent.toString().replace(" ", ""), live.getJSONArray("goods").toString());
        // The goods removed at position 1 was 6.
        assertTrue(!sent.contains("\"6\"") && !live.has("is_test"));
    }

    /** The page that a WebView gets from the server at that address: GET, or POST of a form's fields. */
    private static String fetch(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // With output, HttpURLConnection sends a POST.
            http.setDoOutput(true);
            http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A page's bridge call, as its JavaScript makes it. */
    private static void post(WebView web, String page, String after) {
        call(web, page, after);
        // Runs the main looper so that work posted by the bridge call is done before the test goes
        // on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aClosedAccountIsToldSoAndARejectedOneAppliesAgainThroughTheApplicationPage() throws Exception {
        // 204's account was closed
        ApplyforActivity closed = launch(ApplyforActivity.class, ownPageEntry("204"));
        AlertDialog told = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您因为违规被关闭，请联系客服！", ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        click(told.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(closed.isFinishing());

        // 201 was turned down and applies again
        ApplyforActivity refused = launch(ApplyforActivity.class, ownPageEntry("201"));
        // Held so that the test can see the own page close.
        RecorderPersonPageActivity ownPage = RecorderPersonPageActivity.mActivity;
        refused.findViewById(R.id.tv_againApply).performClick();
        Intent again = nextStarted();
        assertEquals(2, again.getIntExtra("type", -1));
        AdvancenoticeActivity apply = launch(AdvancenoticeActivity.class, again);
        assertEquals("申请", text(apply.getWindow().getDecorView(), R.id.base_title));
        WebView web = apply.findViewById(R.id.webViewId);
        String form = fetch(shadowOf(web).getLastLoadedUrl(), null);
        // "I don't want to apply": the own page again, as one whose application waits
        post(web, form, "'>我不想申请<");
        assertTrue(ownPage.isFinishing());
        Intent waiting = nextStarted();
        assertEquals(RecorderPersonPageActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals("201", waiting.getStringExtra("presider"));
        assertEquals(6, waiting.getIntExtra("type", -1));
        assertEquals("zhubo", waiting.getStringExtra("mainType"));
        // the form: both fields are required; once saved, the page and the own page close
        RecorderPersonPageActivity page = launch(RecorderPersonPageActivity.class, waiting);
        assertTrue(form.contains("<form method='post' action='/live/apply'><input type='hidden' name='userId' value='201'>"));
        // An empty phone brings the form back with an error.
        assertTrue(fetch(server.url() + "/live/apply", "userId=201&name=%E7%8E%8B%E4%BA%94&phone=").contains("请填写手机号"));
        // After that refused form, 201's record reads type 4.
        assertEquals(4, server.live.store.getJSONObject("apply").getJSONObject("201").getInt("type"));
        post(web, fetch(server.url() + "/live/apply", "userId=201&name=%E7%8E%8B%E4%BA%94&phone=13800000000"), "</script>");
        // A saved form closes both the application page and the own page.
        assertTrue(page.isFinishing() && apply.isFinishing());
        // Opening the own page again now shows the waiting application.
        ApplyforActivity submitted = launch(ApplyforActivity.class, ownPageEntry("201"));
        assertEquals("申请已提交", text(submitted.getWindow().getDecorView(), R.id.tv_nopass));
    }
}
