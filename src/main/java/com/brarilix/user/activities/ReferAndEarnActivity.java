package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;

/**
 * Screen for refer and earn; its content lies outside this code, so it shows its title only.
 */
public class ReferAndEarnActivity extends BaseActivity {
}
