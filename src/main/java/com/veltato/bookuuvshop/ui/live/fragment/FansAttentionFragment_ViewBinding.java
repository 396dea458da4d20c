/*
 * Finds the fragment's RecyclerView in its inflated layout and assigns it to frag_recy_id, and
 * unbind sets that field back to null; a second unbind throws because the stored target is already
 * cleared.
 */
package com.veltato.bookuuvshop.ui.live.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class FansAttentionFragment_ViewBinding implements Unbinder {
    private FansAttentionFragment target;

    @UiThread
    public FansAttentionFragment_ViewBinding(FansAttentionFragment target, View source) {
        this.target = target;

        target.frag_recy_id = Utils.findRequiredViewAsType(source, R.id.frag_recy_id, "field 'frag_recy_id'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FansAttentionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frag_recy_id = null;
    }
}
