/*
 * Removes bound buildings through the elevator settings list and checks four places. They are the
 * stored buildings, the settings list, the server's bound list and the module ids registered with
 * the calling library. The first test declines once, then removes the two buildings one after the
 * other, visiting Home in between. The second deletes both before waiting for any answer.
 */
package com.talbeto.ecall.e_call.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeto.ecall.e_call.R;
import com.talbeto.ecall.e_call.BuildingTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 22: a building removed in the elevator settings is unbound at the server, gone from Home and from calling. */
public class ElevatorSettingsTest extends BuildingTestBase {

    /**
     * Clicks the delete icon of each row whose title contains the text, then answers the
     * confirmation. Only the list's current child views are searched, so the building's row must
     * be laid out on screen.
     */
    private void delete(String building, boolean yes) {
        ListView list = (ListView) host.view("elevator_settings_list");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.ele_title)).getText().toString().contains(building)) {
                row.findViewById(R.id.ele_set_list_delete_img).performClick();
            }
        }
        host.answer(yes);
    }

    @Test
    public void removesABuilding() throws Exception {
        signIn("13900000221", 1001, 1003);
        startHome();
        // The whole module list is the assertion message, so a failure shows every registered id.
        assertTrue(modules().toString(), modules().contains("ECM-1001-H1"));
        host.tap("fragment_settings_img");
        host.tap("Ele_Settings_layout");
        // Declining the confirmation leaves both buildings in the list.
        delete("Harbour View Garden", false);
        assertEquals(2, ((ListView) host.view("elevator_settings_list")).getCount());

        delete("Harbour View Garden", true);
        // The unbind is answered over the network in real time, so wait until the stored list
        // shrinks to one.
        waitFor(() -> prefs.getBuildInfo().size() == 1);
        assertEquals(1, ((ListView) host.view("elevator_settings_list")).getCount());
        assertEquals(1, downloaded().size());
        assertEquals(1003, downloaded().get(0).getBuildingId());
        assertFalse(modules().toString(), modules().contains("ECM-1001-H1"));
        assertTrue(modules().toString(), modules().contains("ECM-1003-H1"));

        host.back();
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
        // Back on Home, the pager holds one page, for the building that remains.
        assertEquals(1, pager().getAdapter().getCount());
        assertEquals("Maple Plaza", pageText("mainPageCommunityInfo"));

        host.tap("fragment_settings_img");
        host.tap("Ele_Settings_layout");
        delete("Maple Plaza", true);
        waitFor(() -> prefs.getBuildInfo().isEmpty());
        // With the last building gone, no module id stays registered.
        assertTrue(modules().toString(), modules().isEmpty());
    }

    @Test
    public void removesTwoBuildingsDeletedBeforeTheFirstAnswer() throws Exception {
        signIn("13900000222", 1001, 1003);
        startHome();
        host.tap("fragment_settings_img");
        host.tap("Ele_Settings_layout");
        // Both deletes are made while holding the server object's lock. Waiting starts only after
        // the block ends and the lock is free.
        synchronized (server) {
            delete("Harbour View Garden", true);
            delete("Maple Plaza", true);
        }
        waitFor(() -> prefs.getBuildInfo().isEmpty());
        assertTrue(prefs.getBuildInfo().isEmpty());
        assertEquals(0, ((ListView) host.view("elevator_settings_list")).getCount());
    }
}
