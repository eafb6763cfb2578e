package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;

/**
 * Screen for the profile editor; its content lies outside this code, so it shows its title only.
 */
public class EditProfileActivity extends BaseActivity {
}
