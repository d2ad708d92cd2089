/*
 * Shows the user's bank card: on creation it sets the title, sends a card request keyed by the
 * stored user id, and fills the bank icon, bank name and masked card number from the first card in
 * the JSON response. initData must run before loadBankCards because the request is built from
 * userToken. A progress dialog opens before the request, and the success listener or the error
 * listener closes it. Empty data or an empty list produces a toast instead of card details.
 */
package com.lanrevex.finance.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.request.BankCardRequest;
import com.lanrevex.finance.event.response.BankCardResponse;
import com.lanrevex.finance.utils.BankInfo;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.ListUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity {

    /**
     * Replaced wholesale by each parsed response; only its first element is ever displayed.
     */
    private List<BankCardResponse> bankCards = new ArrayList<BankCardResponse>();
    private String userToken;
    private String bankAccount;

    @Bind(R.id.title) TextView title;
    @Bind(R.id.iv_bank_icon) ImageView ivBankIcon;
    @Bind(R.id.tv_bank_name) TextView tvBankName;
    @Bind(R.id.tv_bank_number) TextView tvBankNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        initData();
        loadBankCards();
    }

    private void initData() {
        // The stored user id is the value passed to BankCardRequest as the token.
        userToken = preferenceStorageService.getUserId();
        title.setText("银行卡");
    }

    private void loadBankCards() {
        showProgress("获取信息");
        BankCardRequest request = new BankCardRequest(userToken,null);
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                parseBankCards((String) o);
            }

            public void parseBankCards(String data) {
                if(!TextUtils.isEmpty(data)){
                    try {
                        // The anonymous TypeToken subclass keeps the generic list type, so Gson
                        // builds BankCardResponse elements rather than untyped maps.
                        Type cards = new TypeToken<ArrayList<BankCardResponse>>() {
                        }.getType();
                        Gson gson = new Gson();
                        bankCards = gson.fromJson(data, cards);
                        if (!ListUtils.isEmpty(bankCards)) {
                            // Only the first card is shown; any further cards in the list are
                            // ignored.
                            BankCardResponse bankResponse = bankCards.get(0);
                            // If the first entry or its account is null, no card details and no
                            // toast appear, but the progress is still cancelled below.
                            if (bankResponse != null) {
                                BankCardResponse.AccountBean accountBean = bankResponse.getAccount();
                                //获得银行卡信息
                                if (accountBean != null) {
                                    String bankCode = accountBean.getBank();
                                    // One bank code from the account selects both the logo
                                    // resource and the display name through BankInfo.
                                    int bankIcon = BankInfo.getBankLogo(bankCode);
                                    ivBankIcon.setImageResource(bankIcon);
                                    tvBankName.setText(BankInfo.getBankName(bankCode));
                                    bankAccount = accountBean.getAccount();
                                    // Keeps the last four characters, e.g. "12345678" gives
                                    // "5678". A null or shorter account throws here; the catch
                                    // below reports it to the user, leaving the icon and bank
                                    // name already set.
                                    String lastFour = bankAccount.substring(bankAccount.length() - 4, bankAccount.length());
                                    // The string resource is used as a format pattern, with the
                                    // last four characters filling its placeholder.
                                    tvBankNumber.setText(String.format(getString(R.string.tv_bankcard_number), lastFour));
                                }
                            }
                            System.gc();
                        } else {
                            showSystemShortToast("无银行卡信息");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showSystemShortToast("获取银行卡信息失败");
                    }
                }else {
                    showSystemShortToast("无银行卡信息");
                }
                // Reached on every path of this listener, including empty data and caught
                // exceptions, so each successful response dismisses the progress.
                cancelProgress();

            }
        });
        request.setErrorlistener(new DefaultErrorListener(this){
            @Override
            public void onErrorResponse(VolleyError error) {
                // Base error handling runs first; then the progress is dismissed and the error
                // message is shown after a "---" prefix.
                super.onErrorResponse(error);
                cancelProgress();
                showSystemShortToast("---"+error.getMessage());
            }
        });
        volleyHttpClient.sendChecked(6, request, false, true);
    }

    public void back(View view) {
        // Public with a single View parameter, the signature a layout onClick handler uses; it
        // just closes this screen.
        finish();
    }
}
