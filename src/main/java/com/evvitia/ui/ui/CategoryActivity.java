/*
 * Hosts a CategoryFragment in a plain container, passing it the category id, title and fragment
 * type from the intent, with the title bar's left button visible. Missing extras fall back to id
 * 0, an empty title and the CATEGORY type.
 */
package com.evvitia.ui.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.ui.fragment.CategoryFragment;

/**
 * 分类列表
 */
public class CategoryActivity extends QDBaseActivity {
    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public static final String KEY_CATEGORY_TITLE = "KEY_CATEGORY_TITLE";
    public static final String KEY_CATEGORY_TYPE = "KEY_CATEGORY_TYPE";

    private int categoryId = 0;
    private String titleText = "";
    private QDEnum.CategoryFragmentEnum mCurCategoryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frgment_container);
        categoryId = getIntent().getIntExtra(KEY_CATEGORY_ID, 0);

        titleText = getIntent().getStringExtra(KEY_CATEGORY_TITLE);

        // Turns a null title into an empty string, so setTitleText and getPageTag never receive
        // null.
        if (TextUtils.isEmpty(titleText)) {
            titleText = "";
        }

        mCurCategoryType = (QDEnum.CategoryFragmentEnum) getIntent().getSerializableExtra(KEY_CATEGORY_TYPE);
        if (mCurCategoryType == null) {
            mCurCategoryType = QDEnum.CategoryFragmentEnum.CATEGORY;
        }
        pushFragmentToBackStack(CategoryFragment.class,
                new CategoryFragment.CategoryDataObj().setCategoryFragmetType(mCurCategoryType).
                        setIsTitlebarLeftBtnVisiable(true).
                        setTitleText(titleText).
                        setCategoryId(categoryId));
    }


    @Override
    protected int getFragmentContainerId() {
        return R.id.content_frame;
    }

    @Override
    protected String getPageTag() {
        // With no title extra this gives "title:, type:" followed by the enum value, for example
        // the default CATEGORY.
        return "title:" + titleText + ", type:" + mCurCategoryType;
    }
}
