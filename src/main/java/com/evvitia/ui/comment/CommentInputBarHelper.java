/*
 * Drives a comment input bar. After buildCommentData binds the bar's views, it tracks the soft
 * keyboard through the layout's resize callbacks, keeps drafts keyed by the id of the comment
 * being replied to, and sends comments, replies and likes through the network layer.
 * setEditTextobj picks the current target, or saves the draft and resets when given null. onClick
 * reads that target from the edit text's tag and passes its id to sendComment, and results go back
 * to the host through CommentIntegrationListener. buildCommentData must run before
 * setCommentClosed or setEditTextobj, since those use views assigned in setUpView.
 */
package com.evvitia.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.PraiseDAO;
import com.evvitia.data.event.EventCommentChange;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.NetConfigs;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LikeItEntity;
import com.evvitia.net.entity.SendCommentEntity;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.changemessage.ChangeMessageActivity;
import com.evvitia.ui.comment.recycler.CommentItemData;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.ResizeLinearLayout;
import com.evvitia.widget.ResizeRelativeLayout;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class CommentInputBarHelper implements View.OnClickListener {

    private static final int ARTICLE = 0;

    private InputMethodManager inputManager;//软键盘管理类
    private EditText eTComment;//评论文本框
    private TextView sendBtn;//发送按钮
    private ResizeRelativeLayout resizeRelativeLayout;//评论输入栏
    private TextView commentClosedText;//评论关闭提示

    /**
     * Drafts are keyed by the replied-to comment id, and key 0 holds the top-level comment draft.
     * For example, typing "hi" while replying to comment 42 and then resetting stores {42: "hi"},
     * which is restored the next time comment 42 is targeted.
     */
    private Map<Integer, String> commentMap = new HashMap<>();//存放评论内容的Map
    /**
     * setEditTextobj(null) resets this to 0, after the current text has been stored under the old
     * value.
     */
    private int commentId = 0;//用户点击评论列表回复列的回复时，commentId为被回复评论的Id。否则为0.
    private boolean isKeyBoardShow = false;//软键盘是否正在显示
    private boolean isMyMessage = false;//消息页特有

    private PraiseDAO praiseDAO;
    private NativeBaseActivity mActivity;
    private FrameLayout inputbar_blank;//输入栏以外的空白区域
    private CommentIntegrationListener addCommentListener;//评论或回复发表后的回调方法
    private String type = QDEnum.COPEnum.ARTICLE.value;
    private int articleOrPaperId;//文章或Paper的Id
    /**
     * The list position of the replied-to item, or -1 when there is none; it is handed to
     * scrollItem2Bottom when the keyboard opens for a reply.
     */
    private int currentItemPosition = -1;

    public CommentInputBarHelper(Context mContext) {
        // The context must be a NativeBaseActivity, or this cast throws ClassCastException.
        this.mActivity = (NativeBaseActivity) mContext;
        praiseDAO = PraiseDAO.getInstance();
    }

    public void setAddCommentListener(CommentIntegrationListener mListener) {
        this.addCommentListener = mListener;
    }

    public void setCommentClosed(boolean commentClosed) {
        commentClosedText.setVisibility(commentClosed ? View.VISIBLE : View.GONE);
        eTComment.setEnabled(!commentClosed);
    }

    public void setIsMyMessage(boolean isMyMessage) {
        this.isMyMessage = isMyMessage;
    }

    /**
     * The view must be a ResizeRelativeLayout that contains the input bar's child ids, because
     * setUpView casts it and looks them up.
     */
    public void buildCommentData(View view, int articleId, String type) {
        this.type = type;
        this.articleOrPaperId = articleId;
        setUpView(view);
    }

    /**
     * A commentId above 0 likes that comment with the COMMENT type; otherwise the article or paper
     * is liked with the current type. For example, 0 gives (articleOrPaperId, type) and 17 gives
     * (17, COMMENT).
     */
    public void requestPraise(final int commentId) {
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Comment_Like_Tapped.toString(), "likecomment", commentId + "");
        int likeId = articleOrPaperId;
        String likeType = type;
        if (commentId > 0) {
            likeId = commentId;
            likeType = QDEnum.COPEnum.COMMENT.value;
        }
        // The current state is read once, so the request sends its opposite and both undo paths
        // restore this exact value.
        final boolean isPraise = praiseDAO.isPraise(likeId, likeType);
        final int savedLikeId = likeId;
        final String savedLikeType = likeType;
        // The local like state is flipped before the request goes out, and is set back when the
        // request cannot start or fails.
        praiseDAO.save(likeId, !isPraise, likeType);
        EvvitiaCGI.defaultCGI().requestLikeIt(likeType, likeId, !isPraise, LikeItEntity.class, new QDNetWorkCallBack<LikeItEntity>() {
            @Override
            public boolean onStart() {

                // With no network, the flipped local state is restored and a toast is shown; the
                // returned flag tells the callback whether the network is available.
                boolean available = MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable();
                if (!available) {
                    praiseDAO.save(savedLikeId, isPraise, savedLikeType);
                    mActivity.displayToast("网络不可用");
                }
                return available;
            }

            // On success nothing is done, because the local state was already saved before the
            // request.
            @Override
            public void onSuccess(ReqEntity<LikeItEntity> req, RespEntity<LikeItEntity> resp) {
            }

            @Override
            public void onFail(ReqEntity<LikeItEntity> req, RespError e) {
                praiseDAO.save(savedLikeId, isPraise, savedLikeType);
                ToastUtil.showRequestErrorToast(e);
            }

            @Override
            public void onFinish() {

            }
        }).setRequestInvoker(CommentInputBarHelper.this);
    }

    /*
    * 设置评论时需要回复或者存草稿的对象
    * pram : target 被回复的对象，为null时保存草稿并重置输入框。
    * */
    public void setEditTextobj(CommentTarget target) {
        // Without a login nothing on the bar changes; the event is reported and the registration
        // screen is opened instead.
        if (MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            eTComment.setTag(R.id.comment_tag_Id, target);
            if (target == null) {
                // The text typed for the previous target is stored before commentId is cleared, so
                // switching targets keeps each draft separate.
                commentMap.put(commentId, eTComment.getText().toString());
                commentId = 0;
                eTComment.setHint("添加评论...");
                eTComment.setText("");
                eTComment.clearFocus();
                currentItemPosition = -1;
            } else {
                currentItemPosition = target.position;
                commentId = target.getId();
                // When the new target has no saved draft, the text already in the field is left in
                // place rather than cleared.
                String contents = commentMap.get(commentId);
                if (!TextUtils.isEmpty(contents)) {
                    eTComment.setText(contents);
                    eTComment.setSelection(contents.length());
                }
                // A non-empty name means a reply, so the hint shows "@name:", the button reads as
                // reply and the soft keyboard is toggled; without a name it is a plain comment.
                if (!TextUtils.isEmpty(target.getName())) {//编辑评论回复
                    eTComment.setHint("@" + target.getName() + ":");
                    sendBtn.setText("回复");
                    inputManager.toggleSoftInput(1, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else {//单纯编辑评论
                    eTComment.setHint("添加评论...");
                    sendBtn.setText("发送");
                }
                eTComment.requestFocus();
            }
        } else {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_Comment.toString(), "login", "评论操作进登录");
            mActivity.displayToast("请先登录");
            Intent i = new Intent();
            i.setClass(mActivity, RegisterActivity.class);
            mActivity.startActivity(i);
        }
    }

    public void hide() {
        // Acts only while the keyboard is tracked as shown, and then clears that flag.
        if (isKeyBoardShow) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(this.eTComment.getWindowToken(), 0);
            }
            isKeyBoardShow = false;
        }
    }

    /*设置界面各控件*/
    private void setUpView(View mView) {
        // This cast requires the bar's root to be a ResizeRelativeLayout.
        resizeRelativeLayout = (ResizeRelativeLayout) mView;
        inputbar_blank = (FrameLayout) resizeRelativeLayout.findViewById(R.id.inputbar_blank);
        eTComment = (EditText) resizeRelativeLayout.findViewById(R.id.editTextAddComment);//评论文本框
        inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(eTComment.getWindowToken(), 0);//启动时隐藏软键盘
        sendBtn = (TextView) resizeRelativeLayout.findViewById(R.id.tvCommentInputbarSend);
        sendBtn.setOnClickListener(this);
        // Send stays disabled until the text watcher below sees non-empty text.
        sendBtn.setEnabled(false);
        commentClosedText = (TextView) resizeRelativeLayout.findViewById(R.id.comment_closed_text);
        resizeRelativeLayout.setOnResizeListener(new ResizeLinearLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // A height change exactly equal to the status bar height is ignored, so the status
                // bar appearing or hiding is not taken for the keyboard.
                if (Math.abs(h - oldh) == QDUtil.getStatusBarHeight()) {
                    return;
                }
                // A shrinking layout is treated as the keyboard opening. A user who is not logged
                // in is sent to registration before any focus or state changes.
                if (h < oldh) {//弹出软键盘
                    if (!mActivity.getUserInformationManager().isLogin()) {
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_Comment.toString(), "login", "评论操作进登录");
                        mActivity.displayToast("请先登录");
                        Intent i = new Intent(mActivity, RegisterActivity.class);
                        mActivity.startActivity(i);
                        return;
                    }
                    eTComment.requestFocus();
                    eTComment.setCursorVisible(true);

                    // The blank area is dimmed and enabled so touches on it can close the
                    // keyboard. On the message page its alpha is 0, so it stays invisible but
                    // still takes touches.
                    inputbar_blank.setBackgroundColor(Color.BLACK);
                    inputbar_blank.setAlpha(isMyMessage ? 0.0f : 0.1f);
                    inputbar_blank.setEnabled(true);

                    isKeyBoardShow = true;
                    // When the keyboard opens, the top-level draft is put back into the field; for
                    // a reply, the list is instead scrolled to the replied item.
                    if (commentId == 0) {
                        String contents = commentMap.get(commentId);
                        if (!TextUtils.isEmpty(contents)) {
                            eTComment.setText(contents);
                            eTComment.setSelection(contents.length());
                        }

                    } else {
                        if (addCommentListener != null) {
                            addCommentListener.scrollItem2Bottom(currentItemPosition);
                        }
                    }
                } else if (h > oldh && (h - oldh) > (float) LocalDisplay.SCREEN_HEIGHT_PIXELS * 0.25f) {
                    sendBtn.setText("发送");
                    eTComment.clearFocus();
                    eTComment.setCursorVisible(false);
                    isKeyBoardShow = false;

                    inputbar_blank.setBackgroundColor(Color.TRANSPARENT);
                    inputbar_blank.setAlpha(1.0f);
                    inputbar_blank.setEnabled(false);

                    // The message page hides the whole bar and reports a height of 0. The listener
                    // is not null-checked here, so it must be set on that page.
                    if (isMyMessage) {
                        resizeRelativeLayout.setVisibility(View.GONE);
                        addCommentListener.onEditTextHeightChange(0, eTComment.getHeight());
                    }
                    // setEditTextobj(null) saves the current draft under the active id and returns
                    // the bar to the top-level comment state.
                    if (MManagerCenter.getManager(UserInformationManager.class).isLogin())
                        setEditTextobj(null);
                    inputManager.hideSoftInputFromWindow(eTComment.getWindowToken(), 0);
                }
            }
        });
        inputbar_blank.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the blank area while the keyboard is shown closes it and is consumed;
                // otherwise the touch passes through.
                if (isKeyBoardShow) {
                    eTComment.clearFocus();
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(eTComment.getWindowToken(), 0);
                    }
                    isKeyBoardShow = false;
                    return true;
                }
                return false;
            }
        });
        eTComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, including whitespace only, enables sending.
                if (s.length() == 0) {
                    sendBtn.setEnabled(false);
                } else {
                    sendBtn.setEnabled(true);
                }
            }
        });
        eTComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) eTComment.getLayoutParams();
                // The field is 72 dp tall when focused and 44 dp otherwise. The change is posted
                // so it runs after the current focus handling, and the new params keep only the
                // old width and weight.
                final int height = hasFocus ? 72 : 44;
                eTComment.post(new Runnable() {
                    @Override
                    public void run() {
                        eTComment.setLayoutParams(new LinearLayout.LayoutParams(lp.width, LocalDisplay.dp2px(height), lp.weight));
                    }
                });
            }
        });
        eTComment.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (addCommentListener != null) {
                    // Only real height changes are forwarded, in pixels; moves that keep the
                    // height are ignored.
                    int b = bottom - top;
                    int oB = oldBottom - oldTop;
                    if (b != oB) {
                        addCommentListener.onEditTextHeightChange(bottom - top, oldBottom - oldTop);
                    }
                }
            }
        });
    }

    /*发送评论及回复*/
    private void sendComment(final int commentId, String content) {
        // 判断当前是否有手机号码，如果没有的话需要进行绑定
        if (TextUtils.isEmpty(MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserPhone())) {
            Intent intent = new Intent(mActivity, ChangeMessageActivity.class);
            intent.putExtra("DISPLAY_TYPE", "VALUE_CAC_BIND_PHONE_COMMENT");
            mActivity.startActivity(intent);
        } else {
            // A negative id is sent as 0, which means a top-level comment.
            EvvitiaCGI.defaultCGI().requestSendComment(type, content, articleOrPaperId, commentId < 0 ? 0 : commentId, SendCommentEntity.class, new QDNetWorkCallBack<SendCommentEntity>() {

                @Override
                public boolean onStart() {
                    return MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable();
                }

                @Override
                public void onSuccess(ReqEntity<SendCommentEntity> req, RespEntity<SendCommentEntity> resp) {
                    NetConfigs.RequestSendComment<SendCommentEntity> comment = (NetConfigs.RequestSendComment<SendCommentEntity>) req;
                    // The draft, text and target tag are cleared before the meta check, so a
                    // response without meta still empties the input but shows no toast and inserts
                    // nothing.
                    commentMap.remove(commentId);
                    eTComment.setText("");
                    eTComment.setTag(R.id.comment_tag_Id, null);
                    if (resp.getResponseMeta() == null) {
                        return;
                    }
                    mActivity.displayToast("发送成功");
                    BusProvider.getBus().getReceiver(EventCommentChange.class).onCommentChange(type, articleOrPaperId);
                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Comment_Sent.toString(), "articleOrPaperId", articleOrPaperId + "");
                    // The id sent with the request decides the entry type: 0 inserts a top-level
                    // entry built from translationParentModel, and anything else inserts a reply
                    // entry.
                    if (comment.getCommentId() == 0) {
                        if (addCommentListener != null) {
                            addCommentListener.insertData(new CommentItemData(resp.getResponseMeta().translationParentModel(), false));
                        }
                    } else {
                        if (addCommentListener != null) {
                            addCommentListener.insertData(new CommentItemData(resp.getResponseMeta().getResponse().getComment(), true));
                        }
                    }
                }

                @Override
                public void onFail(ReqEntity<SendCommentEntity> req, RespError e) {
                    ToastUtil.showRequestErrorToast(e);
                }

                @Override
                public void onFinish() {

                }
            }).setRequestInvoker(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat click is dropped before any other handling.
        if (QDUtil.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.tvCommentInputbarSend) {
            if (!TextUtils.isEmpty(eTComment.getText().toString())) {
                inputManager.hideSoftInputFromWindow(eTComment.getWindowToken(), 0);
                isKeyBoardShow = false;
                // The tag is set by setEditTextobj; when it is absent, the text is sent as a
                // top-level comment with id 0.
                if (eTComment.getTag(R.id.comment_tag_Id) != null) {
                    CommentTarget target = (CommentTarget) eTComment.getTag(R.id.comment_tag_Id);
                    sendComment(target.getId(), eTComment.getText().toString());
                } else {
                    sendComment(0, eTComment.getText().toString());
                }

            } else {
                mActivity.displayToast("对不起,评论不能为空");
            }
        }
    }

    public static class CommentTarget {
        private int id;
        private String name;
        private int position;

        public CommentTarget(int id, String name) {
            this.id = id;
            this.name = name;
            position = -1;
        }

        public CommentTarget(int id, String name, int position) {
            this.id = id;
            this.name = name;
            this.position = position;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The host's callbacks: a height change of the edit text (new height, then old height, in
     * pixels), insertion of a newly sent comment or reply, and scrolling the list to a replied
     * item's position.
     */
    public interface CommentIntegrationListener {
        void onEditTextHeightChange(int height, int oldHeight);

        void insertData(CommentItemData entity);

        void scrollItem2Bottom(int position);
    }


}
