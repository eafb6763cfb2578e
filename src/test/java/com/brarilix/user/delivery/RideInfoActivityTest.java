/*
 * Robolectric tests of the delivery ride-info screen, each driven through the real home screen
 * rather than by launching the activity directly. `open` picks a vehicle tile, feeds back a drop
 * point, checks out now or schedules a later date, then waits for the four product rows. `camera`
 * acts as the camera app. `next` presses Next and returns its toast text, or null if none was
 * shown. `checkout` chains these into one valid form. State shared across tests (FileProvider's
 * static cache, granted permissions, recorded toasts) is reset explicitly before each use.
 */
package com.brarilix.user.delivery;

import static com.brarilix.user.TestApp.app;
import static com.brarilix.user.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.brarilix.user.R;
import com.brarilix.user.TestApp;
import com.brarilix.user.models.delivery.response.ModelResponseCheckOut;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RideInfoActivityTest {
    /**
     * The three permissions the screen requests together, in the same order that the photo test
     * compares against the requested names; tests grant or deny all three at once.
     */
    static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the first FileProvider lookup in a test rebuilds its roots
        // from the external storage directory that `open` sets for that test.
        reset();
    }

    /** Clears FileProvider's roots, which an earlier test filled with its own storage folder. */
    static void reset() throws Exception {
        // The field is private and static, so it is reached by reflection and read with a null
        // target; if the library renamed it, getDeclaredField would throw and every test would
        // fail in setUp.
        Field field = FileProvider.class.getDeclaredField("sCache");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    /** Splash, home, vehicle tile, drop point Creek Park, checkout (now, or later: 2030-05-20 at 10:30): RideInfoActivity with its products. */
    static RideInfoActivity open(int vehicle, boolean later) {
        // Starts at the CLOCK_TOWER location, whose pickup address the wait below expects to read
        // "Clock Tower Square".
        MainScreenActivity home = TestApp.home(TestApp.CLOCK_TOWER);
        // as on a device, the public Pictures folder lies in external storage (the FileProvider's root)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // Polls until the pickup address and three vehicle rows have loaded, so vehicle must be 0,
        // 1 or 2.
        waitFor(() -> home.pick_address_txt.getText().toString().equals("Clock Tower Square") && home.placeHolderCar.getViewResolverCount() == 3);
        TestApp.row(home.placeHolderCar, vehicle).performClick();
        home.tv_drop_point.performClick();
        // Takes the picker intent started by the drop-point click and answers it as the picker
        // would; lat and lng travel as strings.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("drop_point", "Creek Park").putExtra("lat", "25.233").putExtra("lng", "55.325"));
        // Checkout is pressed only after the progress bar is hidden and a route polyline has been
        // drawn, meaning the route request has finished.
        waitFor(() -> home.linearProgress_bar.getVisibility() == View.GONE && !home.mGoogleMap.getPolylines().isEmpty());
        if (later) {
            home.ll_latter_delivery.performClick();
            // The month is zero-based, as in DatePickerDialog's listener, so 4 gives May 20, 2030.
            home.onDateSet(null, 2030, 4, 20);
            home.onTimeSet(null, 10, 30, 0);
        } else {
            home.tv_checkout_delivery.performClick();
        }
        // The ride-info screen starts only after the checkout reply arrives, so the test polls
        // before taking the started intent.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        RideInfoActivity rideInfo = TestApp.next(home, RideInfoActivity.class);
        // Four rows are expected; the tests address them by index 0 to 3 (Documents first,
        // Groceries last).
        waitFor(() -> rideInfo.placeHolderProducts.getViewResolverCount() == 4);
        return rideInfo;
    }

    /** Plays the camera for the capture just started: a JPEG written to its output URI, RESULT_OK. */
    static Uri camera(RideInfoActivity rideInfo, Bitmap picture) throws Exception {
        // Must be called right after a photo click has started the capture; any other pending
        // intent fails the action check below.
        Intent capture = shadowOf(rideInfo).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes through the content resolver into the URI the activity supplied, as a real camera
        // would; quality 100 gives the largest file, which the size check in the photo test
        // compares against.
        try (OutputStream out = app().getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // No data intent is returned, because with EXTRA_OUTPUT the activity has to read the
        // picture back from its own URI.
        shadowOf(rideInfo).receiveResult(capture, Activity.RESULT_OK, null);
        return uri;
    }

    static View product(RideInfoActivity rideInfo, int i, int id) {
        return TestApp.row(rideInfo.placeHolderProducts, i).findViewById(id);
    }

    static String next(RideInfoActivity rideInfo) {
        // Clearing recorded toasts first means a click that shows no toast returns null rather
        // than an earlier test's text; null therefore means every check passed.
        ShadowToast.reset();
        rideInfo.btnNext.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A complete form (product 1 x 2, both photos, receiver) sent with Next: the CheckOutActivity intent. */
    static Intent checkout(int vehicle, int movers, boolean later) throws Exception {
        RideInfoActivity rideInfo = open(vehicle, later);
        // Granted before the photo clicks so that they start the capture directly; otherwise
        // `camera` would find a permission request and fail its action check.
        shadowOf(app()).grantPermissions(CAMERA);
        product(rideInfo, 0, R.id.cb_select).performClick();
        ((EditText) product(rideInfo, 0, R.id.et_product)).setText("2");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        rideInfo.imgProduct1.performClick();
        camera(rideInfo, picture);
        rideInfo.imgProduct2.performClick();
        camera(rideInfo, picture);
        // Each click adds one mover, so `movers` sets the count sent to checkout.
        for (int i = 0; i < movers; i++)
            rideInfo.imgIncreaseMover.performClick();
        rideInfo.etReceiverName.setText("Omar");
        rideInfo.etReceiverContact.setText("501234567");
        // No toast means validation passed and CheckOutActivity was started; its intent is the
        // result.
        assertNull(next(rideInfo));
        return shadowOf(rideInfo).getNextStartedActivity();
    }

    @Test
    public void opensWithProductRowsFirstCountryAndMoverBanner() {
        // With vehicle tile 1 the mover banner is visible and mentions a charge of 50; with tile
        // 0, in the Next test, it is GONE and mover_charges is "0".
        RideInfoActivity rideInfo = open(1, false);
        assertEquals("Documents", ((TextView) product(rideInfo, 0, R.id.tv_product_name)).getText().toString());
        assertEquals("kg", ((TextView) product(rideInfo, 0, R.id.tv_unit_product)).getText().toString());
        assertEquals("Groceries", ((TextView) product(rideInfo, 3, R.id.tv_product_name)).getText().toString());
        assertEquals("+971", rideInfo.countryCode.getText().toString());
        assertEquals(View.VISIBLE, rideInfo.additionalMoverCharges.getVisibility());
        assertEquals("Additional Movers contains extra 50 charges.", rideInfo.additionalMoverCharges.getText().toString());
    }

    @Test
    public void pickedCountrySetsCodeAndPhoneLength() {
        RideInfoActivity rideInfo = open(0, false);
        // Picks India (item 1) and then the first country again, so the code is shown to change in
        // both directions; each pass reopens the dialog.
        for (int i : new int[]{1, 0}) {
            rideInfo.countryCode.performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("+91 India", dialog.getListView().getAdapter().getItem(1));
            dialog.getListView().performItemClick(null, i, i);
            assertEquals(i == 1 ? "+91" : "+971", rideInfo.countryCode.getText().toString());
        }
        // Back on +971, an 11-digit entry is cut to its first 9 digits ("98765432109" becomes
        // "987654321"), so the length limit follows the country currently selected.
        rideInfo.etReceiverContact.setText("98765432109");
        assertEquals("987654321", rideInfo.etReceiverContact.getText().toString());
    }

    @Test
    public void moversNeverGoBelowZeroAndHaveNoUpperBound() {
        RideInfoActivity rideInfo = open(0, false);
        // Decreasing at 0 leaves 0; six increases and then one decrease give 5, so neither 5 nor 6
        // is a cap.
        rideInfo.imgDecreaseMover.performClick();
        assertEquals("0", rideInfo.tvMover.getText().toString());
        for (int i = 0; i < 6; i++)
            rideInfo.imgIncreaseMover.performClick();
        rideInfo.imgDecreaseMover.performClick();
        assertEquals("5", rideInfo.tvMover.getText().toString());
    }

    @Test
    public void photosAskForPermissionsThenCaptureThroughFileProvider() throws Exception {
        RideInfoActivity rideInfo = open(0, false);
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        View[] photos = {rideInfo.imgProduct1, rideInfo.imgProduct2};
        // The request code matches the photo number (1 for the first image, 2 for the second), as
        // the assertion below checks.
        for (int code = 1; code <= 2; code++) {
            // Denying first forces the click to go through a permission request instead of
            // starting the camera.
            shadowOf(app()).denyPermissions(CAMERA);
            photos[code - 1].performClick();
            // Robolectric records a permission request as a started activity carrying the
            // requested names.
            Intent ask = shadowOf(rideInfo).getNextStartedActivity();
            assertEquals(code, shadowOf(rideInfo).getLastRequestedPermission().requestCode);
            assertEquals(Arrays.asList(CAMERA), Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
            shadowOf(app()).grantPermissions(CAMERA);
            // Answering that request with all-zero results (PERMISSION_GRANTED is 0) reports all
            // three permissions granted, after which the activity starts the capture that `camera`
            // plays.
            shadowOf(rideInfo).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", CAMERA)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[3]));
            Uri uri = camera(rideInfo, picture);
            // The output URI comes from the app's FileProvider authority, not a direct file URI.
            assertEquals("com.brarilix.user.provider", uri.getAuthority());
            assertNotNull(((ImageView) photos[code - 1]).getDrawable());
            // the app rewrote the photo behind the URI as a smaller JPEG
            byte[] saved;
            try (InputStream in = app().getContentResolver().openInputStream(uri)) {
                saved = new byte[in.available()];
                in.read(saved);
            }
            assertNotNull(BitmapFactory.decodeByteArray(saved, 0, saved.length));
            ByteArrayOutputStream original = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 100, original);
            // A 400x300 bitmap is used here, so a quality-100 JPEG of it is clearly larger than
            // what the app stored.
            assertTrue(saved.length < original.size());
        }
        // a photo file that can't be made (the folder is one where no file can be made) starts no
        // camera, so none writes over the last photo
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/photo_saving_app");
        // The two photos above guarantee the folder exists, so listFiles is not null; the folder
        // is emptied because delete fails on a non-empty directory.
        for (File photo : folder.listFiles())
            photo.delete();
        folder.delete();
        // createSymbolicLink fails if anything is still at the path, which is why the folder is
        // removed first; /proc is a folder where files cannot be created.
        Files.createSymbolicLink(folder.toPath(), Paths.get("/proc"));
        rideInfo.imgProduct1.performClick();
        // Permissions are still granted from the loop, so the click goes straight to making the
        // photo file; a null intent means no capture was started.
        assertNull(shadowOf(rideInfo).getNextStartedActivity());
    }

    @Test
    public void nextChecksProductPhotosReceiverInOrderThenOpensCheckout() throws Exception {
        RideInfoActivity rideInfo = open(0, false);
        assertEquals(View.GONE, rideInfo.additionalMoverCharges.getVisibility());
        shadowOf(app()).grantPermissions(CAMERA);
        // The checks run in a fixed order: products, then both photos, then receiver details; each
        // step below satisfies one and meets the next.
        assertEquals("Please put at least one product detail", next(rideInfo));
        product(rideInfo, 1, R.id.cb_select).performClick();
        // A selected row with no quantity shows two toasts in one click: the quantity toast first,
        // then the product toast as the latest.
        assertEquals("Please put at least one product detail", next(rideInfo));
        assertTrue(ShadowToast.showedToast("Please put correct quantity"));
        ((EditText) product(rideInfo, 1, R.id.et_product)).setText("3");
        assertEquals("Click both images", next(rideInfo));
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        rideInfo.imgProduct1.performClick();
        Uri first = camera(rideInfo, picture);
        assertEquals("Click both images", next(rideInfo));
        rideInfo.imgProduct2.performClick();
        Uri second = camera(rideInfo, picture);
        assertEquals("Receiver details are must.", next(rideInfo));
        rideInfo.etReceiverContact.setText("501234567");
        // A contact number alone is not enough; the name is also required.
        assertEquals("Receiver details are must.", next(rideInfo));
        rideInfo.etReceiverName.setText("Omar");
        // One extra mover gives "mover" "1"; with vehicle 0, mover_charges stays "0".
        rideInfo.imgIncreaseMover.performClick();
        assertNull(next(rideInfo));
        Intent intent = shadowOf(rideInfo).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("notes"));
        assertEquals("1", intent.getStringExtra("mover"));
        assertEquals("Omar", intent.getStringExtra("name"));
        // The contact sent is the country code followed by the number: "+971" + "501234567".
        assertEquals("+971501234567", intent.getStringExtra("contact"));
        // Only selected rows are sent; row index 1 goes out as id "2" with the entered quantity
        // "3".
        assertEquals("[{\"id\":\"2\",\"quantity\":\"3\"}]", intent.getStringExtra("product"));
        assertEquals("0", intent.getStringExtra("mover_charges"));
        assertEquals("Bike", ((ModelResponseCheckOut) intent.getSerializableExtra("CHECK_OUT_RESPONSE")).getData().getVehicle_details().getName());
        // The image extras are file paths whose names match the last segments of the captured
        // URIs, and the second file has content.
        assertTrue(intent.getStringExtra("image1").endsWith(first.getLastPathSegment()));
        assertTrue(intent.getStringExtra("image2").endsWith(second.getLastPathSegment()));
        assertTrue(new File(intent.getStringExtra("image2")).length() > 0);
        // the next delivery's screen starts with no quantities
        RideInfoActivity again = Robolectric.buildActivity(RideInfoActivity.class, rideInfo.getIntent()).setup().get();
        waitFor(() -> again.placeHolderProducts.getViewResolverCount() == 4);
        assertEquals("Please put at least one product detail", next(again));
    }
}
