package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;
import com.brarilix.user.utils.Constants;

/**
 * Screen for the fare of a finished booking (BOOKING_ID); its content lies outside this code, so
 * it shows its title only. While shown, fare pushes raise no notification.
 */
public class FareActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        Constants.IS_FARE_ACTIVITY_OPEN = true;
    }

    @Override
    protected void onPause() {
        Constants.IS_FARE_ACTIVITY_OPEN = false;
        super.onPause();
    }
}
