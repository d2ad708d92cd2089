/*
 * Builds a centered toast from a custom layout with an optional icon, and can keep it on screen
 * longer than the normal short duration. startCountdown starts a CountDownTimer plus a loop that
 * re-shows the toast on the handler every millisecond while shouldShow is false. The timer's
 * onFinish cancels the toast and sets shouldShow back to true, which ends the loop.
 */
package com.lanrevex.finance.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrevex.finance.R;

/**
 * 自定义toast控件
 */
public class CenterToast {

	private TextView messageView;
	private ImageView iconView;

	private Toast toast;

	private ToastCountdown timer;

	/**
	 * Handler() binds to the looper of the thread that constructs this object, so it must be built
	 * on a thread with a looper, such as the main thread.
	 */
	private Handler handler = new Handler();
	private boolean shouldShow = true;

	public CenterToast(Context context, int imgId, String msg) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.toast_center, null);

		messageView = (TextView) view.findViewById(R.id.toast_msg);
		messageView.setText(msg);
		iconView = (ImageView) view.findViewById(R.id.toast_img);
		// An imgId of 0 means no icon, so the image view is hidden instead of being set.
		if (imgId == 0) {
			iconView.setVisibility(View.GONE);
		} else {
			iconView.setImageResource(imgId);
		}

		if (toast == null) {
			toast = new Toast(context);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
	}

	/**
	 * 吐丝
	 */
	public void show() {
		toast.show();
	}

	/**
	 * 开启toast时间
	 * 
	 * @param milliseconds
	 */
	public void startCountdown(int milliseconds) {
		// A call made while a countdown is running only replaces this field. Because shouldShow is
		// still false, the running timer is neither stopped nor restarted, and the new one never
		// starts.
		this.timer = new ToastCountdown(milliseconds, 1000);

		if (shouldShow) {
			timer.start();

			shouldShow = false;

			repostToast();
		}
	}

	/**
	 * 自定义吐丝计时器
	 */
	private class ToastCountdown extends CountDownTimer {
		public ToastCountdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Ticks do nothing; only onFinish has an effect.
		 */
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			cancelToast();
		}
	}

	private void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
		shouldShow = true;
	}

	private void repostToast() {
		if (!shouldShow) {
			toast.show();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					repostToast();
				}
			}, 1);
		}
	}
}
