/*
 * Base for the app's screens. onCreate sets the subclass layout, binds ButterKnife and then calls
 * initView, and onDestroy undoes the binding and the event registration. It also offers a 500 ms
 * click throttle and static view helpers. A process-wide listener list delivers Event objects to
 * every screen registered through createEventBus, and permission results are forwarded to
 * PermissionUtil.
 */
package com.vr9.cv62.tvl.base;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import lib.app.main.base.util.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    private static final long CLICK_INTERVAL = 500;
    /**
     * The list is static, so it spans every activity in the process, and each activity removes its
     * registered listener in onDestroy.
     */
    private static final List<EventListener> eventListeners = new ArrayList<>();
    /**
     * Starts one interval in the past so the first click is accepted: at an uptime of 100, 100 -
     * (-500) = 600, which is not below 500.
     */
    private long lastClickTime = -CLICK_INTERVAL;
    private EventListener eventListener;
    private Unbinder unbinder;

    /** An event posted to every open screen that listens: getWhat() is its number. */
    public static class Event {
        private final int what;
        public final Object data;

        public Event(int what, Object data) {
            this.what = what;
            this.data = data;
        }

        public int getWhat() {
            return what;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and bound before initView, so subclasses can use findViewById and the
        // bound fields inside it.
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // When createEventBus was never called, eventListener is null and removing it from the
        // list changes nothing.
        eventListeners.remove(eventListener);
        unbinder.unbind();
        super.onDestroy();
    }

    /** Makes the view as tall as the status bar, so the content below it starts under the bar. */
    public static void setStatusHeight(View view) {
        Resources resources = view.getResources();
        // Looks up the platform's status_bar_height dimen by name. A missing resource yields id 0,
        // which sets the height to 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        view.setLayoutParams(params);
    }

    /** Shrinks the view while it is pressed; the touch is not consumed, so clicks still fire. */
    @SuppressLint("ClickableViewAccessibility")
    public static void addScaleTouch(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setScaleX(1f);
                v.setScaleY(1f);
            }
            return false;
        });
    }

    /** True within CLICK_INTERVAL of the last accepted click, which is then ignored. */
    public boolean isFastClick() {
        long now = SystemClock.uptimeMillis();
        // With the last accepted click at 1000, a click at 1300 is rejected and leaves
        // lastClickTime unchanged; a click at 1500 is accepted and becomes the new mark.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Delivers synchronously, on the calling thread, to every registered listener, including the
     * sender's own.
     */
    public void postEventBus(int what, Object data) {
        Event event = new Event(what, data);
        // Loops over a copy, so a listener that registers or unregisters during delivery cannot
        // cause a ConcurrentModificationException.
        for (EventListener listener : new ArrayList<>(eventListeners)) {
            listener.onEvent(event);
        }
    }

    public void createEventBus(EventListener listener) {
        eventListener = listener;
        eventListeners.add(listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results reach PermissionUtil; the permission names are
        // not passed on.
        PermissionUtil.onRequestPermissionsResult(requestCode, grantResults);
    }
}
