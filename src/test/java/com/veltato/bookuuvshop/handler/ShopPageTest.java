package com.veltato.bookuuvshop.handler;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ServerTest;
import com.veltato.bookuuvshop.activity.MainActivity;
import com.veltato.bookuuvshop.bean.LiveBodyInfo;
import com.veltato.bookuuvshop.utils.JavaScriptHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.ShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts from the shop page: a button of the page calls the bridge that MainActivity's WebView carries. */
public abstract class ShopPageTest extends ServerTest {

    /**
     * Set by tap; bridge() needs tap to have run first.
     */
    protected MainActivity main;

    /** Taps the shop page's button with this label: its bridge call reaches AnchorJSHelp. */
    protected void tap(String label) throws Exception {
        main = launch(MainActivity.class, new Intent());
        // The text after the call is the button's markup, '>label<', which picks that button's
        // call out of the page.
        call(main.findViewById(R.id.main_webview), server.app.store.getJSONObject("pages").getString("/"), "'>" + label + "<");
    }

    /** Makes a page's bridge call, the one that the text after it names (a button's label, a script's end). */
    protected static void call(WebView web, String page, String after) {
        // Group 1 is the action, group 2 the JSON literal, which must hold no ")"; after is regex,
        // so labels with regex metacharacters would need quoting.
        Matcher call = Pattern.compile("bkwd\\.post\\(\"([^\"]+)\", JSON\\.stringify\\((\\{[^)]*\\})\\)\\)" + after).matcher(page);
        // The message names the call that wasn't found.
        assertTrue(after, call.find());
        // Calls the bridge directly with the arguments the page's script would pass.
        bridge(web).post(call.group(1), call.group(2));
    }

    /** The bridge object on the shop's WebView. */
    protected JavaScriptHelper.Bridge bridge() {
        return bridge(main.findViewById(R.id.main_webview));
    }

    protected static JavaScriptHelper.Bridge bridge(WebView web) {
        return (JavaScriptHelper.Bridge) shadowOf(web).getJavascriptInterface(JavaScriptHelper.JS_NAME);
    }

    /** Adds replays with the ids from..to-1 to the anchor's lives. */
    protected void replays(String anchor, int from, int to) throws Exception {
        // from is inclusive and to exclusive; from >= to adds none.
        for (int id = from; id < to; id++) {
            server.live.store.getJSONArray("lives").put(new JSONObject().put("id", String.valueOf(id)).put("anchor_id", anchor)
                    .put("status", "3").put("activity_name", "回放" + id).put("tag_id", "2").put("view_num", "1")
                    .put("recommend", "0").put("start_time", "2026-11-01 20:00").put("goods", new JSONArray()));
        }
    }

    /** Makes the next live list request that the test picks by its fields fail as a server error (HTTP 500). */
    protected void failNextList(Predicate<JSONObject> which) {
        // The stub's own handler is captured before the override, so all other requests still get
        // real answers.
        ShopServer.Api api = server.api("live.list/getLiveList");
        AtomicBoolean failed = new AtomicBoolean();
        server.on("live.list", "getLiveList", data -> {
            // getAndSet lets only the first matching request fail; later ones, and non-matching
            // ones, pass through.
            if (which.test(data) && !failed.getAndSet(true)) {
                throw new java.io.IOException("failed on purpose");
            }
            return api.answer(data);
        });
    }

    /** Scrolls a list to its end and lets it lay out. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
    }

    /** The text of a list's last row, the load-more row's once the list has data. */
    protected static String lastRowText(RecyclerView list) {
        layout(list);
        // Null when that row isn't laid out or isn't in view.
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : null;
    }

    /** Taps the list's load-more row once it offers a retry, and lets the list ask again. */
    protected static void retry(RecyclerView list) {
        waitFor(() -> "加载失败，点击重试".equals(lastRowText(list)));
        list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1).performClick();
        layout(list);
    }

    protected static void layout(View view) {
        View root = view.getRootView();
        // A fixed 720x1280 window, so row positions and visibility are real.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Waits until a list of lives shows that live at that row (its pages arrive in any order). */
    protected static void waitForLive(RecyclerView list, int row, String liveId) {
        waitFor(() -> {
            BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
            // Adapter positions count header rows but getItem takes a data index, hence the
            // subtraction.
            Object item = adapter.getItem(row - adapter.getHeaderLayoutCount());
            return item instanceof LiveBodyInfo.ListBean && liveId.equals(((LiveBodyInfo.ListBean) item).id);
        });
    }

    /** Taps a list's row as a finger would, through the list's touch listeners. */
    protected static void tapRow(RecyclerView list, int adapterPosition) {
        // Laid out before the scroll so it can take effect, and after it so the row has a view.
        layout(list);
        list.scrollToPosition(adapterPosition);
        layout(list);
        View row = list.getLayoutManager().findViewByPosition(adapterPosition);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        int[] origin = new int[2];
        list.getLocationInWindow(origin);
        // Coordinates relative to the list, since events dispatched to it use its own frame.
        float x = at[0] - origin[0] + row.getWidth() / 2f;
        float y = at[1] - origin[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point reads as a tap, not a drag or long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The live that an intent hands to a live screen. */
    protected static LiveBodyInfo.ListBean live(Intent intent) {
        return (LiveBodyInfo.ListBean) intent.getSerializableExtra("live_paramcos");
    }

    /** Drags a list up by a finger's swipe to its end, and lets it settle. */
    protected static void drag(RecyclerView list) {
        layout(list);
        float x = list.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        // Starts 10 px above the bottom; ten moves of height/12 each, so with a 1280 px list the
        // finger reaches about 203 and lifts at about 213.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, list.getHeight() - 10, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, list.getHeight() - 10 - step * list.getHeight() / 12f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, list.getHeight() / 6f, 0));
        // 20 steps of 100 ms give 2 s of looper time, re-laid out each step so a fling and any
        // load can settle.
        for (int i = 0; i < 20; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            layout(list);
        }
    }
}
