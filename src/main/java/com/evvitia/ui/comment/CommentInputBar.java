/*
 * Comment input bar that works with a resizable root layout: it treats shrinking and growing
 * layout height as the soft keyboard showing or hiding, and it keeps unsent drafts keyed by the
 * comment being replied to. Sending posts either a top-level comment or a reply, then notifies the
 * event bus and the AddCommentListener. requestPraise toggles a like on the article, paper or
 * comment, flipping the local record first and rolling it back on failure. buildCommentData must
 * be called before setEditTextobj, hide or a send click, because it binds the views and the input
 * manager they use.
 */
package com.evvitia.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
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
import com.ixdaro.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论输入控件
 */
public class CommentInputBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Id 0 stands for the article or paper itself. It is the draft key for a top-level comment and
     * the reply id sent when no comment is targeted.
     */
    private static final int ARTICLE = 0;
    /**
     * 草稿列表
     */
    private Map<Integer, String> commentMap = new HashMap<>();

    /**
     * The constructor casts the context, so inflating this view in any other kind of context
     * throws ClassCastException.
     */
    private NativeBaseActivity mActivity;

    /**
     * Draft key of the current target. setEditTextobj changes it, and the resize listener reads it
     * to restore the top-level draft.
     */
    private int commentId = ARTICLE;

    private EditText eTComment;
    private TextView sendBtn;
    /**
     * Overlay behind the bar that is dimmed while the keyboard is up. Touching it then closes the
     * keyboard.
     */
    private FrameLayout inputbar_blank;
    private InputMethodManager inputManager;
    private ResizeRelativeLayout resizeRelativeLayout;

    /**
     * Set only by the resize listener. It is cleared there, in hide, by an overlay touch and on
     * send.
     */
    private boolean isKeyBoardShow = false;
    /**
     * When true, the dimmed overlay is fully transparent, and the whole root layout is hidden once
     * the keyboard closes.
     */
    private boolean isMyMessage = false;

    public void setAddCommentListener(AddCommentListener addCommentListener) {
        this.addCommentListener = addCommentListener;
    }

    private AddCommentListener addCommentListener;

    public void setIsMyMessage(boolean isMyMessage) {
        this.isMyMessage = isMyMessage;
    }

    private PraiseDAO praiseDAO;
    /**
     * Sent as the target type for comments and for likes on the article or paper; buildCommentData
     * replaces it.
     */
    String type = QDEnum.COPEnum.ARTICLE.value;
    /**
     * Stays 0 until buildCommentData sets it.
     */
    private int articleOrPaperId;

    /**
     * Reply target. It is stored as the edit text's tag, and its id serves as both the draft key
     * and the parent comment id sent with a reply.
     */
    public static class CommentTarget {
        private int id;
        private String name;

        public CommentTarget(int id, String name) {
            this.id = id;
            this.name = name;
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

    public CommentInputBar(Context context) {
        this(context, null);
    }

    public CommentInputBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (NativeBaseActivity) context;
        praiseDAO = PraiseDAO.getInstance();
    }

    /**
     * @param articleOrPaperId 单品IDorDetailId
     * @param type             单品or专题
     */
    public void buildCommentData(View rootView, int articleOrPaperId, String type) {
        // These fields must be set before setUpView wires the listeners, because the send and
        // praise callbacks read them.
        this.type = type;
        this.articleOrPaperId = articleOrPaperId;
        setUpView(rootView);
    }

    public interface AddCommentListener {
        void insertData(CommentItemData commentItem);
    }

    /**
     * 赞动作
     */
    public void requestPraise(final int commentID) {
        // A positive commentID likes that comment; zero or a negative id likes the article or
        // paper. For example, requestPraise(57) uses id 57 with the COMMENT type, while
        // requestPraise(0) uses articleOrPaperId with the current type.
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Comment_Like_Tapped.toString(),
                "likecomment", commentID + "");
        int id = articleOrPaperId;
        String praise_type = type;
        if (commentID > 0) {
            id = commentID;
            praise_type = QDEnum.COPEnum.COMMENT.value;
        }
        // The current local state is read once, and the request asks for its opposite.
        final boolean isPraise = praiseDAO.isPraise(id, praise_type);
        // Final copies let the callback restore exactly the key it flipped.
        final int praiseId = id;
        final String praiseType = praise_type;
        // The local record is flipped before the request is sent, and restored if the request
        // cannot start or fails.
        praiseDAO.save(id, !isPraise, praise_type);
        EvvitiaCGI.defaultCGI().requestLikeIt(praise_type, id, !isPraise, LikeItEntity.class,
                new QDNetWorkCallBack<LikeItEntity>() {
                    @Override
                    public boolean onStart() {
                        // The network check result is returned from onStart. When no network is
                        // available, the flip is undone at once.
                        boolean available = MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable();
                        if (!available) {
                            praiseDAO.save(praiseId, isPraise, praiseType);
                        }
                        return available;
                    }

                    // Nothing happens on success, so the optimistically saved state stays.
                    @Override
                    public void onSuccess(ReqEntity<LikeItEntity> netParams, RespEntity<LikeItEntity> data) {

                    }

                    @Override
                    public void onFail(ReqEntity<LikeItEntity> netParams, RespError failData) {
                        // Failure restores the state read before the request.
                        praiseDAO.save(praiseId, isPraise, praiseType);
                    }

                    @Override
                    public void onFinish() {
                    }
                }).setRequestInvoker(CommentInputBar.this);
    }

    /**
     * 设置回复对象
     */
    @SuppressWarnings("all")
    public void setEditTextobj(CommentTarget commentObj) {

        // A logged-out user is sent to registration, and neither the tag nor the draft state is
        // touched.
        if (!MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_Comment.toString(),
                    "login", "评论操作进登录");
            mActivity.displayToast("请先登录");
            Intent intent = new Intent();
            intent.setClass(mActivity, RegisterActivity.class);
            mActivity.startActivity(intent);
            return;
        }
        // The tag is set even to null, which clears any reply target so the next send is
        // top-level.
        eTComment.setTag(R.id.comment_tag_Id, commentObj);
        if (commentObj == null) {
//            主评回复
            commentMap.put(commentId, eTComment.getText().toString());
            commentId = ARTICLE;
            eTComment.setHint("添加评论...");
            eTComment.setText("");
        } else {
            // A saved draft for this target replaces the field's text; with no draft, whatever
            // text is already there stays.
            commentId = commentObj.getId();
            String commentText = commentMap.get(commentId);
            if (!TextUtils.isEmpty(commentText)) {
                eTComment.setText(commentText);
                eTComment.setSelection(commentText.length());
            }
            if (!TextUtils.isEmpty(commentObj.getName())) {
                eTComment.setHint("@" + commentObj.getName() + ":");
                sendBtn.setText("回复");
                // The keyboard is toggled only for a named target; an unnamed target just takes
                // focus.
                inputManager.toggleSoftInput(1, 1);
            } else {
                eTComment.setHint("添加评论...");
                sendBtn.setText("发送");
            }
            eTComment.requestFocus();
        }
    }

    // 隐藏键盘
    public void hide() {
        // Relies on the flag, so it does nothing if the resize listener never saw the keyboard
        // open.
        if (isKeyBoardShow) {
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(
                        eTComment.getWindowToken(), 0);
            }
            isKeyBoardShow = false;
        }
    }

    private void setUpView(View rootView) {
        // The root view must be a ResizeRelativeLayout, since its resize callback drives all
        // keyboard state.
        resizeRelativeLayout = (ResizeRelativeLayout) rootView;
        inputbar_blank = (FrameLayout) resizeRelativeLayout.findViewById(R.id.inputbar_blank);
        eTComment = (EditText) resizeRelativeLayout.findViewById(R.id.editTextAddComment);
        inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(eTComment.getWindowToken(), 0);

        sendBtn = (TextView) resizeRelativeLayout.findViewById(R.id.tvCommentInputbarSend);
        sendBtn.setOnClickListener(this);
        // Send stays disabled until the text watcher sees non-empty text.
        sendBtn.setEnabled(false);
        resizeRelativeLayout.setOnResizeListener(new ResizeLinearLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // A change exactly equal to the status bar height is ignored. For example, oldh
                // 1800 with h equal to 1800 minus the status bar height is not taken as the
                // keyboard.
                if ((Math.abs(h - oldh)) == QDUtil.getStatusBarHeight()) { //判断是不是由状态栏高低引起的变化
                    return;
                }
                // 弹出键盘
                if (h < oldh) {
                    // A logged-out user is redirected, and the overlay and flag are left
                    // unchanged.
                    if (!CommentInputBar.this.mActivity.getUserInformationManager().isLogin()) {
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_Comment.toString(),
                                "login", "评论操作进登录");
                        mActivity.displayToast("请先登录");
                        mActivity.startActivity(new Intent(mActivity, RegisterActivity.class));
                        return;
                    }
                    eTComment.setCursorVisible(true);
                    inputbar_blank.setBackgroundColor(Color.BLACK);
                    inputbar_blank.setAlpha(isMyMessage ? 0f : 0.1f);
                    inputbar_blank.setEnabled(true);
                    isKeyBoardShow = true;
                    // The top-level draft is restored only when no reply target is active; reply
                    // drafts are restored in setEditTextobj.
                    if (commentId == ARTICLE) {
                        String commentArticle = commentMap.get(ARTICLE);
                        if (!TextUtils.isEmpty(commentArticle)) {
                            eTComment.setText(commentArticle);
                            eTComment.setSelection(commentArticle.length());
                        }
                    }
                } else if (h > oldh) {// 软键盘消失
                    sendBtn.setText("发送");
                    eTComment.setCursorVisible(false);
                    isKeyBoardShow = false;
                    inputbar_blank.setBackgroundColor(Color.TRANSPARENT);
                    inputbar_blank.setAlpha(1f);
                    inputbar_blank.setEnabled(false);

                    if (isMyMessage) {
                        resizeRelativeLayout.setVisibility(View.GONE);
                    }
                    // Passing null stores any reply draft and returns to a top-level comment. The
                    // login check avoids the redirect that setEditTextobj makes for logged-out
                    // users.
                    if (MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
                        setEditTextobj(null);
                    }
                }

            }
        });
        inputbar_blank.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed only while the keyboard is up; otherwise it passes through
                // to views below.
                if (isKeyBoardShow) {
                    if (inputManager.isActive()) {
                        inputManager.hideSoftInputFromWindow(
                                eTComment.getWindowToken(), 0);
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
                // The button is enabled exactly when the field is non-empty, including after
                // programmatic setText calls.
                if (s.length() == 0) {
                    sendBtn.setEnabled(false);
                } else {
                    sendBtn.setEnabled(true);
                }
            }
        });
    }

    private void sendComment(final int commentId, final String content) {
        // A negative id is sent as 0, which the success handler treats as a top-level comment.
        EvvitiaCGI.defaultCGI().requestSendComment(type, content, articleOrPaperId, commentId < 0 ? 0 : commentId,
                SendCommentEntity.class, new QDNetWorkCallBack<SendCommentEntity>() {
                    @Override
                    public boolean onStart() {
                        return MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable();
                    }

                    @SuppressWarnings("all")
                    @Override
                    public void onSuccess(ReqEntity<SendCommentEntity> netParams, RespEntity<SendCommentEntity> data) {
                        // The request is cast back to read the commentId that was actually sent.
                        NetConfigs.RequestSendComment<SendCommentEntity> requestSendComment = (NetConfigs.RequestSendComment) netParams;
                        // The draft, the text and the reply target are cleared before the meta
                        // check, so they are reset even when no meta is returned.
                        commentMap.remove(commentId);
                        eTComment.setText("");
                        eTComment.setTag(R.id.comment_tag_Id, null);

                        // Without response meta there is no toast, no bus event and no inserted
                        // item.
                        if (data.getResponseMeta() == null) {
                            return;
                        }
                        mActivity.displayToast("发送成功");
                        BusProvider.getBus()
                                .getReceiver(EventCommentChange.class)
                                .onCommentChange(type, articleOrPaperId);
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Comment_Sent.toString()
                                , "articleOrPaperId", articleOrPaperId + "");
                        // A top-level comment becomes a parent item from translationParentModel
                        // with false; a reply wraps the returned comment with true.
                        if (requestSendComment.getCommentId() == 0) {
                            if (addCommentListener != null) {
                                addCommentListener.insertData(new CommentItemData(data.getResponseMeta().translationParentModel(), false));
                            }
                        } else {
                            if (addCommentListener != null) {
                                addCommentListener.insertData(new CommentItemData(data.getResponseMeta().getResponse().getComment(), true));
                            }
                        }
                    }

                    @Override
                    public void onFail(ReqEntity<SendCommentEntity> netParams, RespError failData) {
                        // On failure the field text and draft are kept, so the user can retry.
                        ToastUtil.showRequestErrorToast(failData);
                    }

                    @Override
                    public void onFinish() {

                    }
                }).setRequestInvoker(CommentInputBar.this);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat clicks are dropped, which avoids duplicate sends.
        if (QDUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvCommentInputbarSend:
                if (!TextUtils.isEmpty(eTComment.getText().toString())) {
                    inputManager.hideSoftInputFromWindow(
                            eTComment.getWindowToken(), 0);
                    isKeyBoardShow = false;
                    // The tag set by setEditTextobj decides reply or top-level; a missing tag
                    // sends with ARTICLE.
                    if (eTComment.getTag(R.id.comment_tag_Id) != null) {
                        CommentTarget commentTarget = (CommentTarget) eTComment
                                .getTag(R.id.comment_tag_Id);
                        sendComment(commentTarget.getId(), eTComment.getText().toString());
                    } else {
                        sendComment(ARTICLE, eTComment.getText().toString());
                    }
                } else {
                    mActivity.displayToast("对不起,评论不能为空");
                }
                break;

            default:
                break;
        }
    }
}
