package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;

/**
 * Screen for the price card; its content lies outside this code, so it shows its title only.
 */
public class PriceCardActivity extends BaseActivity {
}
