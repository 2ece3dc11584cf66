/*
 * Signs in a resident, opens Home and feeds a building id through scan("Fragment_No_Ele_Scan",
 * ...). It then checks where the app ends up: either AddNewBuildItem showing that building's
 * community and block, or a toast when the id was one of the buildings passed to signIn.
 */
package com.talbeto.ecall.e_call.fragment;

import com.almetia.ceca.ecalllibrary.standin.ElevatorModuleStandIn;
import com.talbeto.ecall.e_call.BuildingTestBase;
import com.talbeto.ecall.e_call.activity.AddNewBuildItem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 15: the no-elevator page and the Bluetooth-off page ask the server for a scanned building themselves. */
public class ScanPagesTest extends BuildingTestBase {

    @Test
    public void noElevatorPageAddsAScannedBuilding() throws Exception {
        signIn("13900000151");
        startHome();
        scan("Fragment_No_Ele_Scan", "1001");
        // The resident was signed in with no building ids, so the only way onward is the scanned
        // one.
        waitForScreen(AddNewBuildItem.class);
        assertEquals(AddNewBuildItem.class, host.front().getClass());
        // host.screen() is also the assertion message, so a failed match prints the whole screen
        // text.
        assertTrue(host.screen(), host.screen().contains("Harbour View Garden\n  Tower 1"));
    }

    @Test
    public void bluetoothOffPageAddsAScannedBuildingAndRefusesOneAdded() throws Exception {
        signIn("13900000152", 1001);
        startHome();
        // Bluetooth is switched off only after Home is up; settle lets the app react before the
        // scan.
        ElevatorModuleStandIn.setBluetoothOn(false);
        host.settle();
        scan("Fragment_No_Ele_Scan", "1001");
        // 1001 was given to signIn, so scanning it ends in this toast and no new screen opens.
        assertEquals("This building has already been added.", toast());
        // Home rebuilds its pages on return and asks for Bluetooth again; it stays off
        ElevatorModuleStandIn.setBluetoothOn(false);
        host.settle();
        // 1003 was not given at sign-in, so this scan must open AddNewBuildItem.
        scan("Fragment_No_Ele_Scan", "1003");
        waitForScreen(AddNewBuildItem.class);
        assertEquals(AddNewBuildItem.class, host.front().getClass());
        assertTrue(host.screen(), host.screen().contains("Maple Plaza\n  Building 3"));
    }
}
