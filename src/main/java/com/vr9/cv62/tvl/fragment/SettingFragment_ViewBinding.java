/*
 * Connects SettingFragment to its inflated view. The constructor finds each view by id, fills the
 * fragment's fields, and gives the back button and five rows one debouncing listener that calls
 * target.onViewClicked. The clickable views are also kept here, so unbind can clear the fields and
 * detach the listeners when BaseFragment's onDestroyView calls its unbinder.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

/**
 * Binds SettingFragment's views and routes clicks on the back button and the rows to
 * onViewClicked.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so a second unbind finds null and throws.
   */
  public SettingFragment target;
  public View ivAboutBackView;
  /**
   * The rows have no field on the fragment, so these references are the only way unbind reaches
   * them.
   */
  public View rlAboutUpdateView;
  public View rlAboutNoticeView;
  public View rlTestGoogleView;
  public View rlSettingScoreView;
  public View rlSettingInvitedView;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // One listener serves every clickable view: they all go to onViewClicked.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    View view;
    // Each lookup throws IllegalStateException with the quoted description when the id is absent
    // or the view has another type.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.rl_about_top = Utils.findRequiredViewAsType(source, R.id.rl_about_top, "field 'rl_about_top'", RelativeLayout.class);
    target.tv_about_title_en = Utils.findRequiredViewAsType(source, R.id.tv_about_title_en, "field 'tv_about_title_en'", TextView.class);
    target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
    // Typed as a plain View, so any widget under that id passes the type check.
    target.viewTag = Utils.findRequiredViewAsType(source, R.id.viewTag, "field 'viewTag'", View.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_about_back, "field 'iv_about_back' and method 'onViewClicked'");
    // Reuses the view just found, so the field and the view carrying the listener are one object.
    target.iv_about_back = Utils.castView(view, R.id.iv_about_back, "field 'iv_about_back'", ImageView.class);
    ivAboutBackView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.rl_about_update, "method 'onViewClicked'");
    rlAboutUpdateView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.rl_about_notice, "method 'onViewClicked'");
    rlAboutNoticeView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.rl_test_google, "method 'onViewClicked'");
    rlTestGoogleView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.rl_setting_score, "method 'onViewClicked'");
    rlSettingScoreView = view;
    view.setOnClickListener(click);
    view = Utils.findRequiredView(source, R.id.rl_setting_invited, "method 'onViewClicked'");
    rlSettingInvitedView = view;
    view.setOnClickListener(click);
  }

  @CallSuper
  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.iv_about_back = null;
    target.rl_about_top = null;
    target.tv_about_title_en = null;
    target.tv_about_version = null;
    target.viewTag = null;
    target.iv_new_update = null;

    ivAboutBackView.setOnClickListener(null);
    ivAboutBackView = null;
    rlAboutUpdateView.setOnClickListener(null);
    rlAboutUpdateView = null;
    rlAboutNoticeView.setOnClickListener(null);
    rlAboutNoticeView = null;
    rlTestGoogleView.setOnClickListener(null);
    rlTestGoogleView = null;
    rlSettingScoreView.setOnClickListener(null);
    rlSettingScoreView = null;
    rlSettingInvitedView.setOnClickListener(null);
    rlSettingInvitedView = null;
  }
}
