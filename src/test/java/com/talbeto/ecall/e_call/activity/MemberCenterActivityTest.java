/*
 * Launches the member centre directly in a fresh AndroidHost and checks the toolbar title and back
 * icon and that the days views exist. Tapping pay leaves the screen in front, and the toolbar back
 * button closes it, leaving no activity.
 */
package com.talbeto.ecall.e_call.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.talbeto.ecall.host.AndroidHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class MemberCenterActivityTest extends SignedInTestBase {

    @Test
    public void opensWithToolbarAndViewsAndNothingPays() {
        host = new AndroidHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), MemberCenterActivity.class));
        assertEquals("Member centre", text("toolbar_title"));
        assertNotNull(((Toolbar) host.view("toolbar_layout")).getNavigationIcon());
        // These two lookups are the check itself; their results are not used.
        host.view("iv_days");
        host.view("tv_days");
        host.tap("btn_pay");
        assertEquals(MemberCenterActivity.class, host.front().getClass());
        tapToolbarBack("toolbar_layout");
        // Backing out of the only launched screen leaves host.front() null.
        assertNull(host.front());
    }
}
