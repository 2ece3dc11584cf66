/*
 * Base activity for data-binding screens: onCreate sets the subclass layout, then calls initViews
 * and initToolBar in that order and locks the screen to portrait. Subclasses supply the three
 * abstract hooks.
 */
package com.talbeto.ecall.e_call.baseResouse;

import android.content.pm.ActivityInfo;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseAbsActivity<T extends ViewDataBinding> extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // initViews runs before initToolBar, so toolbar setup sees views prepared there.
        initViews(savedInstanceState);
        initToolBar();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setContentView(int layoutID) {
        super.setContentView(layoutID);
    }

    public abstract int getLayoutId();

    public abstract void initToolBar();

    public abstract void initViews(Bundle savedInstanceState);
}
