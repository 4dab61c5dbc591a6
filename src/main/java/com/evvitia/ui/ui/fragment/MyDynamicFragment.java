/*
 * Shows a titled three-page pager of the user's messages, liked items and joined items, and lets
 * the user reply to a message. A bus event carrying a MessageOnMyMeta inflates the InputBar from a
 * ViewStub on first use, saves the item as the bar view's tag and focuses input. The send callback
 * reads that tag back to build a comment request, and a response with status 200 shows a toast.
 * Keyboard changes toggle the bar and the host activity's side button.
 */
package com.evvitia.ui.ui.fragment;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.QDBaseFragment;
import com.evvitia.ui.R;
import com.evvitia.ui.data.FragPagerAdapter;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.SendCommentEntity;
import com.evvitia.ui.net.model.MessageOnMyMeta;
import com.evvitia.ui.ui.views.InputBar;
import com.evvitia.ui.ui.views.PagerSlidingTabStrip;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.QDJsonUtil;
import com.squareup.otto.Subscribe;

/**
 * 我的动态
 */
public class MyDynamicFragment extends QDBaseFragment implements InputBar.InputBarInterface,
        InputBar.InputBarKeyboardInterface {
    private TitleBar viewTitleHeaderBar;
    private ViewPager viewPagerMyDynamic;
    private PagerSlidingTabStrip pagerSlidingTabStrip;

    /**
     * Kept so that the input bar stub can be inflated later, outside setupViews.
     */
    private View rootView;
    private InputBar inputBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_dynamic;
    }

    @Override
    protected void setupViews(View view) {
        rootView = view;
        viewPagerMyDynamic = (ViewPager) view.findViewById(R.id.viewPagerMyDynamic);
        pagerSlidingTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pagerSlidingTabStrip);
        viewTitleHeaderBar = (TitleBar) view.findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.setTitle(R.string.my_dyna);
        // INVISIBLE hides the left icon but keeps its space, so the title stays where it is.
        viewTitleHeaderBar.getImageViewTitleBarLeft().setVisibility(View.INVISIBLE);

        // A limit of 3 on a three-page pager keeps all pages in memory.
        viewPagerMyDynamic.setOffscreenPageLimit(3);
        MyMessagesFragment myMessagesFragment = new MyMessagesFragment();
        // Only the messages page gets a header view.
        myMessagesFragment.setMessageFragmentObj(new MyMessagesFragment.MessageFragmentObj().isAddHeaderView(true));
        viewPagerMyDynamic.setAdapter(new FragPagerAdapter(getChildFragmentManager(),
                new QDBaseFragment[]{myMessagesFragment, new MyLikedFragment(), new MyJoinMobFragment()}));

        pagerSlidingTabStrip.setViewPager(viewPagerMyDynamic);
    }

    @Override
    protected void setupData() {

    }

    /**
     * 收到点击评论的事件
     *
     * @param itemData MessageOnMyMeta
     */
    @Subscribe
    public void reveiveOnReplyClick(MessageOnMyMeta itemData) {
        // The stub is inflated only once; later replies reuse the bar and just make it visible
        // again.
        if (inputBar == null) {
            ViewStub viewStub_inputbar = (ViewStub) rootView.findViewById(R.id.viewstub_inputbar);
            viewStub_inputbar.inflate();
            inputBar = new InputBar(getContext(), rootView, R.id.my_dynamic_inputbar, false);
            inputBar.configMinInputbar();
            inputBar.setBarInterface(this);
            inputBar.setBarKeyboardInterface(this);
            // On the first reply, focus is requested 300 ms later on a Handler for the current
            // thread's looper. Later replies request focus immediately.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputBar.requestFocusCommentTarget(null);
                }
            },300);
        } else {
            inputBar.getInputBarView().setVisibility(View.VISIBLE);
            inputBar.requestFocusCommentTarget(null);
        }
        // The tag is set on both paths because inputBarOnClickSendBtn reads the target message
        // back from it.
        inputBar.getInputBarView().setTag(itemData);
    }

    @Override
    public void inputBarKeyboardChange(boolean isKeyboardShow) {
        // The first callback only sets isInputBarInit and leaves visibility alone. After that the
        // bar shows with the keyboard and hides when the keyboard closes.
        if (isInputBarInit) {
            inputBar.getInputBarView().setVisibility(isKeyboardShow ? View.VISIBLE : View.GONE);
        }
        isInputBarInit = true;
        if (!isKeyboardShow) {
            // Text is cleared on every keyboard hide, including the very first callback.
            inputBar.clearText();
        }
        //主页移动按钮
        ((MainActivity)getActivity()).hideSideBarBtn(isKeyboardShow);
    }

    private boolean isInputBarInit = false;

    @Override
    public void inputBarOnClickBtn(InputBar.EInputBarBtnType barBtnType) {

    }

    @Override
    public void inputBarOnClickSendBtn(String content, InputBar.CommentTarget target) {
        // The reply uses the tagged message's post type, post id and comment id.
        MessageOnMyMeta item = (MessageOnMyMeta) inputBar.getInputBarView().getTag();
        // 发送评论
        getRequestManager().requestSendComment(item.getPost().getType(), content, item.getPost().getId(), item.getComment_id());
    }

    @Override
    public void onResponse(QDRequestParamsInterface qdRequestParamsInterface, JsonData jsonData) {
        //发送评论返回
        if (qdRequestParamsInterface instanceof NetConfigs.RequestSendComment) {
            SendCommentEntity sendCommentEntity = QDJsonUtil.Json2Object(jsonData.toString(), SendCommentEntity.class);
            // Only a parsed entity with status 200 shows a toast; any other response is silently
            // ignored.
            if (sendCommentEntity != null && sendCommentEntity.getMeta().getStatus() == 200) {
                displayToast(getActivity().getString(R.string.replay_successed));
            }
        }
    }

    @Override
    protected String getPageTag() {
        return "我的动态";
    }
}
