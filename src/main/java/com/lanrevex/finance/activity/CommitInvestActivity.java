/*
 * Screen where a user confirms an investment in a loan. readIntent takes the Loan, UserFund and
 * novice flag passed by startAc, and each loadUserFund reply (sent from onResume) drives
 * updateViews, which resets the amount and decides whether the commit button invests or opens
 * recharge. The plus and minus buttons move the amount by stepAmount within minAmount, maxAmount
 * and balance, and every change drops any chosen coupon and refilters allCoupons into
 * availableCoupons. A coupon picked in BottomCouponDialog comes back as an EventBus
 * InvestCouponEvent. Commit checks the agreement box and amount limits, asks for a pay password,
 * then sends the tender request with the selected coupon.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.entity.InvestAgree;
import com.lanrevex.finance.entity.InvestCoupon;
import com.lanrevex.finance.entity.WhoAmI;
import com.lanrevex.finance.event.ApiRequest;
import com.lanrevex.finance.event.ApiResponse;
import com.lanrevex.finance.event.job.InvestCouponEvent;
import com.lanrevex.finance.event.request.InvestCouponRequest;
import com.lanrevex.finance.event.request.LianLianInvestRequest;
import com.lanrevex.finance.event.request.UserFundRequest;
import com.lanrevex.finance.event.response.InvestCouponResponse;
import com.lanrevex.finance.fragment.BottomCouponDialog;
import com.lanrevex.finance.model.ApiError;
import com.lanrevex.finance.model.Loan;
import com.lanrevex.finance.model.UserFund;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.utils.ProgressDismissListener;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.view.PayPwdDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提交投资
 */
