package com.talbeto.ecall.e_call.util;

import android.os.Looper;
import android.view.View;

/**
 * Ends the looper of the thread a view lives on once that view leaves the window, so a thread
 * that prepared its own looper to show a toast stops when the toast is hidden.
 */
public class QuitLooperOnDetach implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Looper.myLooper().quit();
    }
}
