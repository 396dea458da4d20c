/*
 * Connects NoticeViewHolder's four fields (book name, anchor name, start time and the bottom
 * layout) to views found by id in the holder's item view, and clears them on unbind. The header
 * image is not bound here; the holder looks it up with findViewById.
 */
package com.veltato.bookuuvshop.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class LiveStatusAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
  private LiveStatusAdapter.NoticeViewHolder target;

  public LiveStatusAdapter$NoticeViewHolder_ViewBinding(
      LiveStatusAdapter.NoticeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing, naming the field in the message, so
    // item_livingnotice must carry all four ids.
    target.tv_yugao_book_name = Utils.findRequiredViewAsType(source, R.id.tv_yugao_book_name, "field 'tv_yugao_book_name'", TextView.class);
    target.tv_yugao_zhubo_name = Utils.findRequiredViewAsType(source, R.id.tv_yugao_zhubo_name, "field 'tv_yugao_zhubo_name'", TextView.class);
    target.tv_yugao_time = Utils.findRequiredViewAsType(source, R.id.tv_yugao_time, "field 'tv_yugao_time'", TextView.class);
    target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveStatusAdapter.NoticeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_yugao_book_name = null;
    target.tv_yugao_zhubo_name = null;
    target.tv_yugao_time = null;
    target.ll_item = null;
  }
}
