/*
 * Fragment counterpart of BaseActivity. onCreateView inflates getLayoutId and binds ButterKnife to
 * that view, onViewCreated then calls finishCreateView, and onDestroyView unbinds. The helper
 * methods delegate to the host BaseActivity.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** A fragment hosted by a BaseActivity, whose helpers it shares. */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment can outlive its view, so the bindings are cleared with each view to let the
        // old views be released.
        unbinder.unbind();
    }

    public void setStatusHeight(View view) {
        BaseActivity.setStatusHeight(view);
    }

    public void addScaleTouch(View view) {
        BaseActivity.addScaleTouch(view);
    }

    public boolean isFastClick() {
        // Shares the host activity's click timestamp, so fragment and activity clicks throttle
        // each other. It throws if the fragment is detached or the host is not a BaseActivity.
        return ((BaseActivity) requireActivity()).isFastClick();
    }
}
