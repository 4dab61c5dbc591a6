/*
 * Hosts a single InformationFlowFragment for one category, passing it the InformationFlowObject
 * taken from the launching intent. When the extra is missing, it shows an error toast and pushes
 * no fragment. It names categoryFrame as the fragment container and supplies a fixed page label.
 */
package com.evvitia.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.evvitia.R;
import com.evvitia.ui.fragment.InformationFlowFragment;
import com.evvitia.ui.fragment.InformationFlowObject;

public class InformationFlowActivity extends QDBaseActivity {

    /**
     * Intent key under which callers place the parcelable InformationFlowObject.
     */
    public static final String KEY_CATEGORY_MODEL = "key_category_model";


    private InformationFlowObject mInformationFlowObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);

        mInformationFlowObject = getIntent().getParcelableExtra(KEY_CATEGORY_MODEL);
        // A missing extra leaves the container empty instead of opening the fragment with null
        // data.
        if (mInformationFlowObject == null) {
            displayToast("数据出错");
            return;
        }
        pushFragmentToBackStack(InformationFlowFragment.class, mInformationFlowObject);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.categoryFrame;
    }

    @Override
    protected String getPageTag() {
        return "分类列表";
    }
}
