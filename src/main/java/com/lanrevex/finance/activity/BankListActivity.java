/*
 * Lets the user pick a bank from a list loaded over the network and returns the choice to the
 * caller. onCreate reads the previously chosen bank name from the intent, creates the adapter in
 * initViews, starts loadBanks and then attaches the item click handler. The response listener
 * parses a JSON array of Bank, hands it to the adapter and preselects the row whose name matches
 * the intent's bank name. Tapping a row marks it selected and finishes with RESULT_OK carrying the
 * bank's name and number.
 */
package com.lanrevex.finance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.BankListAdapter;
import com.lanrevex.finance.entity.Bank;
import com.lanrevex.finance.event.request.BankListRequest;
import com.lanrevex.finance.utils.DefaultErrorListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BankListActivity extends BaseActivity {

    /**
     * Replaced by each parsed response and never left null, since a null parse result is swapped
     * for an empty list.
     */
    private ArrayList<Bank> banks = new ArrayList<Bank>();
    /**
     * Name passed by the caller under "bank_name"; used only to preselect the matching row.
     */
    private String selectedBankName;
    private BankListAdapter bankAdapter;

    @Bind(R.id.btn_back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.lv_bank)
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        selectedBankName = getIntent().getStringExtra("bank_name");
        // initViews must run before loadBanks because the response listener writes into
        // bankAdapter, which initViews creates.
        initViews();
        loadBanks(true);
        bindItemClick();
    }

    private void bindItemClick() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bankAdapter.setSelectedPosition(position);
                bankAdapter.notifyDataSetChanged();
                Bank bankItem=(Bank) bankAdapter.getItem(position);
                String bankName=bankItem.getBankName();
                String bankNumber=bankItem.getBankNumber();
                Intent data = new Intent();
                // The caller reads the chosen bank's name under "result_info" and its number under
                // "result_bank_id".
                data.putExtra("result_info", bankName);
                data.putExtra("result_bank_id", bankNumber);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * The flag only decides whether a progress dialog is shown; both listeners call cancelProgress
     * either way.
     */
    public void loadBanks(boolean onCreate) {
        if (onCreate) {
            showProgress("");
        }
        String url="";
        final BankListRequest request = new BankListRequest(url, String.class);
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                parseBanks((String) object);
            }

            public void parseBanks(String data) {
                if (request != null) {
                    Type listType = new TypeToken<ArrayList<Bank>>() {}.getType();
                    Gson gson = new Gson();
                    // Gson returns null for empty input, which the next check turns into an empty
                    // list so the adapter never receives null.
                    banks = gson.fromJson(data, listType);
                    if (banks == null) {
                        banks = new ArrayList<Bank>();
                    }
                    bankAdapter.setBanks(banks);
                    // Only the first bank whose name equals the caller's name is preselected; e.g.
                    // with a match at index 3 the loop stops there, and with no match the
                    // selection is left unchanged.
                    if(selectedBankName!=null && !selectedBankName.equals("")){
                        for(int i=0;i<banks.size();i++){
                            Bank b=banks.get(i);
                            String bankName=b.getBankName();
                            if(selectedBankName.equals(bankName)){
                                bankAdapter.setSelectedPosition(i);
                                break;
                            }
                        }
                    }
                    // One redraw after both the new data and any preselection are applied.
                    bankAdapter.notifyDataSetChanged();
                }
                cancelProgress();
            }
        });
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                cancelProgress();
                showSystemShortToast("---"+error.getMessage());
            }
        });
        volleyHttpClient.sendChecked(5, request, false, false);
    }

    public void back(View view) {
        finish();
    }

    /**
     * Creates the adapter and attaches it to the list, so a response arriving from loadBanks has
     * an adapter to fill.
     */
    public void initViews() {
        title.setText("选择银行");
        bankAdapter = new BankListAdapter(BankListActivity.this);
        listview.setAdapter(bankAdapter);
    }
}
