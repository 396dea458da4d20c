/*
 * Connects LiveViewHolder's five view fields to the views of the inflated live-item layout, then
 * releases them. The constructor runs from ButterKnife.bind in the holder's constructor and looks
 * up each id in source. iv_live_header is not among them; the holder finds it itself. unbind sets
 * the fields back to null and may run only once.
 */
package com.veltato.bookuuvshop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class LiveStatusAdapter$LiveViewHolder_ViewBinding implements Unbinder {
  private LiveStatusAdapter.LiveViewHolder target;

  public LiveStatusAdapter$LiveViewHolder_ViewBinding(LiveStatusAdapter.LiveViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source, so item_live must hold all
    // five ids.
    target.tv_live_bookname = Utils.findRequiredViewAsType(source, R.id.tv_live_bookname, "field 'tv_live_bookname'", TextView.class);
    target.tv_live_zhubo_name = Utils.findRequiredViewAsType(source, R.id.tv_live_zhubo_name, "field 'tv_live_zhubo_name'", TextView.class);
    target.iv_live_background = Utils.findRequiredViewAsType(source, R.id.iv_live_background, "field 'iv_live_background'", ImageView.class);
    target.tv_live_people_number = Utils.findRequiredViewAsType(source, R.id.tv_live_people_number, "field 'tv_live_people_number'", TextView.class);
    target.tv_live_category = Utils.findRequiredViewAsType(source, R.id.tv_live_category, "field 'tv_live_category'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveStatusAdapter.LiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_live_bookname = null;
    target.tv_live_zhubo_name = null;
    target.iv_live_background = null;
    target.tv_live_people_number = null;
    target.tv_live_category = null;
  }
}
