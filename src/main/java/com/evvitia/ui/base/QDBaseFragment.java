/*
 * Base for fragments hosted by NativeBaseActivity. It keeps a typed reference to the host and its
 * UIData, builds the content view once and reuses it when the view is recreated, and reports page
 * start and end to the analytics manager on resume and pause. Subclasses supply the layout id,
 * data setup, view setup and page tag. setupData runs on each onCreateView, while setupViews runs
 * only when the view is first inflated.
 */
package com.evvitia.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.app.CubeFragment;
import com.ixdaro.app.UIData;
import com.ixdaro.util.ToastUtil;

public abstract class QDBaseFragment extends CubeFragment {
    protected final String QDTAG = getClass().getSimpleName();
    protected UIData mUIData = null;
    private View contentView = null;
    protected NativeBaseActivity mActivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs a NativeBaseActivity host; any other activity throws ClassCastException
        // here.
        mActivity = (NativeBaseActivity) getActivity();
        mUIData = mActivity.mUIData;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so mActivity and mUIData are already set when onCreate
        // assigns them again.
        mActivity = (NativeBaseActivity) activity;
        mUIData = mActivity.mUIData;
    }

    /**
     * 创建Fragment对应的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view while the host is finishing, which skips setup and bus registration
        // entirely.
        if(getContext().isFinishing()){
            return null;
        }
        setupData();
        // contentView survives onDestroyView, so a recreated view returns the cached one without
        // inflating again or calling setupViews.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
            setupViews(contentView);
        }
        busReigister();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page tag, so each visible interval is
        // reported as one start and one end.
        MManagerCenter.getManager(AnalyticsHelper.class).onPageStart(this,getPageTag());
    }

    @Override
    public void onPause() {
        MManagerCenter.getManager(AnalyticsHelper.class).onPageEnd(this,getPageTag());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        busUnRegister();
        super.onDestroy();
    }


    /**
     * 将复用的视图从父容器中移除
     */
    @Override
    public void onDestroyView() {
        // The cached view has to leave its old container, because adding a view that still has a
        // parent throws IllegalStateException when it is reused.
        if (contentView != null&&contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        super.onDestroyView();
    }

    public void displayToast(String msg) {
        ToastUtil.showToast(getContext(),msg);
    }

    public void displayToast(int msg) {
        ToastUtil.showToast(getContext(),msg);
    }

    /*提供不同的布局文件ID，加载具体的布局UI*/
    protected abstract int getLayoutId();

    /**
     * 加载配置数据,获取数据及其他参数初始化操作
     */
    protected abstract void setupData();

    /*处理业务功能、显示及操作*/
    protected abstract void setupViews(View view);

    /**
     * Delegates to the host's loader; nothing happens while no host is attached.
     */
    protected void showLoadingView() {
        if(mActivity!=null){
            mActivity.showLoadingView();
        }
    }
    protected void dismissLoadingView(){
        if(mActivity!=null){
            mActivity.dismissLoadingView();
        }
    }

    protected boolean onBackPressed(){
        return false;
    }

    protected void busReigister(){};

    protected void busUnRegister(){};

    protected abstract String getPageTag();

    public UserInformationManager getUserInformationManager(){
        return  MManagerCenter.getManager(UserInformationManager.class);
    }

    public QDConfigManager getQDConfigManager() {
        return MManagerCenter.getManager(QDConfigManager.class);
    }
}
