package com.brarilix.user.activities;

import com.brarilix.user.baseClass.BaseActivity;

/**
 * Screen for the chat with the driver; its content lies outside this code, so it shows its title only.
 */
public class ChatActivity extends BaseActivity {
}
