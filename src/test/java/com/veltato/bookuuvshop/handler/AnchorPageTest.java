package com.veltato.bookuuvshop.handler;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.FansAttentionActivity;
import com.veltato.bookuuvshop.activity.RecorderPersonPageActivity;
import com.veltato.bookuuvshop.adapter.FanAttentionAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class AnchorPageTest extends ShopPageTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The names in one of FansAttentionActivity's lists. */
    private static List<String> names(FansAttentionActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewpage_id);
        RecyclerView list = ((FanAttentionAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.frag_recy_id);
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_username));
        }
        return names;
    }

    @Test
    public void toLiverPersonalShowsTheAnchorsHeaderAndListsAndItsFollowsAndFans() throws Exception {
        tap("主播周墨的主页");
        Intent intent = nextStarted();
        assertEquals("102", intent.getStringExtra("presider"));
        RecorderPersonPageActivity page = launch(RecorderPersonPageActivity.class, intent);
        RecyclerView list = page.findViewById(R.id.rv_listId);
        // the header, 102's live, the replays' title and its three replays
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        layout(list);
        View header = list.getLayoutManager().findViewByPosition(0);
        assertEquals("周墨", text(header, R.id.tv_pername));
        assertEquals("1", text(header, R.id.tv_attentionNum));
        assertEquals("2", text(header, R.id.tv_fansNum));
        assertEquals(View.VISIBLE, header.findViewById(R.id.tv_add_attention).getVisibility());
        assertEquals("三国演义漫谈", text(list.getLayoutManager().findViewByPosition(1), R.id.tv_live_bookname));
        list.scrollToPosition(5);
        layout(list);
        assertEquals("明朝那些事儿", text(list.getLayoutManager().findViewByPosition(5), R.id.tv_record_desc));

        header.findViewById(R.id.ll_attention).performClick();
        Intent follows = nextStarted();
        header.findViewById(R.id.ll_fans).performClick();
        Intent fans = nextStarted();
        assertEquals(1, fans.getIntExtra("cur", -1));
        FansAttentionActivity screen = launch(FansAttentionActivity.class, follows);
        waitFor(() -> names(screen, 0).size() == 1 && names(screen, 1).size() == 2);
        assertEquals("[书友1001]", names(screen, 0).toString());
        assertEquals("[读者小王, 书友1001]", names(screen, 1).toString());
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.viewpage_id)).getCurrentItem());
    }
}
