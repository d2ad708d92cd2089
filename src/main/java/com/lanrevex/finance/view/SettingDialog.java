/*
 * Bottom settings sheet with a text-size entry, a day/night toggle and a close button.
 * onCreateDialog builds the dialog, sizes its window, binds the views and shows the current mode.
 * onViewClicked turns each tap into a string event on the default EventBus for other components to
 * act on, then closes the sheet.
 */
package com.lanrevex.finance.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrevex.finance.R;
import com.lanrevex.finance.utils.SecurityPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页
 */

public class SettingDialog extends DialogFragment {

  @Bind(R.id.iv_day_night) ImageView iv_day_night;
  @Bind(R.id.tv_day_night) TextView tv_day_night;

  /**
   * Created in onCreateDialog; onViewClicked relies on it to close the sheet.
   */
  Dialog dialog;

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {

    dialog = new Dialog(getActivity(), R.style.BottomDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
    dialog.setContentView(R.layout.dialog_setting);//自定义的布局文件
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();//得到window属性设置窗口大小和位置
    WindowManager.LayoutParams WManager = window.getAttributes();

    WManager.gravity = Gravity.BOTTOM;//底部
    WManager.width = WindowManager.LayoutParams.MATCH_PARENT;
    // Height is 30% of the display height; for example, 1920 px gives 576 px.
    WManager.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 0.3);
    window.setAttributes(WManager);

    // Binding must follow setContentView so the views can be found, and it must precede
    // updateDayNightMode, which uses the bound fields.
    ButterKnife.bind(this, dialog);
    updateDayNightMode();

    return dialog;
  }

  private void updateDayNightMode() {
    boolean isNightMode = SecurityPrefs.getInstance().isNightMode();
    // The row offers the opposite mode: in night mode it shows the day icon and label.
    if (isNightMode) {
      iv_day_night.setImageResource(R.drawable.day_mode);
      tv_day_night.setText("日间模式");
    } else {
      iv_day_night.setImageResource(R.drawable.night_mode);
      tv_day_night.setText("夜间模式");
    }
  }

  @OnClick({ R.id.ll_textsize, R.id.ll_day_night, R.id.tv_close })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_textsize:
        EventBus.getDefault().post("NEWS_TEXTSIZE_SETTING");
        dialog.dismiss();
        break;
      case R.id.ll_day_night:
        EventBus.getDefault().post("DAY_NIGHT_MODE");

        // The preference is read after the event has been posted, so the row shows whatever value
        // it holds once posting returns.
        boolean isNightMode = SecurityPrefs.getInstance().isNightMode();
        if (isNightMode) {
          iv_day_night.setImageResource(R.drawable.day_mode);
          tv_day_night.setText("日间模式");
        } else {
          iv_day_night.setImageResource(R.drawable.night_mode);
          tv_day_night.setText("夜间模式");
        }

        dialog.dismiss();
        break;
      case R.id.tv_close:
        dialog.dismiss();
        break;
      default:
        break;
    }
  }
}
