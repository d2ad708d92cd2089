/*
 * Shows one fund product's detail screen. onCreate binds the views and sets up the attachment
 * list, and every onResume calls loadProduct, which fetches the product for the id passed in the
 * "loanid" extra, stores it in payfund and calls showProductDetail to fill the fields, wire four
 * tabs and configure the invest button. The tabs share one WebView, a ListView of recent
 * investments and a RecyclerView of attachment files, which are switched together through
 * setTabColors, setTabVisibility and setContentVisibility. When every account step is complete,
 * the invest button calls loadUserFund, which fetches the user's funds and opens the commit
 * screen. Most methods read payfund, so they depend on a successful loadProduct first.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.adapter.FileListAdapter;
import com.lanrevex.finance.adapter.LatelyInvestAdapter;
import com.lanrevex.finance.entity.FileListBean;
import com.lanrevex.finance.entity.ProductDetail;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.request.LoanInvestLogRequest;
import com.lanrevex.finance.event.request.SingleLoanRequest;
import com.lanrevex.finance.event.request.UserFundRequest;
import com.lanrevex.finance.model.Invest;
import com.lanrevex.finance.model.Invests;
import com.lanrevex.finance.model.Payfund;
import com.lanrevex.finance.model.UserFund;
import com.lanrevex.finance.model.enums.LoanStatus;
import com.lanrevex.finance.utils.ListUtils;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.LoanTextFormatter;
import com.lanrevex.finance.utils.ProgressDismissListener;
import com.lanrevex.finance.utils.TextFormatUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * volleyHttpClient, preferenceStorageService and the progress and toast helpers used below are
 * inherited, since this class does not declare them.
 */
public class PayfundDetailActivity extends BaseActivity {

