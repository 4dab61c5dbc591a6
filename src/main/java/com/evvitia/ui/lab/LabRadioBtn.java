/*
 * A compact option button: a text label with a check image that is shown or hidden. Every
 * constructor inflates the same layout into itself and binds mContentTxt and mCheckedImg, so
 * setText and setChecked work right after construction.
 */
package com.evvitia.ui.lab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class LabRadioBtn extends LinearLayout {
    @Bind(R.id.txt_content)
    TextView mContentTxt;
    @Bind(R.id.img_select)
    ImageView mCheckedImg;

    public LabRadioBtn(Context context) {
        super(context);
        initView(context);
    }

    public LabRadioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LabRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the returned view is this button itself, and ButterKnife
        // searches its new children.
        View vContent = LayoutInflater.from(context).inflate(R.layout.view_lab_tots_radiobtn, this, true);
        // Giving it LinearLayout.LayoutParams here is what lets PrepareView cast getLayoutParams()
        // and set margins before adding the button.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        ButterKnife.bind(this, vContent);
    }

    public void setText(String content) {
        // A null or empty string leaves the current label unchanged instead of clearing it.
        if (TextUtils.isEmpty(content)) return;
        mContentTxt.setText(content);
    }

    /**
     * Unchecked uses GONE, not INVISIBLE, so the image takes no space when hidden.
     */
    public void setChecked(boolean _checked) {
        if (_checked) {
            mCheckedImg.setVisibility(VISIBLE);
        } else {
            mCheckedImg.setVisibility(GONE);
        }
    }
}
