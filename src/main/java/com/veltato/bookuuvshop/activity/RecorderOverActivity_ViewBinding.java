/*
 * Binds RecorderOverActivity's like, viewer and time texts and its finish text, and forwards
 * finish clicks, with the clicked view, to onClick(View). unbind() clears all four fields and the
 * one listener, and works only once.
 */
package com.veltato.bookuuvshop.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class RecorderOverActivity_ViewBinding implements Unbinder {
    private RecorderOverActivity target;

    private View tvFinishClickView;

    public RecorderOverActivity_ViewBinding(RecorderOverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecorderOverActivity_ViewBinding(final RecorderOverActivity target, View source) {
        this.target = target;

        View view;
        target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
        target.tvLookNum = Utils.findRequiredViewAsType(source, R.id.tv_look_num, "field 'tvLookNum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // Fetched untyped first, so the same reference serves as the field value and as the click
        // source that unbind() later detaches.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        tvFinishClickView = view;
        // ButterKnife's debouncing listener ignores further clicks until its re-enable, posted to
        // the main thread, has run, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecorderOverActivity target = this.target;
        // Clearing target first makes any later unbind() throw instead of touching a released
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLikeNum = null;
        target.tvLookNum = null;
        target.tvTime = null;
        target.tvFinish = null;

        tvFinishClickView.setOnClickListener(null);
        tvFinishClickView = null;
    }
}
