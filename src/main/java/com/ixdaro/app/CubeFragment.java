/*
 * Base fragment that logs its lifecycle callbacks under the tag Fragment-lifecycle and forwards
 * visibility changes to the lifecycle components added to it. Pause tells components they are
 * partially invisible, stop (through onLeave) that they are totally invisible, and resume that
 * they are visible again; destroy is passed on last. Data handed to onEnter is kept in mDataIn for
 * subclasses.
 */
package com.ixdaro.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdaro.app.lifecycle.IComponentContainer;
import com.ixdaro.app.lifecycle.LifeCycleComponent;
import com.ixdaro.app.lifecycle.LifeCycleComponentManager;
import com.ixdaro.log.QLog;

public abstract class CubeFragment extends Fragment implements ICubeFragment, IComponentContainer{

    /**
     * Set only by onEnter; onBackWithData does not replace it.
     */
    protected Object mDataIn;

    /**
     * Lets onResume skip onBack on the first resume.
     */
    private boolean mFirstResume = true;

    // 生命周期组件容器
    protected LifeCycleComponentManager mComponentContainer = new LifeCycleComponentManager();


    public CubeFragment() {
    }

    // 得到Fragment所在的Activity
    @Override
    public CubeFragmentActivity getContext() {
        // The cast throws ClassCastException when the host is not a CubeFragmentActivity; before
        // attach or after detach getActivity gives null, which passes through.
        return (CubeFragmentActivity) getActivity();
    }

    @Override
    public void onEnter(Object data) {
        mDataIn = data;
        showStatus("onEnter");
    }

    @Override
    public void onLeave() {
        showStatus("onLeave");
        // Also reached from onStop, so components hear onBecomesTotallyInvisible on every stop.
        mComponentContainer.onBecomesTotallyInvisible();
    }

    @Override
    public void onBack() {
        showStatus("onBack");
        mComponentContainer.onBecomesVisibleFromTotallyInvisible();
    }

    @Override
    public void onBackWithData(Object data) {
        showStatus("onBackWithData");
        mComponentContainer.onBecomesVisibleFromTotallyInvisible();
    }


    // 添加生命周期组件
    @Override
    public void addComponent(LifeCycleComponent component) {
        mComponentContainer.addComponent(component);
    }

    @Override
    public void onStop() {
        super.onStop();
        showStatus("onStop");
        // onPause sends onBecomesPartiallyInvisible; stop sends onBecomesTotallyInvisible.
        onLeave();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume after the first calls onBack first: the first resume sends components only
        // onBecomesVisibleFromPartiallyInvisible, the second sends
        // onBecomesVisibleFromTotallyInvisible and then that.
        if (!mFirstResume)
            onBack();
        if (mFirstResume)
            mFirstResume = false;

        mComponentContainer.onBecomesVisibleFromPartiallyInvisible();
        showStatus("onResume");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        showStatus("onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStatus("onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showStatus("onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        showStatus("onStart");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Components are told they are partially invisible at pause; totally invisible comes at stop.
        mComponentContainer.onBecomesPartiallyInvisible();

        showStatus("onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showStatus("onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showStatus("onDestroy");

        mComponentContainer.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        showStatus("onDetach");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showStatus("onCreateView");
        // Fragment's default returns null, so subclasses that show a view override this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void showStatus(String status) {
        String name = this.getClass().getName();
        // Keeps the text after the last dot, e.g. com.ixdaro.app.CubeFragment gives CubeFragment;
        // the regex escapes the dot, which split would otherwise treat as any character.
        String[] nameList = name.split("\\.");
        QLog.i("Fragment-lifecycle", "%s %s", nameList[nameList.length - 1], status);
    }

    @Override
    public boolean processBackPressed() {
        // False means the fragment does not intercept back presses; subclasses override this to
        // return true.
        return false;
    }
}
