package com.talbeto.ecall.e_call.activity;

import android.view.ViewGroup;
import android.widget.ImageButton;

import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;
import com.talbeto.ecall.e_call.AppTestBase;

/** A person who has seen the intro and agreed to the policy signs in with an SMS code and opens settings. */
public abstract class SignedInTestBase extends AppTestBase {
    protected static final String PHONE = "13800000001";

    protected void signInToHome() {
        prefs.setShowGuidePage(false);
        prefs.setAgreePolicy(true);
        ElevatorModuleStandIn.setBluetoothOn(true);
        startApp();
        waitForScreen(Login.class);
        host.type("PinText", askForCode(PHONE));
        host.tap("getStart");
        waitForScreen(HomeFragmentActivity.class);
    }

    /** Home without buildings shows the no-elevator page; its settings icon opens settings. */
    protected void openSettings() {
        host.tap("Fragment_No_Ele_Settings");
    }

    /** Taps the toolbar's navigation (back) button. */
    protected void tapToolbarBack(String toolbarId) {
        ViewGroup toolbar = (ViewGroup) host.view(toolbarId);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        host.settle();
    }
}
