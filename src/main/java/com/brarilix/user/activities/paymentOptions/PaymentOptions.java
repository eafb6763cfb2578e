/*
 * Posts the checkout id to the payment options endpoint and fills two parallel lists, ids and
 * names, with one index per method. The names are shown as a single-choice list, and the tapped
 * index selects the id and name returned with RESULT_OK. Both lists must therefore stay aligned
 * with the adapter's rows.
 */
package com.brarilix.user.activities.paymentOptions;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.brarilix.user.R;
import com.brarilix.user.baseClass.BaseActivity;
import com.brarilix.user.utils.ApiManagerNew;
import com.brarilix.user.utils.ApporioLog;
import com.brarilix.user.utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the payment methods of the checkout (CHECKOUT_ID) with the current one (PAYMENT_OPTION_ID)
 * marked; tapping one returns payment_method_id and payment_method_name.
 */
public class PaymentOptions extends BaseActivity implements ApiManagerNew.APIFETCHER {
    /**
     * Ids are kept as strings so they can be matched against the PAYMENT_OPTION_ID extra with
     * indexOf.
     */
    private final ArrayList<String> methodIds = new ArrayList<>();
    private final ArrayList<String> methodNames = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        listView = findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // No adapter is set until the reply arrives, so a tap can only come once both lists are
        // filled.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("payment_method_id", methodIds.get(position))
                    .putExtra("payment_method_name", methodNames.get(position)));
            finish();
        });
        try {
            HashMap<String, String> data = new HashMap<>();
            // A missing CHECKOUT_ID is sent as the text "null", because the extra is concatenated
            // onto an empty string.
            data.put("checkout_id", "" + getIntent().getStringExtra("CHECKOUT_ID"));
            new ApiManagerNew(this, this)._post("PAYMENT_OPTIONS", "https://backend.example/Delivery/public/api/user/payment-options", data, new SessionManager(this));
        } catch (Exception e) {
            ApporioLog.logE("PaymentOptions", "Exception caught while calling API " + e.getMessage());
        }
    }

    @Override
    public void onFetchComplete(Object result, String requestCode) {
        try {
            JSONArray methods = new JSONObject("" + result).getJSONArray("data");
            for (int i = 0; i < methods.length(); i++) {
                // Each method adds its id and its name together, which keeps the indexes aligned.
                // A method without an int id or a name throws, which stops the loop.
                methodIds.add("" + methods.getJSONObject(i).getInt("id"));
                methodNames.add(methods.getJSONObject(i).getString("name"));
            }
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, methodNames));
            // The current method's row is checked by its index; e.g. PAYMENT_OPTION_ID "7" with
            // ids ["3","7"] checks row 1.
            listView.setItemChecked(methodIds.indexOf(getIntent().getStringExtra("PAYMENT_OPTION_ID")), true);
        } catch (Exception e) {
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFetchResultZero(String message, String requestCode) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAPIRunningState(int isActive, String requestCode) {
    }
}
