package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;

/**
 * Screen for the favourite drivers; its content lies outside this code, so it shows its title only.
 */
public class FavouriteDriverActivity extends BaseActivity {
}
