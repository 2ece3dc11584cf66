/*
 * The constructor registers the watcher as a global layout listener. On each layout pass it
 * compares the root view's height with the visible window frame. isSoftKeyboardOpened holds the
 * last reported state, so listeners hear only transitions, never repeated opens or closes.
 * Listeners added while the keyboard is already open get no catch-up call.
 */
package com.talbeto.ecall.e_call.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the root view's visible frame and tells its listeners when the soft keyboard opens or
 * closes. Heights above 200 dp that the window does not show count as an open keyboard.
 */
public class SoftKeyboardStateWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View rootView;
    private final int minKeyboardHeight;
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateWatcher(View rootView, Activity activity) {
        this.rootView = rootView;
        this.minKeyboardHeight = (int) (200 * activity.getResources().getDisplayMetrics().density);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // For example, with a root of 1920 px and a visible frame 1100 px tall, heightDiff is 820.
        // That is above 200 dp (600 px at density 3), so it counts as open, with height 820.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        if (!isSoftKeyboardOpened && heightDiff > minKeyboardHeight) {
            isSoftKeyboardOpened = true;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (isSoftKeyboardOpened && heightDiff < minKeyboardHeight) {
            isSoftKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : listeners) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
