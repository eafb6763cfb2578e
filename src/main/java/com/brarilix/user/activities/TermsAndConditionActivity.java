package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;

/**
 * Screen for the terms and conditions; its content lies outside this code, so it shows its title only.
 */
public class TermsAndConditionActivity extends BaseActivity {
}
