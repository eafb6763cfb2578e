package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;
import com.brarilix.user.utils.Constants;

/**
 * Screen for tracking a booking (BOOKING_ID); its content lies outside this code, so it shows its
 * title only. While shown, ride pushes raise no notification.
 */
public class TrackingActivity extends BaseActivity {

    @Override
    protected void onResume() {
        super.onResume();
        Constants.IS_TRACING_ACTIVITY_OPEN = true;
    }

    @Override
    protected void onPause() {
        Constants.IS_TRACING_ACTIVITY_OPEN = false;
        super.onPause();
    }
}
