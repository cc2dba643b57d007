/*
 * Settings and about screen: it shows the app name, a version string, an update badge and a
 * privacy-policy marker, and sends row taps to an update check, the notice and contact screens, or
 * the agreement and privacy pages. What the header shows depends on the hosting activity. The
 * privacy marker compares the remote PrivacyPolicy value with the copy saved when the privacy row
 * was last tapped, and it is refreshed on every resume.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.PrecautionsActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import lib.app.main.base.AppConfig;
import lib.app.main.base.util.CommonUtil;
import lib.tools.common.util.AppInfoUtil;

@SuppressLint("NonConstantResourceId")
public class SettingFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_about_back)
    public ImageView iv_about_back;
    @BindView(R.id.rl_about_top)
    public RelativeLayout rl_about_top;

    @BindView(R.id.tv_about_title_en)
    public TextView tv_about_title_en;
    @BindView(R.id.tv_about_version)
    public TextView tv_about_version;
    @BindView(R.id.viewTag)
    public View viewTag;
    @BindView(R.id.iv_new_update)
    public ImageView iv_new_update;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    /**
     * Shows the badge when App.isOldUpdate2 is set; INVISIBLE keeps the badge's space in the
     * layout.
     */
    public final void refreshUpdateBadge() {
        if (App.isOldUpdate2) {
            iv_new_update.setVisibility(View.VISIBLE);
        } else {
            iv_new_update.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // Inside SettingActivity the back arrow is shown; under any other host the whole top bar
        // is removed with GONE.
        if (requireActivity() instanceof SettingActivity) {
            iv_about_back.setVisibility(View.VISIBLE);
        } else {
            rl_about_top.setVisibility(View.GONE);
        }

        refreshUpdateBadge();
        tv_about_title_en.setText(AppInfoUtil.getAppName());
        // Example: version name 1.2.0 with rely version 3 gives "Version 1.2.0 / 3".
        tv_about_version.setText("Version " + CommonUtil.getVersionName(requireContext()) + " / " + BFYMethod.getRelyVersion(AppConfig.relyKey));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so after returning from the privacy page viewTag is hidden once the
        // saved value equals the remote one.
        viewTag.setVisibility(BFYConfig.getOtherParamsForKey("PrivacyPolicy", "").equals(PreferenceUtil.getString("PrivacyPolicy", "")) ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.iv_about_back, R.id.rl_about_update, R.id.rl_about_notice, R.id.rl_test_google, R.id.rl_setting_score, R.id.rl_setting_invited})
    public void onViewClicked(View view) {
        if (isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_about_back:
                requireActivity().finish();
                break;

            case R.id.rl_about_update:
                // The callback can run after the fragment has been detached, so each branch checks
                // isAdded before it uses the context.
                BFYMethod.getUpdateType(false, true, showUpdateType -> {
                    if (showUpdateType == Enum.ShowUpdateType.ShowUpdateTypeNone) {
                        if (isAdded())
                            CommonUtil.showToast(requireContext(), getResources().getString(R.string.lastest_version));
                    } else {
                        if (isAdded()) {
                            BFYMethod.updateApk(requireContext());
                        }
                    }
                });
                break;
            case R.id.rl_about_notice:
                startActivity(new Intent(requireContext(), PrecautionsActivity.class));
                break;
            case R.id.rl_setting_invited:
                // The context is cast to BaseActivity, so the host must extend it or the cast
                // throws.
                BFYMethod.openUrl((BaseActivity) requireContext(), Enum.UrlType.UrlTypeUserAgreement);
                break;
            case R.id.rl_test_google:
                // Saving the current remote value before opening the page is what makes onResume
                // hide viewTag afterwards.
                PreferenceUtil.put("PrivacyPolicy", BFYConfig.getOtherParamsForKey("PrivacyPolicy", ""));
                BFYMethod.openUrl((BaseActivity) requireContext(), Enum.UrlType.UrlTypePrivacy);
                break;
            case R.id.rl_setting_score:
                startActivity(new Intent(requireContext(), ContactUsActivity.class));
                break;

        }
    }
}
