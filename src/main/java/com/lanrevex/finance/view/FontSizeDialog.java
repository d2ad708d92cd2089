/*
 * Bottom dialog with a five-step slider for text size. onCreateDialog sizes the window, binds the
 * views and then fills the slider. The starting step comes from the size saved in SecurityPrefs,
 * and each selection posts a FontSizeEvent with that step's title and size on the default
 * EventBus. The dialog itself writes nothing back to SecurityPrefs.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanrevex.finance.R;
import com.lanrevex.finance.callback.SelectionListener;
import com.lanrevex.finance.entity.RangeEntity;
import com.lanrevex.finance.event.job.FontSizeEvent;
import com.lanrevex.finance.utils.LogUtil;
import com.lanrevex.finance.utils.SecurityPrefs;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体大小
 */
public class FontSizeDialog extends DialogFragment {

    /**
     * Assigned by ButterKnife.bind in onCreateDialog and set back to null on unbind.
     */
    @Bind(R.id.font_size)
    RangeBar font_size;
    Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fontsize);
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        // 设置宽度为屏宽，位置靠近屏幕底部
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 紧贴底部
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT; // 宽度持平
        lp.height = (int) (0.3 * getActivity().getWindowManager().getDefaultDisplay().getHeight());
        window.setAttributes(lp);
        ButterKnife.bind(this, dialog);

        // Must follow ButterKnife.bind, since initFontSizes uses font_size, which the bind
        // assigns.
        initFontSizes();
        return dialog;
    }

    private void initFontSizes() {
        // A slider index is a position in this list, running from 14 at index 0 to 23 at index 4.
        final List<RangeEntity> fontSizes = new ArrayList<RangeEntity>();
        fontSizes.add(new RangeEntity("小", 14));
        fontSizes.add(new RangeEntity("中", 17));
        fontSizes.add(new RangeEntity("大", 19));
        fontSizes.add(new RangeEntity("超大", 21));
        fontSizes.add(new RangeEntity("巨大", 23));
        font_size.setValues(fontSizes);

        // 设置当前默认值
        int start = 1; // 默认为1，中
        // Maps the stored size back to its index, so 19 gives 2; a size not in the list keeps the
        // default index 1.
        int fontSize = SecurityPrefs.getInstance().getFontSize();
        if (fontSize == 14) {
            start = 0; // 小
        } else if (fontSize == 17) {
            start = 1; // 中
        } else if (fontSize == 19) {
            start = 2; // 大
        } else if (fontSize == 21) {
            start = 3; // 超大
        } else if (fontSize == 23) {
            start = 4; // 巨大
        }
        font_size.setStartIndex(start);
        font_size.setSelectionListener(new SelectionListener() {
            @Override
            public void onSelected(int i) {
                // i is an index into fontSizes, so the event carries that entry's title and value:
                // index 3 sends 超大 and 21.
                LogUtil.error("fontsize == " + fontSizes.get(i).getValue());
                // 发射事件
                EventBus.getDefault().post(new FontSizeEvent(fontSizes.get(i).getTitle(), (Integer) fontSizes.get(i).getValue()));
            }
        });
    }

    @OnClick({R.id.font_size, R.id.tv_close})
    public void onViewClicked(View view) {
        // Taps on font_size reach here too but match no case, so only tv_close acts.
        switch (view.getId()) {
            case R.id.tv_close:
                // 只需要关闭
                dialog.dismiss();
                break;
        }
    }
}
