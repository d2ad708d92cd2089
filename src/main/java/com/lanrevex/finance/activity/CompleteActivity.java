/*
 * Shows the screen after registration succeeds and offers either going to the main screen or
 * continuing to account opening. setupTexts underlines the look-around label and highlights an
 * amount inside the gift message in the app's red. Every exit path here starts MainActivity or
 * Auth2Activity, and several also clear the activity stack down to the main activities.
 */
package com.lanrevex.finance.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanrevex.finance.BaseActivity;
import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.ActivityStack;
import com.lanrevex.finance.utils.SpanUtils;
import com.lanrevex.finance.view.patternLock.ResourceUtil;

import org.greenrobot.eventbus.EventBus;

public class CompleteActivity extends BaseActivity {

	@Bind(R.id.tv_gift)
	TextView tv_gift;
	@Bind(R.id.tv_look_around)
	TextView tv_look_around;

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registsuccess);
		ButterKnife.bind(this);
		setupTexts();
	}

	private void setupTexts() {
		String str1 = ResourceUtil.getString(this, R.string.look_around);
		SpannableString ss = new SpannableString(str1);
		// The span runs from 0 to the string's length, so the whole label is underlined.
		ss.setSpan(new UnderlineSpan(), 0, str1.length(), 0);
		tv_look_around.setText(ss);

		String str2 = ResourceUtil.getString(this, R.string.register_success_gift);
		SpannableString sp = SpanUtils.highlight(ResourceUtil.getColor(this, R.color.app_red), str2, "580元");
		tv_gift.setText(sp);
	}

	public void giveUp(View view) {
		// Posts MAIN_SELECT_ONE on the default EventBus before starting MainActivity, then
		// finishes this screen and clears the stack down to the main activity.
		EventBus.getDefault().post("MAIN_SELECT_ONE");
		startActivity(new Intent(this, MainActivity.class));
		finish();
		ActivityStack.finishAllExceptMain();
	}

	public void openAccount(View view) {
		openAccount();
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity first, and MainActivity is started afterwards.
		super.onBackPressed();
		this.startActivity(new Intent(this,MainActivity.class));
	}

	private void openAccount(){
		// Opens Auth2Activity with EXTRA_IS_FROM_COMPLETE set to true, then closes this screen.
		Auth2Activity.startAc(this, Auth2Activity.EXTRA_IS_FROM_COMPLETE,true);
		finish();
	}


	public void back(View view){
		startActivity(new Intent(this,MainActivity.class));
		ActivityStack.finishAllExceptMainActivities();
	}

	public static void startAc(Context context) {
		Intent intent = new Intent(context, CompleteActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles the back key itself and returns true: it opens MainActivity with
		// isNeedSelectMine set and clears the stack instead of using the default back handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this,MainActivity.class);
			intent.putExtra("isNeedSelectMine", true);
			startActivity(intent);
			ActivityStack.finishAllExceptMainActivities();
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
