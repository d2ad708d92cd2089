/*
 * Text field that shows a clear icon in its right drawable slot while it holds text and empties
 * itself when that right edge is pressed. Every constructor runs initAttributes, which loads the
 * icon, sets its first state and adds a text watcher. After that, every text change, including the
 * clearing in onTouchEvent, goes through updateIcon, so the icon follows the text length.
 */
package com.lanrevex.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lanrevex.finance.R;

/**
 * 带清除按钮的输入框
 */

public class ClearEditText extends EditText {

    /**
     * Drawable placed in the right slot while the text is non-empty; setIconClear replaces it.
     */
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }
    private void initAttributes(Context context,AttributeSet attrs){
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // The clearIcon attribute picks the clear icon; when it is unset, login_delete is used.
        int id = typedArray.getResourceId(R.styleable.ClearEditText_clearIcon, R.drawable.login_delete);  //如果没有指定的话，使用默认的x图标
        clearIcon=this.getResources().getDrawable(id);
        // Runs here because the super constructor may already have set text from XML before the
        // watcher below exists.
        updateIcon();

        typedArray.recycle();
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Toggles the icon after every edit, so typing the first character shows it and
                // deleting the last hides it.
                updateIcon();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int eventX = (int) event.getX();    //相对本输入框的位移（坐标）
            // The hit area is the right compound padding, which includes the icon: with width 300
            // and compoundPaddingRight 48, x from 252 to 299 clears.
            if (eventX >= getWidth() - getCompoundPaddingRight() && eventX < getWidth()){
                this.setText("");
            }
        }
        // The event still reaches EditText, so focus and cursor handling run after the clear.
        return super.onTouchEvent(event);
    }

    public void updateIcon() {
        // Reads the left, top, right and bottom drawables so only the right slot changes and
        // drawables set elsewhere are kept.
        Drawable[] drawables = this.getCompoundDrawables(); //先获取上下左右，4个位置的图标drawable
        //如果输入框的文本字符串长度大于0，就显示x图标，否则不显示
        if(length() > 0) {//重新设置图标drawable
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clearIcon, drawables[3]);
        } else {//清除原来的图标drawable
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        }
    }

    public void setIconClear(int clearIconId) {
        this.clearIcon = this.getResources().getDrawable(clearIconId);
        updateIcon();
    }

}
