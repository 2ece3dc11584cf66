package com.talbeto.ecall.e_call.fragment;

import android.view.View;

import com.talbeto.ecall.e_call.BuildingTestBase;
import com.talbeto.ecall.e_call.activity.EditFloor;
import com.talbeto.ecall.e_call.activity.HomeFragmentActivity;
import com.talbeto.ecall.e_call.entity.ElevatorData;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class FragmentElevatorTest extends BuildingTestBase {

    /** Job 19: a building page opens EditFloor; the chosen floors show on Home, the old target is kept as a favourite. */
    @Test
    public void editsTheFloorsOfABuilding() throws Exception {
        signIn("13900000191", 1001);
        startHome();
        tapOnPage("mainPageChangeFloorLayout");
        assertEquals(EditFloor.class, host.front().getClass());
        assertTrue(host.screen(), host.screen().contains("Add floor\n  Harbour View Garden"));
        host.pick("edit_floor_from", "B1");
        host.pick("edit_floor_to", "12");
        host.tap("edit_floor_apply");
        assertEquals(HomeFragmentActivity.class, host.front().getClass());
        assertEquals("B1", pageText("mainPageStartFloor"));
        assertEquals("12", pageText("mainPageTargetFloor"));
        assertEquals("5", pageText("mainPageFloorItem2"));
        assertEquals("#0#5#999#", stored(1001).getTargetHistory());
    }

    /** Job 20: with two favourites, one picked as the target and one deleted; the other building is left alone. */
    @Test
    public void picksAndDeletesFavouriteFloors() throws Exception {
        signIn("13900000201", 1001, 1003);
        List<ElevatorData> buildings = prefs.getBuildInfo();
        int mine = buildings.get(0).getBuildingId();
        int other = buildings.get(1).getBuildingId();
        buildings.get(0).setUpfloor("3");
        buildings.get(0).setTargetHistory("#0#4#5#");
        prefs.saveBuildInfoList(buildings);
        startHome();
        // the person looks at the other building, leaves Home and comes back, then returns to the first page
        pager().setCurrentItem(1);
        host.tap("fragment_settings_img");
        host.back();
        pager().setCurrentItem(0);
        host.settle();
        assertEquals("3", pageText("mainPageTargetFloor"));

        tapOnPage("mainPageChangeFloorLayout");
        tapOnPage("mainPageFloorItem2");
        host.advance(1000);
        assertEquals("5", pageText("mainPageTargetFloor"));
        assertEquals("5", stored(mine).getUpfloor());
        assertEquals("5", stored(other).getUpfloor());
        assertNotEquals(mine, other);

        tapOnPage("mainPageChangeFloorLayout");
        host.advance(1000);
        onPage("mainPageFloorItem1").performLongClick();
        tapOnPage("iv_delete_floor1");
        assertEquals("#0#999#3#", stored(mine).getTargetHistory());
        host.tap("fragment_settings_img");
        host.back();
        assertEquals(View.INVISIBLE, onPage("mainPageFloorItem1").getVisibility());
        assertEquals("3", pageText("mainPageFloorItem2"));
    }

    /** Job 20: the one favourite shows in the second place; picking it keeps the old target there. */
    @Test
    public void picksTheOnlyFavouriteFloor() throws Exception {
        signIn("13900000202", 1001);
        List<ElevatorData> buildings = prefs.getBuildInfo();
        buildings.get(0).setUpfloor("12");
        buildings.get(0).setTargetHistory("#0#5#999#");
        prefs.saveBuildInfoList(buildings);
        startHome();
        tapOnPage("mainPageChangeFloorLayout");
        host.advance(1000);
        tapOnPage("mainPageFloorItem2");
        host.advance(1000);
        assertEquals("5", pageText("mainPageTargetFloor"));
        assertEquals("#0#12#999#", stored(1001).getTargetHistory());
    }

    /** Job 20: a stored history with only the first favourite shows it. */
    @Test
    public void showsAHistoryWithOneFavourite() throws Exception {
        signIn("13900000203", 1001);
        List<ElevatorData> buildings = prefs.getBuildInfo();
        buildings.get(0).setTargetHistory("#0#7#");
        prefs.saveBuildInfoList(buildings);
        startHome();
        assertEquals("7", pageText("mainPageFloorItem2"));
    }
}
