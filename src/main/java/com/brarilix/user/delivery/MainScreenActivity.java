/*
 * Runs a delivery booking screen built around a map. The map center or the device location becomes
 * the pickup point, and other screens return the drop point, extra stops and chosen packages. The
 * server then supplies vehicle types, packages, carriers and a checkout quote, which opens the
 * ride-info screen. Each server call goes through apiManagerNew with a request code, and its reply
 * comes back to onFetchComplete or onFetchResultZero, which branch on that code. Checkout needs
 * the vehicle reply requested once the map loads, and the carrier request needs the package-list
 * reply sent after a drop point is chosen.
 */
package com.brarilix.user.delivery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.onesignal.OneSignal;
import com.brarilix.user.Fragments.CarsFragment;
import com.brarilix.user.Fragments.PackageFragments;
import com.brarilix.user.Holder_Navigation;
import com.brarilix.user.R;
import com.brarilix.user.activities.AboutActivity;
import com.brarilix.user.activities.CardListActivity;
import com.brarilix.user.activities.CustomerSupportActivity;
import com.brarilix.user.activities.EditProfileActivity;
import com.brarilix.user.activities.FareActivity;
import com.brarilix.user.activities.FavouriteDriverActivity;
import com.brarilix.user.activities.NotificationActivity;
import com.brarilix.user.activities.PriceCardActivity;
import com.brarilix.user.activities.ReferAndEarnActivity;
import com.brarilix.user.activities.SplashActivity;
import com.brarilix.user.activities.TermsAndConditionActivity;
import com.brarilix.user.activities.TrackingActivity;
import com.brarilix.user.activities.TripHistoryActivity;
import com.brarilix.user.activities.WalletActivity;
import com.brarilix.user.activities.addStops.AddStopsActivity;
import com.brarilix.user.baseClass.BaseClassFragmentActivity;
import com.brarilix.user.customviews.pulse.PulsatorLayout;
import com.brarilix.user.holders.ResultCheckHomeServices;
import com.brarilix.user.holders.delivery.HolderCarrier;
import com.brarilix.user.models.DirectionsJSONParser;
import com.brarilix.user.models.ModelActiveRide;
import com.brarilix.user.models.ModelAutoCancel;
import com.brarilix.user.models.ModelConfirm;
import com.brarilix.user.models.ModelReverseGeocode;
import com.brarilix.user.models.ModelViewServcesAndCars;
import com.brarilix.user.models.delivery.ModelSelectedPackage;
import com.brarilix.user.models.delivery.response.ModelResponseCarrier;
import com.brarilix.user.models.delivery.response.ModelResponseCheckOut;
import com.brarilix.user.models.delivery.response.ModelResponsePackageList;
import com.brarilix.user.utils.ApiManagerNew;
import com.brarilix.user.utils.ApporioLog;
import com.brarilix.user.utils.Constants;
import com.brarilix.user.utils.MapUtils;
import com.brarilix.user.utils.SessionManager;
import com.brarilix.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks arrive here from four sources: the map (onMapReady), the date and time pickers for a
 * later booking, ApiManagerNew replies keyed by request code, and HolderCarrier when a carrier is
 * tapped. These callbacks share their state through plain fields rather than arguments.
 */
public class MainScreenActivity extends BaseClassFragmentActivity implements OnMapReadyCallback, TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener, ApiManagerNew.APIFETCHER, HolderCarrier.HolderCarrierListeners {

    /**
     * Stays 0 until a 111 result or a drop result from the location screen sets it to 1. From then
     * on, the camera-idle handler in onMapReady stops replacing PICK_LOCATION with the map center
     * and stops reverse geocoding it.
     */
    int setPickUpPoint = 0;
    /**
     * Timer used by showLoadingView to post the one-minute auto cancel; hideLoadigView removes the
     * pending runnable from it.
     */
    Handler mHandler;
    Runnable mRunnable;
    SessionManager sessionManager;
    String TAG = "MainScreenActivity";
    /**
     * Request body reused by the camera-idle handler and onResume. Each of them clears it before
     * filling it, so keys from the other caller do not leak into its request.
     */
    private HashMap<String, String> data = new HashMap<>();
    @Bind(R.id.cancel)
    CardView cancel;
    @Bind(R.id.backBtn)
    RelativeLayout backBtn;
    @Bind(R.id.green_icon)
    ImageView green_icon;
    /**
     * Stops returned by AddStopsActivity under request 199, kept as the JSON that screen sent
     * back. Empty means no stops were added, and the request builders then send the drop point
     * alone.
     */
    public JSONArray stopsArray;
    int onCarLoaded = 0;
    int onServiceSelected = 0;
    int selectTabPosition = 0;
    public static int SELECTED_POSITION;
    public static int SELECTED_TRANSFER_PACKAGE;
    public static int SELECTED_RENTAL_PACKAGE;
    int onCallViewServices = 0;
    int onCallreverseGeoCode = 0;
    int dynamic_time;
    String segment_id;
    /**
     * "1" for an immediate booking and "2" while the later-booking date picker is open. Cancelling
     * that picker sets it back to "1".
     */
    private String mBookingType = "1";
    /**
     * Set to true on the first carrier selection. From then on, reverse-geocode replies no longer
     * overwrite the pickup text, and a new drop point or a new stop list redraws the route
     * markers.
     */
    boolean car_selected = false;
    Handler mHandeler = new Handler();
    private ModelConfirm modelConfirm;
    private ArrayList<ModelSelectedPackage> modelSelectedPackageList;

    @Bind(R.id.bottom_layout)
    RelativeLayout bottomLayout;

    @Bind(R.id.menu_btn)
    LinearLayout menuBtn;

    @Bind(R.id.profile_menu_btn)
    LinearLayout profile_menu_btn;

    //*******************Package Holder***********************************//
    @Bind(R.id.transfer_packages)
    PlaceHolderView transferPackages;
    PackageFragments packageFragments;

    String latter_date;
    String latter_time;
    private String LATERDATE = "";
    private String LATERTIME = "";

    @Bind(R.id.iv_profile_pic)
    CircleImageView ivProfilePic;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;

    @Bind(R.id.rental_packages)
    PlaceHolderView rentalPackages;

    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @Bind(R.id.placeHolderCars)
    PlaceHolderView placeHolderCar;

    @Bind(R.id.linearProgress_bar)
    ProgressBar linearProgress_bar;

    @Bind(R.id.nav_placeholder)
    PlaceHolderView nav_placeholder;

    @Bind(R.id.loading_layout)
    FrameLayout loadingLayout;

    @Bind(R.id.loading_ride_type_text)
    TextView loadingRideTypeText;

    @Bind(R.id.pulsator)
    PulsatorLayout pulsator;

    // ===================Delivery Bottom Section======================
    @Bind(R.id.ll_pickup_delivery)
    LinearLayout ll_pickup_delivery;

    @Bind(R.id.tv_drop_point)
    TextView tv_drop_point;

    @Bind(R.id.llStops)
    LinearLayout llStops;

    @Bind(R.id.tvStops)
    TextView tvStops;

    @Bind(R.id.ph_carrier)
    PlaceHolderView ph_carrier;

    @Bind(R.id.package_layout)
    LinearLayout packageLayout;

    @Bind(R.id.car_layout)
    LinearLayout carLayout;

    @Bind(R.id.ll_instant)
    LinearLayout ll_instant;

    @Bind(R.id.ll_latter_delivery)
    Button ll_latter_delivery;

    @Bind(R.id.tv_checkout_delivery)
    Button tv_checkout_delivery;

    @Bind(R.id.container_parent)
    FrameLayout container_parent;

    String drop_address;
    String pick_address;

    @Bind(R.id.pick_address_txt)
    TextView pick_address_txt;

