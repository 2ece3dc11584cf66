/*
 * Tests the background-permission guide. Opened from settings, it lets the person pick a phone
 * brand in a seven-row dialog found by the fragment tag "missile", and shows the pick. Launched
 * directly, it preselects a brand from the device's Build brand. pickBrand opens the dialog,
 * checks the row count, clicks the chosen row's name and checks the dialog was removed.
 */
package com.talbeto.ecall.e_call.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.host.AndroidHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PermissionDetailActivityTest extends SignedInTestBase {

    private void pickBrand(int row) {
        host.tap("tv_device_name");
        DialogFragment picker = (DialogFragment) ((AppCompatActivity) host.front()).getSupportFragmentManager()
                .findFragmentByTag("missile");
        // The rows live in the dialog's own window, so they are found through getDialog rather
        // than the activity.
        RecyclerView rows = picker.getDialog().findViewById(R.id.rv_devices);
        // getChildCount counts laid-out rows only, so this expects all seven rows on screen at
        // once.
        assertEquals(7, rows.getChildCount());
        rows.getChildAt(row).findViewById(R.id.tv_name).performClick();
        host.settle();
        // Settling first lets the dismissal finish; a picked row must close the dialog.
        assertFalse(picker.isAdded());
    }

    @Test
    public void guideShowsTheChosenBrand() {
        signInToHome();
        openSettings();
        host.tap("ll_permission");
        // Opening the guide from settings stores 1 as the permission preference.
        assertEquals(1, prefs.getPermission());
        assertEquals("Background permission", text("toolbar_title"));
        pickBrand(1);
        assertEquals("vivo", text("tv_device_name"));
        pickBrand(5);
        assertEquals("三星", text("tv_device_name"));
        tapToolbarBack("toolbar_general");
        assertEquals(SystemSettingsVersion2.class, host.front().getClass());
    }

    @Test
    public void thePhonesOwnBrandIsPreselected() {
        // The brand is set before launch so the preselection sees it. The shown name differs from
        // the Build string, so the brand is mapped, not copied.
        ShadowBuild.setBrand("HONOR");
        host = new AndroidHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), PermissionDetailActivity.class));
        assertEquals("华为", text("tv_device_name"));
    }
}
