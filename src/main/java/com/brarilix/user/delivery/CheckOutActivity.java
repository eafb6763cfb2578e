/*
 * Shows a delivery checkout summary passed in by intent, lets the user pick a payment method and
 * confirm, and then waits for a driver before moving on. onCreate binds views, reads the intent
 * extras and fills the screen. onResume asks the backend for the active booking and registers for
 * EventBus pushes, and onPause undoes the registration. Network replies come back through
 * onFetchComplete or onFetchResultZero keyed by a type string. Booking-status codes in replies and
 * pushes decide whether to show the waiting view, open tracking or fare screens, or return to the
 * main screen. The waiting view runs timers on one shared Handler, guarded by
 * Constants.rideLoaderActivity.
 */
package com.brarilix.user.delivery;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.brarilix.user.R;
import com.brarilix.user.activities.FareActivity;
import com.brarilix.user.activities.SplashActivity;
import com.brarilix.user.activities.TrackingActivity;
import com.brarilix.user.activities.paymentOptions.PaymentOptions;
import com.brarilix.user.baseClass.BaseActivity;
import com.brarilix.user.customviews.pulse.PulsatorLayout;
import com.brarilix.user.customviews.typefaces.TypeFaceGoogle;
import com.brarilix.user.customviews.typefaces.TypeFaceGoogleBold;
import com.brarilix.user.holders.delivery.HolderCheckOutPackageItem;
import com.brarilix.user.models.ModelActiveRide;
import com.brarilix.user.models.ModelAutoCancel;
import com.brarilix.user.models.ModelConfirm;
import com.brarilix.user.models.ModelRideNotifications;
import com.brarilix.user.models.delivery.response.ModelResponseCheckOut;
import com.brarilix.user.utils.ApiManagerNew;
import com.brarilix.user.utils.ApporioLog;
import com.brarilix.user.utils.Constants;
import com.brarilix.user.utils.SessionManager;
import com.brarilix.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the ApiManagerNew callback, so every request it starts
 * reports back to this instance.
 */
public class CheckOutActivity extends BaseActivity implements View.OnClickListener, ApiManagerNew.APIFETCHER {

