/*
 * A PlaceHolderView row that shows the name of the drawer entry at position in the session's app
 * configuration. A tap passes that entry's slug to MainScreenActivity.onNavigationMenuClick. The
 * label and the click both read the configuration again through sessionManager rather than keeping
 * the entry. So position must stay a valid index into navigation_drawer for as long as the row is
 * shown.
 */
package com.brarilix.user;

import android.content.Context;
import android.widget.TextView;

import com.brarilix.user.delivery.MainScreenActivity;
import com.brarilix.user.utils.SessionManager;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

/**
 * A drawer row for one entry of the configured navigation_drawer list; tapping it runs that
 * entry's key on the home screen.
 */
@Layout(R.layout.holder_navigation)
public class Holder_Navigation {
    private final SessionManager sessionManager;
    private final int position;
    private final MainScreenActivity mainScreenActivity;

    @View(R.id.tv_menu_name)
    TextView tvMenuName;

    public Holder_Navigation(Context context, SessionManager sessionManager, int position, MainScreenActivity mainScreenActivity) {
        this.sessionManager = sessionManager;
        this.position = position;
        this.mainScreenActivity = mainScreenActivity;
    }

    @Resolve
    void setData() {
        tvMenuName.setText(sessionManager.getAppConfig().getData().getNavigation_drawer().get(position).getName());
    }

    @Click(R.id.root_navigation)
    void onMenuClick() {
        mainScreenActivity.onNavigationMenuClick(sessionManager.getAppConfig().getData().getNavigation_drawer().get(position).getSlug());
    }
}
