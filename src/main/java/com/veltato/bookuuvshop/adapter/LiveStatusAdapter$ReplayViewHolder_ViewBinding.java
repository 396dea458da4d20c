/*
 * Connects ReplayViewHolder's six fields to views found by id in the item view passed in, and
 * unbind sets them back to null. The adapter builds this holder from the footer_item layout, so
 * that layout must carry each of the six ids looked up here.
 */
package com.veltato.bookuuvshop.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class LiveStatusAdapter$ReplayViewHolder_ViewBinding implements Unbinder {
  private LiveStatusAdapter.ReplayViewHolder target;

  public LiveStatusAdapter$ReplayViewHolder_ViewBinding(
      LiveStatusAdapter.ReplayViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the quoted field name
    // in the message, so building the holder fails at once.
    target.iv_record_pic = Utils.findRequiredViewAsType(source, R.id.iv_record_pic, "field 'iv_record_pic'", ImageView.class);
    target.tv_record_category = Utils.findRequiredViewAsType(source, R.id.tv_record_category, "field 'tv_record_category'", TextView.class);
    target.tv_record_desc = Utils.findRequiredViewAsType(source, R.id.tv_record_desc, "field 'tv_record_desc'", TextView.class);
    target.tv_record_zhubo_name = Utils.findRequiredViewAsType(source, R.id.tv_record_zhubo_name, "field 'tv_record_zhubo_name'", TextView.class);
    target.tv_record_people_num = Utils.findRequiredViewAsType(source, R.id.tv_record_people_num, "field 'tv_record_people_num'", TextView.class);
    target.fl_baselayout = Utils.findRequiredViewAsType(source, R.id.fl_baselayout, "field 'fl_baselayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of the method clear the
    // holder's views while the binding already counts as released.
    LiveStatusAdapter.ReplayViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_record_pic = null;
    target.tv_record_category = null;
    target.tv_record_desc = null;
    target.tv_record_zhubo_name = null;
    target.tv_record_people_num = null;
    target.fl_baselayout = null;
  }
}
