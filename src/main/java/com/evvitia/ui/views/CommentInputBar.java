/*
 * Drives a comment input bar inside a layout that reports its size changes. It posts new comments
 * or replies, toggles likes with a local-first write, and tracks whether the soft keyboard is up.
 * Callers build it with an activity, attach a CommentsAdapter, then call buildCommentData with the
 * root layout, target id and type. The edit text and input manager exist only after that call. The
 * current reply target is stored as a tag on the edit text: it is set when a comment is tapped and
 * read on send, and a sent comment is inserted into the adapter on success. Login is checked
 * before a reply target is chosen and when the layout shrinks.
 */
package com.evvitia.ui.views;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evvitia.data.DataBase.PraiseDAO;
import com.evvitia.data.QDEnum;
import com.evvitia.data.UserInformationManager;
import com.evvitia.net.NetConfigs;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LikeItEntity;
import com.evvitia.net.entity.SendCommentEntity;
import com.evvitia.net.model.CommentMeta;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.RegisterActivity;
import com.evvitia.ui.adapter.CommentsAdapter;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class CommentInputBar extends RelativeLayout implements View.OnClickListener, CommentsAdapter.IOnCommentItemClick {
    private QDBaseActivity mActivity;
    private ImageView sendBtn;
    private EditText editText;
    private ResizeRelativeLayout resizeRelativeLayout;
    private FrameLayout inputbar_blank;
    private InputMethodManager inputManager;
    /**
     * Set true when the layout shrinks for a logged-in user, and false when it grows, on send, or
     * when the overlay hides the keyboard; the overlay consumes touches only while it is true.
     */
    private boolean isKeyBoardShow = false;
    private CommentsAdapter commentsAdapter;
    private PraiseDAO praiseDAO;
    /**
     * When true, the whole input layout is hidden once its height grows back.
     */
    private boolean isMyMessage = false;
    /**
     * Content type of the commented item, sent with new comments and item likes; buildCommentData
     * replaces it.
     */
    String type = QDEnum.COPEnum.ARTICLE.value;
    private int articleOrPaperId;

    public void setIsMyMessage(boolean isMyMessage) {
        this.isMyMessage = isMyMessage;
    }

    public CommentInputBar(Context context) {
        this(context, null);
    }

    public CommentInputBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a QDBaseActivity, otherwise this cast throws ClassCastException.
        mActivity = (QDBaseActivity) context;
        praiseDAO = PraiseDAO.getInstance();
    }

    public void setAdapter(CommentsAdapter commentsAdapter) {
        this.commentsAdapter = commentsAdapter;
        // Makes this bar the adapter's listener, so like and reply taps on comments reach
        // onParentLikedClick and onParentCommentClick.
        this.commentsAdapter.setiOnCommentItemClick(this);
    }

    public void buildCommentData(View rootView, int articleOrPaperId, String type) {
        this.type = type;
        this.articleOrPaperId = articleOrPaperId;
        // setUpView casts rootView to ResizeRelativeLayout, so the view passed in must be one.
        setUpView(rootView);
    }

    @Override
    public void onParentLikedClick(int commentParentId) {
        requestPraise(commentParentId);
    }

    private void requestPraise(int commentID) {
        int serverId = articleOrPaperId;
        String praise_type;
        // A positive id likes that comment under the comment type; zero or a negative id likes the
        // article or paper itself. Example: commentID 57 uses the COMMENT type with id 57, while 0
        // uses the stored type with articleOrPaperId.
        if (commentID > 0) {
            praise_type = QDEnum.COPEnum.COMMENT.value;
            serverId = commentID;
        } else {
            praise_type = type;
        }

        // The code is chosen from the current local state. It is saved locally first and then
        // sent; a failed request restores the previous local state.
        final boolean isPraise = praiseDAO.isPraise(serverId, praise_type);
        final int praiseId = serverId;
        final String praiseType = praise_type;
        // Example: if isPraise is true, 2 is saved and sent, and a failure saves 1 again; if it is
        // false, 1 is saved and sent, and a failure saves 2.
        praiseDAO.save(serverId, isPraise ? 2 : 1, praise_type);
        EvvitiaCGI.defaultCGI().requestLikeIt(praise_type, serverId, isPraise ? 2 : 1, LikeItEntity.class, new QDNetWorkCallBack<LikeItEntity>() {
            @Override
            public void onSuccess(ReqEntity<LikeItEntity> net_params, RespEntity<LikeItEntity> data) {

            }

            @Override
            public void onFail(ReqEntity<LikeItEntity> net_params, RespError fail_data) {
                praiseDAO.save(praiseId, isPraise ? 1 : 2, praiseType);
            }
        }).setRequestInvoker(this);
    }

    @Override
    public void onParentCommentClick(CommentInputBar.CommentTarget commentObj) {
        setEditTextobj(commentObj);
    }


    /**
     * Reply target kept in the edit text's tag. id selects the parent comment and name fills the
     * hint. An id of 0, or no target at all, means a top-level comment.
     */
    public static class CommentTarget {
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

        private int id;
        private String name;
    }

    public void setEditTextobj(CommentTarget commentObj) {
        // A logged-out user gets an analytics event, a toast and a jump to RegisterActivity, and
        // the target is not stored.
        if (!MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            Map<String, String> map = new HashMap<>();
            map.put("login", "评论操作进登录");
            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Login_Channel_Comment, map);
            mActivity.displayToast("请先登录");
            Intent intent = new Intent();
            intent.setClass(mActivity, RegisterActivity.class);
            mActivity.startActivity(intent);
        } else {
            CommentTarget historyTag = (CommentTarget) editText.getTag(R.id.comment_tag_Id);
            // Switching to a target with another id clears the draft (a null target counts as id
            // 0, the top-level comment); picking the same target again keeps the typed text.
            if ((historyTag == null ? 0 : historyTag.getId()) != (commentObj == null ? 0 : commentObj.getId())) {
                editText.setText("");
            }
            editText.setTag(R.id.comment_tag_Id, commentObj);
            // Only a named target gets an @name hint and toggles the keyboard; a null target or an
            // empty name resets the plain hint without touching the keyboard.
            if (null != commentObj && !TextUtils.isEmpty(commentObj.getName())) {
                editText.setHint("@" + commentObj.getName() + ":");

                inputManager.toggleSoftInput(1, 1);
            } else {
                editText.setHint("添加评论...");
            }
            editText.requestFocus();
        }
    }

    private void setUpView(View rootView) {
        resizeRelativeLayout = (ResizeRelativeLayout) rootView;
        inputbar_blank = (FrameLayout) resizeRelativeLayout.findViewById(R.id.inputbar_blank);
        editText = (EditText) resizeRelativeLayout.findViewById(R.id.editTextAddComment);
        inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts with the keyboard hidden and before the resize listener is attached.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        sendBtn = (ImageView) resizeRelativeLayout.findViewById(R.id.ivCommentInputbarSend);
        sendBtn.setOnClickListener(this);
        resizeRelativeLayout.setOnResizeListener(new ResizeLinearLayout.OnResizeListener() {
            @Override
            public void OnResize(int w, int h, int oldw, int oldh) {
                // A shrinking height is treated as the keyboard opening and a growing one as it
                // closing; equal heights change nothing.
                if (h < oldh) {
                    // A logged-out user is sent to registration instead, and the keyboard flag
                    // stays false.
                    if (!mActivity.getUserInformationManager().isLogin()) {
                        Map<String, String> map = new HashMap<>();
                        map.put("login", "评论操作进登录");
                        MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Login_Channel_Comment, map);
                        mActivity.displayToast("请先登录");
                        mActivity.startActivity(new Intent(mActivity, RegisterActivity.class));
                    } else {
                        editText.setCursorVisible(true);
                        // The blank area becomes a clickable dark overlay, black at 0.1 alpha, so
                        // a tap on it can close the keyboard through the touch listener below.
                        inputbar_blank.setBackgroundColor(Color.BLACK);
                        inputbar_blank.setAlpha(0.1f);
                        inputbar_blank.setClickable(true);
                        isKeyBoardShow = true;
                    }
                } else if (h > oldh) {
                    editText.setCursorVisible(false);
                    isKeyBoardShow = false;
                    inputbar_blank.setBackgroundColor(Color.TRANSPARENT);
                    inputbar_blank.setAlpha(1);
                    inputbar_blank.setClickable(false);
                    if (isMyMessage) {
                        resizeRelativeLayout.setVisibility(View.GONE);
                    }
                }
            }

        });

        inputbar_blank.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false while the keyboard is down, so touches pass through; otherwise it
                // hides the keyboard and consumes the touch.
                if (!isKeyBoardShow)
                    return false;
                if (inputManager.isActive()) {
                    inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                isKeyBoardShow = false;
                return true;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Every edit first resets the send icon; afterTextChanged then shows the pressed
                // icon only when text remains.
                sendBtn.setImageResource(R.drawable.icon_send_unpressed);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    sendBtn.setImageResource(R.drawable.icon_send_unpressed);
                } else {
                    sendBtn.setImageResource(R.drawable.icon_send_pressed);
                }
            }
        });

    }

    private void sendComment(int commentId, String content) {
        // A negative comment id is sent as 0, the same as a top-level comment.
        EvvitiaCGI.defaultCGI().requestSendComment(type, content, articleOrPaperId, commentId < 0 ? 0 : commentId, SendCommentEntity.class, new QDNetWorkCallBack<SendCommentEntity>() {
            @Override
            public void onSuccess(ReqEntity<SendCommentEntity> net_params, RespEntity<SendCommentEntity> data) {
                // The draft and the reply target are cleared on any successful response, even when
                // no metadata comes back.
                editText.setText("");
                editText.setTag(R.id.comment_tag_Id, null);
                // The comment id is read back from the request parameters rather than from the
                // edit text's tag, so a reply lands under the comment it was sent for even if the
                // target changed while the request was pending.
                NetConfigs.RequestSendComment<SendCommentEntity> requestSendComment = (NetConfigs.RequestSendComment) net_params;
                // Without response metadata nothing is shown or inserted.
                if (data.getResponseMeta() != null) {

                    mActivity.displayToast("发送成功");
                    if (requestSendComment.getCommentId() == 0) {
                        //说明是评论主贴, 添加入主评论中
                        CommentMeta commentMeta = data.getResponseMeta().translationParentModel();
                        if (commentsAdapter != null)
                            commentsAdapter.addCommentParentView(commentMeta);
                    } else {
                        //说明是回复的子帖，添加入主评论中
                        if (commentsAdapter != null)
                            commentsAdapter.addCommentChildView(requestSendComment.getCommentId(), data.getResponseMeta().translationChildModel());
                    }
                }

            }

            @Override
            public void onFail(ReqEntity<SendCommentEntity> net_params, RespError fail_data) {
                ToastUtil.showRequestErrorToast(fail_data);
            }
        }).setRequestInvoker(this);
    }

    @Override
    public void onClick(View view) {
        // isFastDoubleClick filters rapid repeat taps, so one tap burst does not send the same
        // text twice.
        if (!QDUtil.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.ivCommentInputbarSend:
                    // Empty text only shows a toast; the keyboard and the target stay as they are.
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        isKeyBoardShow = false;
                        // With no stored target the comment goes to the item itself with id 0.
                        if (editText.getTag(R.id.comment_tag_Id) != null) {
                            CommentInputBar.CommentTarget commentTarget = (CommentInputBar.CommentTarget) editText.getTag(R.id.comment_tag_Id);
                            sendComment(commentTarget.getId(), editText.getText().toString());
                        } else {
                            sendComment(0, editText.getText().toString());
                        }
                    } else {
                        mActivity.displayToast("对不起,评论不能为空");
                    }
                    break;
            }
        }

    }
}
