/*
 * Looks up SettingGoodsActivity's goods list, search box, selection count, title bar and other
 * views, and sends clicks on the back image, the clear-search image and the submit text to the
 * single onClick(View), which has to tell them apart by the view it receives. Each clickable view
 * is also held in its own field here, so unbind() can detach exactly the listeners it set.
 * unbind() nulls all eleven view fields and may run only once.
 */
package com.veltato.bookuuvshop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class SettingGoodsActivity_ViewBinding implements Unbinder {
    private SettingGoodsActivity target;

    private View setGoodsIvBackClickView;
    private View ivResetEtClickView;
    private View tvSubmitClickView;

    public SettingGoodsActivity_ViewBinding(SettingGoodsActivity target) {
        // The lookups start at the window's decor view, so call this after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SettingGoodsActivity_ViewBinding(final SettingGoodsActivity target, View source) {
        this.target = target;

        View view;
        // Every lookup throws if its id is missing, and the typed ones also if the view is of
        // another class, so the layout must contain all eleven views.
        target.recyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerViewGoods, "field 'recyclerViewGoods'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.setGoods_iv_back, "field 'setGoodsIvBack' and method 'onClick'");
        target.setGoodsIvBack = Utils.castView(view, R.id.setGoods_iv_back, "field 'setGoodsIvBack'", ImageView.class);
        setGoodsIvBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ivSearch gets only a field and no listener; just the back, clear and submit views react
        // to clicks here.
        target.et_sraech = Utils.findRequiredViewAsType(source, R.id.et_sraech, "field 'et_sraech'", EditText.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_reset_et, "field 'iv_reset_et' and method 'onClick'");
        target.iv_reset_et = Utils.castView(view, R.id.iv_reset_et, "field 'iv_reset_et'", ImageView.class);
        ivResetEtClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSelectgoodNum = Utils.findRequiredViewAsType(source, R.id.tv_selectgood_num, "field 'tvSelectgoodNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
        target.activitySettingGoods = Utils.findRequiredViewAsType(source, R.id.activity_setting_goods, "field 'activitySettingGoods'", RelativeLayout.class);
        target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
        // The field llTitlebar is bound to the id line_id, not to an id of its own name; a rename
        // on either side must keep this pairing.
        target.llTitlebar = Utils.findRequiredViewAsType(source, R.id.line_id, "field 'llTitlebar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingGoodsActivity target = this.target;
        // Fails on a second call, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewGoods = null;
        target.setGoodsIvBack = null;
        target.et_sraech = null;
        target.ivSearch = null;
        target.iv_reset_et = null;
        target.tvSelectgoodNum = null;
        target.tvSubmit = null;
        target.viewLine1 = null;
        target.activitySettingGoods = null;
        target.tv_nodata = null;
        target.llTitlebar = null;

        // Listeners come off the views held here, because the activity fields were nulled just
        // above.
        setGoodsIvBackClickView.setOnClickListener(null);
        setGoodsIvBackClickView = null;
        ivResetEtClickView.setOnClickListener(null);
        ivResetEtClickView = null;
        tvSubmitClickView.setOnClickListener(null);
        tvSubmitClickView = null;
    }
}
