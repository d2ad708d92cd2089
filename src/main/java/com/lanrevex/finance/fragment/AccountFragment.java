/*
 * Shows the signed-in user's account summary (interest, available and total amounts, coupon and
 * saved-news counts, VIP badge, invitation row and display name) and turns taps into navigation.
 * onCreateView inflates and binds the views and registers for EventBus string events. When the
 * user is logged in, it starts an account request whose reply is stored in accountInfo and drawn
 * by updateAmountViews. A stored hide-money flag decides masking both when data arrives and on
 * each toggle tap, and the tap also flips the flag. Posted action strings refresh parts of the
 * screen, and onDestroyView undoes the binding and the registration.
 */
package com.lanrevex.finance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.BaseFragment;
import com.lanrevex.finance.R;
import com.lanrevex.finance.activity.Auth2Activity;
import com.lanrevex.finance.activity.ForgetTradePasswordActivity;
import com.lanrevex.finance.activity.MainActivity;
import com.lanrevex.finance.activity.MyCollectActivity;
import com.lanrevex.finance.activity.MyCouponActivity;
import com.lanrevex.finance.activity.RechargeActivity;
import com.lanrevex.finance.activity.RegularFinancingActivity;
import com.lanrevex.finance.activity.SettingActivity;
import com.lanrevex.finance.activity.TotalAssetsActivity;
import com.lanrevex.finance.activity.VIPDetailActivity;
import com.lanrevex.finance.activity.WebBridgeActivity;
import com.lanrevex.finance.activity.WithdrawDepositActivity;
import com.lanrevex.finance.entity.AccountInfo;
import com.lanrevex.finance.event.request.AccountInfoRequest;
import com.lanrevex.finance.event.response.MyInviteResponse;
import com.lanrevex.finance.utils.StringUtils;
import com.lanrevex.finance.utils.NewsRepository;
import com.lanrevex.finance.utils.TextFormatUtil;
import com.lanrevex.finance.utils.DefaultErrorListener;
import com.lanrevex.finance.utils.PreferenceHelper2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountFragment extends BaseFragment {

	@Bind(R.id.tv_interest_amount)
	TextView mTvInterestAmount;
	@Bind(R.id.iv_hide_money)
	ImageView mIvHideMoney;
	@Bind(R.id.tv_withdraw)
	TextView mTvWithdraw;
	@Bind(R.id.tv_recharge)
	TextView mTvRecharge;
	@Bind(R.id.tv_avaliable_amt_num)
	TextView mTvAvaliableAmtNum;
	@Bind(R.id.rl_avaliable_amt)
	RelativeLayout mRlAvaliableAmt;
	@Bind(R.id.tv_total_amt_num)
	TextView mTvTotalAmtNum;
	@Bind(R.id.rl_total_amt)
	RelativeLayout mRlTotalAmt;
	@Bind(R.id.rl_time)
	RelativeLayout mRlTime;
	@Bind(R.id.rl_judicial)
	RelativeLayout mRlJudicial;
	@Bind(R.id.tv_coupon_num)
	TextView mTvCouponNum;
	@Bind(R.id.rl_my_coupon)
	RelativeLayout mRlMyCoupon;
	@Bind(R.id.tv_col_num)
	TextView mTvColNum;
	@Bind(R.id.rl_my_col)
	RelativeLayout mRlMyCol;
	@Bind(R.id.title)
	TextView mTitle;
	@Bind(R.id.img_title)
	ImageView mImgTitle;
	@Bind(R.id.btn_tip)
	ImageView mBtnTip;
	@Bind(R.id.iv_vip_icon)
	ImageView mIvVipIcon;
	@Bind(R.id.rl_my_invite)
	RelativeLayout mRlMyInvite;
	@Bind(R.id.v_invite_line)
	View v_invite_line;

	/**
	 * Found with findViewById instead of bound, so unbind never clears it. It shows the nickname,
	 * or a masked username or phone.
	 */
	public TextView tvLeft;

	/**
	 * Read in onCreateView and read again on REFRESH_USERINFO_ACTION; it is sent with each account
	 * request and keys the nickname and username lookups.
	 */
	private String userId = "";

	/**
	 * Sum of the available, frozen and due-in amounts from the last draw. It is passed as text to
	 * the total-assets screen and stays 0.0 until an account reply has been drawn.
	 */
	private double totalAmount;

	/**
	 * Null until the first non-null reply arrives; the hide toggle returns early while it is null.
	 */
	private AccountInfo accountInfo;

	private MainActivity mainActivity;

	/**
	 * Replaced by MainActivity's list in updateInviteVisibility; only its first entry is ever
	 * used.
	 */
	private ArrayList<MyInviteResponse.DataBean> inviteBeans = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_account, container, false);
		// The host must be MainActivity, or this cast throws. Its volley client, toast and
		// invitation data are used throughout.
		mainActivity = (MainActivity) getActivity();
		userId = BaseActivity.preferenceStorageService.getUserId();
		tvLeft = (TextView) view.findViewById(R.id.tv_left);
		// Binding must come before mTitle and mBtnTip are touched on the next lines, or those
		// fields are still null.
		ButterKnife.bind(this, view);
		// Registering after binding matters: sticky events are delivered during register, and
		// onEvent writes to the bound views.
		EventBus.getDefault().register(this);
		mTitle.setVisibility(View.GONE);
		mBtnTip.setImageResource(R.drawable.me_install);
		// Logged-out users get no account request, name, VIP icon or invite row, so those views
		// keep their layout defaults.
		if (BaseActivity.preferenceStorageService.isLoggedIn()) {
			loadAccountInfo();
			updateNickname();
			updateVipIcon();
			updateInviteVisibility();

		}
		// Runs even when logged out, because the count comes from local storage and not from the
		// server.
		updateCollectCount();
		return view;
	}

	private void updateCollectCount() {
		// Both a null and an empty result show 0; otherwise the size is shown, for example 3 saved
		// items gives "3".
		List newses = NewsRepository.getInstance().loadAllNews();
		if (newses == null || newses.size() == 0) {
			mTvColNum.setText("0");
		} else {
			mTvColNum.setText(newses.size() + "");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		// Unregistering here keeps events from reaching a fragment whose bound fields unbind has
		// just nulled.
		EventBus.getDefault().unregister(this);
	}

	private void loadAccountInfo() {
		AccountInfoRequest accountRequest = new AccountInfoRequest(userId, AccountInfo.class);
		accountRequest.setListener(new Response.Listener<AccountInfo>() {
			@Override
			public void onResponse(AccountInfo accountInfo) {
				// An answer that comes after onDestroyView has no views left to fill.
				if (mTvTotalAmtNum == null) {
					return;
				}
				// A null reply keeps any earlier accountInfo and leaves the views as they were,
				// showing only a toast.
				if (accountInfo != null) {
					AccountFragment.this.accountInfo = accountInfo;
					updateAmountViews();
				} else {
					mainActivity.showSystemToast("获取信息失败");
				}
			}
		});
		accountRequest.setErrorlistener(new DefaultErrorListener(mainActivity) {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The base listener's handling runs first; the default message is set only after
				// it returns.
				super.onErrorResponse(error);
				setDefaultMessage("网络连接异常，请稍后重试");
			}
		});
		mainActivity.volleyHttpClient.sendChecked(2, accountRequest, false, true);
	}

	/**
	 * 根据是否是vip显示icon
	 */
	private void updateVipIcon(){
		// The VIP flag is read from stored preferences for the current user id, with no network
		// call.
		boolean isVip = BaseActivity.preferenceStorageService.isVip(BaseActivity.preferenceStorageService.getUserId()) ? true : false;
		if (isVip) {
			// A VIP user sees the icon; for everyone else it is hidden, though its image is still
			// replaced.
			mIvVipIcon.setVisibility(View.VISIBLE);
			mIvVipIcon.setImageResource(R.drawable.vip_icon_click);
		} else {
			mIvVipIcon.setVisibility(View.GONE);
			mIvVipIcon.setImageResource(R.drawable.vip_not_icon);
		}
	}


	private void updateInviteVisibility() {
		boolean couldShow = mainActivity.hasInvitation();
		// The row and its divider line are always shown or hidden together.
		mRlMyInvite.setVisibility(couldShow ? View.VISIBLE : View.GONE);
		v_invite_line.setVisibility(couldShow ? View.VISIBLE : View.GONE);
		// The list may come back null or empty; the rl_my_invite click checks for both before
		// using it.
		inviteBeans = mainActivity.getInviteList();
	}

	private void updateNickname() {
		String nickName = BaseActivity.preferenceStorageService.getNickname(userId);
		String userName = BaseActivity.preferenceStorageService.getUsername(userId);
		String userPhone = BaseActivity.preferenceStorageService.getMobile();
		// Fallback order is nickname as is, then masked username, then masked phone. For example,
		// an empty nickname with a stored username shows the masked username.
		if (!TextUtils.isEmpty(nickName)) {
			tvLeft.setText(nickName);
		} else if (!TextUtils.isEmpty(userName)) {
			tvLeft.setText(TextFormatUtil.maskName(userName));
		} else {
			tvLeft.setText(TextFormatUtil.maskPhone(userPhone));
		}
	}


	/**
	 * Sticky delivery means the last posted String reaches this fragment at registration, so a
	 * refresh posted before the fragment existed still applies. MAIN mode keeps the view updates
	 * on the UI thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEvent(String action) {
		if (action == "UPDATE_NICKNAME") {
			updateNickname();
		}
		if ((action == "REFRESH_USERINFO_ACTION") && BaseActivity.preferenceStorageService.isLoggedIn()) {
			// userId is read again before loading, so the request and the name lookup use the user
			// who is signed in now.
			userId = BaseActivity.preferenceStorageService.getUserId();
			loadAccountInfo();
			updateNickname();
			updateVipIcon();
		}
		if (action == "MY_COLLECT") {
			updateCollectCount();
		}
		if (action == "REFRESH_CANSHOW_INVITATION") {
			updateInviteVisibility();
		}
	}

	/**
	 * Reads accountInfo and its userfund without null checks, so it must only run after a non-null
	 * reply has been stored, as onResponse does. Example: available 100.00, frozen 20.50 and
	 * due-in 30.00 give totalAmount 150.5. Shown plainly, that is "150.50元"; hidden, it is the
	 * masked form of "150.50" with no unit.
	 */
	private void updateAmountViews() {
		// amounts are masked while the user keeps them hidden
		if (PreferenceHelper2.readBoolean(mainActivity, PreferenceHelper2.hideNumberKey)) {
			mIvHideMoney.setImageResource(R.drawable.men_close);
			mTvInterestAmount.setTextColor(getResources().getColor(R.color.black_3A3A3A));
			mTvInterestAmount.setText(TextFormatUtil.maskAllChars(TextFormatUtil.formatTwoDecimals(accountInfo.getInvestInterestAmount())));
			mTvAvaliableAmtNum.setText(TextFormatUtil.maskAllChars(TextFormatUtil.formatTwoDecimals(accountInfo.getUserfund().getAvailableAmount())));
			totalAmount = accountInfo.getUserfund().getAvailableAmount() + accountInfo.getUserfund().getFrozenAmount()
					+ accountInfo.getUserfund().getDueInAmount();
			mTvTotalAmtNum.setText(TextFormatUtil.maskAllChars(TextFormatUtil.formatTwoDecimals(totalAmount)));
		} else {
			mIvHideMoney.setImageResource(R.drawable.me_open);
			mTvInterestAmount.setTextColor(getResources().getColor(R.color.app_red));
			mTvInterestAmount.setText(TextFormatUtil.formatTwoDecimals(accountInfo.getInvestInterestAmount()));
			mTvAvaliableAmtNum.setText(TextFormatUtil.formatTwoDecimals(accountInfo.getUserfund().getAvailableAmount()) + "元");
			totalAmount = accountInfo.getUserfund().getAvailableAmount() + accountInfo.getUserfund().getFrozenAmount()
					+ accountInfo.getUserfund().getDueInAmount();
			mTvTotalAmtNum.setText(TextFormatUtil.formatTwoDecimals(totalAmount) + "元");
		}
		// A null coupon list shows "0", the same as an empty one.
		mTvCouponNum.setText(accountInfo.getCoupons() == null ? "0" : "" + accountInfo.getCoupons().size());
	}

	@OnClick({R.id.btn_tip, R.id.iv_hide_money, R.id.tv_withdraw,
			R.id.tv_recharge, R.id.rl_avaliable_amt, R.id.rl_total_amt, R.id.rl_time,
			R.id.rl_judicial, R.id.rl_my_coupon, R.id.rl_my_col,
			R.id.ll_vip, R.id.rl_my_invite})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_vip: {
				startActivity(new Intent(mainActivity, VIPDetailActivity.class));
				break;
			}
			case R.id.btn_tip: {
				startActivity(new Intent(mainActivity, SettingActivity.class));
				break;
			}
			case R.id.iv_hide_money: {

				// Before any account data arrives the toggle does nothing, and the stored flag is
				// not flipped.
				if (accountInfo == null) {
					return;
				}
				//隐藏金额
				if (PreferenceHelper2.readBoolean(mainActivity, PreferenceHelper2.hideNumberKey)) {
					mIvHideMoney.setImageResource(R.drawable.me_open);
					PreferenceHelper2.writeBoolean(mainActivity, PreferenceHelper2.hideNumberKey, false);
					//取数字
					mTvInterestAmount.setTextColor(getResources().getColor(R.color.app_red));
					mTvInterestAmount.setText(TextFormatUtil.formatTwoDecimals(accountInfo.getInvestInterestAmount()));

					mTvAvaliableAmtNum.setText(TextFormatUtil.formatTwoDecimals(accountInfo.getUserfund().getAvailableAmount()) + "元");
					double totalamount = accountInfo.getUserfund().getAvailableAmount() + accountInfo.getUserfund().getFrozenAmount()
							+ accountInfo.getUserfund().getDueInAmount();
					mTvTotalAmtNum.setText(TextFormatUtil.formatTwoDecimals(totalamount) + "元");

				} else {
					mIvHideMoney.setImageResource(R.drawable.men_close);
					PreferenceHelper2.writeBoolean(mainActivity, PreferenceHelper2.hideNumberKey, true);
					//取字符串
					mTvInterestAmount.setTextColor(getResources().getColor(R.color.black_3A3A3A));
					mTvInterestAmount.setText(TextFormatUtil.maskAllChars(TextFormatUtil.formatTwoDecimals(accountInfo.getInvestInterestAmount())));
					mTvAvaliableAmtNum.setText(TextFormatUtil.maskAllChars(TextFormatUtil.formatTwoDecimals(accountInfo.getUserfund().getAvailableAmount())));
					totalAmount = accountInfo.getUserfund().getAvailableAmount() + accountInfo.getUserfund().getFrozenAmount()
							+ accountInfo.getUserfund().getDueInAmount();
					mTvTotalAmtNum.setText(TextFormatUtil.maskAllChars(TextFormatUtil.formatTwoDecimals(totalAmount)));

				}
				break;
			}
			case R.id.rl_total_amt: {
				// The total goes over as Java's double-to-string text. For example, 150.5 becomes
				// "150.5" and the initial value becomes "0.0".
				TotalAssetsActivity.startAc(getActivity(), totalAmount + "");
				break;
			}
			case R.id.rl_time: {
				Intent tIntent = new Intent(getActivity(), RegularFinancingActivity.class);
				// rl_time and rl_judicial open the same screen; only this boolean extra differs,
				// true here and false below.
				tIntent.putExtra(RegularFinancingActivity.investExtraKey, true);
				startActivity(tIntent);
				break;
			}
			case R.id.rl_judicial: {
				Intent tIntent = new Intent(getActivity(), RegularFinancingActivity.class);
				tIntent.putExtra(RegularFinancingActivity.investExtraKey, false);
				startActivity(tIntent);
				break;
			}
			case R.id.tv_withdraw: {
				// The card check comes before the pay-password check. A user missing either is
				// sent to that setup screen, and the withdraw screen is not opened.
				if (!BaseActivity.preferenceStorageService.isCardBound(BaseActivity.preferenceStorageService.getUserId())) {
					startActivity(new Intent(mainActivity, Auth2Activity.class));
					return;
				}
				if (!BaseActivity.preferenceStorageService.isPayPasswordSet(BaseActivity.preferenceStorageService.getUserId())) {
					ForgetTradePasswordActivity.startAc(mainActivity, 1);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), WithdrawDepositActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.tv_recharge: {

				// Same two checks in the same order as withdraw, before the recharge screen opens.
				if (!BaseActivity.preferenceStorageService.isCardBound(BaseActivity.preferenceStorageService.getUserId())) {
					startActivity(new Intent(mainActivity, Auth2Activity.class));
					return;
				}
				if (!BaseActivity.preferenceStorageService.isPayPasswordSet(BaseActivity.preferenceStorageService.getUserId())) {
					ForgetTradePasswordActivity.startAc(mainActivity, 1);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), RechargeActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.rl_my_coupon: {
				startActivity(new Intent(mainActivity, MyCouponActivity.class));

				break;

			}
			case R.id.rl_my_col: {
				MyCollectActivity.startAc(mainActivity);
				break;
			}
			case R.id.rl_my_invite: {
				// Only the first invitation is opened. A null or empty list, or an empty url,
				// makes the tap do nothing.
				if (inviteBeans != null && inviteBeans.size() > 0) {
					MyInviteResponse.DataBean myInviteBean = inviteBeans.get(0);
					String url = myInviteBean.getUrl();
					String title = myInviteBean.getTitle();
					if (!StringUtils.isEmpty(url))
						WebBridgeActivity.startAc(mainActivity, title, url);
				}
				break;
			}
		}

	}
}
