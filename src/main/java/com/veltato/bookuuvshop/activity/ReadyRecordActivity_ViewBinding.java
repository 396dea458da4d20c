/*
 * Binds views from the ReadyRecordActivity layout into that activity's fields and sends clicks on
 * three of them to the activity's onClick. The constructor looks up each id under a root view and
 * casts it to the field's type. A missing or wrongly typed view fails right there, with the quoted
 * field name in the error. The three clickable views are also kept in this object so that unbind
 * can detach their listeners after clearing the activity's fields.
 */
package com.veltato.bookuuvshop.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltato.bookuuvshop.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public class ReadyRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private ReadyRecordActivity target;

  /**
   * Kept only so that unbind can remove the click listeners it set.
   */
  private View tvTestLiveView;
  private View tvStartLiveView;
  private View imageUserLoginView;

  public ReadyRecordActivity_ViewBinding(ReadyRecordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReadyRecordActivity_ViewBinding(final ReadyRecordActivity target, View source) {
    this.target = target;

    target.Imguesr = Utils.findRequiredViewAsType(source, R.id.activity_ready_record_imguesr, "field 'Imguesr'", CircularImageView.class);
    target.tvuesrname = Utils.findRequiredViewAsType(source, R.id.activity_ready_record_tvuesrname, "field 'tvuesrname'", TextView.class);
    target.tvLiveloading = Utils.findRequiredViewAsType(source, R.id.tv_liveloading, "field 'tvLiveloading'", TextView.class);
    target.recyViewId = Utils.findRequiredViewAsType(source, R.id.activity_ready_record_recyViewId, "field 'recyViewId'", RecyclerView.class);
    View view;
    // Takes the raw View first because the listener is set on it; castView then checks that it is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_testLive, "field 'tvTestLive' and method 'onClick'");
    target.tvTestLive = Utils.castView(view, R.id.tv_testLive, "field 'tvTestLive'", TextView.class);
    tvTestLiveView = view;
    // Each of the three views calls the same target.onClick, so the activity tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startLive, "field 'tvStartLive' and method 'onClick'");
    target.tvStartLive = Utils.castView(view, R.id.tv_startLive, "field 'tvStartLive'", TextView.class);
    tvStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rllogin = Utils.findRequiredViewAsType(source, R.id.rl_rlesrLogin, "field 'rllogin'", RelativeLayout.class);
    target.et_livetitle = Utils.findRequiredViewAsType(source, R.id.et_livetitle, "field 'et_livetitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_imguesrLogin, "field 'iv_imageuserlogin' and method 'onClick'");
    target.iv_imageuserlogin = Utils.castView(view, R.id.iv_imguesrLogin, "field 'iv_imageuserlogin'", ImageView.class);
    imageUserLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReadyRecordActivity target = this.target;
    // Bindings can be cleared once; calling unbind again throws instead of failing later on nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Imguesr = null;
    target.tvuesrname = null;
    target.tvLiveloading = null;
    target.recyViewId = null;
    target.tvTestLive = null;
    target.tvStartLive = null;
    target.rllogin = null;
    target.et_livetitle = null;
    target.iv_imageuserlogin = null;
    target.iv_camera = null;

    // Removes the listeners so the views no longer hold the anonymous classes that refer to the
    // activity.
    tvTestLiveView.setOnClickListener(null);
    tvTestLiveView = null;
    tvStartLiveView.setOnClickListener(null);
    tvStartLiveView = null;
    imageUserLoginView.setOnClickListener(null);
    imageUserLoginView = null;
  }
}