public class CommitInvestActivity extends BaseActivity {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_remain_money)
    TextView tvRemainMoney;
    @Bind(R.id.tv_available_money)
    TextView tvAvailableMoney;
    @Bind(R.id.tv_all_money)
    TextView tvAllMoney;
    @Bind(R.id.tv_invest_money)
    TextView tvInvestMoney;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.tv_agree)
    TextView mTvAgree;
    @Bind(R.id.tv_coupon_select_des)
    TextView tv_coupon_select_des;
    @Bind(R.id.tv_check_coupon)
    TextView tv_check_coupon;
    @Bind(R.id.tv_coupon_name)
    TextView tv_coupon_name;
    @Bind(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @Bind(R.id.ll_show_coupon_choice)
    LinearLayout ll_show_coupon_choice;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;

    /**
     * Spendable funds from the latest UserFund, compared with the entered amount to decide
     * canCommit and checked again in validateInvestAmount.
     */
    private double availableAmount;
    private Loan loan;
    private UserFund userFund;
    /**
     * maxAmount, minAmount and stepAmount come from the loan's invest rule in readIntent, and
     * balance is loan.getBalance(), the amount still open to invest.
     */
    private int maxAmount;
    private int minAmount;
    private int balance;
    /**
     * Loan amount minus amount already invested, set in updateViews and truncated to int as the
     * amount loadCoupons sends.
     */
    private double remainAmount;
    private String loanTitle;
    private int stepAmount;
    /**
     * Holds either couponNumberKey or couponNameKey. In number mode filterCoupons refreshes the
     * count row; in name mode the selected coupon's text stays shown.
     */
    private String couponDisplayMode;
    private boolean hasCoupons;
    /**
     * Becomes true after the first silent loadCoupons reply, so updateViews starts that background
     * fetch only until then.
     */
    private boolean couponLoaded = false;
    /**
     * selectedCouponMsg is sent with the tender request, with empty meaning no coupon; both values
     * are filled from InvestCouponEvent.
     */
    private String selectedCouponMsg = "";
    private String selectedCouponDes = "";
    /**
     * When false, btn_commit opens RechargeActivity instead of validating and investing.
     */
    private boolean canCommit = true;
    /**
     * Kept so updateViews can remove the previous watcher before adding a new one; otherwise a
     * watcher would pile up for every loadUserFund reply.
     */
    private TextWatcher investWatcher;
    private final String couponNumberKey = "show_coupon_number";
    private final String couponNameKey = "show_coupon_name";

    /**
     * allCoupons holds the non-disabled coupons from the last reply, and availableCoupons the
     * subset whose minimum investment is at most the current amount; the dialog receives
     * availableCoupons.
     */
    public List<InvestCoupon> allCoupons = new ArrayList<>();
    public List<InvestCoupon> availableCoupons = new ArrayList<>();
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * One dialog instance for the activity's life; showCouponDialog sets its arguments only once.
     */
    BottomCouponDialog couponDialog = new BottomCouponDialog();
    private boolean isNoviceBie = false;//是否是新手标
    /**
     * From the whoami reply; initAgreements adds the member protocol only when this is non-empty
     * and does not contain the loan's user id.
     */
    private String membership;

    @Override
    @TargetApi(14)
    protected void onCreate(Bundle savedInstanceState) {

        // Order matters here. The layout and ButterKnife.bind must come before readIntent, which
        // sets ll_show_coupon_choice visibility, and readIntent must come before initAgreements,
        // which dereferences loan. requestWhoAmI only sends a request; its reply rebuilds the
        // agreements later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_invest);
        couponDisplayMode = couponNumberKey;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        requestWhoAmI();
        readIntent();
        initAgreements();
    }

    /**
     * Builds the agreement line: a fixed lead-in, the risk disclosure, then the member protocol
     * and investor assurance protocol when their conditions hold. It runs from onCreate with
     * membership still null, so the member protocol is skipped, and again from the whoami reply.
     */
    private void initAgreements() {
        List<InvestAgree> agreeList = new ArrayList<>(  );
        InvestAgree agree = new InvestAgree();
        agree.setDes( "我已阅读并同意" );
        agreeList.add( agree );
        agree = new InvestAgree();
        agree.setDes( "《风险揭示及确认书》" );
        agree.setUrl( loan.getLoanRequest().riskBookUrl );
        agreeList.add( agree );

        if ( !TextUtils.isEmpty( membership ) && !TextUtils.isEmpty( loan.getLoanRequest().memberProtocolId )
                && !membership.contains( loan.getLoanRequest().getUserId() ) ) {
            agree = new InvestAgree();
            agree.setDes( "《" + loan.getLoanRequest().memberProtocolName + "》" );
            agree.setUrl( loan.getLoanRequest().memberProtocolUrl );
            agreeList.add( agree );
        }
        if ( !TextUtils.isEmpty( loan.getLoanRequest().investorAssureId ) ) {
            agree = new InvestAgree();
            agree.setDes( "《" + loan.getLoanRequest().investorAssureName + "》" );
            agree.setUrl( loan.getLoanRequest().investorAssureUrl );
            agreeList.add( agree );
        }
        // Descriptions are trimmed and joined with single spaces, and the substring drops the
        // trailing space. buildAgreementText splits on spaces again, so each word after the first
        // lines up with its entry in agreeList.
        StringBuilder sb = new StringBuilder();
        mTvAgree.setMovementMethod( LinkMovementMethod.getInstance() );
        sb.delete( 0, sb.length() );
        for ( int i = 0; i < agreeList.size(); i++ ) {
            sb.append( agreeList.get( i ).getDes().trim() + " " );
        }
        String content = sb.substring( 0, sb.lastIndexOf( " " ) ).toString();
        mTvAgree.setText( buildAgreementText( content, agreeList ), TextView.BufferType.SPANNABLE );
    }

    /**
     * Puts one space before content, then sets a red, non-underlined ClickableSpan over each word
     * from index 1 on, so the lead-in gets no link. A word's start is its first index in content
     * plus the prefix length. For example, with content "A 《B》", "《B》" is at 2, so the span covers
     * 3 to 6 of " A 《B》".
     */
    private SpannableStringBuilder buildAgreementText(String content, List<InvestAgree> decorate) {

        SpannableString space = new SpannableString( " " );
        SpannableStringBuilder text = new SpannableStringBuilder( space );
        text.append( content );
        String[] split = content.split( " " );
        space.setSpan( null, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE );

        if ( split.length > 0 ) {
            for ( int i = 1; i < split.length; i++ ) {
                final String part = split[i];
                int start = content.indexOf( part ) + space.length();
                final String url = decorate.get( i ).getUrl();
                text.setSpan( new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {

                        // The entry's URL is appended to a fixed H5 base, and the clicked word
                        // becomes the page title.
                        String url1 = "https://www.invest-portal.example/h5/" + url;

                        WebViewActivity.startAc( CommitInvestActivity.this, part, 3, url1, "" );
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                        super.updateDrawState( ds );
                        ds.setColor( getResources().getColor( R.color.app_red ) );
                        ds.setUnderlineText( false );
                    }
                }, start, start + part.length(), 0
                );

            }

        }
        return text;
    }

    /**
     * Refreshes funds whenever the screen comes to the front, for example after RechargeActivity,
     * and the reply resets the amount through updateViews.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadUserFund();
    }

    /**
     * The reply stores membership, which initAgreements reads, and rebuilds the agreements.
     */
    private void requestWhoAmI() {
        ApiRequest request = new ApiRequest( "/whoami", WhoAmI.class );
        request.setListener( new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleWhoAmI( (WhoAmI) response );
            }

            private void handleWhoAmI(WhoAmI response) {
                membership = response.getUser().getMembership();
                initAgreements();
            }
        } );
        volleyHttpClient.sendChecked( 2, request, false, true );
    }

    @Override
    protected void onDestroy() {

        // Unregistering here pairs with the register in onCreate, so EventBus stops delivering
        // coupon events to the finished activity.
        super.onDestroy();
        allCoupons = null;
        EventBus.getDefault().unregister( this );
    }

    /**
     * Runs on the main thread because it updates views. The msg "cancle_select_poupon" means the
     * selection was cancelled, which clears the choice and returns to count mode. Any other msg is
     * kept as the value invest sends, and des is kept as the label shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InvestCouponEvent event) {

        selectedCouponMsg = event.msg;
        selectedCouponDes = event.des;
        if ( selectedCouponMsg.equals( "cancle_select_poupon" ) ) {
            selectedCouponMsg = "";
            selectedCouponDes = "";
            couponDisplayMode = couponNumberKey;
            showCouponCount();
        } else {
            couponDisplayMode = couponNameKey;
            showSelectedCoupon();
            showSystemShortToast( "已成功选择奖券" );
        }
    }

    /**
     * Reads the extras that startAc puts. The coupon row is shown only when the loan's coupons
     * flag equals 1, and hasCoupons also gates the first coupon load and refiltering on plus and
     * minus.
     */
    private void readIntent() {

        Intent intent = getIntent();
        if ( intent != null ) {
            loan = (Loan) intent.getSerializableExtra( "loan" );
            userFund = (UserFund) intent.getSerializableExtra( "fund" );
            isNoviceBie = intent.getBooleanExtra( "isNoviceBie", false );
            balance = loan.getBalance();
            maxAmount = loan.getLoanRequest().getInvestRule().getMaxAmount();
            minAmount = loan.getLoanRequest().getInvestRule().getMinAmount();
            stepAmount = loan.getLoanRequest().getInvestRule().getStepAmount();
            loanTitle = loan.getTitle();
            hasCoupons = loan.getLoanRequest().getCoupons() == 1;
        }
        ll_show_coupon_choice.setVisibility( hasCoupons ? View.VISIBLE : View.GONE );

    }

    /**
     * Runs on every loadUserFund reply. The default amount is minAmount when balance is at least
     * minAmount, otherwise the whole balance. For example, with minAmount 100 and balance 50 the
     * field shows 50, and canCommit is true only when availableAmount is at least 50.
     */
    private void updateViews() {
        availableAmount = userFund.getAvailableAmount();
        tvCancel.setVisibility( View.GONE );
        title.setText( loanTitle );
        remainAmount = loan.getAmount() - loan.getInvestAmount();
        tvRemainMoney.setText( TextFormatUtil.formatAmountSimple( loan.getAmount() - loan.getInvestAmount() ) + "元" );//借款余额
        tvAllMoney.setText( TextFormatUtil.formatAmountSimple( loan.getAmount() ) + "元" );//借款总额
        tvAvailableMoney.setText( TextFormatUtil.formatAmount( availableAmount ) + "元" );//当前用户余额
        if ( investWatcher != null ) {
            tvInvestMoney.removeTextChangedListener( investWatcher );
        }
        if ( balance >= minAmount ) {//剩余金额不小于最小投资金额
            tvInvestMoney.setText( minAmount + "" );
            if ( availableAmount < minAmount ) {
                canCommit = false;
                btnCommit.setText( "余额不足,请充值" );
            } else {
                canCommit = true;
                btnCommit.setText( "确认购买" );
            }
        } else {
            tvInvestMoney.setText( balance + "" );
            if ( availableAmount < balance ) {
                canCommit = false;
                btnCommit.setText( "余额不足,请充值" );
            } else {
                canCommit = true;
                btnCommit.setText( "确认购买" );
            }

        }
        // A reset amount may no longer meet the chosen coupon's minimum, so the selection is
        // cleared and the list refiltered in count mode.
        if ( !TextUtils.isEmpty( selectedCouponMsg ) ) {//金额重置后清除已选奖券
            selectedCouponMsg = "";
            selectedCouponDes = "";
            couponDisplayMode = couponNumberKey;
            filterCoupons();
        }
        // The first load is silent, to fill the count; later loads come from tv_check_coupon.
        if ( !couponLoaded ) {//没有加载过奖券时加载
            if ( hasCoupons )
                loadCoupons( false );
        }

        // The watcher re-judges canCommit on every change to the amount text, including plus and
        // minus. It is added after the default text is set, so the default is judged by the
        // branches above.
        investWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int amount = Integer.parseInt( tvInvestMoney.getText().toString() );
                if ( availableAmount < amount ) {
                    canCommit = false;
                    btnCommit.setText( "余额不足，请充值" );
                } else {
                    canCommit = true;
                    btnCommit.setText( "确认购买" );
                }
            }
        };
        tvInvestMoney.addTextChangedListener( investWatcher );

    }

    /**
     * The extra keys here must match the ones readIntent reads.
     */
    public static void startAc(Context context, Loan loan, UserFund userFund, boolean isNoviceBie) {

        Intent intent = new Intent( context, CommitInvestActivity.class );
        Bundle bundle = new Bundle();
        bundle.putSerializable( "loan", loan );
        bundle.putSerializable( "fund", userFund );
        bundle.putBoolean( "isNoviceBie", isNoviceBie );
        intent.putExtras( bundle );
        context.startActivity( intent );
    }

    public void back(View view) {

        finish();
    }

    /**
     * Returns true only when the box is checked and the amount passes, in order, the invest-rule
     * maximum, available funds, the cached maxAmount, then the balance rules; each failure shows
     * one toast. When balance is below minAmount the amount must equal balance, so with balance 50
     * and min 100, 50 passes and 40 fails. Otherwise it must lie between minAmount and balance:
     * with balance 1000, 1200 fails as over the remaining amount.
     */
    private boolean validateInvestAmount() {

        if ( !cbAgree.isChecked() ) {
            showSystemShortToast( "请阅读并同意相关协议" );
        } else {
            String investAmount = tvInvestMoney.getText().toString().trim();
            int amount = Integer.parseInt( investAmount );
            int maxAmount = loan.getLoanRequest().getInvestRule().getMaxAmount();
            if ( TextUtils.isEmpty( investAmount ) ) {//输入的投资金额不可为空
                showSystemShortToast( "投资金额不能为空" );
            } else if ( amount > maxAmount ) {//输入的投资金额不可大于最大投资额
                showSystemShortToast( "目前投资金额大于最大投资额" + TextFormatUtil.formatAmount( loan.getLoanRequest().getInvestRule().getMaxAmount() ) );
            } else {
                if ( amount > availableAmount ) {//输入的投资金额不可大于目前账户余额
                    showSystemShortToast( "目前投资金额大于账户余额" + TextFormatUtil.formatAmount( availableAmount ) + "元" );
                } else if ( amount > this.maxAmount ) {
                    showSystemShortToast( "目前投资金额大于最大投资额" + TextFormatUtil.formatAmount( this.maxAmount ) + "元" );
                } else {
                    //当剩余金额小于起投金额的时候直接投资剩余金额
                    if ( balance < minAmount ) {
                        if ( amount == balance ) {
                            return true;
                        } else {
                            showSystemShortToast( "投资金额必须为标的剩余金额" + TextFormatUtil.formatAmount( balance ) + "元" );
                            return false;
                        }
                    } else {
                        if ( amount > balance ) {
                            showSystemShortToast( "目前投资金额大于剩余投资额" + TextFormatUtil.formatAmount( balance ) + "元" );
                            return false;
                        } else if ( amount < minAmount ) {
                            showSystemShortToast( "目前投资金额小于最小投资额" + TextFormatUtil.formatAmount( minAmount ) + "元" );
                            return false;
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the tender with user id, loan id, pay password, trimmed amount and selectedCouponMsg.
     * On success it posts two refresh strings on EventBus, reloads funds and finishes every
     * activity on the stack except the main ones. On failure it shows the first ApiError message;
     * if that lookup throws, the generic failure text stays.
     */
    private void invest(String payPwd) {

        showProgress( "购买中" );
        LianLianInvestRequest request = new LianLianInvestRequest( "/invest/tender/%1$s", preferenceStorageService.getUserId(), loan.getId(), payPwd,
                tvInvestMoney.getText().toString().trim(), selectedCouponMsg, ApiResponse.class
        );
        request.setListener( new ProgressDismissListener( this ) {
            @Override
            public void onResponse(Object response) {

                ApiResponse data = (ApiResponse) response;
                super.onResponse( data );
                if ( data.isSuccess() ) {
                    CommitInvestActivity.this.showSystemShortToast( "购买成功" );

                    EventBus.getDefault().post( "REFRESH_USERINFO_ACTION" );
                    EventBus.getDefault().post( "REFRESH_INVEST_ACTION" );

                    CommitInvestActivity.this.loadUserFund();
                    ActivityStack.finishAllExceptMainActivities();
                } else {
                    String msg = "投资失败";
                    try {
                        ApiError error = data.getError().get( 0 );
                        msg = error.getMessage();
                    } catch (Exception e) {
                    }
                    CommitInvestActivity.this.showSystemShortToast( msg );
                }
            }
        } );
        request.setErrorlistener( new DefaultErrorListener( this ) {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                super.onErrorResponse( volleyError );
                showSystemShortToast( "网络连接错误，请重试" );
            }
        } );
        volleyHttpClient.sendChecked( 4, request, false, true );
    }

    @OnClick({R.id.iv_sub, R.id.iv_add, R.id.tv_check_coupon, R.id.btn_commit, R.id.tv_agree})
    public void onViewClicked(View view) {

        // btn_commit validates and asks for the password only when canCommit is true, otherwise it
        // opens recharge. tv_check_coupon always reloads coupons before showing the dialog.
        switch ( view.getId() ) {
            case R.id.btn_commit:// 确认投资操作
                if ( canCommit ) {
                    if ( validateInvestAmount() ) {//验证可以投资的时候去请求投资的接口
                        showPayPwdDialog();
                    }
                } else {
                    startActivity( new Intent( this, RechargeActivity.class ) );
                }
                break;
            case R.id.iv_add:// 增加投资金额
                increaseAmount();
                break;
            case R.id.iv_sub:// 减少投资金额
                decreaseAmount();
                break;
            case R.id.tv_check_coupon://查看奖券
                loadCoupons( true );
                break;
        }
    }

    /**
     * Confirm dismisses the dialog first, so a blank password only shows a toast, and the user
     * must tap commit again to retry.
     */
    private void showPayPwdDialog() {
        final PayPwdDialog dialog = new PayPwdDialog( this );
        dialog.show();
        dialog.setConfirmListener( new PayPwdDialog.OnPwdConfirmListener() {
            @Override
            public void onConfirm() {
                dialog.dismiss();
                //在这里请求投资的接口
                if ( TextUtils.isEmpty( dialog.getPwd().trim() ) ) {
                    showSystemShortToast( "请输入交易密码" );
                } else {
                    invest( dialog.getPwd().trim() );
                }
            }
        } );
    }

    /**
     * Copies allCoupons and removes those whose package minimum exceeds the current amount. The
     * index steps back after each removal so the element shifted into that slot is checked too.
     * With amount 500 and minimums 100, 1000, 1000, 300, both 1000s are removed and the count is
     * 2.
     */
    private void filterCoupons() {

        int amount = Integer.parseInt( tvInvestMoney.getText().toString().trim() );
        availableCoupons.clear();
        availableCoupons.addAll( allCoupons );
        for ( int i = 0; i < availableCoupons.size(); i++ ) {
            if ( availableCoupons.get( i ).getPlacement().getCouponPackage().getMinimumInvest() > amount ) {
                availableCoupons.remove( i );
                --i;
            }
        }
        //显示奖券数量时刷新可用数量
        if ( couponDisplayMode.equals( couponNumberKey ) ) {
            showCouponCount();
        }
    }

    /**
     * Count mode: shows how many coupons are available, with the button labelled for viewing.
     */
    private void showCouponCount() {

        tv_coupon_select_des.setText( "可用奖券" );
        tv_coupon_num.setText( availableCoupons.size() + "" );
        tv_coupon_num.setVisibility( View.VISIBLE );
        tv_coupon_name.setVisibility( View.VISIBLE );
        tv_coupon_name.setText( "张" );
        tv_check_coupon.setText( "查看" );
    }

    /**
     * Name mode: hides the count, shows the chosen coupon's description and relabels the button
     * for changing it.
     */
    private void showSelectedCoupon() {

        tv_coupon_num.setVisibility( View.GONE );
        tv_coupon_select_des.setText( "已选择" );
        tv_coupon_name.setVisibility( View.VISIBLE );
        tv_coupon_name.setText( selectedCouponDes );
        tv_check_coupon.setText( "更换" );
    }

    /**
     * Requests coupons for the loan's remaining amount and duration in days, with the novice flag.
     * The reply drops disabled coupons, then filterCoupons applies the amount rule. The first
     * silent reply only sets couponLoaded. With coupons available, a dialog load opens the dialog.
     * With none available, every call except that first silent one shows a no-coupon toast.
     */
    private void loadCoupons(final boolean showDialog) {

        String amount = (int) remainAmount + "";
        String countDays = loan.getDuration().getCountDays() + "";
        if ( showDialog ) {
            showProgress( "" );
        }
        InvestCouponRequest request = new InvestCouponRequest( preferenceStorageService.getUserId(), amount, countDays, isNoviceBie, InvestCouponResponse.class );
        request.setListener( new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleCoupons( (InvestCouponResponse) response );
            }

            private void handleCoupons(InvestCouponResponse response) {
                cancelProgress();
                allCoupons.clear();
                allCoupons.addAll( response.getData() );
                for ( int i = 0; i < allCoupons.size(); i++ ) {
                    if ( allCoupons.get( i ).isDisabled() ) {//去除禁用的奖券
                        allCoupons.remove( i );
                        --i;
                    }
                }
                filterCoupons();
                if ( availableCoupons.size() > 0 ) {
                    if ( !showDialog && !couponLoaded ) {
                        couponLoaded = true;
                    } else {
                        if ( showDialog ) {
                            showCouponDialog();
                        }
                    }
                } else {
                    if ( !showDialog && !couponLoaded ) {
                        couponLoaded = true;
                    } else {
                        showSystemShortToast( "暂无可用奖券" );
                    }

                }

            }
        } );
        request.setErrorlistener( new DefaultErrorListener( this ) {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                super.onErrorResponse( volleyError );
                CommitInvestActivity.this.cancelProgress();
                showSystemShortToast( CommitInvestActivity.this.getString( R.string.netlong ) );
            }
        } );
        volleyHttpClient.sendChecked( 4, request, false, true );
    }

    /**
     * Arguments are set only while the dialog has none, so later calls do not replace them. The
     * isAdded check keeps the same fragment from being shown twice.
     */
    private void showCouponDialog() {
        Bundle bundle = new Bundle();
        bundle.putSerializable( "list", (Serializable) availableCoupons );
        if ( couponDialog.getArguments() == null )
            couponDialog.setArguments( bundle );
        if ( !couponDialog.isAdded() ) {
            couponDialog.show( fragmentManager, "fragment_bottom_dialog" );
        }
    }

    /**
     * When balance is below minAmount the amount is fixed at balance, so this only shows a toast.
     * Otherwise it lowers the amount by stepAmount unless that falls under minAmount: with min 100
     * and step 100, 300 becomes 200 and 100 is refused. The coupon choice is cleared even when the
     * amount does not change.
     */
    private void decreaseAmount() {
        int amount = Integer.parseInt( tvInvestMoney.getText().toString() ) - stepAmount;
        if ( balance < minAmount ) {
            showSystemShortToast( "投资金额不可少于剩余金额" );
        } else if ( amount < minAmount ) {//减少步长后小于起投金额时提示
            showSystemShortToast( "投资金额不可少于起投金额" );
        } else {
            tvInvestMoney.setText( amount + "" );
        }
        selectedCouponMsg = "";
        selectedCouponDes = "";
        if ( hasCoupons ) {
            couponDisplayMode = couponNumberKey;
            filterCoupons();
        }
    }

    /**
     * Refuses a step past maxAmount, then past balance. With max 5000, balance 1000 and step 100,
     * going from 1000 to 1100 is refused as over the remaining amount.
     */
    private void increaseAmount() {
        int amount = Integer.parseInt( tvInvestMoney.getText().toString() ) + stepAmount;
        if ( balance < minAmount ) {//剩余金额小于起投金额的时候限制投资额不可超过剩余金额
            showSystemShortToast( "投资金额不可超过剩余金额" );
        } else if ( amount > maxAmount ) {//增加步长后大于最大投资额度时提示
            showSystemShortToast( "投资金额不可超过投资限额" );
        } else if ( amount > balance ) {//增加步长后大于剩余金额时提示
            showSystemShortToast( "投资金额不可超过剩余金额" );
        } else {
            tvInvestMoney.setText( amount + "" );
        }
        selectedCouponMsg = "";//金额变化后清除已选奖券
        selectedCouponDes = "";
        if ( hasCoupons ) {
            couponDisplayMode = couponNumberKey;
            filterCoupons();
        }
    }

    /**
     * Shows progress that ProgressDismissListener's onResponse and DefaultErrorListener dismiss. A
     * non-null fund replaces userFund and runs updateViews, which resets the amount and the coupon
     * choice. The catch prints any exception thrown while updating.
     */
    public void loadUserFund() {
        showProgress( "" );
        UserFundRequest request = new UserFundRequest( preferenceStorageService.getUserId() );
        request.setListener( new ProgressDismissListener( this ) {

            @Override
            public void onResponse(Object response) {

                UserFund data = (UserFund) response;
                super.onResponse( data );
                try {
                    if ( data != null ) {
                        userFund = data;
                        tvAvailableMoney.setText( TextFormatUtil.formatAmount( userFund.getAvailableAmount() ) + "元" );//设置用户可用余额
                        updateViews();
                    } else {
                        CommitInvestActivity.this.showSystemShortToast( "获取账户余额失败" );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } );
        request.setErrorlistener( new DefaultErrorListener( this ) {

            @Override
            public void onErrorResponse(VolleyError volleyError) {

                super.onErrorResponse( volleyError );
                showSystemShortToast( "网络连接异常，账户余额获取失败" );
            }
        } );
        volleyHttpClient.sendChecked( 2, request, false, true );
    }
}
