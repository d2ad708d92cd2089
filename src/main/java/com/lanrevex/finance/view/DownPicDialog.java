/*
 * Bottom dialog with two actions. Download posts a DownPicEvent on the default EventBus for its
 * subscribers, and cancel dismisses the dialog. onCreateDialog builds the window and only then
 * binds the click handlers, so the views exist before ButterKnife.bind runs.
 */
package com.lanrevex.finance.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrevex.finance.R;
import com.lanrevex.finance.event.job.DownPicEvent;

import org.greenrobot.eventbus.EventBus;

public class DownPicDialog extends DialogFragment {

    /**
     * Kept so onViewClicked can dismiss the same dialog that onCreateDialog returned.
     */
    Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_down_pic);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        // 设置宽度为屏宽，位置靠近屏幕底部
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 紧贴底部
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT; // 宽度持平 ;
        // Height is 30% of the display height, truncated: a 1920px display gives 576px.
        lp.height = (int) (0.3 * getActivity().getWindowManager().getDefaultDisplay().getHeight());
        window.setAttributes(lp);
        ButterKnife.bind(this, dialog);
        return dialog;
    }

    @OnClick({R.id.tv_down_pic, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_down_pic:
                // The dialog stays open after posting; only cancel or an outside touch closes it.
                EventBus.getDefault().post(new DownPicEvent("下载图片"));
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }
}
