/*
 * Checks the delivery home screen under Robolectric. It covers the signed-in user's name and
 * phone, and one drawer row per navigation entry in the stored app config. It also covers the
 * pickup label following the map camera, and the vehicle tiles loaded for the pickup area.
 * selectedBox reads a tile's selected_box visibility, so the tests can see which tile is chosen.
 */
package com.brarilix.user.delivery;

import static com.brarilix.user.TestApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.brarilix.user.R;
import com.brarilix.user.TestApp;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {

    private static int selectedBox(MainScreenActivity home, int tile) {
        return TestApp.row(home.placeHolderCar, tile).findViewById(R.id.selected_box).getVisibility();
    }

    @Test
    public void startShowsUserAndOneDrawerRowPerEntry() {
        MainScreenActivity home = TestApp.home(TestApp.CLOCK_TOWER);
        assertEquals("Amal Haddad", home.tvName.getText().toString());
        assertEquals("+971501234567", home.tvPhoneNumber.getText().toString());
        // Compares against the config's navigation_drawer list rather than a fixed count, so the
        // check follows whatever entries the config holds.
        int entries = home.sessionManager.getAppConfig().getData().getNavigation_drawer().size();
        assertEquals(entries, home.nav_placeholder.getViewResolverCount());
        assertEquals("Your trips", ((TextView) TestApp.row(home.nav_placeholder, 0).findViewById(R.id.tv_menu_name)).getText().toString());
    }

    @Test
    public void settledCameraNamesThePickup() {
        MainScreenActivity home = TestApp.home(TestApp.CLOCK_TOWER);
        waitFor(() -> home.pick_address_txt.getText().toString().equals("Clock Tower Square"));
        // The screen names the new pickup only after looking it up, so the label is awaited rather
        // than read at once.
        home.mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(TestApp.CREEK_PARK[0], TestApp.CREEK_PARK[1])));
        waitFor(() -> home.pick_address_txt.getText().toString().equals("Creek Park"));
    }

    @Test
    public void oneTilePerVehicleAndATapMovesTheSelection() {
        MainScreenActivity home = TestApp.home(TestApp.CLOCK_TOWER);
        // Clock Tower is served by three vehicles. The first tile starts selected with vehicle id
        // 1. Tapping the second tile moves the box and sets both the service type and vehicle id
        // to 2.
        waitFor(() -> home.placeHolderCar.getViewResolverCount() == 3);
        assertEquals(View.VISIBLE, selectedBox(home, 0));
        assertEquals("1", home.vehicleId);

        TestApp.row(home.placeHolderCar, 1).performClick();
        assertEquals(View.GONE, selectedBox(home, 0));
        assertEquals(View.VISIBLE, selectedBox(home, 1));
        assertEquals("2", home.serviceTypeId);
        assertEquals("2", home.vehicleId);
    }

    @Test
    public void outsideEveryAreaNoTilesAndTheProgressHides() {
        // No area serves OUTSIDE, so once pending work settles there are no tiles and the progress
        // bar is hidden.
        MainScreenActivity home = TestApp.home(TestApp.OUTSIDE);
        TestApp.settle();
        assertEquals(0, home.placeHolderCar.getViewResolverCount());
        assertEquals(View.GONE, home.linearProgress_bar.getVisibility());
    }
}
