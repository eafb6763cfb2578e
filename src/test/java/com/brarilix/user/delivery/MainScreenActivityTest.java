package com.brarilix.user.delivery;

import static com.brarilix.user.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brarilix.user.R;
import com.brarilix.user.TestApp;
import com.brarilix.user.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenActivityTest {

    private MainScreenActivity open(double[] device) {
        TestApp.start(device);
        return TestApp.next(Robolectric.setupActivity(SplashActivity.class), MainScreenActivity.class);
    }

    @Test
    public void startShowsUserAndOneDrawerRowPerEntry() {
        MainScreenActivity home = open(TestApp.CLOCK_TOWER);
        assertEquals("Amal Haddad", home.tvName.getText().toString());
        assertEquals("+971501234567", home.tvPhoneNumber.getText().toString());
        int entries = home.sessionManager.getAppConfig().getData().getNavigation_drawer().size();
        assertEquals(entries, home.nav_placeholder.getViewResolverCount());
        assertEquals("Your trips", ((TextView) TestApp.row(home.nav_placeholder, 0).findViewById(R.id.tv_menu_name)).getText().toString());
    }

    @Test
    public void cameraSettlingNamesPickupAndVehiclesFill() {
        MainScreenActivity home = open(TestApp.CLOCK_TOWER);
        waitFor(() -> home.pick_address_txt.getText().toString().equals("Clock Tower Square"));
        waitFor(() -> home.placeHolderCar.getViewResolverCount() == 3);
        assertTrue(home.modelViewServcesAndCars != null);
    }
}
