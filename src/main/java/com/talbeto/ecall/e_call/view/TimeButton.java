package com.talbeto.ecall.e_call.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.talbeto.ecall.e_call.entity.App;

import java.util.HashMap;

/**
 * The SMS-code button. setEnable() starts a countdown of setLength() ms during which the button
 * shows the seconds left followed by textAfter and cannot be pressed; idle it shows textBefore and
 * can be pressed while setTimeButtonWork(true). onDestroy keeps the time left in App.map so that
 * onCreate of the next instance carries on counting.
 */
public class TimeButton extends Button {
    private static final String TIME = "time";
    private static final String CTIME = "ctime";

    private long length = 60 * 1000;
    private String textAfter = "";
    private String textBefore = "";
    private boolean work = true;
    /** Seconds left; below 1 means idle. */
    private long time;
    private final Handler handler = new Handler();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            time--;
            show();
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (App.map == null || !App.map.containsKey(TIME)) {
            return;
        }
        long left = App.map.get(TIME) - (System.currentTimeMillis() - App.map.get(CTIME));
        App.map.remove(TIME);
        App.map.remove(CTIME);
        if (left > 0) {
            start((left + 999) / 1000);
        }
    }

    public void onDestroy() {
        handler.removeCallbacks(tick);
        if (time > 0) {
            if (App.map == null) {
                App.map = new HashMap<>();
            }
            App.map.put(TIME, time * 1000);
            App.map.put(CTIME, System.currentTimeMillis());
        }
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        show();
        return this;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        show();
        return this;
    }

    public TimeButton setLength(long length) {
        this.length = length;
        return this;
    }

    public void setTimeButtonWork(boolean work) {
        this.work = work;
        setEnabled(work && time < 1);
    }

    public long time() {
        return time;
    }

    /**
     * Starts the countdown; called once a code was sent.
     */
    public void setEnable() {
        start(length / 1000);
    }

    private void start(long seconds) {
        handler.removeCallbacks(tick);
        time = seconds;
        setEnabled(false);
        show();
        handler.postDelayed(tick, 1000);
    }

    private void show() {
        if (time < 1) {
            setText(textBefore);
            setEnabled(work);
        } else {
            setText(time + textAfter);
        }
    }
}
