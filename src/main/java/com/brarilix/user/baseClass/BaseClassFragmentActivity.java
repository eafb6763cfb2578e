package com.brarilix.user.baseClass;

/**
 * Base of the screens that host fragments; it applies the stored language like BaseActivity.
 */
public class BaseClassFragmentActivity extends BaseActivity {
}
