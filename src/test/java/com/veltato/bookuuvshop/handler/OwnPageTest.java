package com.veltato.bookuuvshop.handler;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.activity.AdvancenoticeActivity;
import com.veltato.bookuuvshop.activity.ApplyforActivity;
import com.veltato.bookuuvshop.activity.ReadyRecordActivity;
import com.veltato.bookuuvshop.activity.RecorderPersonPageActivity;
import com.veltato.bookuuvshop.activity.SettingGoodsActivity;
import com.veltato.bookuuvshop.bean.GoodsListEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OwnPageTest extends ShopPageTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user's own page, from the bridge's getAnthorInfo, and what its entry row opens. */
    private Intent ownPageEntry(String userId) throws Exception {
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
        waitFor(() -> list.getAdapter().getItemCount() > 3);
        layout(list);
        assertEquals(View.GONE, list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_add_attention).getVisibility());
        list.getLayoutManager().findViewByPosition(1).performClick();
        return nextStarted();
    }

    private static List<String> goods(RecyclerView list) {
        layout(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.tv_bookName);
            if (row != null) {
                names.add(((TextView) row).getText().toString());
            }
        }
        return names;
    }

    private static void search(SettingGoodsActivity screen, String name) {
        EditText box = screen.findViewById(R.id.et_sraech);
        box.setText(name);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void anApprovedAnchorSetsUpALiveWithGoodsPagedAndSearchable() throws Exception {
        Intent intent = ownPageEntry("1");
        assertEquals(ReadyRecordActivity.class.getName(), intent.getComponent().getClassName());
        ReadyRecordActivity ready = launch(ReadyRecordActivity.class, intent);
        // initLive: the anchor, the coming live's title and cover, and its goods 6 and 10
        waitFor(() -> GoodsListEntity.getSelectedGoodsList().size() == 2);
        assertEquals("书友1001", text(ready.getWindow().getDecorView(), R.id.activity_ready_record_tvuesrname));
        assertEquals("西游记里的人情世故", text(ready.getWindow().getDecorView(), R.id.et_livetitle));
        assertEquals(View.GONE, ready.findViewById(R.id.iv_camera).getVisibility());
        RecyclerView chosen = ready.findViewById(R.id.activity_ready_record_recyViewId);
        assertEquals(3, chosen.getAdapter().getItemCount());
        assertEquals("10", GoodsListEntity.getSelectedGoodsList().get(1).getGood_id());

        layout(chosen);
        chosen.getLayoutManager().findViewByPosition(0).findViewById(R.id.activity_ready_record_bot_rlgoossetting).performClick();
        Intent pick = nextStarted();
        assertEquals("1", pick.getStringExtra("userId"));
        SettingGoodsActivity goods = launch(SettingGoodsActivity.class, pick);
        assertEquals("已选商品2件", text(goods.getWindow().getDecorView(), R.id.tv_selectgood_num));
        RecyclerView list = goods.findViewById(R.id.recyclerViewGoods);
        search(goods, "红楼梦");
        waitFor(() -> goods(list).size() == 2);
        assertEquals("[红楼梦, 红楼梦诗词鉴赏]", goods(list).toString());

        search(goods, "");
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        drag(list);
        // the next page, and no more after it
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("小王子", goods(list).get(goods(list).size() - 1));
    }

    @Test
    public void theOwnPageOfAnApplicantOpensTheScreenOfItsApplyState() throws Exception {
        // 202 has not applied yet: the application page, to complete the personal information
        Intent intent = ownPageEntry("202");
        assertEquals(AdvancenoticeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", -1));
        AdvancenoticeActivity apply = launch(AdvancenoticeActivity.class, intent);
        assertEquals(server.url() + "/live/apply", shadowOf((WebView) apply.findViewById(R.id.webViewId)).getLastLoadedUrl());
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
}
