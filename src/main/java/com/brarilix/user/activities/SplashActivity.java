/*
 * Reads the installed version name, starts MainScreenActivity with it as the "app_version" extra,
 * then finishes, so Back does not land here again.
 */
package com.brarilix.user.activities;

import android.content.Intent;
import android.os.Bundle;

import com.brarilix.user.baseClass.BaseActivity;
import com.brarilix.user.delivery.MainScreenActivity;

/**
 * The launcher: opens the delivery home screen with the app's version.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appVersion = "";
        try {
            // If the package lookup throws, appVersion stays empty and the home screen still
            // starts, with an empty "app_version".
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        startActivity(new Intent(this, MainScreenActivity.class).putExtra("app_version", "" + appVersion));
        finish();
    }
}
