/*
 * Collects delivery details and passes them to CheckOutActivity: per-product quantities, two
 * product photos, a mover count, receiver name and contact, and notes. onCreate posts a
 * PRODUCT_LIST request, and onFetchComplete parses the reply and adds one HolderProducts row per
 * product. Each row writes its quantity into the static selectorbucket map, keyed by row position.
 * Tapping a photo slot, or a permission result with request code 1 or 2, creates a file and
 * launches the camera. onActivityResult then recompresses the photo and records its path in
 * imagePro1 or imagePro2. The Next button reads selectorbucket together with productList, so it
 * depends on the product list having loaded.
 */
package com.brarilix.user.delivery;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarilix.user.R;
import com.brarilix.user.delivery.Model.ModelProductList;
import com.brarilix.user.models.delivery.response.ModelResponseCheckOut;
import com.brarilix.user.utils.ApiManagerNew;
import com.brarilix.user.utils.AppUtils;
import com.brarilix.user.utils.ApporioLog;
import com.brarilix.user.utils.SessionManager;
import com.brarilix.user.utils.SingletonGson;
import com.sam.placer.PlaceHolderView;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class RideInfoActivity extends AppCompatActivity implements ApiManagerNew.APIFETCHER {

    // Entered quantity per product row position
    private static HashMap<String, String> selectorbucket = new HashMap<>();
    /**
     * Activity-result request codes that tell onActivityResult which photo slot a capture belongs
     * to. They are separate from the permission request codes 1 and 2 used by the click listeners.
     */
    private static final int PRODUCT_IMAGE_1 = 100;
    private static final int PRODUCT_IMAGE_2 = 101;
    @Bind(R.id.iv_product1)
    ImageView imgProduct1;
    @Bind(R.id.iv_product2)
    ImageView imgProduct2;
    @Bind(R.id.et_receiver_name)
    EditText etReceiverName;
    @Bind(R.id.et_receiver_contact)
    EditText etReceiverContact;
    @Bind(R.id.iv_decrease_mover)
    ImageView imgDecreaseMover;
    @Bind(R.id.iv_increase_mover)
    ImageView imgIncreaseMover;
    @Bind(R.id.tv_mover)
    TextView tvMover;
    @Bind(R.id.et_additional_notes)
    EditText etAdditionalNotes;
    @Bind(R.id.btn_next)
    Button btnNext;
    @Bind(R.id.placeHolderProducts)
    PlaceHolderView placeHolderProducts;
    @Bind(R.id.country_code)
    TextView countryCode;
    /**
     * Replaced by the chosen country's maximum phone digits in setCountryCodeWithValidation. It
     * becomes an input filter only when setLoginMethodViaConfig runs, which happens after a
     * country is picked.
     */
    private int MAX_PHONE_LENGTH = 10;
    /**
     * The camera flow starts only when all three permissions are held.
     */
    String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    ApiManagerNew apiManagerNew;
    SessionManager sessionManager;
    ModelProductList productList;
    /**
     * An empty string means no photo has been captured for that slot yet; Next refuses to continue
     * while either one is empty.
     */
    String imagePro1 = "";
    String imagePro2 = "";

    private static final int PERMISSION_REQUEST_1 = 200;
    private static final int PERMISSION_REQUEST_2 = 201;

    /**
     * Recomputed from tvMover's text on every tap, so the displayed text is the real source of the
     * count.
     */
    int current_movers;
    int maxMovers = 4;
    @Bind(R.id.linearProgress_bar)
    ProgressBar progressBar;
    ModelResponseCheckOut modelResponseCheckOut;
    @Bind(R.id.additional_mover_charges)
    TextView additionalMoverCharges;

    String imagePath = "";
    String imagePathCompressed1 = "";
    String imagePathCompressed2 = "";
    private Uri imageUri1;
    private Uri imageUri2;
    /**
     * Shared by both photo slots: each capture launch replaces it, and onActivityResult writes
     * into whichever file was created last.
     */
    File photoFile = null;
    /**
     * Content URI given to the camera as EXTRA_OUTPUT; onActivityResult reads the captured image
     * back through it.
     */
    Uri mCapturedImageURI ;
    String additionalMoversCharges;
    Bitmap  thumbnail;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_info);
        // selectorbucket is static and outlives earlier instances of this screen. Clearing it
        // here, before any rows are added, keeps quantities from an earlier visit from being sent.
        selectorbucket.clear();
        ButterKnife.bind(this);
        // Passing this as the callback routes the reply to onFetchComplete, onAPIRunningState or
        // onFetchResultZero.
        apiManagerNew = new ApiManagerNew(this, this);
        sessionManager = new SessionManager(this);
        clickListeners();

        if (getIntent() != null) {
            // Kept so Next can forward it to CheckOutActivity and read the additional mover charge
            // from it.
            modelResponseCheckOut = (ModelResponseCheckOut) getIntent().getSerializableExtra("CHECK_OUT_RESPONSE");
        }


            try {
                // Posted with no body; the result arrives asynchronously in onFetchComplete, which
                // also hides the progress bar.
                apiManagerNew._post("PRODUCT_LIST", "https://admin.delivery-service.example/Delivery/public/api/user/delivery/product-list", null, sessionManager);
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Defaults to the first configured country's code. MAX_PHONE_LENGTH is not updated here,
        // only on an explicit selection.
        countryCode.setText("" + sessionManager.getAppConfig().getData().getCountries().get(0).getPhonecode());

        // A non-empty "charges" extra turns on the notice that additional movers cost extra.
        if(!getIntent().getStringExtra("charges").equals("")) {
            additionalMoversCharges = getIntent().getStringExtra("charges");
            additionalMoverCharges.setVisibility(View.VISIBLE);
            additionalMoverCharges.setText("Additional Movers contains extra " + getIntent().getStringExtra("charges") + " charges.");
        }
    }

    /**
     * Registers all tap handlers. It runs after ButterKnife.bind in onCreate because it uses the
     * bound views.
     */
    private void clickListeners() {

        countryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RideInfoActivity.this);
                builder.setTitle(R.string.select_country);
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
                        RideInfoActivity.this,
                        android.R.layout.select_dialog_singlechoice
                );

                // Adds one "phonecode name" entry per country in config order, so the tapped
                // adapter index equals the country index that setCountryCodeWithValidation
                // expects.
                for (int i = 0; i < sessionManager.getAppConfig().getData().getCountries().size(); i++) {
                    arrayAdapter.add(sessionManager.getAppConfig().getData().getCountries().get(i).getPhonecode() + " " + sessionManager.getAppConfig().getData().getCountries().get(i).getName());
                }

                builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                });

                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setCountryCodeWithValidation(which);
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        // With permissions held, this launches the camera straight away. Otherwise it requests
        // them, and onRequestPermissionsResult repeats the same launch for code 1.
        imgProduct1.setOnClickListener(v -> {
            if (AppUtils.hasPermissions(this, PERMISSIONS)) {
                Intent cameraIntent = new Intent();
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    Logger.getAnonymousLogger().info("Exception error in generating the file");
                    ex.printStackTrace();
                    return;
                }

                // FileProvider only returns a URI if this authority matches a provider declared
                // for the app; the camera writes the full-size photo to this URI.
                mCapturedImageURI = FileProvider.getUriForFile(this, "com.brarilix.user.provider",
                        photoFile);

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                startActivityForResult(cameraIntent, PRODUCT_IMAGE_1);

            } else {
                ApporioLog.logI("RIDEINFOSCREEN", "Checking Permission On MainScreen");
                // Request code 1 resumes the capture for the first product image
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            }
        });

        // Same flow as the first slot, but using result code PRODUCT_IMAGE_2 and permission code
        // 2.
        imgProduct2.setOnClickListener(v -> {
            if (AppUtils.hasPermissions(this, PERMISSIONS)) {
                Intent cameraIntent = new Intent();
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    Logger.getAnonymousLogger().info("Exception error in generating the file");
                    ex.printStackTrace();
                    return;
                }

                mCapturedImageURI = FileProvider.getUriForFile(this, "com.brarilix.user.provider",
                        photoFile);

                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                startActivityForResult(cameraIntent, PRODUCT_IMAGE_2);
            } else {
                ApporioLog.logI("RIDEINFOSCREEN", "Checking Permission On MainScreen");
                // Request code 2 resumes the capture for the second product image
                ActivityCompat.requestPermissions(this, PERMISSIONS, 2);
            }
        });

        imgDecreaseMover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at zero instead of going negative. For example, text "1" becomes "0" on
                // one tap, and the next tap sees "0", leaves it and disables the button.
                current_movers = Integer.parseInt(tvMover.getText().toString());
                imgIncreaseMover.setEnabled(true);
                if (tvMover.getText().toString().equals("0")) {
                    imgDecreaseMover.setEnabled(false);
                } else {
                    current_movers = current_movers - 1;
                    tvMover.setText("" + current_movers);
                }
            }
        });

        imgIncreaseMover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper limit is applied when incrementing. Any increase re-enables the
                // decrease button that reaching zero disabled.
                current_movers = Integer.parseInt(tvMover.getText().toString());
                imgDecreaseMover.setEnabled(true);
                current_movers = current_movers + 1;
                tvMover.setText("" + current_movers);
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each loaded product index i, a non-empty entry under key "i" adds {id,
                // quantity}. For example, bucket {"0":"3"} with product 0 of id 7 gives
                // [{"id":"7","quantity":"3"}]. A checked row with an empty quantity shows a toast,
                // and the loop continues.
                JSONArray array = new JSONArray();
                for (int i = 0; i < productList.getData().size(); i++) {
                    if (selectorbucket.containsKey("" + i)) {
                        try {
                            if (!selectorbucket.get("" + i).equals("")) {
                                JSONObject object = new JSONObject();
                                object.put("id", "" + productList.getData().get(i).getId());
                                object.put("quantity", "" + selectorbucket.get("" + i));
                                array.put(object);
                            } else {
                                Toast.makeText(RideInfoActivity.this, "Please put correct quantity", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Checks run in a fixed order: at least one product, then photo 1, then photo 2,
                // then receiver name and contact. Only the first failing check shows a message.
                if (array.length() == 0) {
                    Toast.makeText(RideInfoActivity.this, "Please put at least one product detail", Toast.LENGTH_SHORT).show();
                } else if(imagePro1.equals("")){
                    Toast.makeText(RideInfoActivity.this, "Click both images", Toast.LENGTH_SHORT).show();
                } else if(imagePro2.equals("")) {
                    Toast.makeText(RideInfoActivity.this, "Click both images", Toast.LENGTH_SHORT).show();
                }
                else {
                    if (etReceiverName.getText().toString().equals("") || etReceiverContact.getText().toString().equals("")) {
                        Toast.makeText(RideInfoActivity.this, "Receiver details are must.", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(RideInfoActivity.this, CheckOutActivity.class);

                        // Empty notes are sent as the string "0".
                        if(etAdditionalNotes.getText().toString().equals(""))
                            intent.putExtra("notes","0");

                        else
                            intent.putExtra("notes",etAdditionalNotes.getText().toString());

                        intent.putExtra("mover", "" + tvMover.getText().toString())
                                .putExtra("image1", "" + imagePro1)
                                .putExtra("image2", "" + imagePro2)
                                .putExtra("name", "" + etReceiverName.getText().toString())
                                .putExtra("contact", countryCode.getText().toString() + etReceiverContact.getText().toString())
                                .putExtra("product", "" + array +"")
                                .putExtra("CHECK_OUT_RESPONSE", modelResponseCheckOut);

                        // The mover charge is normalized so that an empty value or "0" both reach
                        // CheckOutActivity as "0".
                        if(modelResponseCheckOut.getData().getAdditional_mover_charge().equals("") || modelResponseCheckOut.getData().getAdditional_mover_charge().equals("0")) {
                            intent.putExtra("mover_charges", "0");
                        }else
                            intent.putExtra("mover_charges",modelResponseCheckOut.getData().getAdditional_mover_charge());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Creates an empty, uniquely named .jpg in a subfolder of the public Pictures directory for
     * the camera to fill. mkdir only creates the last path level, so this relies on Pictures
     * itself existing.
     */
    File createImageFile() throws IOException {
        Logger.getAnonymousLogger().info("Generating the image - method started");
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmSS").format(new Date()); //Insert the timestamp into the file name.
        String imageFileName = "IMAGE_" + timeStamp + "_";
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/photo_saving_app");
        Logger.getAnonymousLogger().info("Storage directory set");
        if (!storageDirectory.exists()) storageDirectory.mkdir();
        File image = File.createTempFile(imageFileName, ".jpg", storageDirectory);
        Logger.getAnonymousLogger().info("File name and path set");

        return image;
    }

    /**
     * Writes the bitmap as a quality-10 JPEG to a fixed folder, replacing any file of the same
     * name. The name "image1.png" fills imagePro1 and any other name fills imagePro2. The path is
     * recorded before writing, so it stays set even if the write throws.
     */
    private void createDirectoryAndSaveFile(Bitmap imageToSave, String fileName) {

        File direct = new File(Environment.getExternalStorageDirectory() + "/DirName");

        if (!direct.exists()) {
            File wallpaperDirectory = new File("/sdcard/DirName/");
            wallpaperDirectory.mkdirs();
        }

        File file = new File(new File("/sdcard/DirName/"), fileName);
        if (file.exists()) {
            file.delete();
        }
        if (fileName.equals("image1.png")) {
            imagePro1 = file.toString();
        }
        else {
            imagePro2 = file.toString();
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 10, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position is the tapped dialog index. The contact field is cleared because digits typed for
     * the old country may exceed the new maximum, and the filters are then rebuilt with the new
     * length.
     */
    final void setCountryCodeWithValidation(int position) {
        if (sessionManager.getAppConfig().getData().getCountries().size() > 0) {
            countryCode.setText("" + sessionManager.getAppConfig().getData().getCountries().get(position).getPhonecode());
            MAX_PHONE_LENGTH = Integer.parseInt("" + sessionManager.getAppConfig().getData().getCountries().get(position).getMaxNumPhone());
            etReceiverContact.setText("");
            setLoginMethodViaConfig();
        }
    }

    /**
     * Replaces the contact field's filters with exactly two: AppUtils.filter first, then a length
     * cap of MAX_PHONE_LENGTH.
     */
    protected void setLoginMethodViaConfig() {
        countryCode.setVisibility(View.VISIBLE);
        etReceiverContact.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filterArray = new InputFilter[2];
        filterArray[0] = AppUtils.filter;
        filterArray[1] = new InputFilter.LengthFilter(MAX_PHONE_LENGTH);
        etReceiverContact.setFilters(filterArray);
    }

    /**
     * Codes 1 and 2 match those passed by the photo click listeners. The handler re-checks the
     * full permission set rather than reading grantResults, and if anything is still missing it
     * only logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1:
                if (AppUtils.hasPermissions(this, PERMISSIONS)) {
                    Intent cameraIntent = new Intent();
                    cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        Logger.getAnonymousLogger().info("Exception error in generating the file");
                        ex.printStackTrace();
                        return;
                    }

                    mCapturedImageURI = FileProvider.getUriForFile(this, "com.brarilix.user.provider",
                            photoFile);

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                    startActivityForResult(cameraIntent, PRODUCT_IMAGE_1);
                } else {
                    ApporioLog.logI("RIDEINFO", "Some Permissions are missing");
                }
                break;
            case 2:
                if (AppUtils.hasPermissions(this, PERMISSIONS)) {
                    Intent cameraIntent = new Intent();
                    cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        Logger.getAnonymousLogger().info("Exception error in generating the file");
                        ex.printStackTrace();
                        return;
                    }

                    mCapturedImageURI = FileProvider.getUriForFile(this, "com.brarilix.user.provider",
                            photoFile);

                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
                    startActivityForResult(cameraIntent, PRODUCT_IMAGE_2);
                } else {
                    ApporioLog.logI("RIDEINFO", "Some Permissions are missing");
                }
                break;
        }
    }

    /**
     * For each slot, the handler decodes the captured image from mCapturedImageURI and shows it.
     * It then overwrites the same file with a quality-10 JPEG and stores its absolute path. If
     * decoding or writing throws, that slot's imagePro value keeps its previous value.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case PRODUCT_IMAGE_1:
                if (resultCode == RESULT_OK && mCapturedImageURI  != null) {
                    try {
                        Bitmap capturedImgBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver() , mCapturedImageURI );
                        Glide.with(this).load(photoFile).into(imgProduct1);

                        imgProduct1.setImageURI(mCapturedImageURI);

                        // Overwrite the captured photo with a heavily compressed JPEG
                        FileOutputStream fOut = new FileOutputStream(photoFile);
                        capturedImgBitmap.compress(Bitmap.CompressFormat.JPEG, 10, fOut);
                        fOut.flush();
                        fOut.close();
                        imagePro1 = photoFile.getAbsolutePath();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;

            // Identical to the first slot, but fills imgProduct2 and imagePro2.
            case PRODUCT_IMAGE_2:
                if (resultCode == RESULT_OK && mCapturedImageURI  != null) {
                    try {
                        Bitmap capturedImgBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mCapturedImageURI );
                        Glide.with(this).load(photoFile).into(imgProduct2);

                        imgProduct2.setImageURI(mCapturedImageURI);

                        FileOutputStream fOut = new FileOutputStream(photoFile);
                        capturedImgBitmap.compress(Bitmap.CompressFormat.JPEG, 10, fOut);
                        fOut.flush();
                        fOut.close();
                        imagePro2 = photoFile.getAbsolutePath();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Queries the content URI, moves to the first row and returns its MediaStore DATA column as
     * the file path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
    }

    /**
     * Returns a new bitmap rotated by angle degrees, with filtering enabled. For 90 or 270 degrees
     * the result's width and height are swapped relative to the source.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);

    }

    /**
     * Compresses to PNG, where the quality argument has no effect, then Base64-encodes with
     * DEFAULT flags, which insert line breaks. The result is URL-encoded as UTF-8, and an empty
     * string is returned if encoding throws.
     */
    public static String ConvertBitmapToString(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 20, byteArrayOutputStream);

        byte[] byteofimages = byteArrayOutputStream.toByteArray();

        String encoded = "";
        try {
            encoded = URLEncoder.encode(Base64.encodeToString(byteofimages, Base64.DEFAULT), "UTF-8");
            return encoded;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoded;
    }

    /**
     * requestCode is not checked because PRODUCT_LIST is the only request made. Rows are added in
     * list order, so a row's position i matches product index i, which Next relies on when mapping
     * selectorbucket keys to product ids.
     */
    @Override
    public void onFetchComplete(Object data, String requestCode) {
        productList = SingletonGson.getInstance().fromJson(data + "", ModelProductList.class);
        progressBar.setVisibility(View.GONE);
        if (productList.getResult().equals("1")) {
            for (int i = 0; i < productList.getData().size(); i++) {
                placeHolderProducts.addView(new HolderProducts(productList.getData().get(i).getProduct_name(), productList.getData().get(i).getWeight_unit()));
            }
        }
    }

    @Override
    public void onAPIRunningState(int isActive, String requestCode) {

    }

    @Override
    public void onFetchResultZero(String message, String requestCode) {

    }

    /**
     * One product row. The placeholder library injects the annotated views and the row's position
     * into pos before calling setData.
     */
    @Layout(R.layout.raw_product)
    class HolderProducts {
        @com.sam.placer.annotations.View(R.id.cb_select)
        CheckBox cbSelect;
        @com.sam.placer.annotations.View(R.id.tv_product_name)
        TextView tvProductName;
        @com.sam.placer.annotations.View(R.id.tv_unit_product)
        TextView tvProductUnit;
        @com.sam.placer.annotations.View(R.id.et_product)
        EditText etProduct;
        @Position
        int pos;
        String productName;
        String weightUnit;

        public HolderProducts(String productName, String weightUnit) {
            this.productName = productName;
            this.weightUnit = weightUnit;
        }

        /**
         * Checking a row enables its quantity field and stores the current text, which may be
         * empty; Next reports that case. Unchecking removes the entry before clearing the text.
         * The clear triggers onTextChanged with empty text, which stores nothing, so the entry
         * stays removed.
         */
        @Resolve
        void setData() {
            tvProductName.setText(productName);
            tvProductUnit.setText(weightUnit);
            cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    etProduct.setEnabled(isChecked);
                    if (isChecked)
                        selectorbucket.put("" + pos, "" + etProduct.getText().toString());
                    else {
                        selectorbucket.remove("" + pos);
                        etProduct.setText("");
                    }
                }
            });
            etProduct.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        if (!etProduct.getText().toString().equals("")) {
                            selectorbucket.put("" + pos, "" + etProduct.getText().toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }


}
