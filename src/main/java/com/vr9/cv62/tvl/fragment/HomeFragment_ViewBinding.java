/*
 * Binds HomeFragment's views. The constructor looks up each required view by id, stores it on the
 * fragment and routes the three photo images to onViewClicked through debouncing listeners. The
 * clicked views are also kept in fields so unbind can remove their listeners; unbind then clears
 * the fragment's fields and may run only once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  public HomeFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  public View homePhotoView;
    public View homePhotoFriendView;
  public View homePhotoCardView;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    // findRequiredView throws when the id is absent from the layout, so a renamed id fails at bind
    // time rather than on first use.
    View view = Utils.findRequiredView(source, R.id.iv_home_photo, "field 'iv_home_photo' and method 'onViewClicked'");
    target.iv_home_photo = Utils.castView(view, R.id.iv_home_photo, "field 'iv_home_photo'", ImageView.class);
    homePhotoView = view;
    // The debouncing listener ignores rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });



      view = Utils.findRequiredView(source, R.id.iv_home_photo_friend, "field 'iv_home_photo_friend' and method 'onViewClicked'");
      target.iv_home_photo_friend = Utils.castView(view, R.id.iv_home_photo_friend, "field 'iv_home_photo_friend'", ImageView.class);
      homePhotoFriendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onViewClicked(p0);
          }
      });
    view = Utils.findRequiredView(source, R.id.iv_home_photo_card, "field 'iv_home_photo_card' and method 'onViewClicked'");
    target.iv_home_photo_card = Utils.castView(view, R.id.iv_home_photo_card, "field 'iv_home_photo_card'", ImageView.class);
    homePhotoCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

      // The banner is bound without a click handler here; loadXiaoManBanner sets its listener.
      target.iv_xm_ttzq = Utils.findRequiredViewAsType(source, R.id.iv_xm_ttzq, "field 'iv_xm_ttzq'", ImageView.class);
    
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_screen = null;
    target.iv_home_photo = null;
    target.iv_home_photo_friend = null;
    target.iv_home_photo_card = null;
      target.iv_xm_ttzq = null;
    
    homePhotoView.setOnClickListener(null);
    homePhotoView = null;

      homePhotoFriendView.setOnClickListener(null);
      homePhotoFriendView = null;
    homePhotoCardView.setOnClickListener(null);
    homePhotoCardView = null;
    
  }
}
