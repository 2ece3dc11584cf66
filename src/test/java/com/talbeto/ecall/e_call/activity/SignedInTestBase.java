package com.talbeto.ecall.e_call.activity;

import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;
import com.talbeto.ecall.e_call.AppTestBase;

import java.util.function.BooleanSupplier;

/** A person who has seen the intro and agreed to the policy signs in with an SMS code and opens settings. */
public abstract class SignedInTestBase extends AppTestBase {
    protected static final String PHONE = "13800000001";

    protected void signInToHome() {
        prefs.setShowGuidePage(false);
        prefs.setAgreePolicy(true);
        ElevatorModuleStandIn.setBluetoothOn(true);
        startApp();
        waitUntil(() -> host.front() instanceof Login);
        host.type("inputPhone", PHONE);
        host.tap("getPin");
        waitUntil(() -> server.lastCode(PHONE) != null);
        host.type("PinText", server.lastCode(PHONE));
        host.tap("getStart");
        waitUntil(() -> host.front() instanceof HomeFragmentActivity);
    }

    /** Home without buildings shows the no-elevator page; its settings icon opens settings. */
    protected void openSettings() {
        host.tap("Fragment_No_Ele_Settings");
    }

    protected void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            host.advance(100);
        }
    }
}
