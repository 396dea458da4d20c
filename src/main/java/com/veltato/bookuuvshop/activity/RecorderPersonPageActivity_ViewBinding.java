/*
 * Binds four views from the RecorderPersonPageActivity layout into that activity's fields: a list,
 * a title bar, its title text and a back icon. It sets no listeners, so unbind only clears those
 * fields. Each lookup fails at once if the id is missing or the view has the wrong type.
 */
package com.veltato.bookuuvshop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;

public class RecorderPersonPageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which makes a repeated unbind throw.
   */
  private RecorderPersonPageActivity target;

  public RecorderPersonPageActivity_ViewBinding(RecorderPersonPageActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RecorderPersonPageActivity_ViewBinding(RecorderPersonPageActivity target, View source) {
    this.target = target;

    target.rv_listId = Utils.findRequiredViewAsType(source, R.id.rv_listId, "field 'rv_listId'", RecyclerView.class);
    target.rl_titlebarvis = Utils.findRequiredViewAsType(source, R.id.rl_titlebarvis, "field 'rl_titlebarvis'", RelativeLayout.class);
    target.tv_titlevis = Utils.findRequiredViewAsType(source, R.id.tv_titlevis, "field 'tv_titlevis'", TextView.class);
    target.iv_backvis = Utils.findRequiredViewAsType(source, R.id.iv_backvis, "field 'iv_backvis'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecorderPersonPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_listId = null;
    target.rl_titlebarvis = null;
    target.tv_titlevis = null;
    target.iv_backvis = null;
  }
}
