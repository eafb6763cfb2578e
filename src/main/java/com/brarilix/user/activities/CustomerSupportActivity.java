package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;

/**
 * Screen for customer support; its content lies outside this code, so it shows its title only.
 */
public class CustomerSupportActivity extends BaseActivity {
}
