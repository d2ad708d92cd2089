package com.lanrevex.finance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 解决textview数据不可全显<br>
 * 按文字行数重新计算textview的高度
 */

public class GetHeightTextView extends TextView {
    private Context context;

    public GetHeightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public GetHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public GetHeightTextView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs only once a layout exists. The height becomes estimated lines times line height plus
     * compound padding, replacing the height from super.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getLayout() != null) {
            int scrollHeight = (int) Math.ceil(computeTextHeight(getText()
                .toString()))
                + getCompoundPaddingTop() + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), scrollHeight);
        }
    }

    /**
     * 获取文字高度：行数 × 行高（descent - ascent）
     *
     * @param text 文本
     * @return 高度
     */
    private float computeTextHeight(String text) {
        // Lines come from the layout built by super.onMeasure, so line breaks in the text and the
        // view's own width are counted.
        int mTextLines = getLayout().getLineCount();
        return (mTextLines * (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent));
    }
}
