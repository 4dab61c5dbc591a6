/*
 * Shows the user's messages by placing MyMessagesFragment in framelayout_push, configured by two
 * intent flags. A reply event from the event bus lazily inflates a comment InputBar and stores the
 * message it answers on the bar's view tag. The send callback reads that tag to build the comment
 * request, and onResponse shows a toast when it succeeds. Keyboard callbacks show or hide the bar
 * and clear its text when the keyboard closes.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.SendCommentEntity;
import com.evvitia.ui.net.model.MessageOnMyMeta;
import com.evvitia.ui.ui.fragment.MyMessagesFragment;
import com.evvitia.ui.ui.views.InputBar;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.QDJsonUtil;
import com.squareup.otto.Subscribe;

public class PushActivity extends QDBaseActivity implements InputBar.InputBarInterface, InputBar.InputBarKeyboardInterface {
    /**
     * Boolean intent extra passed to the fragment; it defaults to false in onCreate but true in
     * onNewIntent.
     */
    public static final String KEY_ADD_HEADERVIEW = "KEY_ADD_HEADERVIEW";
    /**
     * Boolean intent extra passed to the fragment as its auto-refresh flag; it defaults to false.
     */
    public static final String KEY_IS_AUTOREFRESH = "KEY_IS_AUTOREFRESH";

    private TitleBar viewTitleHeaderBar;
    private boolean isAddHeaderView = false;
    private boolean isAutoRefresh = false;

    private InputBar inputBar;

    /**
     * The first keyboard callback only sets this, so the bar's visibility is left as it is on that
     * first call.
     */
    private boolean isInputBarInit = false;//初始化状态标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.setTitle(R.string.my_dyna);
        viewTitleHeaderBar.onBack();

        isAddHeaderView = getIntent().getBooleanExtra(KEY_ADD_HEADERVIEW, false);
        isAutoRefresh = getIntent().getBooleanExtra(KEY_IS_AUTOREFRESH, false);

        pushFragmentToBackStack(MyMessagesFragment.class, new MyMessagesFragment.MessageFragmentObj()
                .isAddHeaderView(isAddHeaderView).isAutoRefresh(isAutoRefresh));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isAddHeaderView = intent.getBooleanExtra(KEY_ADD_HEADERVIEW, true);
        isAutoRefresh = intent.getBooleanExtra(KEY_IS_AUTOREFRESH, false);
        // Each new intent pushes a fresh fragment with the new flags onto the back stack.
        pushFragmentToBackStack(MyMessagesFragment.class, new MyMessagesFragment.MessageFragmentObj()
                .isAddHeaderView(isAddHeaderView).isAutoRefresh(isAutoRefresh));
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.framelayout_push;
    }

    /**
     * Runs for each MessageOnMyMeta event; the first inflates the ViewStub and builds the
     * InputBar, and later ones reuse it.
     */
    @Subscribe
    public void reveiveOnReplyClick(MessageOnMyMeta itemData) {
        if (inputBar == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.viewstub_inputbar);
            View rootView = stub.inflate();
            inputBar = new InputBar(this, rootView, R.id.push_inputbar, false);
            inputBar.configMinInputbar();
            inputBar.setBarInterface(this);
            inputBar.setBarKeyboardInterface(this);
            Handler handler = new Handler();
            // On first inflation, focus is requested 300 ms later rather than at once.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputBar.requestFocusCommentTarget(null);
                }
            }, 300);
        } else {
            inputBar.getInputBarView().setVisibility(View.VISIBLE);
            inputBar.requestFocusCommentTarget(null);
        }
        // Overwritten on every reply event, so a send always targets the most recently chosen
        // message.
        inputBar.getInputBarView().setTag(itemData);
    }

    @Override
    protected String getPageTag() {
        return "我的消息";
    }

    //--评论相关代码实现--
    @Override
    public void inputBarOnClickBtn(InputBar.EInputBarBtnType btnType) {
    }

    /**
     * Builds the comment from the tagged message: its post type and id, the typed text, and the
     * comment id being answered.
     */
    @Override
    public void inputBarOnClickSendBtn(String originString, InputBar.CommentTarget commentTarget) {
        MessageOnMyMeta messageOnMyMeta = (MessageOnMyMeta) inputBar.getInputBarView().getTag();
        getRequestManager().requestSendComment(messageOnMyMeta.getPost().getType(), originString, messageOnMyMeta.getPost().getId(), messageOnMyMeta.getComment_id());
    }

    @Override
    public void inputBarKeyboardChange(boolean isOpen) {
        // After the first call, the bar is shown while the keyboard is open and hidden when it
        // closes.
        if (isInputBarInit) {
            inputBar.getInputBarView().setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
        isInputBarInit = true;
        // Closing the keyboard discards the typed text, even on the first callback.
        if (!isOpen) {
            inputBar.clearText();
        }
    }

    @Override
    public void onResponse(QDRequestParamsInterface requestParams,
                           JsonData response) {
        // Only a status of 200 gives feedback; other replies are ignored without a message.
        if (requestParams instanceof NetConfigs.RequestSendComment) {
            SendCommentEntity entity = QDJsonUtil.Json2Object(response.toString(), SendCommentEntity.class);
            if (entity != null && entity.getMeta().getStatus() == 200) {
                displayToast(getString(R.string.replay_successed));
            }

        }
    }
}