    @Bind(R.id.ivCarType)
    ImageView ivCarType;
    @Bind(R.id.tvCarModel)
    TextView tvCarModel;
    @Bind(R.id.tvWeight)
    TextView tvWeight;
    @Bind(R.id.tvVehicleDetails)
    TypeFaceGoogle tvVehicleDetails;
    @Bind(R.id.tvRequestType)
    TextView tvRequestType;
    @Bind(R.id.tvDate)
    TypeFaceGoogleBold tvDate;
    @Bind(R.id.pickupfrom)
    TypeFaceGoogleBold pickupfrom;
    @Bind(R.id.pick_address_txt)
    TypeFaceGoogle pickAddressTxt;
    @Bind(R.id.ll_pickup_delivery)
    LinearLayout llPickupDelivery;
    @Bind(R.id.iv_step_drop_done)
    ImageView ivStepDropDone;
    @Bind(R.id.dropoff_delivery)
    TypeFaceGoogleBold dropoffDelivery;
    @Bind(R.id.tv_drop_point)
    TypeFaceGoogle tvDropPoint;
    @Bind(R.id.placeholderPackages)
    PlaceHolderView placeholderPackages;
    @Bind(R.id.placeholderPhotos)
    PlaceHolderView placeholderPhotos;
    @Bind(R.id.tvCouponText)
    TypeFaceGoogleBold tvCouponText;
    @Bind(R.id.cvCouponRoot)
    CardView cvCouponRoot;
    @Bind(R.id.cvPaymentMethod)
    CardView cvPaymentMethod;
    @Bind(R.id.tvPaymentName)
    TextView tvPaymentName;
    @Bind(R.id.btnConfirm)
    LinearLayout btnConfirm;
    @Bind(R.id.root)
    RelativeLayout root;
    @Bind(R.id.tv_mover)
    TextView tvMover;
    @Bind(R.id.loading_ride_type_text)
    TextView loadingRideTypeText;
    @Bind(R.id.loading_layout)
    FrameLayout loadingLayout;
    @Bind(R.id.pulsator)
    PulsatorLayout pulsator;
    @Bind(R.id.cancel)
    CardView cancel;
    @Bind(R.id.tv_est)
    TextView tv_est;
    private SessionManager sessionManager;
    private ApiManagerNew mApiManagerNew;
    private ProgressDialog progressDialog;
    private String SCRIPT = "", CONFIRM_INTENT_RESULT = "";
    private ModelConfirm modelConfirm = null;
    private final String TAG = "CheckoutActivity";
    /**
     * Reused for each ACTIVE_RIDE request and cleared first, so no keys from an earlier request
     * are sent again.
     */
    private HashMap<String, String> data = new HashMap<>();
    /**
     * Read from the CHECK_OUT_RESPONSE extra in initData; setDataToViews and onClick read it
     * without a null check, so that extra must be present.
     */
    private ModelResponseCheckOut modelResponseCheckOut = null;
    /**
     * Request code for the payment picker; onActivityResult accepts a result only when it comes
     * back with this value.
     */
    private int mPaymentScreenRequestCode = 1000;
    /**
     * payment_methodId stays empty until the payment picker returns one, and confirming is refused
     * while it is empty. The other strings are copied from intent extras in getIntentData.
     */
    String payment_methodId = "", paymentMethodName = "", productDetails, notes, mover, image1, image2, receiverName, receiverContact, mover_charges;
    /**
     * One Handler carries both waiting-view timers: mRunnable is the one-minute auto-cancel and
     * mRunnableNew the status check.
     */
    Handler mHandler;
    Runnable mRunnable;
    Runnable mRunnableNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out2);
        // Views must be bound before setUpListeners and getIntentData, which both use them.
        ButterKnife.bind(this);
        setUpListeners();
        // getIntentData ends in initData, which creates the handler, API manager and session that
        // onResume uses, so they exist before the first resume.
        getIntentData();
    }

    /**
     * Copies the extras sent by the previous screen into fields for the confirm request; a failure
     * here is only printed, and initData runs regardless.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        try {
            productDetails = intent.getStringExtra("product");
            notes = intent.getStringExtra("notes");
            mover = intent.getStringExtra("mover");
            image1 = intent.getStringExtra("image1");
            image2 = intent.getStringExtra("image2");
            receiverName = intent.getStringExtra("name");
            receiverContact = intent.getStringExtra("contact");
            mover_charges = intent.getStringExtra("mover_charges");
            tvMover.setText(mover);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Each resume asks the backend for the user's active delivery booking with
            // segment_type 2, so returning to this screen picks up a booking that changed
            // meanwhile; the reply lands in the ACTIVE_RIDE case.
            data.clear();
            data.put("segment_type", "2");
            mApiManagerNew._post("ACTIVE_RIDE", "https://api.service.example/Delivery/public/api/user/booking/active", data, sessionManager);
        } catch (Exception e) {
            ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
        }
        try {
            // Checked first because EventBus raises an error when the same subscriber registers
            // twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Log.d("**EventBus", e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Unregistering here means pushes reach onMessageEvent only while this screen is in
            // the foreground.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Log.d("**EventBus", e.getMessage());
        }
    }

    private void initData() {
        mHandler = new Handler();
        mApiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        // The views are filled only when there is a launching intent, since modelResponseCheckOut
        // comes from it.
        if (getIntent() != null) {
            modelResponseCheckOut = (ModelResponseCheckOut) getIntent().getSerializableExtra("CHECK_OUT_RESPONSE");
            setDataToViews();
        }
    }

    private void setDataToViews() {

        Glide.with(this).load(modelResponseCheckOut.getData().getVehicle_details().getIcon()).into(ivCarType);

        tvCarModel.setText("" + modelResponseCheckOut.getData().getVehicle_details().getName());
        // An empty weight hides its view instead of showing a blank line; the date row below
        // follows the same rule and joins the two values as "date | time".
        if (modelResponseCheckOut.getData().getVehicle_details().getWeight().equals("")) {
            tvWeight.setVisibility(View.GONE);
        } else {
            tvWeight.setVisibility(View.VISIBLE);
            tvWeight.setText("" + modelResponseCheckOut.getData().getVehicle_details().getWeight());
        }
        tvRequestType.setText("" + modelResponseCheckOut.getData().getRequest_type().getType());
        if (modelResponseCheckOut.getData().getRequest_type().getDate().equals("")) {
            tvDate.setVisibility(View.GONE);
        } else {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(modelResponseCheckOut.getData().getRequest_type().getDate() + " | " + modelResponseCheckOut.getData().getRequest_type().getTime());
        }

        // The estimate is "<currency> <amount>"; mover charges are added to the amount
        String estimate_bill = modelResponseCheckOut.getData().getEstimate_bill();
        String delims = "\\s+";
        // Splitting on runs of whitespace makes tokens[0] the currency and tokens[1] the amount.
        String[] tokens = estimate_bill.split(delims);
        // Mover charges of "" or "0" leave the estimate text unchanged. Otherwise the per-mover
        // charge times the mover count is added to the amount. For example, estimate "C 100",
        // mover_charges "50" and mover "2" give 50*2 + 100.0 = 200.0, and the view shows "C200.0"
        // with no space after the currency.
        if (!mover_charges.equals("") && !mover_charges.equals("0")) {
            // Both extras must be whole-number strings here; anything else throws
            // NumberFormatException from Integer.parseInt.
            Double amount = Integer.parseInt(mover_charges) * Integer.parseInt(mover) + Double.parseDouble(tokens[1]);
            tv_est.setText(tokens[0] + amount);
        } else {
            tv_est.setText(estimate_bill);
        }
        pickAddressTxt.setText("" + modelResponseCheckOut.getData().getLocation().getPickup().getAddress().getName());
        tvDropPoint.setText("" + modelResponseCheckOut.getData().getLocation().getDrop().getAddress().getName());

        setDataToPackages();
    }

    private void setDataToPackages() {
        // Existing package rows are cleared first so a repeated call doesn't add them twice; any
        // error while clearing is ignored.
        try {
            placeholderPackages.getViewAdapter().notifyDataSetChanged();
            placeholderPackages.removeAllViews();
            placeholderPackages.refresh();
        } catch (Exception e) {
        }
        try {
            // Adds one HolderCheckOutPackageItem row per package, in response order; an error
            // shows its text as a toast.
            for (int i = 0; i < modelResponseCheckOut.getData().getPackages().size(); i++) {
                placeholderPackages.addView(new HolderCheckOutPackageItem(this, modelResponseCheckOut.getData().getPackages().get(i)));
            }
        } catch (Exception e) {
            Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All four clickable views route to onClick, which tells them apart by view id.
     */
    private void setUpListeners() {
        btnConfirm.setOnClickListener(this);
        cvCouponRoot.setOnClickListener(this);
        cvPaymentMethod.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Runs on the main thread, so it can change views and start activities directly; the event
     * string is parsed as ModelRideNotifications JSON.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        try {
            Log.d("****ALEX", event);
            ModelRideNotifications modelNotificationRide = SingletonGson.getInstance().fromJson("" + event, ModelRideNotifications.class);
            // Status 1002 opens tracking for the pushed booking id. Status 999 clears the session
            // and restarts from the splash screen. Both hide the waiting view; other pushes leave it.
            if (modelNotificationRide.getData().getBooking_status() == 1002) {
                hideLoadigView();
                mHandler.removeCallbacks(mRunnable);
                startActivity(new Intent(this, TrackingActivity.class).putExtra("BOOKING_ID", "" + modelNotificationRide.getData().getBooking_id()));
            } else if (modelNotificationRide.getData().getBooking_status() == 999) {
                hideLoadigView();
                sessionManager.logoutUser();
                sessionManager.cleartAccessToken("");
                finish();
                startActivity(new Intent(this, SplashActivity.class));
            }
        } catch (Exception e) {
            // A push that doesn't parse, or parses without data, ends here and only shows the
            // error text.
            Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                try {
                    // The dialog is shown before the payment check and dismissed again when no
                    // method is chosen. Otherwise it stays up until the CONFIRM_BOOKING reply or a
                    // zero result dismisses it.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("Loading...");
                    progressDialog.show();
                    if (payment_methodId.equals("")) {
                        Toast.makeText(this, getResources().getString(R.string.please_select_method), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } else {

                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("checkout", "" + modelResponseCheckOut.getData().getId());
                        // A notes value of "0" means no notes, so the key is left out.
                        if (!notes.equals("0")) {
                            hashMap.put("additional_notes", notes);
                        }
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(image1);
                        jsonArray.put(image2);
                        JSONObject receiver = new JSONObject();
                        receiver.put("name", receiverName);
                        receiver.put("contact", receiverContact);
                        // receiver_details is sent as the JSON text of the name/contact object,
                        // for example {"name":"A","contact":"1"}.
                        hashMap.put("product_data", productDetails);
                        hashMap.put("additional_movers", mover);
                        hashMap.put("receiver_details", "" + receiver);
                        hashMap.put("payment_method_id", payment_methodId);
                        // The two image extras are treated as local file paths and uploaded as
                        // files under product_image1 and product_image2.
                        HashMap<String, File> fileHashMap = new HashMap<>();
                        fileHashMap.put("product_image1",new File(image1));
                        fileHashMap.put("product_image2",new File(image2));
                        System.out.println("Parameters"+modelResponseCheckOut.getData().getId()+notes+receiver+productDetails+mover+"images"+image1+image2);

                        mApiManagerNew._post_image("CONFIRM_BOOKING", "https://api.service.example/Delivery/public/api/user/confirm/delivery", hashMap,fileHashMap, sessionManager);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cvPaymentMethod:
                // Opens the payment picker with the checkout id and the currently selected method;
                // the choice comes back through onActivityResult under mPaymentScreenRequestCode.
                startActivityForResult(
                        new Intent(this, PaymentOptions.class)
                                .putExtra("SEGMENT_TYPE", "2")
                                .putExtra("chnage_payment", "1")
                                .putExtra("PAYMENT_OPTION_ID", "" + modelResponseCheckOut.getData().getSelectedPaymentMethod().getId())
                                .putExtra("CREDIT_CARD_ID", "" + modelResponseCheckOut.getData().getSelectedPaymentMethod().getId())
                                .putExtra("NAVIGATION", "1")
                                .putExtra("CHECKOUT_ID", "" + modelResponseCheckOut.getData().getId())
                        , mPaymentScreenRequestCode);
                break;
            case R.id.cancel:
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // Recovers the booking id by removing the literal prefix "RIDE ID: #" from the
                    // waiting view's text, which showLoadingView sets. The auto-cancel timer
                    // builds the same request.
                    hashMap.put("booking_id", "" + loadingRideTypeText.getText().toString().replace("RIDE ID: #",""));
                    mApiManagerNew._post("AUTO_CANCEL", "https://api.service.example/Delivery/public/api/user/booking/autocancel", hashMap, sessionManager);
                } catch (Exception e) {
                    Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the payment picker's request code with RESULT_OK and a non-null intent updates the
        // selection, so cancelling the picker keeps the previous method.
        if (requestCode == mPaymentScreenRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    payment_methodId = data.getStringExtra("payment_method_id");
                    paymentMethodName = data.getStringExtra("payment_method_name");
                    tvPaymentName.setText(paymentMethodName);
                }
            }
        }
    }

    @Override
    public void onFetchComplete(Object response, String type) {
        // Dispatches on the type string given when the request was started.
        switch (type) {
            case "CONFIRM_BOOKING":
                // The dialog was created in onClick's confirm branch, the only place that sends
                // CONFIRM_BOOKING.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                modelConfirm = SingletonGson.getInstance().fromJson("" + response, ModelConfirm.class);
                try {
                    if (modelConfirm.getResult().equals("1")) {

                        // Booking type "1" waits on this screen for a driver; any other type shows
                        // the backend message and returns to the main screen.
                        if (modelConfirm.getData().getBooking_type().equals("1")) {
                            // show loading text
                            Constants.rideLoaderActivity = 1;
                            showLoadingView("" + modelConfirm.getData().getId());
                        } else {
                            // reset
                            Toast.makeText(this, "" + modelConfirm.getMessage(), Toast.LENGTH_SHORT).show();
                            reset();
                        }
                    } else {
                        Snackbar.make(root, "" + modelConfirm.getMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                }
                break;

            case "ACTIVE_RIDE": {
                ModelActiveRide modelActiveRide = SingletonGson.getInstance().fromJson("" + response, ModelActiveRide.class);
                // Only the first active booking is examined. "1001" starts the waiting view.
                // "1002" to "1004" close it and, when multiple rides are off in the app config,
                // open tracking. "1005" with multiple rides off opens the fare screen.
                if (modelActiveRide.getData().get(0).getBooking_status().equals("1001")) {
                    Constants.rideLoaderActivity = 1;
                    showLoadingView("" + modelActiveRide.getData().get(0).getId());
                }
                if (modelActiveRide.getData().get(0).getBooking_status().equals("1002")
                        || modelActiveRide.getData().get(0).getBooking_status().equals("1003")
                        || modelActiveRide.getData().get(0).getBooking_status().equals("1004")) {
                    // hideLoadigView already starts the main screen and finishes this activity, so
                    // the tracking screen below is started after that.
                    hideLoadigView();
                    if (!sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
                        startActivity(new Intent(this, TrackingActivity.class)
                                .putExtra("BOOKING_ID", "" + modelActiveRide.getData().get(0).getId())
                        );
                    } else {
                        hideLoadigView();
                    }
                } else if (modelActiveRide.getData().get(0).getBooking_status().equals("1005")
                        && !sessionManager.getAppConfig().getData().getRide_config().isMultiple_rides()) {
                    startActivity(new Intent(this, FareActivity.class).
                            putExtra("BOOKING_ID", "" + modelActiveRide.getData().get(0).getId())
                    );
                }
                break;
            }
            case "AUTO_CANCEL": {
                ModelAutoCancel modelAutoCancel = SingletonGson.getInstance().fromJson("" + response, ModelAutoCancel.class);
                // Status 1002 opens tracking for the returned booking id, as the 1002 push does;
                // 1016 shows the backend message. In every case the waiting view is then hidden,
                // which returns to the main screen.
                if (Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1002) {
                    startActivity(new Intent(this, TrackingActivity.class)
                            .putExtra("BOOKING_ID", "" + modelAutoCancel.getData().getBooking_id())
                    );
                }
                if (Integer.parseInt(modelAutoCancel.getData().getBooking_status()) == 1016) {
                    Toast.makeText(this, "" + modelAutoCancel.getMessage(), Toast.LENGTH_SHORT).show();
                }
                hideLoadigView();
                break;
            }
        }
    }

    private void showLoadingView(final String RideID) {
        // An earlier waiting view's timers are removed, so that they don't stack on each resume.
        mHandler.removeCallbacksAndMessages(null);
        pulsator.start();
        loadingLayout.setVisibility(View.VISIBLE);
        // The cancel paths later strip "RIDE ID: #" from this text to get the id back.
        loadingRideTypeText.setText(getString(R.string.ride_id_main_screen) + RideID);
        mRunnableNew = new Runnable() {
            public void run() {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("booking_id", RideID);
                    mApiManagerNew._post("CHECK_STATUS", "https://api.service.example/Delivery/public/api/checkBookingStatus", hashMap, sessionManager);
                } catch (Exception e) {
                    ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                }

            }
        };
        // The status check is posted for 10 s later, and runOnUiThread also runs it at once when
        // already on the main thread, so the check is sent twice.
        mHandler.postDelayed(mRunnableNew, 10000L);
        runOnUiThread(mRunnableNew);
        // Cancels the booking automatically if it is still waiting after a minute
        mRunnable = new Runnable() {
            public void run() {
                // The timer sends AUTO_CANCEL only while Constants.rideLoaderActivity is 1. This
                // class sets it to 1 for a confirmed instant booking and for an ACTIVE_RIDE status
                // of "1001", and sets it back to 0 in hideLoadigView.
                if (Constants.rideLoaderActivity == 1) {
                    try {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("booking_id", "" + loadingRideTypeText.getText().toString().replace("RIDE ID: #", ""));
                        mApiManagerNew._post("AUTO_CANCEL", "https://api.service.example/Delivery/public/api/user/booking/autocancel", hashMap, sessionManager);
                    } catch (Exception e) {
                        Snackbar.make(root, "" + e.getMessage(), Snackbar.LENGTH_SHORT).show();
                        ApporioLog.logE(TAG, "Exception caught while calling API " + e.getMessage());
                    }

                }
            }
        };
        // Fires after one minute unless hideLoadigView removes it first; even if it runs, it sends
        // nothing once the flag is back to 0.
        mHandler.postDelayed(mRunnable, 60000L);
    }

    private void hideLoadigView() {
        // Clearing the flag first makes any auto-cancel that still runs do nothing.
        Constants.rideLoaderActivity = 0;
        // Only the auto-cancel is removed here; onDestroy clears the rest of mHandler's callbacks.
        mHandler.removeCallbacks(mRunnable);
        pulsator.stop();
        loadingLayout.setVisibility(View.GONE);
        // Every hide ends on the main screen through reset, so callers that start another screen
        // afterwards do so while this activity is finishing.
        reset();
    }

    /**
     * Returns to MainScreenActivity and closes this screen; called after a non-instant confirm and
     * at the end of every hideLoadigView.
     */
    private void reset() {
        Intent intent = new Intent(this, MainScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * The waiting view's timers end with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every callback and message on mHandler, which covers both timers.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAPIRunningState(int API_STATE, String TYPE) {
    }

    /**
     * A refused confirm closes the progress dialog and shows the backend's message.
     */
    @Override
    public void onFetchResultZero(String message, String TYPE) {
        // Only CONFIRM_BOOKING is handled; a zero result for any other type is dropped.
        if (TYPE.equals("CONFIRM_BOOKING")) {
            progressDialog.dismiss();
            Snackbar.make(root, "" + message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
