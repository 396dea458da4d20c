/*
 * Connects the four row views of one list item to the holder's fields and later clears them. The
 * constructor looks each id up in the inflated row and casts it to the field's type, and unbind
 * nulls the same fields, so each binding can be undone once.
 */
package com.veltato.bookuuvshop.ui.live.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class FansAttentionFragment$FragmentAdapter$FanAtt_ViewBinding implements Unbinder {
    private FansAttentionFragment.FragmentAdapter.FanAtt target;

    @UiThread
    public FansAttentionFragment$FragmentAdapter$FanAtt_ViewBinding(FansAttentionFragment.FragmentAdapter.FanAtt target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the row layout lacks this
        // id or holds another view type there.
        target.rl_base = Utils.findRequiredViewAsType(source, R.id.rl_base, "field 'rl_base'", RelativeLayout.class);
        target.userImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", CircularImageView.class);
        target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        target.iv_jump = Utils.findRequiredViewAsType(source, R.id.iv_jump, "field 'iv_jump'", ImageView.class);
    }

    @Override
    public void unbind() {
        FansAttentionFragment.FragmentAdapter.FanAtt target = this.target;
        // A second unbind finds the stored target already null and throws rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_base = null;
        target.userImg = null;
        target.tv_username = null;
        target.iv_jump = null;
    }
}
