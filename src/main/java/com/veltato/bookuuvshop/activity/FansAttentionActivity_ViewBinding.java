/*
 * Binds FansAttentionActivity's back image, tab layout and view pager from its layout, and routes
 * the back image's clicks to the activity's no-argument onClick(). unbind() nulls the three fields
 * and detaches the listener, and may run only once.
 */
package com.veltato.bookuuvshop.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class FansAttentionActivity_ViewBinding implements Unbinder {
    private FansAttentionActivity target;

    private View ivBackClickView;

    public FansAttentionActivity_ViewBinding(FansAttentionActivity target) {
        // Roots the lookups at the window's decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public FansAttentionActivity_ViewBinding(final FansAttentionActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws when the id is absent, so the layout must hold iv_back; the view is
        // also kept here so unbind() can remove its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tablayout_ic = Utils.findRequiredViewAsType(source, R.id.tablayout_ic, "field 'tablayout_ic'", TabLayout.class);
        target.viewpage_id = Utils.findRequiredViewAsType(source, R.id.viewpage_id, "field 'viewpage_id'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FansAttentionActivity target = this.target;
        // A second call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tablayout_ic = null;
        target.viewpage_id = null;

        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
    }
}
