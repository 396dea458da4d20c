/*
 * Binds LiveCameraActivity's views for ButterKnife. The one-argument constructor uses the window
 * decor view as the search root. The two-argument constructor finds five views by id and assigns
 * each to the activity field of the same name. Every lookup is required, so a missing id or wrong
 * view type throws while binding. unbind sets all five fields back to null.
 */
package com.veltato.bookuuvshop.activity.recorderActivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;
import com.veltato.bookuuvshop.view.ChatListView;

public class LiveCameraActivity_ViewBinding implements Unbinder {
  private LiveCameraActivity target;

  @UiThread
  public LiveCameraActivity_ViewBinding(LiveCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveCameraActivity_ViewBinding(LiveCameraActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks the view's class. The quoted field text is what names the
    // failing field in the exception.
    target.recorder_chat = Utils.findRequiredViewAsType(source, R.id.recorder_chat, "field 'recorder_chat'", ChatListView.class);
    target.tv_countTime = Utils.findRequiredViewAsType(source, R.id.tv_countTime, "field 'tv_countTime'", TextView.class);
    target.tv_live_peoplenum = Utils.findRequiredViewAsType(source, R.id.tv_live_peoplenum, "field 'tv_live_peoplenum'", TextView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_dianzannum = Utils.findRequiredViewAsType(source, R.id.tv_dianzannum, "field 'tv_dianzannum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCameraActivity target = this.target;
    // target is nulled before the fields, so a second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recorder_chat = null;
    target.tv_countTime = null;
    target.tv_live_peoplenum = null;
    target.iv_close = null;
    target.tv_dianzannum = null;
  }
}
