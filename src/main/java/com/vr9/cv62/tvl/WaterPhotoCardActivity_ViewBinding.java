/*
 * Wires WaterPhotoCardActivity to its layout. The constructor looks up each view by id, stores it
 * in the target's fields, and gives the clickable ones one shared debouncing listener that
 * forwards to target.onViewClicked. The clickable views are also kept in this object's own fields,
 * so that unbind, called once at teardown, can clear the target's fields and detach every
 * listener. Lookups run against source, so the layout must already be in place when the binding is
 * constructed.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds WaterPhotoCardActivity's views and routes clicks on its buttons and edit handles to
 * onViewClicked. WaterPhotoActivity is bound through it too.
 */
public class WaterPhotoCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null first, so a second unbind call throws instead
   * of acting on a cleared target.
   */
  public WaterPhotoCardActivity target;
  /**
   * Each clickable view is remembered here apart from the target's fields, because iv_close and
   * cl_cancel have no field on the target and unbind still has to reach them.
   */
  public View ivCloseView;
  public View ivSaveView;
  public View ivRepeatView;
  public View ivWaterLocalView;
  public View ivWaterTemplateView;
  public View ivLeftView;
  public View ivBLeftView;
  public View ivRightView;
  public View clCancelView;

  @UiThread
  public WaterPhotoCardActivity_ViewBinding(WaterPhotoCardActivity target, View source) {
    this.target = target;

    // One listener serves every clickable view: they all go to onViewClicked.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so the single handler can tell which button fired.
        target.onViewClicked(p0);
      }
    };
    View view;
    // These views get no listener. A missing id or a view of another type throws
    // IllegalStateException naming the quoted field, so the layout and the fields must stay in
    // step.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", ConstraintLayout.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tv_local'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_date_xq = Utils.findRequiredViewAsType(source, R.id.tv_date_xq, "field 'tv_date_xq'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // ivBRight is only looked up, while its counterpart ivBLeft below also receives the click
    // listener.
    target.ivBRight = Utils.findRequiredViewAsType(source, R.id.ivBRight, "field 'ivBRight'", ImageView.class);
    target.ivUserTest = Utils.findRequiredViewAsType(source, R.id.ivUserTest, "field 'ivUserTest'", ImageView.class);
    target.ivUserTest2 = Utils.findRequiredViewAsType(source, R.id.ivUserTest2, "field 'ivUserTest2'", ImageView.class);
    target.cl_edit = Utils.findRequiredViewAsType(source, R.id.cl_edit, "field 'cl_edit'", ConstraintLayout.class);
    target.cl_picture = Utils.findRequiredViewAsType(source, R.id.cl_picture, "field 'cl_picture'", ConstraintLayout.class);
    target.cl_bottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'cl_bottom'", ConstraintLayout.class);
    target.cl_black_left = Utils.findRequiredViewAsType(source, R.id.cl_black_left, "field 'cl_black_left'", ConstraintLayout.class);
    target.cl_black_bottom = Utils.findRequiredViewAsType(source, R.id.cl_black_bottom, "field 'cl_black_bottom'", ConstraintLayout.class);
    target.tv_toast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tv_toast'", TextView.class);
    // iv_close gets a listener but no target field, so its only reference is ivCloseView.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'iv_save' and method 'onViewClicked'");
    // castView reuses the view just found instead of a second lookup, so the target field and the
    // view carrying the listener are the same object.
    target.iv_save = Utils.castView(view, R.id.iv_save, "field 'iv_save'", ImageView.class);
    ivSaveView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_repeat, "field 'iv_repeat' and method 'onViewClicked'");
    target.iv_repeat = Utils.castView(view, R.id.iv_repeat, "field 'iv_repeat'", ImageView.class);
    ivRepeatView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_water_local, "field 'iv_water_local' and method 'onViewClicked'");
    target.iv_water_local = Utils.castView(view, R.id.iv_water_local, "field 'iv_water_local'", ImageView.class);
    ivWaterLocalView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.iv_water_template, "field 'iv_water_template' and method 'onViewClicked'");
    target.iv_water_template = Utils.castView(view, R.id.iv_water_template, "field 'iv_water_template'", ImageView.class);
    ivWaterTemplateView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ivBLeft, "field 'ivBLeft' and method 'onViewClicked'");
    target.ivBLeft = Utils.castView(view, R.id.ivBLeft, "field 'ivBLeft'", ImageView.class);
    ivBLeftView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.cl_cancel, "method 'onViewClicked'");
    clCancelView = view;
    view.setOnClickListener(click);
  }

  /**
   * Clears in a fixed order: first the target reference, then the target's view fields so the
   * activity no longer holds views, then every listener. The listeners go last because the shared
   * listener captures target and would otherwise keep it reachable from the views.
   */
  @CallSuper
  @Override
  public void unbind() {
    WaterPhotoCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.flRoot = null;
    target.iv_bg = null;
    target.tv_local = null;
    target.tv_date = null;
    target.tv_date_xq = null;
    target.tv_time = null;
    target.iv_water_local = null;
    target.iv_water_template = null;
    target.iv_save = null;
    target.iv_repeat = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivBLeft = null;
    target.ivBRight = null;
    target.ivUserTest = null;
    target.ivUserTest2 = null;
    target.cl_edit = null;
    target.cl_picture = null;
    target.cl_bottom = null;
    target.cl_black_left = null;
    target.cl_black_bottom = null;
    target.tv_toast = null;

    // Each kept view is non-null here only because the constructor assigned them all, so this part
    // relies on a completed construction.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivRepeatView.setOnClickListener(null);
    ivRepeatView = null;
    ivWaterLocalView.setOnClickListener(null);
    ivWaterLocalView = null;
    ivWaterTemplateView.setOnClickListener(null);
    ivWaterTemplateView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivBLeftView.setOnClickListener(null);
    ivBLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    clCancelView.setOnClickListener(null);
    clCancelView = null;
  }
}
