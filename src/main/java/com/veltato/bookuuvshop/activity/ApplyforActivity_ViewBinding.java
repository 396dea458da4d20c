/*
 * Binds ApplyforActivity's five view fields and routes taps on tv_againApply to the activity's
 * no-argument onClick through a debouncing listener. The clicked view is kept in its own field, so
 * unbind can still detach that listener after the target's fields are nulled.
 */
package com.veltato.bookuuvshop.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class ApplyforActivity_ViewBinding implements Unbinder {
    private ApplyforActivity target;

    private View tvAgainApplyClickView;

    public ApplyforActivity_ViewBinding(ApplyforActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyforActivity_ViewBinding(final ApplyforActivity target, View source) {
        this.target = target;

        View view;
        target.ivImgId = Utils.findRequiredViewAsType(source, R.id.iv_imgId, "field 'ivImgId'", ImageView.class);
        target.tvNopass = Utils.findRequiredViewAsType(source, R.id.tv_nopass, "field 'tvNopass'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
        // The view is fetched untyped first, so one reference serves both the cast field and the
        // click listener. The message names both bindings if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_againApply, "field 'tvAgainApply' and method 'onClick'");
        target.tvAgainApply = Utils.castView(view, R.id.tv_againApply, "field 'tvAgainApply'", TextView.class);
        tvAgainApplyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can still reach it after construction.
                target.onClick();
            }
        });
        target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ApplyforActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImgId = null;
        target.tvNopass = null;
        target.tvReason = null;
        target.tvAgainApply = null;
        target.rl_layout = null;

        // Removing the listener drops the view's path back to the activity through that closure.
        tvAgainApplyClickView.setOnClickListener(null);
        tvAgainApplyClickView = null;
    }
}
