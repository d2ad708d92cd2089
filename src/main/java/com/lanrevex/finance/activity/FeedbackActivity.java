/*
 * Collects free-text feedback and posts it to the server. initViews sets the title and keeps the
 * counter in step with the length of the input. onViewClicked rejects blank text and otherwise
 * calls submitFeedback. submitFeedback shows a progress dialog, builds a FeedbackRequest with the
 * stored user id and mobile, and finishes the screen only when the response JSON has success set
 * to true.
 */
package com.lanrevex.finance.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.event.request.FeedbackRequest;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity {
    /**
     * Serves as the context for DefaultErrorListener and is assigned in onCreate, before any
     * request can be sent.
     */
    Activity activity;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_feedback)
    EditText mTvFeedback;
    @Bind(R.id.tv_word_num)
    TextView mTvWordNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        activity = this;
        initViews();
    }

    private void initViews() {
        mTitle.setText("意见反馈");
        mTvFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, including leading and trailing spaces, while submission
                // trims it. For example, "  ab " shows 5 but sends "ab".
                mTvWordNum.setText(s.length() + "");
            }
        });
    }

    @OnClick({R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Trimming makes input that is only whitespace count as empty.
                String feedback = mTvFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(feedback)) {
                    showSystemShortToast("请输入您的意见与建议");
                } else {
                    submitFeedback(feedback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交反馈意见
     */
    private void submitFeedback(String feedback) {
        showProgress("");
        FeedbackRequest request = new FeedbackRequest(preferenceStorageService.getUserId(),
                "", preferenceStorageService.getMobile(), feedback, String.class);
        request.setListener(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleSubmitResponse(response);
            }

            public void handleSubmitResponse(String response) {
                LogUtil.debug(response);
                // A response without success set to true, or one that is not valid JSON, only
                // dismisses the progress dialog and shows no message, and the screen stays open.
                if (response != null) {
                    try {
                        JSONObject result = new JSONObject(response);
                        if (result.optBoolean("success")) {
                            showSystemShortToast("提交成功");
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs on each path through this callback, including after finish, so the dialog
                // opened in submitFeedback is dismissed.
                cancelProgress();
            }

        });
        request.setErrorlistener(new DefaultErrorListener(activity) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                cancelProgress();
                // When the error has no message, string concatenation appends the text null.
                showSystemShortToast("提交失败" + error.getMessage());
            }
        });
        volleyHttpClient.sendChecked(7, request, false, true);
    }

    /**
     * 返回
     */
    public void back(View v) {
        finish();
    }
}
