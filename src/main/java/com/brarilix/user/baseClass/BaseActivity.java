/*
 * Before the activity gets its context, this copies the device configuration with the stored
 * locale set on it. It then attaches a context created from that copy, so the screen's resources
 * load in that language.
 */
package com.brarilix.user.baseClass;

import android.content.Context;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import com.brarilix.user.utils.SessionManager;

import java.util.Locale;

/**
 * Every screen runs in the language stored by SessionManager.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        Locale locale = new Locale(new SessionManager(newBase).getLanguage());
        // Also sets the process default, so formatting that depends on Locale follows the same
        // language.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        configuration.setLocale(locale);
        super.attachBaseContext(newBase.createConfigurationContext(configuration));
    }
}