    /**
     * line0 to line7 come in pairs, one pair per tab: setTabVisibility shows the first view of a
     * pair for the selected tab and the second view for the others.
     */
    @Bind(R.id.line0)
    View line0;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.line3)
    View line3;
    @Bind(R.id.line4)
    View line4;
    @Bind(R.id.line5)
    View line5;
    @Bind(R.id.line6)
    View line6;
    @Bind(R.id.line7)
    View line7;

    /**
     * One WebView serves the description, display and risk tabs; showHtml replaces its page on
     * every tab click.
     */
    private WebView webView;

    private Activity activity;

    private ListView latelyInvestList;
    private TextView titleView;
    private LatelyInvestAdapter investAdapter;
    private TextView infoButton;

    private TextView showButton;
    private TextView riskButton;
    private TextView recordButton;
    private TextView investButton;
    private UserFund userFund;
    private int screenWidth;

    @Bind(R.id.tv_detail_title)
    TextView productTitle;                  //产品标题
    @Bind(R.id.tv_product_percent)
    TextView tvProductPercent;              //产品利率
    @Bind(R.id.tv_detail_remain)
    TextView tvDetailRemain;                //可投余额
    @Bind(R.id.tv_detail_days)
    TextView tvDetailDays;                  //限投天数
    @Bind(R.id.tv_detail_min)
    TextView tvDetailMin;                   //起投金额
    @Bind(R.id.tv_detail_money)
    TextView tvDetailMoney;                 //募集金额
    @Bind(R.id.tv_detail_age)
    TextView tvDetailAge;                   //限投年龄
    @Bind(R.id.tv_detail_time_start)
    TextView tvDetailTimeStart;             //起息时间
    @Bind(R.id.tv_detail_time_end)
    TextView tvDetailTimeEnd;               //到期时间
    @Bind(R.id.tv_detail_time)
    TextView tvDetailTime;                  //募集时间
    @Bind(R.id.tv_detail_type)
    TextView tv_detail_returntype;            //还款类型
    @Bind(R.id.tv_detail_court)
    TextView mTvDetailCourt;                //法院
    @Bind(R.id.tv_detail_location)
    TextView mTvDetailLocation;             //法拍地址

    private RecyclerView fileRecyclerView;
    private FileListAdapter fileListAdapter;

    /**
     * Set true only after a product response arrives that is not null.
     */
    public boolean loaded = false;

    private List<ProductDetail> productDetails = new ArrayList<ProductDetail>();

    /**
     * Null until the first successful product response; showProductDetail and updateInvestButton
     * dereference it and its loan request without checks.
     */
    public Payfund payfund;

    public String loanId;

    public List<Invest> invests = new ArrayList<Invest>();

    /**
     * Backing list for fileListAdapter. loadFileList replaces the reference with the server's
     * list, and the item click listener reads whichever list the field points to at click time.
     */
    private ArrayList<FileListBean.DataBean> fileList = new ArrayList<FileListBean.DataBean>();
    /**
     * Reset before each invest attempt and set true once the user-fund request finishes, on
     * success or on failure.
     */
    private boolean userFundLoaded = false;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind and bindViews, because both look up
        // views in the inflated layout.
        setContentView(R.layout.activity_payfunddetail);
        ButterKnife.bind(this);
        activity = this;
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The extra key matches the one written by startAc.
        loanId = getIntent().getStringExtra("loanid");

        // No product data is requested here; onResume, which also follows onCreate, triggers the
        // load.
        bindViews();
        initFileList();

    }

    /**
     * Wraps the current fileList in the adapter. A click on an item's child opens WebViewActivity
     * with the file's key as the title and a page address built from the file's value, passing
     * mode 3 and an empty last argument.
     */
    private void initFileList() {
        fileListAdapter = new FileListAdapter(fileList);
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        fileRecyclerView.setAdapter(fileListAdapter);
        fileListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes fileList directly, so the field must be the same list the
                // adapter shows; handleFileList keeps the two aligned by handing the new list to
                // setNewData.
                String title = fileList.get(position).getKey();
                String url = "https://www.app.example/h5/" + fileList.get(position).getValue();
                WebViewActivity.startAc(activity, title, 3, url, "");

            }
        });
    }

    /**
     * Fetches the attachments for loanId. It is called only from loadProduct with showDetail true,
     * so it runs again on every resume.
     */
    private void loadFileList() {
        ApiRequest fileListRequest = new ApiRequest(String.format("/payfund/attachment/previewing/%1$s", loanId), FileListBean.class);
        fileListRequest.setListener(new Response.Listener<FileListBean>() {
            @Override
            public void onResponse(FileListBean response) {
                handleFileList(response);
            }

            private void handleFileList(FileListBean response) {
                // When the response reports no files, both the old list and the adapter are left
                // unchanged.
                if (response.isExists()) {
                    fileList.clear();
                    // The server's list is assigned through a raw cast and then given to the
                    // adapter, so the adapter and the click handler read the same object.
                    fileList = (ArrayList) response.getData();
                    fileListAdapter.setNewData(fileList);
                }
            }
        });
        fileListRequest.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showSystemShortToast("获取文件列表失败");
            }
        });
        volleyHttpClient.sendChecked(1, fileListRequest, false, false);
    }

    /**
     * These views are looked up by hand rather than by the binder. This must run before
     * initFileList and showProductDetail, which use them.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        investButton = (TextView) findViewById(R.id.btn_touzi);
        infoButton = (TextView) findViewById(R.id.btn_info);
        riskButton = (TextView) findViewById(R.id.btn_risk);
        recordButton = (TextView) findViewById(R.id.btn_record);
        showButton = (TextView) findViewById(R.id.btn_show);
        webView = (WebView) findViewById(R.id.web_agree);
        latelyInvestList = (ListView) findViewById(R.id.lv_productlatelyinvest);
        fileRecyclerView = (RecyclerView) findViewById(R.id.rv_filelist);
    }

    /**
     * Requires payfund and its loan request to be set. The shown rate is (rate - deductionRate) /
     * 100 in double arithmetic: for example, rate 850 with deduction 50 gives 800 / 100 = 8.0,
     * which is passed to trimTrailingZeros.
     */
    public void showProductDetail() {
        titleView.setText(getString(R.string.title_productdetail));
        productTitle.setText(payfund.getTitle());
        tvProductPercent.setText(TextFormatUtil.trimTrailingZeros((double) (payfund.getRate() - payfund.getLoanRequest().getDeductionRate()) / 100));
        mTvDetailCourt.setText(payfund.getLoanRequest().getLoanCourt());
        mTvDetailLocation.setText(payfund.getLoanRequest().getLoanAddress());
        tvDetailMin.setText(payfund.getLoanRequest().getInvestRule().getMinAmount() + "元");
        // Remaining amount is the total minus the amount already invested. For example, 100000
        // raised with 30000 invested gives 70000, which is formatted and suffixed with the
        // currency unit.
        tvDetailRemain.setText(TextFormatUtil.formatAmountSimple(payfund.getAmount() - payfund.getInvestAmount()) + "元");
        tvDetailMoney.setText(TextFormatUtil.formatAmountSimple(payfund.getAmount()) + "元");
        tv_detail_returntype.setText(LoanTextFormatter.getRepayMethodText(payfund.getMethod()));
        // 显示年龄
        int minAge = payfund.getLoanRequest().getMinAge();
        int maxAge = payfund.getLoanRequest().getMaxAge();
        String value = null;
        // The four tests cover the combinations of zero and positive ages. For example, min 18
        // with max 0 gives the "18 and above" text. A negative age matches none of the tests and
        // leaves value null.
        if (minAge == 0 && maxAge == 0) {
            value = "无限制";
        }
        if (minAge > 0 && maxAge == 0) {
            value = minAge + "周岁以上";
        }
        if (minAge == 0 && maxAge > 0) {
            value = maxAge + "周岁以下";
        }
        if (minAge > 0 && maxAge > 0) {
            value = minAge + " - " + maxAge + "周岁";
        }
        tvDetailAge.setText(value);
        // valueDate and dueDate are treated as epoch milliseconds and shown as dates only.
        tvDetailTimeStart.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(payfund.getValueDate())));
        tvDetailTimeEnd.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(payfund.getDueDate())));
        String startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(payfund.getTimeOpen()));
        // The raise window ends timeout hours after timeOpen. For example, a timeout of 48 adds 48
        // × 3,600,000 = 172,800,000 ms. The long literals force the multiplication into long
        // arithmetic.
        Long endtime = (payfund.getTimeOpen() + payfund.getTimeout() * 60l * 60l * 1000l);
        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(endtime));
        tvDetailTime.setText(startTime + "  -  " + endTime);
        tvDetailDays.setText(String.format(getString(R.string.product_limit_day), payfund.getDuration().getCountDays()));

        // Runs on every product load, so changes to verification, pay password or risk rating made
        // on other screens take effect once this screen resumes.
        updateInvestButton();

        // Each tab handler recolours the four tabs, moves the underline, loads that tab's HTML and
        // sets the content views; only the description tab also shows the file list.
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 项目详情点击
                setTabColors(R.color.app_red, R.color.light_gray, R.color.light_gray, R.color.light_gray);
                setTabVisibility(true, false, false, false);
                showHtml(payfund.getLoanRequest().getDescription());
                setContentVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
            }
        });
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 项目展示点击
                setTabColors(R.color.light_gray, R.color.app_red, R.color.light_gray, R.color.light_gray);
                setTabVisibility(false, true, false, false);
                showHtml(payfund.getLoanRequest().getGuaranteeInfo());
                setContentVisibility(View.VISIBLE, View.GONE, View.GONE);
            }
        });
        riskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 投资风险点击
                setTabColors(R.color.light_gray, R.color.light_gray, R.color.app_red, R.color.light_gray);
                setTabVisibility(false, false, true, false);
                showHtml(payfund.getLoanRequest().getRiskInfo());
                setContentVisibility(View.VISIBLE, View.GONE, View.GONE);
            }
        });
        // The record tab hides the WebView and reloads the investment list with a progress
        // indicator on every click.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 最新投资点击
                setTabColors(R.color.light_gray, R.color.light_gray, R.color.light_gray, R.color.app_red);
                setTabVisibility(false, false, false, true);
                setContentVisibility(View.GONE, View.VISIBLE, View.GONE);
                if (payfund == null) {
                    loadProduct(false);
                } else {
                    loadInvestRecords(true, payfund.getId());
                }

            }
        });
        // The adapter is recreated and attached on every product load, that is, on every resume.
        investAdapter = new LatelyInvestAdapter(this);
        latelyInvestList.setAdapter(investAdapter);
    }

    /**
     * Sets the label from the status. For an OPENED product, the checks run in order: bank card
     * bound, pay password set, risk type present. The first missing step takes over the button,
     * and only when all three pass does the button start an investment.
     */
    private void updateInvestButton() {
        investButton.setText(LoanTextFormatter.getStatusText(payfund.getStatus()));
        if (payfund.getStatus().equals(LoanStatus.OPENED.name())) {
            investButton.setTextColor(getResources().getColor(R.color.white));
            if (!preferenceStorageService.isCardBound(preferenceStorageService.getUserId())) {
                showSystemToast("您的账户尚未实名认证，认证后可投资");
                investButton.setText("立即认证");
                investButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, Auth2Activity.class));
                    }
                });
            } else if (!preferenceStorageService.isPayPasswordSet(preferenceStorageService.getUserId())) {
                investButton.setText("设置支付密码");
                investButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ForgetTradePasswordActivity.startAc(activity, 1);
                    }
                });
            } else if ("".equals(preferenceStorageService.getType(preferenceStorageService.getUserId()))) { // 账户没有风险评级
                showSystemToast("投资有风险，首次购买理财产品，平台为您进行风险测评，谢谢您的配合！");
                investButton.setText("进行风险测评");
                investButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, QuestionActivity.class));
                    }
                });
            } else {
                investButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is cleared before the user-fund request so that it reflects
                        // only this attempt.
                        userFundLoaded = false;
                        startInvest();

                    }
                });
            }
        } else if (payfund.getStatus().equals(LoanStatus.SCHEDULED.name())) { // 预约,即将开始
            investButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSystemToast("即将开始，敬请期待");
                }
            });
        } else {
            investButton.setTextColor(getResources().getColor(R.color.white));
            investButton.setEnabled(false);
        }
    }

    /**
     * Wraps the HTML fragment in a page whose viewport fits the device width and whose style
     * scales images to full width. The fragment is passed through TextFormatUtil.stripFontSize
     * before it is embedded.
     */
    private void showHtml(String content) {
        content = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"/>"
                + "<style type=\"text/css\"> img {width:100%;height:auto;}"
                + "body {text-align:justify;word-wrap:break-word;}"
                + "</style></head><body>" + TextFormatUtil.stripFontSize(content)
                + "</body></html>";
        // With a null base URL, relative links in the content have no base to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        webView.getSettings().setDefaultFontSize(14);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebChromeClient(new WebChromeClient());
        // Returning true for ACTION_MOVE consumes drag events, so the WebView does not scroll
        // itself; all other touch events pass through to it.
        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * With showDetail true, a successful load also resets the screen to the description tab and
     * fetches the attachments; with false, it only refreshes the fields and the button.
     */
    public void loadProduct(final boolean showDetail) {
        showProgress("获取产品信息");
        SingleLoanRequest request = new SingleLoanRequest("/payfund", loanId, Payfund.class);
        request.setListener(new ProgressDismissListener<Payfund>(this) {
            @Override
            public void onResponse(Payfund response) {
                handleProduct(response);
            }

            private void handleProduct(Payfund response) {
                // The progress indicator closes and the parent handler runs before the null check,
                // so the indicator also closes when the response is null.
                cancelProgress();
                super.onResponse(response);
                if (response != null) {
                    payfund = response;
                    showProductDetail();
                    if (showDetail) {
                        setTabColors(R.color.app_red, R.color.lightblack, R.color.lightblack, R.color.lightblack);
                        setTabVisibility(true, false, false, false);
                        setContentVisibility(View.VISIBLE, View.GONE, View.VISIBLE);
                        showHtml(payfund.getLoanRequest().getDescription());
                        loadFileList();
                    }
                    loaded = true;
                } else {
                    showSystemToast("获取信息失败");
                }
            }
        });
        // On a network error the screen shows a message and closes itself, so the user is not left
        // on a screen with empty fields.
        request.setErrorlistener(new DefaultErrorListener(this) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);
                cancelProgress();
                showSystemToast("网络连接错误，请重试");
                finish();
            }
        });
        volleyHttpClient.sendChecked(1, request, false, false);
    }


    /**
     * The public signature taking a View matches what Android requires of a handler named in a
     * layout's onClick attribute.
     */
    public void back(View v) {
        this.finish();
    }

    // 取得用户信息后,去投资
    private void startInvest() {
        loadUserFund();
    }

    /**
     * The success and error paths both set userFundLoaded and then call goToCommit. goToCommit
     * proceeds only when userFund is not null, so a failed first fetch shows a message and stops,
     * while a later failure reuses a userFund stored earlier.
     */
    private void loadUserFund() {
        UserFundRequest request = new UserFundRequest(preferenceStorageService.getUserId());
        request.setListener(new Response.Listener<UserFund>() {
            @Override
            public void onResponse(UserFund response) {
                handleUserFund(response);
            }

            private void handleUserFund(UserFund response) {
                if (response != null) {
                    userFund = response;
                    userFundLoaded = true;
                } else {
                    showSystemToast("加载信息失败,请重试");
                    userFundLoaded = true;
                }
                goToCommit();
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                userFundLoaded = true;
                showSystemToast("加载信息失败,请重试");
                goToCommit();
            }
        });
        volleyHttpClient.sendChecked(2, request, false, true);
    }

    /**
     * Reloading on every resume refreshes the product and the invest button after the user returns
     * from the verification, password or risk screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadProduct(true);
    }

    /**
     * Hands the current payfund and userFund to the commit screen; nothing happens while userFund
     * is still null.
     */
    private void goToCommit() {
        if (userFund != null) {
            CommitPayfundActivity.startAc(this, payfund, userFund);
        }
    }

    /**
     * The arguments apply in tab order: info, show, risk, record.
     */
    private void setTabColors(int color0, int color1, int color2, int color3) {
        infoButton.setTextColor(getResources().getColor(color0));
        showButton.setTextColor(getResources().getColor(color1));
        riskButton.setTextColor(getResources().getColor(color2));
        recordButton.setTextColor(getResources().getColor(color3));
    }

    /**
     * Each flag picks which view of its pair is visible. For example, (true, false, false, false)
     * shows line0, line3, line5 and line7.
     */
    private void setTabVisibility(boolean visible0, boolean visible1, boolean visible2,
                                  boolean visible3) {
        if (visible0) {
            line0.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
        } else {
            line0.setVisibility(View.GONE);
            line1.setVisibility(View.VISIBLE);
        }
        if (visible1) {
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.GONE);
        } else {
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.VISIBLE);
        }
        if (visible2) {
            line4.setVisibility(View.VISIBLE);
            line5.setVisibility(View.GONE);
        } else {
            line4.setVisibility(View.GONE);
            line5.setVisibility(View.VISIBLE);
        }
        if (visible3) {
            line6.setVisibility(View.VISIBLE);
            line7.setVisibility(View.GONE);
        } else {
            line6.setVisibility(View.GONE);
            line7.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches investment records for the given product id. The listener clears invests and refills
     * it from the response. The adapter is updated only when the new list is not empty; an empty
     * result shows a message only when showLoading is set.
     */
    public void loadInvestRecords(final boolean showLoading, String id) {
        if (showLoading) {
            showProgress("");
        }
        LoanInvestLogRequest request = new LoanInvestLogRequest("/payfund/%1$s/invests/1/40", id, Invests.class);
        request.setListener(new Response.Listener<Invests>() {
            @Override
            public void onResponse(Invests response) {
                handleInvests(response);
            }

            private void handleInvests(Invests result) {
                if (showLoading) {
                    cancelProgress();
                }
                invests.clear();
                invests.addAll(result.results);
                if (!ListUtils.isEmpty(invests)) {
                    investAdapter.setInvests(invests);
                    investAdapter.notifyDataSetChanged();
                    fixListViewHeight(latelyInvestList);
                } else {
                    if (showLoading) {
                        showSystemToast("暂时没有投资记录");
                    }
                }
            }
        });
        request.setErrorlistener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (showLoading) {
                    cancelProgress();
                    showSystemToast("暂时没有投资记录");
                }
            }
        });
        volleyHttpClient.sendChecked(1, request, true, showLoading);
    }

    /**
     * The first argument sets the WebView's visibility, despite its name.
     */
    private void setContentVisibility(int width, int listview, int recycler) {
        webView.setVisibility(width);
        latelyInvestList.setVisibility(listview);
        fileRecyclerView.setVisibility(recycler);
    }

    /**
     * Sizes the list to show every row at once. It inflates each row with getView, measures it
     * with unspecified specs (measure(0, 0)) and adds the dividers. For example, 3 rows of 120 px
     * with a 2 px divider give 360 + 2 × 2 = 364.
     */
    public void fixListViewHeight(ListView listView) {
        // 如果没有设置数据适配器，则ListView没有子项，返回。
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int index = 0, len = listAdapter.getCount(); index < len; index++) {
                View listViewItem = listAdapter.getView(index, null, listView);
                // 计算子项View 的宽高
                listViewItem.measure(0, 0);
                // 计算所有子项的高度
                totalHeight += listViewItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Starts this screen with the product id under the key that onCreate reads.
     */
    public static void startAc(Context context, String loanId) {
        Intent intent = new Intent(context, PayfundDetailActivity.class);
        intent.putExtra("loanid", loanId);
        context.startActivity(intent);
    }
}