    /**
     * Binding must come before initialisation, because initialisation and the nav header touch
     * bound views. initialisation also creates sessionManager, which the nav header and the
     * listeners below read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        ButterKnife.bind(this);
        mHandler = new Handler();
        initialisation();

        setContentToNavHeader();
        setContentToNavBody();
        // Resets the stored carrier choice each time this screen is created.
        sessionManager.setCarriers(-1);

        // The segment id from the launching intent is kept for later use; it is null when the
        // extra is absent.
        if (getIntent() != null)
            segment_id = getIntent().getStringExtra("segment_id");

        profile_menu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainScreenActivity.this, EditProfileActivity.class));
            }
        });


        //Open and close drawer
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer is locked closed, so a swipe cannot open it. This button is the only way in,
        // and it opens from the right for Arabic and from the left otherwise.
        menuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (sessionManager.getLanguage().equals("ar"))
                    drawerLayout.openDrawer(Gravity.RIGHT);
                else
                    drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        //Cancel Ride
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HashMap<String, String> data = new HashMap<>();
                    // The booking id is recovered from the overlay text by removing the prefix
                    // that showLoadingView wrote, so "RIDE ID: #512" gives "512". The reply is
                    // handled under AUTO_CANCEL.
                    data.put("booking_id", "" + loadingRideTypeText.getText().toString().replace("RIDE ID: #", ""));
                    apiManagerNew._post("AUTO_CANCEL", "https://backend.example/Delivery/public/api/user/booking/autocancel", data, sessionManager);
                } catch (Exception e) {
                    Snackbar.make(drawerLayout, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                    ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });

        // Pickup and drop both open the same location screen with request 112. onActivityResult
        // tells them apart by whether the result carries a "pick_point" extra.
        ll_pickup_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainScreenActivity.this, DropLoacationActivity.class).
                        putExtra("from", "pickup");
                startActivityForResult(intent, 112);
            }
        });

        tv_drop_point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainScreenActivity.this, DropLoacationActivity.class).
                        putExtra("from", "dropoff");
                startActivityForResult(intent, 112);
            }
        });

        // The current stops go out as JSON so the stops screen can edit them, and the edited list
        // comes back under request 199. PICK_LOCATION is read directly here, so it has to have
        // been set by onMapReady or an earlier result.
        llStops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (stopsArray == null)
                    stopsArray = new JSONArray();


                // A null DROP_LOCATION means no drop point has been chosen yet. Stops cannot be
                // added before that.
                if (DROP_LOCATION != null) {
                    startActivityForResult(new Intent(MainScreenActivity.this, AddStopsActivity.class)
                            .putExtra("PICK_LATITUDE", String.valueOf(PICK_LOCATION.latitude))
                            .putExtra("PICK_LONGITUDE", String.valueOf(PICK_LOCATION.longitude))
                            .putExtra("PICK_LOCATION", pick_address_txt.getText().toString())
                            .putExtra("DROP_LATITUDE", String.valueOf(DROP_LOCATION.latitude))
                            .putExtra("DROP_LONGITUDE", String.valueOf(DROP_LOCATION.longitude))
                            .putExtra("jsonArray", stopsArray.toString())
                            .putExtra("DROP_LOCATION", tv_drop_point.getText().toString())
                            .putExtra("total_destionation", "3"), 199);

                } else
                    Toast.makeText(MainScreenActivity.this, "PLease Enter Drop Location", Toast.LENGTH_SHORT).show();
            }
        });

        ll_instant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBookingType = "1";

            }
        });

        // A later booking runs in three steps. This click opens the date picker, onDateSet then
        // opens the time picker, and onTimeSet posts the checkout with booking_type "2".
        ll_latter_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (DROP_LOCATION != null) {

                    mBookingType = "2";
                    Calendar now = Calendar.getInstance();

                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            MainScreenActivity.this,
                            now.get(Calendar.YEAR), // Initial year selection
                            now.get(Calendar.MONTH), // Initial month selection
                            now.get(Calendar.DAY_OF_MONTH) // Inital day selection
                    );

                    // The minimum date of today keeps past dates out. onDateSet further limits the
                    // earliest time on today's date.
                    dpd.setMinDate(now);
                    dpd.setCancelText("" + getResources().getString(R.string.cancel));
                    dpd.setOkText("" + getResources().getString(R.string.ok));
                    dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));

                    dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {

                            mBookingType = "1";
                        }
                    });
                    dpd.show(getFragmentManager(), "Date Picker Dialog");

                } else
                    Toast.makeText(MainScreenActivity.this, getResources().getString(R.string.please_enter_drop_location), Toast.LENGTH_SHORT).show();
            }
        });

        // isAPiCalling is true while a package-list or checkout request is pending. A second tap
        // during that time does nothing, which avoids a duplicate checkout.
        tv_checkout_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (DROP_LOCATION != null) {

                    if (!isAPiCalling) {
                        linearProgress_bar.setVisibility(View.VISIBLE);
                        callCheckoutApi();
                    }
                } else
                    Toast.makeText(MainScreenActivity.this, getResources().getString(R.string.please_enter_drop_location), Toast.LENGTH_SHORT).show();
            }
        });
    }

    SupportMapFragment mapFragment;
    GoogleMap mGoogleMap;
    //Google fused Api
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * PICK_LOCATION starts as the first camera target. The device location, later camera targets
     * or a picked address then replace it. DROP_LOCATION stays null until a drop result arrives,
     * and the buttons check that null. CURRENT_LOCATION is set only once a last known location is
     * found, and camera-idle geocoding waits for it.
     */
    private LatLng PICK_LOCATION, DROP_LOCATION, CURRENT_LOCATION;
    /**
     * Vehicle-and-service reply parsed in onFetchComplete. Checkout reads its area id, so checking
     * out before that reply arrives throws, and the checkout catch block handles it.
     */
    ModelViewServcesAndCars modelViewServcesAndCars;
    /**
     * Static copy parsed from the same reply, reachable without an activity instance.
     */
    public static ModelViewServcesAndCars mModelViewServcesAndCars;
    ApiManagerNew apiManagerNew;


