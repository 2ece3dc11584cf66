/*
 * Drives the calling-code picker from Login: the country list, the letter index bar, the search
 * box, and the choice that returns to Login with the code set. Header letters are read from the
 * activity's private map by reflection. Index bar touches are sent as raw motion events. The test
 * ends by asking for an SMS code, so the server records a code under the chosen calling code
 * joined to the number.
 */
package com.talbeto.ecall.e_call.activity;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talbeto.ecall.e_call.AppTestBase;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CountryNumActivityTest extends AppTestBase {

    private String name(View row) {
        return ((TextView) row.findViewById(com.talbeto.ecall.e_call.R.id.tv_name)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private Map<Integer, String> headers() throws Exception {
        Field field = CountryNumActivity.class.getDeclaredField("mHeaderList");
        field.setAccessible(true);
        return (Map<Integer, String>) field.get(host.front());
    }

    /**
     * Builds a single-pointer event at x = 1 and the given y, with down and event time both set to
     * now.
     */
    private void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, y, 0));
    }

    @Test
    public void pickACallingCodeFromTheListOrBySearch() throws Exception {
        // Skipping the guide and agreeing to the policy lets start go straight to Login.
        prefs.setShowGuidePage(false);
        prefs.setAgreePolicy(true);
        startApp();
        host.tap("zoneCode");
        assertEquals(CountryNumActivity.class, host.front().getClass());
        assertEquals("China", text("tv_name"));
        RecyclerView list = (RecyclerView) host.view("rv_countrynum");
        assertEquals(192, list.getAdapter().getItemCount());
        assertEquals("A", headers().get(0));
        assertTrue(headers().containsValue("Z"));

        View indexBar = host.view("ib_countyrnum");
        // The bar height is split evenly among the header letters, and 2.5 aims at the middle of
        // the third slot. For example, a 780 px bar with 26 letters gives 780 × 2.5 / 26 = 75 px,
        // which the assert expects to be C.
        float letterC = indexBar.getHeight() * 2.5f / headers().size();
        touch(indexBar, MotionEvent.ACTION_DOWN, letterC);
        touch(indexBar, MotionEvent.ACTION_UP, letterC);
        host.advance(100);
        assertTrue(name(list.getChildAt(0)).startsWith("C"));

        ((SearchView) host.view("sv_search")).setQuery("Hong", false);
        // waitFor allows the filter to take effect after setQuery returns; only one row should
        // match "Hong".
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("H", headers().get(0));
        assertEquals(1, headers().size());
        host.advance(100);
        assertEquals("Hongkong", name(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        host.settle();
        assertEquals(Login.class, host.front().getClass());
        assertEquals("+852", text("zoneCode"));

        host.type("inputPhone", "12345678");
        host.tap("getPin");
        // The server keys the code by calling code and number joined with a dash. Here that is 852
        // from the Hongkong choice.
        waitFor(() -> server.lastCode("852-12345678") != null);
        assertNotNull(server.lastCode("852-12345678"));
    }
}
