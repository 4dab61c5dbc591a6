/*
 * Hosts the my-messages screen. It sets up the title bar with a back action and a hidden right
 * button, shows MyMessageFragment as the first page and supplies a MyMessageData as its UI data.
 */
package com.evvitia.ui.mymessage;

import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

/**
 * <p>
 * Describe 我的消息界面入口的Activity
 * </p>
 */
public class MyMessagesActivity extends NativeBaseActivity{


    NavBarView mTitleBar;

    @Override
    protected void initViews() {
        super.initViews();
        mTitleBar = getNavBarView();
        mTitleBar.setTitle(getString(R.string.my_messages));

        mTitleBar.setRightHide(true);//隐藏右侧
        // Only the left button does anything; the right one is hidden just above, so its callback
        // stays empty.
        mTitleBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void onClickLeft() {
                finish();//点击返回上一级页面
            }

            @Override
            public void onClickRight() {
            }

            @Override
            public void start() {

            }
        });

        startFirstFragment(new MyMessageFragment());//设置第一个fragment
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    protected UIData initUIData() {
        // MyMessageData is the type the fragments in this package cast their mUIData to.
        return new MyMessageData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