    /**
     * Order matters: the API manager gets this activity as both context and listener, so every
     * reply lands in onFetchComplete or onFetchResultZero. The map request comes last, so the
     * fields set above are in place when onMapReady runs.
     */
    private void initialisation() {

        stopsArray = new JSONArray();
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        markerPoints = new ArrayList<>();
        tvStops.setText(R.string.add_dtops);
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The carrier strip scrolls horizontally; setCarrierData fills it later.
        ph_carrier.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_frag_main_screen);
        mapFragment.getMapAsync(this);
    }

    /**
     * The profile picture is loaded only when the stored image value is not the literal string
     * "null". Name and phone come from the same session map, and a missing name part shows as
     * "null".
     */
    private void setContentToNavHeader() {

        //Set Profile Pic
        if (!sessionManager.getUserDetails().get("user_image").equals("null"))
            Glide.with(this).load("" + sessionManager.getUserDetails().get("user_image")).into(ivProfilePic);

        //Set Phone Number
        tvPhoneNumber.setText("" + sessionManager.getUserDetails().get("user_phone_number"));

        //Set Name
        tvName.setText(sessionManager.getUserDetails().get("user_first_name") + " " + sessionManager.getUserDetails().get("user_last_name"));

    }


    /**
     * Adds one navigation row per entry in the app config's drawer list and passes each row its
     * index. Taps come back through onNavigationMenuClick.
     */
    private void setContentToNavBody() {
        for (int i = 0; i < sessionManager.getAppConfig().getData().getNavigation_drawer().size(); i++)
            nav_placeholder.addView(new Holder_Navigation(this, sessionManager, i, this));
    }

    private String SELECTED_CITY_DROP = "";

    /**
     * Called after a drop point is chosen. It sends the pickup coordinates and the drop list, and
     * the reply is stored under PACKAGE_LIST_API for callCarrierListApi to use. A null
     * PICK_LOCATION or DROP_LOCATION throws inside the try, so the progress bar is hidden and the
     * message is shown as a toast.
     */
    private void callPackageListApi() {
        green_icon.setVisibility(View.VISIBLE);
        try {
            linearProgress_bar.setVisibility(View.VISIBLE);

            HashMap<String, String> data = new HashMap<>();
            data.put("latitude", "" + PICK_LOCATION.latitude);
            data.put("longitude", "" + PICK_LOCATION.longitude);
            // Without added stops, the single drop point is sent as the only entry
            JSONArray jsonArray = null;
            // An example of the single entry:
            // {"stop":"0","drop_latitude":…,"drop_longitude":…,"drop_location":"<drop
            // text>","status":"1"}.
            if (stopsArray.length() == 0) {
                try {
                    jsonArray = new JSONArray();


                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("stop", "0");
                    jsonObject.put("drop_latitude", DROP_LOCATION.latitude);
                    jsonObject.put("drop_longitude", DROP_LOCATION.longitude);
                    jsonObject.put("drop_location", tv_drop_point.getText().toString());
                    jsonObject.put("status", "1");

                    jsonArray.put(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // If building the single entry fails after the array was created, the empty array is
            // sent rather than stopsArray.
            if (jsonArray == null) {
                // With stops present, jsonArray is still null at this point, so stopsArray is sent
                // exactly as the stops screen returned it.
                jsonArray = stopsArray;
            }

            data.put("dropLocation", "" + jsonArray.toString());
            // The guard is set before posting. Either reply callback releases it for this request
            // code.
            isAPiCalling = true;
            apiManagerNew._post("PACKAGE_LIST_API", "https://backend.example/Delivery/public/api/user/delivery/homescreen", data, sessionManager);
        } catch (Exception e) {
            linearProgress_bar.setVisibility(View.GONE);
            Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**************************************
     * CHECkOUT API
     * Sends the pickup point, the drop points, the booking type
     * and the selected vehicle and delivery type.
     * booking_type: 1 - right now, 2 - later
     ************************************/

    private boolean isAPiCalling = false;

    /**
     * Builds the immediate checkout. It relies on three earlier steps: modelViewServcesAndCars for
     * the area id, the map and result handlers for both locations, and a HolderCar for
     * serviceTypeId and vehicleId. Any exception clears the guard, hides the progress bar and
     * shows the message.
     */
    private void callCheckoutApi() {
        try {
            isAPiCalling = true;
            HashMap<String, String> data = new HashMap<>();
            data.put("area", "" + modelViewServcesAndCars.getData().getId());
            data.put("pickup_latitude", "" + PICK_LOCATION.latitude);
            data.put("pickup_longitude", "" + PICK_LOCATION.longitude);
            data.put("pick_up_locaion", "" + pick_address_txt.getText().toString());

            JSONArray jsonArray = null;
            if (stopsArray != null) {
                if (stopsArray.length() == 0) {
                    try {
                        jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();

                        jsonObject.put("stop", "0");
                        jsonObject.put("drop_latitude", DROP_LOCATION.latitude);
                        jsonObject.put("drop_longitude", DROP_LOCATION.longitude);
                        jsonObject.put("drop_location", tv_drop_point.getText().toString());
                        jsonObject.put("status", "1");

                        jsonArray.put(jsonObject);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // With no added stops, the synthesized single entry is sent and total_drop_location is
            // 1. Otherwise stopsArray is sent with its own length, e.g. three stops give "3". A null
            // stopsArray throws here, and the catch clears isAPiCalling.
            data.put("drop_location", jsonArray == null ? stopsArray.toString() : jsonArray.toString());
            // This path always sends booking_type "1"; the later-booking path in onTimeSet sends
            // "2".
            data.put("booking_type", "1");
            data.put("total_drop_location", jsonArray == null ? "" + stopsArray.length() : 1 + "");
            // vehicleId and serviceTypeId are whatever the selected car holder last wrote. When no
            // holder has written them, the vehicle type is sent as "null".
            data.put("vehicle_type", "" + vehicleId);
            data.put("delivery_type_id", serviceTypeId);
            Log.d("****CHECK_OUT_PARAMS", data.toString());
            linearProgress_bar.setVisibility(View.VISIBLE);

            apiManagerNew._post("DELIVERY_CHECK_OUT_API", "https://backend.example/Delivery/public/api/user/delivery/checkout", data, sessionManager);
        } catch (Exception e) {
            isAPiCalling = false;
            linearProgress_bar.setVisibility(View.GONE);
            Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Set by HolderCar, both when the selected holder is resolved and when a car is tapped. Read
     * by both checkout builders.
     */
    String serviceTypeId, vehicleId;

    /**
     * Handles four request codes: 111 (a pickup address), 112 (the shared location screen), 103
     * (the chosen packages) and 199 (the stops list). A result that is not RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111 && resultCode == RESULT_OK) {
            setPickUpPoint = 1;
            pick_address_txt.setText(data.getStringExtra("ADDRESS_NAME"));
            // Coordinates arrive as strings and are parsed to doubles. The same parsed values
            // become the camera target at zoom 17.
            PICK_LOCATION = new LatLng(Double.parseDouble("" + data.getExtras().getString("LATITUDE")), Double.parseDouble("" + data.getExtras().getString("LONGITUDE")));
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(Double.parseDouble(data.getExtras().getString("LATITUDE")), Double.parseDouble(data.getExtras().getString("LONGITUDE")))).zoom(17).build();

            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
        if (requestCode == 112 && resultCode == RESULT_OK) {

            try {

                // A pickup result moves the pickup point and the camera without touching
                // setPickUpPoint.
                if (data.getStringExtra("pick_point") != null) {

                    pick_address_txt.setText(data.getStringExtra("pick_point"));
                    PICK_LOCATION = new LatLng(Double.parseDouble("" + data.getExtras().getString("lat")), Double.parseDouble("" + data.getExtras().getString("lng")));
                    CameraPosition cameraPosition = new CameraPosition.Builder().
                            target(new LatLng(Double.parseDouble(data.getExtras().getString("lat")), Double.parseDouble(data.getExtras().getString("lng")))).zoom(17).build();

                    mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                } else {

                    // For a drop result, the order of calls matters. Fixing the pickup stops
                    // camera panning from moving it, getAllMarkers draws pickup and drop and
                    // requests a route, and callPackageListApi asks for packages for the new
                    // route.
                    setPickUpPoint = 1;
                    tv_drop_point.setText(data.getStringExtra("drop_point"));
                    DROP_LOCATION = new LatLng(Double.parseDouble("" + data.getExtras().getString("lat")), Double.parseDouble("" + data.getExtras().getString("lng")));
                    getAllMarkers();
                    callPackageListApi();

                    // Once a carrier has been chosen, the markers and the route are drawn a second
                    // time.
                    if(car_selected) {

                        getAllMarkers();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (requestCode == 103 && resultCode == RESULT_OK) {
            // The selected package list comes back as a Serializable. setDataToPackagePlaceholder
            // casts it and, if it is not empty, requests carriers.
            setDataToPackagePlaceholder(data.getExtras().getSerializable("PACKAGE_LIST"));

        }

        // The stops screen returns the full stop list as JSON, which replaces stopsArray entirely.
        if (requestCode == 199 && resultCode == RESULT_OK) {

            String myJson = data.getExtras().getString("jsonArray");

            try {
                // Invalid JSON throws JSONException, which leaves the previous stopsArray and
                // label in place.
                stopsArray = new JSONArray(myJson);

                Log.e("JsonArray",String.valueOf(stopsArray));

                if (stopsArray != null) {
                    // The first entry is the drop point, so the label counts entries only when
                    // there is more than one. For example, 3 entries show "3 " followed by the
                    // stops text, while 0 or 1 entries show the default add-stops text.
                    if (stopsArray.length() > 1)
                        tvStops.setText(stopsArray.length() + " " + getString(R.string.stops));
                    else
                        tvStops.setText(R.string.add_dtops);

                    // The route is redrawn for the new stops only after a carrier has been chosen.
                    if(car_selected)
                    getAllMarkers();
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the searching overlay for the booking with this id. The id written into the label is
     * what both the cancel button and the timer read back to build the auto-cancel request.
     */
    private void showLoadingView(String id) {

        pulsator.start();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingRideTypeText.setText("RIDE ID: #" + id);

        // Auto cancels the ride if it is still searching after a minute; an earlier overlay's
        // timer is replaced, so that hideLoadigView can remove it.
        mHandler.removeCallbacks(mRunnable);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The runnable cancels only if the overlay is still marked active. hideLoadigView
                // resets the flag to 0, so a ride that was accepted or cleared in the meantime is
                // left alone.
                if (Constants.rideLoaderActivity == 1) {
                    try {
                        HashMap<String, String> data = new HashMap<>();
                        data.put("booking_id", "" + loadingRideTypeText.getText().toString().replace("RIDE ID: #", ""));
                        apiManagerNew._post("AUTO_CANCEL", "https://backend.example/Delivery/public/api/user/booking/autocancel", data, sessionManager);
                    } catch (Exception e) {
                        Snackbar.make(drawerLayout, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                        ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                    }
                }
            }
        };
        // 60000 ms is one minute after the overlay appears.
        mHandler.postDelayed(mRunnable, 60000L);
    }

    /**
     * Stores the chosen packages for callCarrierListApi, which reads the field rather than an
     * argument.
     */
    private void setDataToPackagePlaceholder(Serializable serializable) {

        modelSelectedPackageList = (ArrayList<ModelSelectedPackage>) serializable;
        // Logs the list as JSON for debugging.
        ApporioLog.logD("******", SingletonGson.getInstance().toJson(modelSelectedPackageList));

        for (int i = 0; i < modelSelectedPackageList.size(); i++) {
        }

        // Carriers are requested only when at least one package is selected.
        if (modelSelectedPackageList != null && modelSelectedPackageList.size() > 0)
            callCarrierListApi();
    }

    private void callCarrierListApi() {

        /**
         * area_id / / selected service area id
         * packages / / array of all selected packages
         */
        green_icon.setVisibility(View.VISIBLE);
        // The area_id comes from the package-list reply, so that reply must have arrived first.
        // Otherwise the access throws inside this try and the exception is only printed.
        try {
            linearProgress_bar.setVisibility(View.VISIBLE);
            JSONArray jsonArray = new JSONArray();
            // Each selected package becomes {"id","category_id","type","qty","unit_id"}, all as
            // strings except type. Two packages give a two-element array.
            for (int i = 0; i < modelSelectedPackageList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", "" + modelSelectedPackageList.get(i).getId());
                jsonObject.put("category_id", "" + modelSelectedPackageList.get(i).getCategory_id());
                jsonObject.put("type", modelSelectedPackageList.get(i).getType());
                jsonObject.put("qty", "" + modelSelectedPackageList.get(i).getQuantity());
                jsonObject.put("unit_id", "" + modelSelectedPackageList.get(i).getUnitId());
                jsonArray.put(jsonObject);
            }

            HashMap<String, String> data = new HashMap<>();
            data.put("area_id", "" + modelResponsePackageList.getData().getId());
            data.put("packages", jsonArray.toString());

            // The reply arrives under CARIER_LIST_API and, when the result is "1" with data, fills
            // ph_carrier through setCarrierData.
            apiManagerNew._post("CARIER_LIST_API", "https://backend.example/Delivery/public/api/user/delivery/vehicleType", data, sessionManager);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the carrier strip from a reply. Each HolderCarrier gets this activity as its
     * listener, so a tap reaches selectedCarrier.
     */
    private void setCarrierData(ModelResponseCarrier modelResponseCarrier) {
        try {
            // Old holders are removed first, so a second carrier reply replaces the strip instead
            // of adding to it.
            if (ph_carrier.getViewAdapter().getItemCount() > 0) {
                ph_carrier.removeAllViews();
                ph_carrier.getViewAdapter().notifyDataSetChanged();
            }

            for (int i = 0; i < modelResponseCarrier.getData().size(); i++)
                ph_carrier.addView(new HolderCarrier(this, modelResponseCarrier.getData().get(i), this, ph_carrier, getSupportFragmentManager()));
        } catch (Exception e) {
            // A failure while building holders is logged and shown as a toast; holders added
            // before the failure stay in the strip.
            Log.d("***", e.getMessage());
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * First half of a later booking. It stores the chosen date as text and opens the time picker,
     * which calls onTimeSet.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // The pattern yyyy-MM-dd with Locale.US yields ASCII digits whatever the device locale,
        // and the picker's zero-based month matches what Calendar.set expects. The result is the
        // later_date string sent by onTimeSet.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar newDate = Calendar.getInstance();
        newDate.set(year, monthOfYear, dayOfMonth);
        latter_date = sdf.format(newDate.getTime());
        Calendar now = Calendar.getInstance();

        // The ride-later config value is divided by 3600 when building the minimum time, so it is
        // used as seconds. For example, 7200 adds 2 hours, and any value below 3600 adds nothing.
        dynamic_time = Integer.parseInt("" + sessionManager.getAppConfig().getData().getRide_later().getRide_later_hours());
        // The time picker opens at the current hour and minute in 24-hour mode.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                MainScreenActivity.this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                true
        );

        // Only today's date moves the earliest selectable time forward.
        if (latter_date.equals(sdf.format(now.getTime()))) {
            Date date = Calendar.getInstance().getTime();
            try {
                // Example: at 14:30:10 with a config value of 7200, the earliest time is 16:30:10.
                // Minutes and seconds are kept, and only the hours move.
                Timepoint time = new Timepoint(date.getHours() + dynamic_time / 3600, date.getMinutes(), date.getSeconds());
                // If building or applying the minimum fails, the exception is swallowed and the
                // picker has no minimum.
                tpd.setMinTime(time);
            } catch (Exception e) {
            }
        }

        tpd.setOkText("" + getResources().getString(R.string.ok));
        tpd.setCancelText("" + getResources().getString(R.string.cancel));
        tpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        tpd.show(getFragmentManager(), "Time Picker Dialog");
    }

    /**
     * Second half of a later booking. It builds the same body as callCheckoutApi but with
     * booking_type "2" plus the later date and time. Any exception clears the guard and hides the
     * progress bar.
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

        if (DROP_LOCATION != null) {
            linearProgress_bar.setVisibility(View.VISIBLE);

            try {
                // The guard is set even though this path does not check it first; the checkout
                // reply releases it.
                isAPiCalling = true;
                HashMap<String, String> data = new HashMap<>();
                data.put("area", "" + modelViewServcesAndCars.getData().getId());
                data.put("pickup_latitude", "" + PICK_LOCATION.latitude);
                data.put("pickup_longitude", "" + PICK_LOCATION.longitude);
                data.put("pick_up_locaion", "" + pick_address_txt.getText().toString());

                JSONArray jsonArray = null;
                if (stopsArray != null) {
                    if (stopsArray.length() == 0) {
                        try {
                            jsonArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();

                            jsonObject.put("stop", "0");
                            jsonObject.put("drop_latitude", DROP_LOCATION.latitude);
                            jsonObject.put("drop_longitude", DROP_LOCATION.longitude);
                            jsonObject.put("drop_location", tv_drop_point.getText().toString());
                            jsonObject.put("status", "1");

                            jsonArray.put(jsonObject);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                data.put("drop_location", jsonArray == null ? stopsArray.toString() : jsonArray.toString());
                data.put("booking_type", "2");
                data.put("total_drop_location", jsonArray == null ? "" + stopsArray.length() : 1 + "");
                data.put("vehicle_type", "" + vehicleId);
                data.put("delivery_type_id", serviceTypeId);

                data.put("later_date", "" + latter_date);
                // The time is sent without zero padding, so 9 and 5 give "9:5". Seconds from the
                // picker are dropped.
                data.put("later_time", hourOfDay + ":" + minute);

                Log.d("****CHECK_OUT_PARAMS", data.toString());

                apiManagerNew._post("DELIVERY_CHECK_OUT_API", "https://backend.example/Delivery/public/api/user/delivery/checkout", data, sessionManager);
            } catch (Exception e) {
                isAPiCalling = false;
                linearProgress_bar.setVisibility(View.GONE);
                Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else
            Toast.makeText(MainScreenActivity.this, getResources().getString(R.string.please_enter_drop_location), Toast.LENGTH_SHORT).show();

    }

    /**
     * Sets up the map. Without fine or coarse location permission the method returns early, so no
     * camera listener is added and no vehicle request is sent for this map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;
        // Removes markers and lines left from any earlier map state.
        mGoogleMap.clear();
        // Caps how far the user can zoom in. ParserTask raises the cap to 17 after fitting a
        // route.
        mGoogleMap.setMaxZoomPreference(16);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mGoogleMap.setMyLocationEnabled(true);

        // The initial camera target serves as a provisional pickup until setMapMarker finds the
        // device location.
        PICK_LOCATION = mGoogleMap.getCameraPosition().target;
        setMapMarker();

        // While no address has been fixed, every pause after panning makes the map center the
        // pickup and asks the server for its address. The reply under REVERSE_GEOCODE fills the
        // pickup text unless a carrier is selected.
        mGoogleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                try {
                    // Nothing happens until setMapMarker has found a device location, so the first
                    // idle event at the default camera position is ignored.
                    if (CURRENT_LOCATION != null) {
                        if (setPickUpPoint != 1) {
                            PICK_LOCATION = mGoogleMap.getCameraPosition().target;
                            data.clear();
                            data.put("latitude", "" + mGoogleMap.getCameraPosition().target.latitude);
                            data.put("longitude", "" + mGoogleMap.getCameraPosition().target.longitude);
                            apiManagerNew._post("REVERSE_GEOCODE", "https://backend.example/Delivery/public/api/user/location", data, sessionManager);
                        }

                    }
                } catch (Exception e) {
                    ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                }

            }
        });

        // Once the map has loaded, vehicles and services are requested for the current center in
        // the DELIVERY segment. The reply fills the car strip and supplies the area id that
        // checkout needs.
        mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                try {
                    linearProgress_bar.setVisibility(View.VISIBLE);
                    HashMap<String, String> data = new HashMap<>();
                    data.put("latitude", "" + mGoogleMap.getCameraPosition().target.latitude);
                    data.put("longitude", "" + mGoogleMap.getCameraPosition().target.longitude);
                    data.put("segment", "DELIVERY");
                    apiManagerNew._post("VIEW_CARS_AND_SERVICES", "https://backend.example/Delivery/public/api/user/cars", data, sessionManager);
                } catch (Exception e) {
                    ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                }
            }
        });
    }


    /**
     * Forwards a package choice to packageFragments. Any exception from that call, including a
     * null fragment, is shown as a toast and logged.
     */
    public void changeDatainPackagePager(ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean packageX1, int position) {

        try {
            packageFragments.setDataInsidePlaceHolder(packageX1, position);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            ApporioLog.logE("" + TAG, "" + e.getMessage());
        }
    }


    private int SELECTED_LAYOUT = 1;
    String SELECTED_CITY = "";

    /**
     * Writes the address into the pickup field only when SELECTED_LAYOUT is 1; any other value
     * drops it.
     */
    private void setAddressTet(String address) {
        Log.e("**SELECTED_LAYOUT", "" + SELECTED_LAYOUT);
        if (SELECTED_LAYOUT == 1)
            pick_address_txt.setText("" + address);
    }

    /**
     * Asks the fused location client for the last known location. On success the device position
     * becomes CURRENT_LOCATION and PICK_LOCATION, and the camera jumps there at zoom 17. That move
     * triggers an idle event, which then reverse geocodes the pickup.
     */
    private void setMapMarker() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mFusedLocationClient.getLastLocation().
                addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null location, for example before the device has a fix, only clears
                        // userLocation. The camera stays put and camera-idle geocoding stays
                        // disabled.
                        if (location != null) {
                            userLocation = location;

                            //Latitiude and longitude of user
                            CameraPosition cameraPosition = new CameraPosition.Builder()
                                    .target(new LatLng(userLocation.getLatitude(), userLocation.getLongitude())).zoom(17).build();

                            CURRENT_LOCATION = new LatLng(location.getLatitude(), location.getLongitude());
                            PICK_LOCATION = CURRENT_LOCATION;
                            // Tags the push-notification user with "latitude,longitude" text.
                            OneSignal.sendTag("user_location", location.getLatitude() + "," + location.getLongitude());

                            mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        } else {

                            userLocation = null;
                        }
                    }
                });
    }

    /**
     * Shows the bottom panel only when the flag is true. A null Boolean throws while unboxing, and
     * that exception is caught and logged.
     */
    public void checkServiceAvailableOrNot(Boolean aBoolean) {

        try {
            if (aBoolean)
                bottomLayout.setVisibility(View.VISIBLE);
            else
                bottomLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    private void showStopsAccordingToService() {

        if (sessionManager.getAppConfig().getData().getRide_config().isMulti_destination()) {

        }
    }

    /**
     * The only visible effect is for service type 4, where the bottom buttons are shown when the
     * config enables outstation rides now. Every other branch leaves the views unchanged.
     */
    public void setButtonsAccrodingToService(int serviceTypeId, int position, int packages, String carName) {

        if (serviceTypeId == 4 || serviceTypeId == 5) {
            if (serviceTypeId == 4) {
                if (sessionManager.getAppConfig().getData().getRide_config().isOutstation_ride_now_enabled())
                    llBottomBttons.setVisibility(View.VISIBLE);
            } else {
                if (sessionManager.getAppConfig().getData().getRide_config().getRide_button_now_text().equals("")) {
                } else {
                }
            }
        } else {
            if (sessionManager.getAppConfig().getData().getRide_config().getRide_button_now_text().equals("")) {
            } else {
            }
        }
    }

    @Bind(R.id.llBottomBttons)
    LinearLayout llBottomBttons;
    private ModelViewServcesAndCars.DataBean.ServiceTypesBean mSelectedService;

    /**
     * Records the chosen area, service and vehicle ids, and resets the marker cache in MapUtils.
     * The map is cleared only on the first call, through clearServiceMarker.
     */
    public void onServiceSelected(int service_id, int position, ModelViewServcesAndCars.DataBean.ServiceTypesBean serviceTypesBean, int packages) {
        SELECTED_AREA_ID = String.valueOf(modelViewServcesAndCars.getData().getId());
        mSelectedService = serviceTypesBean;
        SELECTED_VEHICLE_ID = String.valueOf(service_id);
        SELECTED_SERVICE_ID = "" + mSelectedService.getId();

        int packageNum = mSelectedService.getPackageX().size();

        MapUtils.marker = null;
        MapUtils.Markerbank.clearMarkerBank();
        if (clearServiceMarker == 0) {
            clearServiceMarker = 1;
            mGoogleMap.clear();
        }
    }

    /**
     * Switches from 0 to 1 on the first onServiceSelected call, which limits the map clear to
     * once.
     */
    int clearServiceMarker = 0;
    int SELECTED_SERVICE_POSITION = 0;
    int SELECTED_PACKAGE_POSITION = 0;
    ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Defaults the selection to the first vehicle of the first service type. An empty service or
     * vehicle list throws here, since nothing in this method catches it.
     */
    public void onCarLoaded(ModelViewServcesAndCars modelViewServcesAndCars) {

        Log.i("***onCarLodedMethodCall", "onCarLodedMethodCall");
        sessionManager.setCarType(0);
        // Defaults to the first service area, service type and vehicle
        SELECTED_AREA_ID = "" + modelViewServcesAndCars.getData().getId();
        SELECTED_SERVICE_ID = "" + modelViewServcesAndCars.getData().getService_types().get(0).getVehicles().get(0).getService_type_id();
        SELECTED_VEHICLE_ID = "" + modelViewServcesAndCars.getData().getService_types().get(0).getVehicles().get(0).getId();

        if (SELECTED_SERVICE_ID.equals("2")) {
            if (sessionManager.getAppConfig().getData().getRide_config().getRide_button_now_text().equals("")) {
            } else {
            }
        } else if (SELECTED_SERVICE_ID.equals("3")) {
        } else if (SELECTED_SERVICE_ID.equals("4")) {
            // Only service type "4" changes a view here, by showing the bottom buttons when
            // outstation ride-now is enabled.
            if (sessionManager.getAppConfig().getData().getRide_config().isOutstation_ride_now_enabled())
                llBottomBttons.setVisibility(View.VISIBLE);
        } else if (SELECTED_SERVICE_ID.equals("5")) {

            if (sessionManager.getAppConfig().getData().getRide_config().getRide_button_now_text().equals("")) {
            } else {
            }

        } else {
            if (sessionManager.getAppConfig().getData().getRide_config().getRide_button_now_text().equals("")) {

            } else {
            }
        }

        showStopsAccordingToService();
    }

    /**
     * Central reply handler for every request code posted by this screen. An exception in any
     * branch lands in the outer catch, which hides the progress bar and releases the checkout
     * guard.
     */
    @Override
    public void onFetchComplete(Object result, String REQ_CODE) {
        try {
            // Only the replies of the requests that set it (checkout and package list) release the
            // checkout guard.
            if (REQ_CODE.equals("DELIVERY_CHECK_OUT_API") || REQ_CODE.equals("PACKAGE_LIST_API"))
                isAPiCalling = false;

            switch (REQ_CODE) {

                case "VIEW_CARS_AND_SERVICES":
                    linearProgress_bar.setVisibility(View.GONE);

                    System.out.println("Response" + result);
                    ResultCheckHomeServices resultCheckHomeServices = SingletonGson.getInstance().fromJson("" + result, ResultCheckHomeServices.class);
                    // Only a result of "1" loads the car strip. Any other result just hides the
                    // progress bar.
                    if (resultCheckHomeServices.getResult().equals("1")) {

                        llBottomBttons.setVisibility(View.VISIBLE);
                        try {
                            // The same reply is parsed twice, once into the static field and once
                            // into the instance field, and a failure in the static parse is only
                            // printed.
                            mModelViewServcesAndCars = SingletonGson.getInstance().fromJson("" + result, ModelViewServcesAndCars.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        placeHolderCar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

                        // The minimum width is 100 px per holder already present when the reply
                        // arrives. That gives 0 on the first reply, and 400 if four holders were
                        // already added.
                        int totalwidth = placeHolderCar.getViewResolverCount() * 100;
                        placeHolderCar.setMinimumWidth(totalwidth);
                        modelViewServcesAndCars = SingletonGson.getInstance().fromJson("" + result, ModelViewServcesAndCars.class);

                        //Filling Car Placeholer
                        try {
                            // Adds one HolderCar per vehicle across all service types, in order,
                            // so adapter positions follow that flattened list. For example, with
                            // two vehicles in the first type and one in the second, positions 0
                            // and 1 belong to the first type and 2 to the second.
                            for (int i = 0; i < modelViewServcesAndCars.getData().getService_types().size(); i++) {
                                for (int j = 0; j < modelViewServcesAndCars.getData().getService_types().get(i).getVehicles().size(); j++) {
                                    placeHolderCar.addView(new HolderCar(this, modelViewServcesAndCars.getData().getService_types().get(i).getVehicles().get(j).getVehicleTypeName(),
                                            modelViewServcesAndCars.getData().getService_types().get(i).getVehicles().get(j).getVehicleTypeImage(), modelViewServcesAndCars.getData().getService_types().get(i),
                                            modelViewServcesAndCars.getData().getService_types().get(i).getVehicles().get(j).getId()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case "GOOGLE_MATRIX":
                    try {
                        // The route reply from drawpathMethod is parsed off the main thread by
                        // ParserTask, and any failure to start that task is ignored.
                        new ParserTask().execute(result.toString());
                    } catch (Exception e) {
                    }
                    break;

                case "ACTIVE_RIDE":
                    // Only the first active ride is examined. An empty list throws on get(0), and
                    // the outer catch absorbs it.
                    ModelActiveRide modelActiveRide = SingletonGson.getInstance().fromJson("" + result, ModelActiveRide.class);
                    // Status 1001 means the ride is still searching, so the overlay appears and
                    // its one-minute auto cancel starts.
                    if (modelActiveRide.getData().get(0).getBooking_status().equals("1001")) {
                        Constants.rideLoaderActivity = 1;
                        showLoadingView("" + modelActiveRide.getData().get(0).getId());
                    }

                    // For 1002, 1003 and 1004 the overlay is hidden. The tracking screen then
                    // opens unless the config allows multiple rides.
                    if (modelActiveRide.getData().get(0).getBooking_status().equals("1002") || modelActiveRide.getData().get(0).getBooking_status().equals("1003") || modelActiveRide.getData().get(0).getBooking_status().equals("1004")) {
                        hideLoadigView();
                        if (sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
                            hideLoadigView();
                        } else {
                            startActivity(new Intent(this, TrackingActivity.class)
                                    .putExtra("BOOKING_ID", "" + modelActiveRide.getData().get(0).getId()));
                        }
                    }

                    // For 1005 the fare screen opens, again only when multiple rides are off.
                    if (modelActiveRide.getData().get(0).getBooking_status().equals("1005")) {
                        if (sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
                        } else {
                            startActivity(new Intent(this, FareActivity.class)
                                    .putExtra("BOOKING_ID", "" + modelActiveRide.getData().get(0).getId()));
                        }
                    }
                    break;

                case "REVERSE_GEOCODE":

                    ModelReverseGeocode modelReverseGeocode = SingletonGson.getInstance().fromJson("" + result, ModelReverseGeocode.class);

                    // Once a carrier is chosen the pickup text is left as it is, so late replies
                    // cannot change an address already in use.
                    if (!car_selected)
                        pick_address_txt.setText("" + modelReverseGeocode.getData().getAddress());
                    break;

                case "PACKAGE_LIST_API":
                    linearProgress_bar.setVisibility(View.GONE);
                    try {
                        // Kept for callCarrierListApi, which reads this reply's id as area_id. A
                        // parse failure is shown as a toast and leaves the previous value.
                        modelResponsePackageList = SingletonGson.getInstance().fromJson("" + result, ModelResponsePackageList.class);


                    } catch (Exception e) {
                        Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "CARIER_LIST_API":
                    linearProgress_bar.setVisibility(View.GONE);
                    ModelResponseCarrier modelResponseCarrier = SingletonGson.getInstance().fromJson("" + result, ModelResponseCarrier.class);
                    // The strip is shown only for result "1" with at least one carrier. Otherwise
                    // the strip is left as it was.
                    if (modelResponseCarrier.getResult().equalsIgnoreCase("1") && modelResponseCarrier.getData().size() > 0) {
                        ph_carrier.setVisibility(View.VISIBLE);
                        setCarrierData(modelResponseCarrier);
                    }
                    break;

                case "DELIVERY_CHECK_OUT_API":
                    linearProgress_bar.setVisibility(View.GONE);
                    try {
                        ModelResponseCheckOut modelResponseCheckOut = SingletonGson.getInstance().fromJson("" + result, ModelResponseCheckOut.class);
                        // Gson returns null for an empty body, in which case the raw reply is
                        // shown as a toast.
                        if (modelResponseCheckOut == null) {
                            Toast.makeText(MainScreenActivity.this, "" + result, Toast.LENGTH_SHORT).show();
                            return;
                        }


                        // A result of "1" opens RideInfoActivity with the whole reply and the
                        // additional mover charge. "0" shows the server message, and any other
                        // value does nothing.
                        if (modelResponseCheckOut.getResult().equalsIgnoreCase("1")) {
                            startActivity(new Intent(MainScreenActivity.this, RideInfoActivity.class)
                                    .putExtra("CHECK_OUT_RESPONSE", modelResponseCheckOut)
                                    .putExtra("charges", modelResponseCheckOut.getData().getAdditional_mover_charge()));

                        } else if (modelResponseCheckOut.getResult().equalsIgnoreCase("0")) {
                            Log.d("***", "Else part");
                            Toast.makeText(MainScreenActivity.this, "" + modelResponseCheckOut.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        Log.d("**EXCEPTION", e.toString());
                    }
                    break;

                case "AUTO_CANCEL":
                    ModelAutoCancel modelAutoCancel = SingletonGson.getInstance().fromJson("" + result, ModelAutoCancel.class);
                    // Status 1002 means a driver accepted before the cancel, so tracking opens;
                    // 1016 shows the server message. The overlay is hidden after either, but a
                    // non-numeric status throws first and leaves it showing.
                    if (Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1002) {
                        startActivity(new Intent(MainScreenActivity.this, TrackingActivity.class)
                                .putExtra("BOOKING_ID", "" + modelAutoCancel.getData().getBooking_id()));
                    }

                    if (Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1016) {
                        Snackbar.make(drawerLayout, "" + modelAutoCancel.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                    hideLoadigView();
                    break;

                case "LOGOUT":
                    // Clears the session and token, then finishes this screen before restarting at
                    // the splash screen, so the back stack does not return here.
                    sessionManager.logoutUser();
                    sessionManager.cleartAccessToken("");
                    finish();
                    startActivity(new Intent(this, SplashActivity.class));
                    break;
            }
        } catch (Exception e) {
            linearProgress_bar.setVisibility(View.GONE);
            isAPiCalling = false;
        }
    }

    /**
     * Package-list reply, set only by PACKAGE_LIST_API. It stays null until that reply arrives.
     */
    private ModelResponsePackageList modelResponsePackageList;

    /**
     * Every failed request hides the progress bar; a failed checkout or package list releases the
     * guard. Only checkout failures show their message.
     */
    @Override
    public void onFetchResultZero(String failureMessage, String REQ_CODE) {
        if (REQ_CODE.equals("DELIVERY_CHECK_OUT_API") || REQ_CODE.equals("PACKAGE_LIST_API"))
            isAPiCalling = false;
        linearProgress_bar.setVisibility(View.GONE);

        switch (REQ_CODE) {
            case "DELIVERY_CHECK_OUT_API":
                Snackbar.make(drawerLayout, "" + failureMessage, Snackbar.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void onAPIRunningState(int isActive, String requestCode) {

    }

    /**
     * Resetting the flag and removing the runnable together make sure no auto cancel fires after
     * the overlay closes.
     */
    private void hideLoadigView() {
        Constants.rideLoaderActivity = 0;
        mHandler.removeCallbacks(mRunnable);
        pulsator.stop();
        loadingLayout.setVisibility(View.GONE);
    }

    /********************************
     * Marker Points Method
     ****************************/
    Location userLocation;
    private ModelResponseCarrier.DataBean selectedCarrerBean;

    /**
     * Stores the tapped carrier. The route is drawn on the first selection only, and later taps
     * just swap the stored carrier because car_selected is already true.
     */
    @Override
    public void selectedCarrier(ModelResponseCarrier.DataBean dataBean) {
        selectedCarrerBean = dataBean;

        if (!car_selected)
        getAllMarkers();

        car_selected=true;
    }

    ArrayList<LatLng> markerPoints;

    /**
     * Redraws everything from scratch: clearing the map also removes the previous route line.
     * markerPoints ends up ordered pickup, drop, then each extra stop, and that order is what
     * drawpathMethod depends on.
     */
    private void getAllMarkers() {
        mGoogleMap.clear();
        markerPoints.clear();

        int numPoints = markerPoints.size();

        if (numPoints >= 10) {
            return;
        }
        // Adding new item to the ArrayList
        LatLng point = PICK_LOCATION;
        markerPoints.add(point);

        MarkerOptions options = new MarkerOptions();
        options.position(point);
        // Setting the title for the point
        options.title("Pick up");

        // Pickup and drop use fixed drawables, while stops get a view rendered to a bitmap by
        // createMarker.
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_locate));
        mGoogleMap.addMarker(options);

        LatLng point1 = DROP_LOCATION;
        markerPoints.add(point1);

        MarkerOptions options1 = new MarkerOptions();
        options1.position(point1);
        // Setting the title for the point
        options1.title("Drop point");
        options1.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_new__home));
        mGoogleMap.addMarker(options1);

        ArrayList<String> stopLatitudes = new ArrayList<>();
        ArrayList<String> stopLongitudes = new ArrayList<>();
        ArrayList<String> stopNames = new ArrayList<>();

        try {
            // Parsing stops at the first entry missing one of the three keys; entries read before
            // it are kept.
            for (int i1 = 0; i1 < stopsArray.length(); i1++) {
                stopLatitudes.add(stopsArray.getJSONObject(i1).getString("drop_latitude"));
                stopLongitudes.add(stopsArray.getJSONObject(i1).getString("drop_longitude"));
                stopNames.add(stopsArray.getJSONObject(i1).getString("drop_location"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The first entry is the drop point already marked above
        for(int i=1;i<stopLatitudes.size();i++){

            Log.i("**dd",""+stopLatitudes.get(i));

            createMarker(Double.parseDouble(stopLatitudes.get(i)),Double.parseDouble(stopLongitudes.get(i)),stopNames.get(i));

            LatLng point2 = new LatLng(Double.parseDouble(stopLatitudes.get(i)),Double.parseDouble(stopLongitudes.get(i)));
            markerPoints.add(point2);
        }

        Log.d("**** MarksSize==>", markerPoints.size() + "");
        // Requests the route for the collected points. The reply comes back under GOOGLE_MATRIX.
        drawpathMethod();

    }

    /**
     * Inflates a fresh marker view on each call and uses its bitmap as the icon. The 0.5/0.5
     * anchor centers that image on the coordinate.
     */
    protected Marker createMarker(double latitude, double longitude, String title) {

        View marker = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mian_activity_marker, null);
        return mGoogleMap.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude))
                .title(title)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(this, marker))));
    }

    /**
     * Renders a view that is not attached to any window into a bitmap. The context must be an
     * Activity, because it is cast to reach the window manager.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The screen sizes are passed as raw measure specs whose mode bits are zero, which means
        // UNSPECIFIED, so the view measures to its own wrap-content size. The bitmap then takes
        // exactly that size.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }
    /**
     * Sends the route request only when at least pickup and drop are known. Pickup becomes
     * start_point and drop becomes final_point.
     */
    private void drawpathMethod() {

        String strStartPoint = "";
        String strFinalPoint = "";
        String strWayPoints = "";

        if (markerPoints.size() >= 2) {

            LatLng origin = markerPoints.get(0);
            LatLng dest = markerPoints.get(1);
            strStartPoint = origin.latitude + "," + origin.longitude;
            strFinalPoint = dest.latitude + "," + dest.longitude;

            // Only the first stop is sent as a way point
            for (int i = 2; i < markerPoints.size(); i++) {
                LatLng point = markerPoints.get(i);
                // Example: stops at index 2 and 3 give way_point "12.5,77.6|" for the first stop
                // only, with a trailing bar. With no stops, way_point is an empty string.
                if (i == 2)
                    strWayPoints = strWayPoints + point.latitude + "," + point.longitude + "|";

            }

            HashMap<String, String> data = new HashMap<>();
            data.put("start_point", strStartPoint);
            data.put("final_point", strFinalPoint);
            data.put("way_point", strWayPoints);

            try {

                apiManagerNew._postMatrix("GOOGLE_MATRIX", "https://backend.example/Delivery/public/api/map-load", data, sessionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the route reply into map lines. Parsing runs in the background, and drawing plus
     * camera fitting run on the main thread.
     */
    private class ParserTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>> {
        public ParserTask() {
        }

        @Override
        protected List<List<HashMap<String, String>>> doInBackground(String... jsonData) {
            JSONObject jObject;
            List<List<HashMap<String, String>>> routes = null;

            try {
                jObject = new JSONObject(jsonData[0]);

                // Starts parsing data
                DirectionsJSONParser parser = new DirectionsJSONParser();
                // DirectionsJSONParser returns routes as lists of point maps with "lat" and "lng"
                // strings. Any parse error leaves routes null, and onPostExecute then reaches its
                // outer catch.
                routes = parser.parse(jObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return routes;
        }

        @Override
        protected void onPostExecute(List<List<HashMap<String, String>>> result) {
            ArrayList<LatLng> points = null;
            PolylineOptions lineOptions = null;
            try {
                // A new PolylineOptions is made for each route, so after the loop only the last
                // route's line and points remain for drawing and for the bounds.
                for (int i = 0; i < result.size(); i++) {
                    points = new ArrayList<>();
                    lineOptions = new PolylineOptions();

                    // Fetching i-th route
                    List<HashMap<String, String>> path = result.get(i);

                    // Fetching all the points in i-th route
                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);

                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));

                        LatLng position = new LatLng(lat, lng);


                        points.add(position);
                    }

                    // Adding all the points in the route to LineOptions
                    lineOptions.addAll(points);
                    // The line is drawn black and 6 px wide.
                    lineOptions.width(6);
                    lineOptions.color(Color.BLACK);
                }
                // Drawing the polyline of the last route in the Google Map
                mGoogleMap.addPolyline(lineOptions);
                if (points.size() != 0) {
                    // onPostExecute will run in Main Thread.
                    mGoogleMap.addPolyline(lineOptions);
                }

                try {
                    // Fits the camera around the last route's points. An empty point list makes
                    // build() throw, and the inner catch shows that as a toast.
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (int i = 0; i < points.size(); i++) {
                        LatLng point = points.get(i);
                        builder.include(point);
                    }
                    LatLngBounds bounds = builder.build();
                    Point displaySize = new Point();
                    getWindowManager().getDefaultDisplay().getSize(displaySize);
                    // The fit uses the full screen width, a 670 px height and 100 px padding.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, displaySize.x, 670, 100));
                    mGoogleMap.setMaxZoomPreference(17);
                } catch (Exception e) {
                    Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the whole response body with a plain GET. Lines are joined with no separator, so line
     * breaks in the body are lost, and a read error is logged, leaving data empty.
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            iStream.close();
            urlConnection.disconnect();
        }

        return data;
    }

    /**
     * Fetches a URL off the main thread with downloadUrl, then passes the text to ParserTask for
     * drawing.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            linearProgress_bar.setVisibility(View.GONE);

            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }


    //======================== Navigation Menu Method===============
    public void onNavigationMenuClick(String menuKey) {

        // Menu keys from the navigation rows are matched exactly, and an unknown key does nothing.
        // Most entries close the drawer and open a screen.
        switch (menuKey) {
            case "trip-history":
                startActivity(new Intent(this, TripHistoryActivity.class));
                drawerLayout.closeDrawers();
                break;

            case "favourite-driver":
                startActivity(new Intent(this, FavouriteDriverActivity.class));
                break;

            case "price-card":
                startActivity(new Intent(this, PriceCardActivity.class).putExtra("" + SELECTED_AREA_ID, ""));
                break;

            case "wallet-activity":
                startActivity(new Intent(this, WalletActivity.class));
                drawerLayout.closeDrawers();
                break;

            case "card-list":
                startActivity(new Intent(this, CardListActivity.class));
                drawerLayout.closeDrawers();
                break;

            case "refer-and-earn":
                startActivity(new Intent(this, ReferAndEarnActivity.class));
                drawerLayout.closeDrawers();
                break;

            case "promotion-views":
                startActivity(new Intent(this, NotificationActivity.class));
                drawerLayout.closeDrawers();
                break;

            case "language":
                drawerLayout.closeDrawers();
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.select_language);
                    // Language names are added in config order, so the dialog's clicked index also
                    // selects the matching locale.
                    final ArrayAdapter<String> languageList = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);

                    for (int i = 0; i < sessionManager.getAppConfig().getData().getLanguages().size(); i++)
                        languageList.add("" + sessionManager.getAppConfig().getData().getLanguages().get(i).getName());

                    builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setAdapter(languageList, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sessionManager.setLanguage("" + sessionManager.getAppConfig().getData().getLanguages().get(which).getLocale());
                            // After saving the locale, the activity restarts from the splash
                            // screen so the new locale applies everywhere.
                            finish();
                            startActivity(new Intent(MainScreenActivity.this, SplashActivity.class));
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } catch (Exception e) {
                    Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

            case "contact-us":
                drawerLayout.closeDrawers();
                try {
                    // Opens a chooser for a mailto intent addressed to the support mail from the
                    // config, with a report subject and an empty body.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "" + sessionManager.getAppConfig().getData().getCustomer_support().getMail(), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.report_issue));
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(Intent.createChooser(emailIntent, "" + getResources().getString(R.string.send_email)));
                    emailIntent.setType("text/plain");
                } catch (Exception e) {
                    Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;

            case "customer-support":
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, CustomerSupportActivity.class));
                break;

            case "terms-and-condition":
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, TermsAndConditionActivity.class).putExtra("from", "1"));
                break;

            case "about-us":
                drawerLayout.closeDrawers();
                // Forwards this screen's own app_version extra, which becomes the text "null" if
                // it was not supplied.
                startActivity(new Intent(this, AboutActivity.class).putExtra("from", "1").putExtra("app_version", "" + getIntent().getStringExtra("app_version")));
                break;

            case "privacy-policy":
                drawerLayout.closeDrawers();
                startActivity(new Intent(this, AboutActivity.class).putExtra("from", "2"));
                break;

            case "logout":

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainScreenActivity.this);
                // Logout needs an explicit choice: the dialog cannot be dismissed by tapping
                // outside. OK posts LOGOUT, and onFetchComplete finishes the logout.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setTitle(R.string.logout_small);
                alertDialogBuilder
                        .setMessage(R.string.are_you_sure_to_log_out)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    apiManagerNew._post("LOGOUT", "https://backend.example/Delivery/public/api/user/logout", null, sessionManager);
                                } catch (Exception e) {
                                    Toast.makeText(MainScreenActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                drawerLayout.closeDrawers();
                alertDialogBuilder.create().show();
                break;
        }
    }


    /**
     * Looks up a street address for a location in the background with the device Geocoder. Its
     * onPostExecute writes the result into the pickup field.
     */
    private class GetAddressTask extends AsyncTask<Location, Void, String> {

        Context mContext;

        public GetAddressTask(Context context) {
            super();
            mContext = context;

        }

        @Override
        protected String doInBackground(Location... params) {
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            String strAdd = "";
            Location loc = params[0];
            List<Address> addresses = null;
            try {
                // Asks for at most one address.
                addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            } catch (IOException ioException) {
                Log.e("LocationSampleActivity", "IO Exception in getFromLocation()");
                ioException.printStackTrace();
                // When the device geocoder fails, the geocoding web service is queried for the map
                // center through the API manager, and the task returns an empty address.
                try {
                    apiManagerNew._getgoogleAPI("GOOGLE_PLACE_PICKER", "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + mGoogleMap.getCameraPosition().target.latitude + "," + mGoogleMap.getCameraPosition().target.longitude + "&key=" + "QUl6YVN5RENBU0t1U19haTdfcG1Lc1dwSVFFMmsweHFYVWJpU1d3" + "&sensor=true");
                } catch (Exception e) {
                    ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                }
                return ("");
            } catch (IllegalArgumentException illegalArgumentException) {
                // Invalid coordinates return an error message instead of an address, and
                // onPostExecute puts it into the pickup field.
                String errorString = "Illegal arguments " + Double.toString(loc.getLatitude()) + " , " + Double.toString(loc.getLongitude()) + " passed to address service";
                Log.e("LocationSampleActivity", errorString);
                illegalArgumentException.printStackTrace();
                return errorString;
            }
            // If the reverse geocode returned an address
            if (addresses != null && addresses.size() > 0) {
                // Get the first address
                Address address = addresses.get(0);
                Log.i("***Address", "" + address);
                // Only a single-line address is used. When getMaxAddressLineIndex is above 0, for
                // example 1 for a two-line address, the result is the empty strAdd.
                String addressText = String.format("%s", address.getMaxAddressLineIndex() <= 0 ? address.getAddressLine(0) : strAdd);

                // The locality of the found address is kept in SELECTED_CITY.
                SELECTED_CITY = address.getLocality();
                return addressText;

            } else {
                try {
                    apiManagerNew._getgoogleAPI("GOOGLE_PLACE_PICKER", "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + mGoogleMap.getCameraPosition().target.latitude + "," + mGoogleMap.getCameraPosition().target.longitude + "&key=" + "QUl6YVN5RENBU0t1U19haTdfcG1Lc1dwSVFFMmsweHFYVWJpU1d3" + "&sensor=true");
                } catch (Exception e) {
                    ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
                }
                return ("");
            }
        }

        @Override
        protected void onPostExecute(String address) {
            //Set Address
            try {
                //Pick up address
                setAddressTet("" + address);
            } catch (Exception e) {
            }
        }
    }

    CarsFragment carsFragment;

    private String SELECTED_SERVICE_ID = "", SELECTED_VEHICLE_ID = "", PACKAGE_ID = "", SELECTED_AREA_ID = "";


    /**
     * On every return to this screen, asks for the active delivery ride with segment_type "2". The
     * ACTIVE_RIDE reply may show the searching overlay or open tracking or fare screens.
     */
    @Override
    protected void onResume() {

        try {
            data.clear();
            data.put("segment_type", "2");
            apiManagerNew._post("ACTIVE_RIDE", "https://backend.example/Delivery/public/api/user/booking/active", data, sessionManager);
        } catch (Exception e) {
            ApporioLog.logE("" + TAG, "Exception caught while calling API " + e.getMessage());
        }
        super.onResume();
    }

    /**
     * Adapter position of the selected car in placeHolderCar. It starts at 0, so the first car
     * counts as selected until another is tapped.
     */
    int position;

    /**
     * One vehicle tile in the car strip. The holder at the selected position both shows the
     * highlight and writes serviceTypeId and vehicleId, which the checkout builders read.
     */
    @Layout(R.layout.holder_car_delivery)
    private class HolderCar {

        Context context;
        String vehicleTypeImage;
        String vehicleTypeName;
        ModelViewServcesAndCars.DataBean.ServiceTypesBean serviceTypesBean;
        int vehicles;
        @Position
        int mPosition;

        @com.sam.placer.annotations.View(R.id.car_image)
        ImageView carImage;

        @com.sam.placer.annotations.View(R.id.car_name)
        TextView carName;

        @com.sam.placer.annotations.View(R.id.selected_box)
        LinearLayout selectedBox;

        @com.sam.placer.annotations.View(R.id.car_highligt)
        TextView carHighligt;

        @com.sam.placer.annotations.View(R.id.eta_view)
        TextView eta_view;

        @com.sam.placer.annotations.View(R.id.est_fare_view)
        TextView est_fare_view;


        private PlaceHolderView mPlaceHolderView;
        private ModelViewServcesAndCars.DataBean.ServiceTypesBean.VehiclesBean vehiclesBean;
        SessionManager sessionManager;


        public HolderCar(Context context, String vehicleTypeName, String vehicleTypeImage, ModelViewServcesAndCars.DataBean.ServiceTypesBean serviceTypesBean, int vehicles) {
            this.context = context;
            this.vehicleTypeImage = vehicleTypeImage;
            this.vehicleTypeName = vehicleTypeName;
            this.serviceTypesBean = serviceTypesBean;
            this.vehicles = vehicles;
        }

        /**
         * Runs each time the library binds this holder. Only the holder whose position equals the
         * shared selection shows the selected box and records its service and vehicle ids.
         */
        @Resolve
        void setData() {
            if (position == mPosition) {
                selectedBox.setVisibility(View.VISIBLE);
                serviceTypeId = String.valueOf(serviceTypesBean.getId());
                vehicleId = String.valueOf(vehicles);

                System.out.println("ServiceTypeId1122 ==" + serviceTypeId + "  VehicleTypeId1122==" + vehicleId);
            } else {
                selectedBox.setVisibility(View.GONE);
            }
            Glide.with(context).load(vehicleTypeImage).into(carImage);
            carName.setText("" + vehicleTypeName);

            System.out.println("ServiceTypeId22222 ==" + serviceTypesBean.getId() + "  VehicleTypeId22222==" + vehicles);
        }

        @Click(R.id.car_layout)
        private void onClick() {
            // Moves the shared selection to this tile. Refreshing re-resolves every holder, so
            // only this one stays highlighted.
            position = mPosition;
            placeHolderCar.refresh();
            serviceTypeId = String.valueOf(serviceTypesBean.getId());
            vehicleId = String.valueOf(vehicles);
            System.out.println("ServiceTypeId ==" + serviceTypeId + "  VehicleTypeId==" + vehicleId);
        }

    }
}
