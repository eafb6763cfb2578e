package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;

/**
 * Screen for the saved cards; its content lies outside this code, so it shows its title only.
 */
public class CardListActivity extends BaseActivity {
}
