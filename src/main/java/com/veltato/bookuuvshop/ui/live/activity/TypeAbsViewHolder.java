/*
 * Base RecyclerView holder whose subclasses fill their views from one LiveBodyInfo.ListBean in
 * bindHolder.
 */
package com.veltato.bookuuvshop.ui.live.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltato.bookuuvshop.bean.LiveBodyInfo;

public abstract class TypeAbsViewHolder extends RecyclerView.ViewHolder {
    public TypeAbsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindHolder(LiveBodyInfo.ListBean listBean);
}
