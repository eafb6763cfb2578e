package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;

/**
 * Screen for the promotions and notifications; its content lies outside this code, so it shows its title only.
 */
public class NotificationActivity extends BaseActivity {
}
