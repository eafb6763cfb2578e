/*
 * Checks the home screen's navigation drawer. openDrawer taps the menu button and steps the
 * drawer's slide until it can report whether the drawer is open. The tests then tap rows by index
 * and check which screen, dialog or chooser each one starts. They also check that picking a
 * language restarts the app in that locale. Row indexes follow the drawer's entries in order.
 */
package com.brarilix.user.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.brarilix.user.TestApp;
import com.brarilix.user.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenMenuTest {

    private static boolean openDrawer(MainScreenActivity home, int gravity) {
        home.menuBtn.performClick();
        // The drawer slides over many frames. Each pass advances the main looper 16 ms, about one
        // frame, and calls computeScroll to move the drawer. 100 passes cover 1.6 s, which lets
        // the slide finish before isDrawerOpen is read.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.drawerLayout.computeScroll();
        }
        return home.drawerLayout.isDrawerOpen(gravity);
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        MainScreenActivity home = TestApp.home(TestApp.CLOCK_TOWER);
        assertTrue(openDrawer(home, Gravity.LEFT));
        // Index i holds the screen that row i should start. The nulls at 7 and 9 are the language
        // and mail rows, which open a dialog and a chooser and are checked separately below.
        Class<?>[] screens = {TripHistoryActivity.class, FavouriteDriverActivity.class, PriceCardActivity.class, WalletActivity.class,
                CardListActivity.class, ReferAndEarnActivity.class, NotificationActivity.class, null, CustomerSupportActivity.class,
                null, TermsAndConditionActivity.class, AboutActivity.class, AboutActivity.class};
        Intent[] sent = new Intent[13];
        for (int i = 0; i < screens.length; i++)
            if (screens[i] != null) {
                TestApp.row(home.nav_placeholder, i).performClick();
                // The intent is peeked before TestApp.next handles the start, so it stays
                // available for the extras checks.
                sent[i] = shadowOf(home).peekNextStartedActivity();
                TestApp.next(home, (Class) screens[i]);
            }
        // Rows 10 to 12 differ by their extras. Terms gets from=1, the first about row gets
        // app_version 1.0, and the second about row gets from=2.
        assertEquals("1", sent[10].getStringExtra("from"));
        assertEquals("1.0", sent[11].getStringExtra("app_version"));
        assertEquals("2", sent[12].getStringExtra("from"));

        TestApp.row(home.nav_placeholder, 9).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // (its mailto address is not checked: the app sets a type on the mail intent after starting it,
        // which clears the address in the object Robolectric keeps, not in what Android would get)
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        home.profile_menu_btn.performClick();
        TestApp.next(home, EditProfileActivity.class);
    }

    // The restarted screens run in the picked locale, so for "ar" the drawer opens from the right
    @Test
    public void pickedLanguageRestartsTheAppInIt() {
        MainScreenActivity home = TestApp.home(TestApp.CLOCK_TOWER);
        // Row 7 opens the language list dialog, and item 1 is the Arabic entry.
        TestApp.row(home.nav_placeholder, 7).performClick();
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("العربية", languages.getAdapter().getItem(1));
        languages.performItemClick(null, 1, 1);
        assertTrue(home.isFinishing());
        // The choice finishes home and restarts through splash. The new home screen's
        // configuration carries the ar locale.
        MainScreenActivity again = TestApp.next(TestApp.next(home, SplashActivity.class), MainScreenActivity.class);
        assertEquals("ar", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(openDrawer(again, Gravity.RIGHT));
    }
}
