/*
 * Exercises the message centre and its three lists (official notices, notifications, and comments
 * and likes) against the test server's data for a signed-in user. Each list is checked for paging:
 * a first page of five rows from one call, more calls as it is scrolled to the end, a footer that
 * ends the list, an empty view for a user without messages, and a retry after a failed page. Row
 * taps are followed through the started intents into the screens and web pages they open.
 */
package com.veltato.bookuuvshop.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiyukf.unicorn.api.Unicorn;
import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.ServerTest;
import com.veltato.bookuuvshop.ui.live.activity.BannerWebViewActivity;
import com.veltato.bookuuvshop.utils.SharedPreferencesUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre as the shop page's getUserMessage opens it, for the seeded user 1. */
public class MessageActivityTest extends ServerTest {

    @Before
    public void signIn() {
        // Runs before each test, so every screen reads user 1 unless a test switches the id.
        SharedPreferencesUtils.setUserId(RuntimeEnvironment.getApplication(), "1");
    }

    private static View row(RecyclerView list, int position) {
        // Works only once the holder at that position is laid out, because the lookup gives null
        // otherwise; callers wait for it first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the first page, then scrolls to the end until the list says it has no more. */
    private BaseQuickAdapter<?, ?> scrollToTheEnd(RecyclerView list, int total) {
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds five rows and costs one call; the counts below rely on that.
        assertEquals(5, adapter.getData().size());
        assertEquals(1, server.calls.size());
        // Scrolling to the last row starts the load of the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> adapter.getData().size() == total);
        list.scrollToPosition(adapter.getItemCount() - 1);
        // The footer sits at position total, just past the last data row. By the time it reads
        // 没有更多了, three calls in all must have been made.
        waitFor(() -> list.findViewHolderForAdapterPosition(total) != null
                && "没有更多了".equals(((TextView) row(list, total)).getText().toString()));
        assertEquals(3, server.calls.size());
        return adapter;
    }

    @Test
    public void columnsShowTheServersLatestMessagesAndEachRowOpensItsScreen() {
        MessageActivity centre = launch(MessageActivity.class, new Intent());
        View info = centre.findViewById(R.id.message_info);
        // The columns fill in only after the reply arrives, so the test waits for the first
        // content before reading the rest.
        waitFor(() -> text(info, R.id.content).equals("订单已发货"));
        assertEquals("2026-12-12 10:30", text(info, R.id.time));
        assertEquals("2", text(info, R.id.messageCount));
        View notices = centre.findViewById(R.id.message_gonggao);
        assertEquals("双十二图书节开幕", text(notices, R.id.content));
        assertEquals("2026-12-11 09:00", text(notices, R.id.time));
        assertEquals("评论了你的书评", text(centre.findViewById(R.id.message_like), R.id.content));

        // Screens and rows are paired by index, and each click must start the matching activity.
        Class<?>[] screens = {MessageNotificationActivity.class, OfficalNoticeActivity.class, CommentAndLikeActivity.class};
        int[] rows = {R.id.message_info, R.id.message_gonggao, R.id.message_like};
        for (int i = 0; i < rows.length; i++) {
            centre.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        // Cleared first so that the check sees only the title set by this row's click.
        Unicorn.openedTitle = null;
        centre.findViewById(R.id.message_kefu).performClick();
        assertEquals("聊天窗口的标题", Unicorn.openedTitle);
    }

    @Test
    public void officialNoticesLoadPageByPageUntilTheEnd() {
        OfficalNoticeActivity notices = launch(OfficalNoticeActivity.class, new Intent());
        RecyclerView list = notices.findViewById(R.id.rv_offical);
        scrollToTheEnd(list, 6);
        // Scrolling back rebinds the first row so its texts can be read.
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("双十二图书节开幕", text(row(list, 0), R.id.offical_status));
        assertEquals("2026-12-11 09:00", text(row(list, 0), R.id.message_time));
    }

    @Test
    public void notificationsLoadPageByPageAndEachRowShowsOnlyItsOwnLines() {
        MessageNotificationActivity notifications = launch(MessageNotificationActivity.class, new Intent());
        RecyclerView list = notifications.findViewById(R.id.message_list);
        scrollToTheEnd(list, 7);
        // The last child is the footer and is skipped. Every other row must show exactly two
        // lines, with none left over from a recycled row.
        for (int i = 0; i < list.getChildCount() - 1; i++) {
            ViewGroup lines = list.getChildAt(i).findViewById(R.id.message_container);
            assertEquals(2, lines.getChildCount());
        }
        View last = row(list, 6);
        // The seventh row's second line carries the book title.
        assertEquals("《呐喊》", text(((ViewGroup) last.findViewById(R.id.message_container)).getChildAt(1), R.id.order_detial));
    }

    @Test
    public void commentsAndLikesLoadPageByPageUntilTheEnd() {
        CommentAndLikeActivity comments = launch(CommentAndLikeActivity.class, new Intent());
        RecyclerView list = comments.findViewById(R.id.comment_like_rv);
        scrollToTheEnd(list, 6);
        View like = row(list, 5);
        assertEquals("青灯", text(like, R.id.tv_commenter_name));
        // Row 5 is a like, which has no comment text, so that view is hidden but keeps its space.
        assertEquals(View.INVISIBLE, like.findViewById(R.id.tv_comment_content).getVisibility());
    }

    @Test
    public void listsWithoutMessagesShowTheEmptyView() throws Exception {
        // Adds user 2 to the server's users with nothing but an id, then signs in as that user.
        server.user.store.getJSONArray("users").put(new JSONObject().put("id", 2));
        SharedPreferencesUtils.setUserId(RuntimeEnvironment.getApplication(), "2");
        RecyclerView[] lists = {
                launch(OfficalNoticeActivity.class, new Intent()).findViewById(R.id.rv_offical),
                launch(MessageNotificationActivity.class, new Intent()).findViewById(R.id.message_list),
                launch(CommentAndLikeActivity.class, new Intent()).findViewById(R.id.comment_like_rv)};
        for (RecyclerView list : lists) {
            // An empty list shows only the empty view, as its single child.
            waitFor(() -> list.getAdapter() != null && list.getChildCount() == 1);
            assertEquals("暂无消息", ((TextView) list.getChildAt(0)).getText().toString());
        }
        // One call per screen: an empty first page leads to no further page.
        assertEquals(3, server.calls.size());
    }

    @Test
    public void aFailedLoadMoreRetriesItsPage() {
        Class<?>[] screens = {OfficalNoticeActivity.class, MessageNotificationActivity.class, CommentAndLikeActivity.class};
        int[] lists = {R.id.rv_offical, R.id.message_list, R.id.comment_like_rv};
        int[] totals = {6, 7, 6};
        for (int i = 0; i < screens.length; i++) {
            RecyclerView list = launch(screens[i].asSubclass(Activity.class), new Intent()).findViewById(lists[i]);
            waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // Makes the server fail the next user.getmessage call, which is the page loaded by
            // scrolling to the footer at position 5.
            server.failNext.add("user.getmessage");
            list.scrollToPosition(5);
            waitFor(() -> list.findViewHolderForAdapterPosition(5) != null
                    && "加载失败，点击重试".equals(((TextView) row(list, 5)).getText().toString()));
            // Tapping the failure footer requests the same page again, after which the list
            // reaches its full count.
            row(list, 5).performClick();
            int total = totals[i];
            waitFor(() -> adapter.getData().size() == total);
        }
    }

    private void assertOpensPage(Intent intent, String url, String title) throws Exception {
        assertEquals(BannerWebViewActivity.class.getName(), intent.getComponent().getClassName());
        BannerWebViewActivity page = launch(BannerWebViewActivity.class, intent);
        // Every message page opens in BannerWebViewActivity with the fixed title and the message's
        // own url, and the server must serve that url with the message's title in it.
        assertEquals("详情", text(page.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.banner_webview)).getLastLoadedUrl());
        try (Scanner html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(html.next().contains(title));
        }
    }

    @Test
    public void aNotificationsLookDetailOpensItsPage() throws Exception {
        RecyclerView list = launch(MessageNotificationActivity.class, new Intent()).findViewById(R.id.message_list);
        waitFor(() -> list.getChildCount() > 1);
        // Row 1 is the second notification; its detail link opens /message/2.
        row(list, 1).findViewById(R.id.look_detail).performClick();
        assertOpensPage(nextStarted(), server.url() + "/message/2", "订单已签收");
    }

    @Test
    public void aCommentRowOpensItsPage() throws Exception {
        RecyclerView list = launch(CommentAndLikeActivity.class, new Intent()).findViewById(R.id.comment_like_rv);
        waitFor(() -> list.getChildCount() > 0);
        // A tap anywhere on a comment row opens that message's page.
        row(list, 0).performClick();
        assertOpensPage(nextStarted(), server.url() + "/message/14", "评论了你的书评");
    }
}
