package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;

/**
 * Screen for about the app and the privacy policy; its content lies outside this code, so it shows its title only.
 */
public class AboutActivity extends BaseActivity {
}
