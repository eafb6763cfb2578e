/*
 * Checks the trip history screen under Robolectric. The test books one trip from the home screen
 * and opens history from the drawer. It then taps the segment rows of the PlaceHolderView to
 * switch which trips fill the ListView. Segments are told apart by their icon rather than by any
 * text.
 */
package com.brarilix.user.activities;

import static com.brarilix.user.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.brarilix.user.R;
import com.brarilix.user.TestApp;
import com.brarilix.user.delivery.MainScreenActivity;
import com.sam.placer.PlaceHolderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TripHistoryActivityTest {

    /**
     * Reads, through the Robolectric shadow, the drawable resource the row's image_view background
     * was created from.
     */
    private static int image(View row) {
        return shadowOf(row.findViewById(R.id.image_view).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tappingSegmentRowListsItsTrips() throws Exception {
        MainScreenActivity home = TestApp.home(TestApp.CLOCK_TOWER);
        int id = TestApp.book(TestApp.CLOCK_TOWER, TestApp.CREEK_PARK);
        home.onNavigationMenuClick("trip-history");
        TripHistoryActivity trips = TestApp.next(home, TripHistoryActivity.class);
        PlaceHolderView segments = trips.findViewById(R.id.ph_segments);
        ListView list = trips.findViewById(R.id.list_view);
        assertEquals(R.drawable.holder_taxi, image(TestApp.row(segments, 0)));
        assertEquals(R.drawable.ic_delivery, image(TestApp.row(segments, 1)));
        // The second segment, with the delivery icon, lists the single booked trip. The first
        // segment, with the taxi icon, has none, so the list empties and a toast says so.
        TestApp.row(segments, 1).performClick();
        waitFor(() -> list.getCount() == 1);
        assertTrue(list.getItemAtPosition(0).toString().startsWith("#" + id + "  Pickup -> Drop"));
        TestApp.row(segments, 0).performClick();
        waitFor(() -> "No trips".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getCount());
    }
}
