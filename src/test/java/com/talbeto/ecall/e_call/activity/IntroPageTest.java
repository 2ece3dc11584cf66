/*
 * Drives the intro screen two ways. The first run goes through the shared host from launch: two
 * pager pages, the sign-in button hidden until the last page, then Login, and a second start that
 * goes straight to Login. The second builds the activity directly with Robolectric: sign-in first
 * asks for fine location and closes the screen only after the grant. The finished intro leaves the
 * stored guide flag false.
 */
package com.talbeto.ecall.e_call.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talbeto.ecall.e_call.AppTestBase;
import com.talbeto.ecall.e_call.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IntroPageTest extends AppTestBase {

    @Test
    public void introShowsTwoPagesOnceThenLogin() {
        startApp();
        assertEquals(Intro_Page.class, host.front().getClass());
        assertEquals(2, ((ViewPager) host.view("intro_view_pager")).getAdapter().getCount());
        assertEquals(View.INVISIBLE, host.view("sign_in").getVisibility());
        ((ViewPager) host.view("intro_view_pager")).setCurrentItem(1);
        assertEquals(View.VISIBLE, host.view("sign_in").getVisibility());
        host.tap("sign_in");
        assertEquals(Login.class, host.front().getClass());

        // The intro shows only once: after it has been passed, a fresh start opens on Login.
        startApp();
        assertEquals(Login.class, host.front().getClass());
    }

    @Test
    public void signInWaitsForTheLocationPermission() {
        Intro_Page intro = Robolectric.setupActivity(Intro_Page.class);
        intro.findViewById(R.id.sign_in).performClick();
        // Without the permission, the first tap only requests it and leaves the activity open.
        assertFalse(intro.isFinishing());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(intro).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is put on the application shadow before the result callback runs, so the next
        // tap's permission check sees it as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        intro.onRequestPermissionsResult(12, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The result callback alone is not expected to close the screen; a second tap is what
        // finishes it.
        intro.findViewById(R.id.sign_in).performClick();
        assertTrue(intro.isFinishing());
        assertFalse(prefs.getShowGuidePage());
    }
}
