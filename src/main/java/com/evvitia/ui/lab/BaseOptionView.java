package com.evvitia.ui.lab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the answer options of the choice and who labs. Each subclass inflates its own layout
 * into this view in initView, shows one OptionViewInfo in setData and marks itself in setCheck
 * once the answer is revealed (right or wrong for the choice lab, picked or not for the who lab).
 */
public abstract class BaseOptionView extends FrameLayout {

    protected Context mContext;

    public BaseOptionView(Context context) {
        this(context, null);
    }

    public BaseOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initView, because subclasses read resources through mContext while binding
        // data.
        mContext = context;
        initView(context);
    }

    /**
     * Called once from the constructor; the subclass inflates and binds its views here.
     */
    public abstract void initView(Context context);

    public abstract void setData(OptionViewInfo info);

    public abstract void setCheck(boolean isCheck);

    /**
     * What one option shows: an optional image url and the option text.
     */
    public static class OptionViewInfo {
        private String imgUrl;
        private String content;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
