/*
 * Runs the bottom bar of a detail screen, whose views sit inside a ResizeRelativeLayout found by
 * id. The bar switches between shareLayout (share, praise and comment buttons) and commentLayout
 * (text entry), and reports clicks and sends through InputBarInterface. Keyboard visibility is
 * inferred from height changes in the resize listener, which sets isKeyBoardShow, swaps the
 * layouts, dims blankView and notifies InputBarKeyboardInterface; touching blankView or sending
 * closes the keyboard. The reply target is stored as a tag on editText by
 * requestFocusCommentTarget and read back by sendComment. Praise state is looked up in PraiseDAO
 * by serverId and type, so setInputBarType should run before setPraiseCount.
 */
package com.evvitia.ui.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.R;
import com.evvitia.ui.data.DataBase.PraiseDAO;
import com.evvitia.ui.data.QDEnum;

/**
 * A single instance handles clicks from all five bar buttons and dispatches them by view id in
 * onClick.
 */
public class InputBar implements View.OnClickListener {
    
    /**
     * 最小化 inputBar
     */
    private boolean isMinInputbar = false;
    
    private ResizeRelativeLayout resizeRelativeLayout;
    private Activity mActivity;
    /**
     * Overlay that gets a dim background while the keyboard is up; touching it closes the
     * keyboard.
     */
    private FrameLayout blankView;
    private EditText editText;
    private ImageView closeView;
    private Button sendBtn;
    private TextView praiseView;
    private TextView commentView;
    private ImageView shareView;
    private LayoutInflater mLayoutInflater;
    private PraiseDAO praiseDAO;
    
    //键盘是否展示出来
    private boolean isKeyBoardShow = false;
    
    private InputBarInterface barInterface;
    private InputBarKeyboardInterface barKeyboardInterface;
    /**
     * Assigned at the end of setUpView; it is only read from listeners and public methods, which
     * run after construction.
     */
    private InputMethodManager imm;
    /**如果是最小化,则下方只展示一个*/
    RelativeLayout shareLayout;
    FrameLayout commentLayout;
    
    /**
     * Together with serverId this keys the praise lookup; the defaults (null and 0) fall back to
     * the PAPER type with id 0.
     */
    private QDEnum.DetailEnum mDetailEnum;
    /**服务器ID*/
    private int serverId;
    /**是否需要点赞*/
    private boolean isNeedPraise;
    
    /**
     * While true, the resize handler skips keyboard detection entirely.
     */
    private boolean isMinToolbar = false;
    
    /**
     * Reply target held as editText's tag under R.id.comment_tag_Id and handed back unchanged to
     * inputBarOnClickSendBtn.
     */
    public static class CommentTarget{
        private int id;
        private String name;
        
        public CommentTarget(int id,String name){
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
    
    /**
     * Not callable from outside, so every instance goes through a constructor that binds the
     * views.
     */
    private InputBar() {
        
    }
    
    public InputBar(Activity activity,
            View titleView,
            int inputBarViewId,
            Boolean isNeedPraise) {
        
        // Delegates with isMinToolbar false, which leaves the normal toolbar in place.
        this(activity, titleView, inputBarViewId, isNeedPraise, false);
        
    }
    
    public InputBar(Activity activity,
            View titleView,
            int inputBarViewId,
            Boolean isNeedPraise,
            boolean isMinToolbar) {
        // The views are looked up under titleView; setUpView must run before configMinToolbar
        // because that method touches the bound views. A null isNeedPraise throws when it is
        // unboxed.
        this.isMinToolbar = isMinToolbar;
        praiseDAO = PraiseDAO.getInstance();
        this.mActivity = activity;
        this.isNeedPraise = isNeedPraise;
        mLayoutInflater = LayoutInflater.from(mActivity);
        resizeRelativeLayout =
                (ResizeRelativeLayout) titleView.findViewById(inputBarViewId);
        setUpView();
        
        if (isMinToolbar) {
            configMinToolbar();
        }
    }
    
    /**
     * @param inputBarViewId 该inputbar的id
     * @param activity 用于查找inputbar视图
     * @param isNeedPraise 是否需要点赞
     */
    public InputBar(Activity activity, int inputBarViewId, Boolean isNeedPraise) {
        
        // This constructor looks the bar up in the activity's own window rather than under a given
        // view, and leaves isMinToolbar false.
        praiseDAO = PraiseDAO.getInstance();
        this.mActivity = activity;
        this.isNeedPraise = isNeedPraise;
        mLayoutInflater = LayoutInflater.from(mActivity);
        resizeRelativeLayout =
                (ResizeRelativeLayout) mActivity.findViewById(inputBarViewId);
        setUpView();
    }
    
    public View getInputBarView() {
        return resizeRelativeLayout;
    }
    
    public InputBarInterface getBarInterface() {
        return barInterface;
    }
    
    public void setBarInterface(InputBarInterface mInputBarInterface) {
        this.barInterface = mInputBarInterface;
    }
    
    public InputBarKeyboardInterface getBarKeyboardInterface() {
        return barKeyboardInterface;
    }
    
    public void setBarKeyboardInterface(InputBarKeyboardInterface mInputBarKeyboardInterface) {
        this.barKeyboardInterface = mInputBarKeyboardInterface;
    }
    
    /**
     * 设置底部条评论按钮上的评论数量
     * @param count 评论数量
     */
    public void setCommentCount(int count) {
        // A count of zero or below shows two spaces instead of a number: 0 gives "  " and 12 gives
        // "12".
        if (commentView != null) {
            if (count <= 0) {
                commentView.setText("  ");
            } else {
                commentView.setText(count + "");
            }
        }
        
    }
    
    /**
     * Hides the three buttons and the comment row and shows only shareLayout; from then on, resize
     * events no longer swap the layouts.
     */
    public void configMinToolbar() {
        isMinToolbar = true;
        commentView.setVisibility(View.GONE);
        praiseView.setVisibility(View.GONE);
        shareView.setVisibility(View.GONE);
        shareLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.GONE);
    }
    
    /**
     * Only the three buttons are shown again. shareLayout and commentLayout keep whatever
     * visibility they have.
     */
    public void revertNormalToolbar() {
        if (isMinToolbar) {
            isMinToolbar = false;
            commentView.setVisibility(View.VISIBLE);
            praiseView.setVisibility(View.VISIBLE);
            shareView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Pins the comment row visible; together with the flag, keyboard show and hide events then
     * leave the layouts and the draft untouched.
     */
    public void configMinInputbar() {
        isMinInputbar = true;
        shareLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
    }
    
    public TextView getPraiseView() {
        return praiseView;
    }
    
    /**
     * 设置底部条点赞上的点赞数量
     * @param count 点赞数量
     */
    public void setPraiseCount(int count) {
        // Besides the count, this refreshes the selected state from the database using the
        // serverId and type last given to setInputBarType. If called before that, it queries id 0
        // with the PAPER type.
        if (praiseView != null) {
            if (count <= 0) {
                praiseView.setText("  ");
            } else {
                praiseView.setText(count + "");
            }
            
            String type = QDEnum.COPEnum.PAPER.value;
            if (mDetailEnum == QDEnum.DetailEnum.ARTICLE) {
                type = QDEnum.COPEnum.ARTICLE.value;
            }
            // 判断是否已经点过赞
            boolean isPraise = praiseDAO.isPraise(serverId, type);
            praiseView.setSelected(isPraise);
        }
        
    }
    
    /**
     * 设置要收藏和点赞的 内容的type
     * @param serverId
     * @param type
     */
    public void setInputBarType(int serverId, QDEnum.DetailEnum type) {
        // Stores the key for later praise lookups and applies the stored praise state right away.
        // praiseView must already be bound, which setUpView does.
        this.serverId = serverId;
        this.mDetailEnum = type;
        
        // 根据服务器id和类型取数据库判断该条内容是否被点赞过
        String detailType = QDEnum.COPEnum.PAPER.value;
        if (mDetailEnum == QDEnum.DetailEnum.ARTICLE) {
            detailType = QDEnum.COPEnum.ARTICLE.value;
        }
        // 判断是否已经点过赞
        boolean isPraise = praiseDAO.isPraise(serverId, detailType);
        praiseView.setSelected(isPraise);
        
    }
    
    /**
     * Empties only the field; the tag and the hint stay as they are.
     */
    public void clearText() {
        editText.setText("");
    }
    
    /**
     * Values passed to inputBarOnClickBtn to tell which toolbar button was pressed.
     */
    public static enum EInputBarBtnType {
        share,comment,praise
    }
    
    /**
     * inputBarOnClickSendBtn receives the raw text, which may be empty, and the current target,
     * which is null for a top-level comment.
     */
    public static interface InputBarInterface {
        public void inputBarOnClickSendBtn(String text,
                InputBar.CommentTarget commentObj);
        
        public void inputBarOnClickBtn(EInputBarBtnType type);
    }
    
    /**
     * Called after every resize event with the current keyboard flag.
     */
    public static interface InputBarKeyboardInterface {
        public void inputBarKeyboardChange(boolean isShowkeyBoard);
    }
    
    public void requestFocusCommentTarget(InputBar.CommentTarget commentObj) {
        // Forces the comment row visible whatever mode the bar is in.
        shareLayout.setVisibility(View.GONE);
        commentLayout.setVisibility(View.VISIBLE);
        
        // Text is cleared only when a target with another id is focused; a null target counts
        // as id 0, the top-level comment. Refocusing the same target keeps the draft. A null or
        // unnamed target gets the default hint.
        InputBar.CommentTarget obj = (InputBar.CommentTarget) editText.getTag(R.id.comment_tag_Id);
        if ((obj == null ? 0 : obj.getId()) != (commentObj == null ? 0 : commentObj.getId())) {
            clearText();
        }
        editText.setTag(R.id.comment_tag_Id, commentObj);
        if (commentObj != null && !TextUtils.isEmpty(commentObj.getName())) {
            editText.setHint("@" + commentObj.getName() + ":");
        } else {
            editText.setHint("我有意见");
        }
        
        //弹出输入法
        editText.requestFocus();
        // If opening the keyboard shrinks the layout, the resize handler then clears the text
        // unless isMinInputbar is set. Outside that mode, the draft kept above does not survive
        // the keyboard opening.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
    
    //inputbar的布局和动画
    private void setUpView() {
        // 初始化界面
        blankView =
                (FrameLayout) resizeRelativeLayout
                        .findViewById(R.id.inputbar_blank);
        editText =
                (EditText) resizeRelativeLayout
                        .findViewById(R.id.inputbar_edittext);
        closeView =
                (ImageView) resizeRelativeLayout
                        .findViewById(R.id.inputbar_closebtn);
        sendBtn =
                (Button) resizeRelativeLayout
                        .findViewById(R.id.inputbar_sendbtn);
        shareView =
                (ImageView) resizeRelativeLayout
                        .findViewById(R.id.inputbar_sharebtn);
        praiseView =
                (TextView) resizeRelativeLayout
                        .findViewById(R.id.inputbar_praiseBtn);
        commentView =
                (TextView) resizeRelativeLayout
                        .findViewById(R.id.inputbar_commentBtn);
        
        // Every listener is this object, so onClick must handle each id registered here.
        closeView.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        shareView.setOnClickListener(this);
        
        // Without praise, the button is hidden and gets no listener, so onClick never receives its
        // id.
        if (isNeedPraise) {
            praiseView.setOnClickListener(this);
        } else {
            praiseView.setVisibility(View.GONE);
        }
        
        commentView.setOnClickListener(this);
        
        commentLayout =
                (FrameLayout) resizeRelativeLayout
                        .findViewById(R.id.toolbar_comment_layout);
        shareLayout =
                (RelativeLayout) resizeRelativeLayout
                        .findViewById(R.id.toolbar_share_layout);
        
        // 初始化动画
        resizeRelativeLayout
                .setOnResizeListener(new ResizeLinearLayout.OnResizeListener() {
                    
                    @Override
                    public void OnResize(int w, int h, int oldw, int oldh) {
                        QLog.w("ResizeLinearLayout", "h:" + h + ",oldh:"
                                + oldh);
                        // A smaller height is read as the keyboard opening and a larger one as it
                        // closing, for example 1200→700 means shown. Equal heights change nothing.
                        if (!isMinToolbar) {
                            if (h < oldh) {
                                // 当前为弹出键盘状态
                                isKeyBoardShow = true;
                                // 设置遮罩背景
                                blankView.setBackgroundResource(R.color.toolbar_blank_bg);
                                
                                // The layouts swap and the text is cleared on every open and every
                                // close.
                                if (!isMinInputbar) {
                                    shareLayout.setVisibility(View.GONE);
                                    commentLayout.setVisibility(View.VISIBLE);
                                    // 清空输入框
                                    editText.setText("");
                                }
                                
                            } else if (h > oldh) {
                                // 当前为隐藏键盘状态
                                isKeyBoardShow = false;
                                // 去掉遮罩背景
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                    // setBackgroundDrawable is used below API 16 because
                                    // setBackground does not exist there.
                                    blankView.setBackgroundDrawable(null);
                                } else {
                                    blankView.setBackground(null);
                                }
                                if (!isMinInputbar) {
                                    shareLayout.setVisibility(View.VISIBLE);
                                    commentLayout.setVisibility(View.GONE);
                                    editText.setText("");
                                }
                            }
                        }
                        
                        // Fires on every resize, including equal heights and min toolbar mode,
                        // where the flag keeps its last value.
                        if (barKeyboardInterface != null) {
                            barKeyboardInterface
                                    .inputBarKeyboardChange(isKeyBoardShow);
                        }
                    }
                });
        
        // 隐藏键盘
        blankView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed only while the keyboard is flagged as shown; otherwise
                // returning false lets it reach the views beneath.
                boolean result = false;
                if (isKeyBoardShow) {
                    if (imm.isActive()) {
                        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    // Cleared here rather than waiting for the resize, so the next touch passes
                    // through even before the layout grows.
                    isKeyBoardShow = false;
                    result = true;
                }
                return result;
            }
        });
        
        // 初始化键盘
        imm =
                (InputMethodManager) mActivity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        
        // Makes the keyboard's action key a send key, routed to the listener below.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v,
                    int actionId,
                    KeyEvent event) {
                // Accepts the SEND and DONE actions or an Enter key-down; the key-up is ignored,
                // so one press sends once. Returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null
                                && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event
                                .getAction() == KeyEvent.ACTION_DOWN)) {
                    sendComment();
                }
                
                return false;
            }
        });
        
    }
    
    /**
     * Shared by the send button and the keyboard action. It does not clear the text; that is left
     * to clearText or to the resize handler once the keyboard closes.
     */
    private void sendComment() {
        if (barInterface != null) {
            Object obj = editText.getTag(R.id.comment_tag_Id);
            barInterface.inputBarOnClickSendBtn(editText.getText().toString(),
                    (InputBar.CommentTarget) obj);
        }
        
        // With the keyboard open, toggleSoftInput closes it, and the flag is reset without waiting
        // for the resize.
        if (isKeyBoardShow) {
            if (imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            isKeyBoardShow = false;
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        
        case R.id.inputbar_commentBtn:
            if (barInterface != null) {
                barInterface.inputBarOnClickBtn(EInputBarBtnType.comment);
            }
            break;
        
        case R.id.inputbar_sharebtn:
            if (barInterface != null) {
                barInterface.inputBarOnClickBtn(EInputBarBtnType.share);
            }
            break;
        case R.id.inputbar_praiseBtn:
            // 处理点赞
            int praiseCount = 0;
            try {
                praiseCount = Integer.valueOf(praiseView.getText().toString());
            } catch (Exception e) {
                
            }
            if (praiseView.isSelected()) {
                praiseCount -= 1;
            } else {
                praiseCount += 1;
            }
            if (praiseCount <= 0) {
                praiseView.setText("");
            } else {
                praiseView.setText(praiseCount + "");
            }
            // The selection is flipped only after the count is adjusted, which is why isSelected
            // above still gives the old state. The listener receives only the type; the new state
            // is readable through getPraiseView().isSelected().
            praiseView.setSelected(!praiseView.isSelected());
            
            if (barInterface != null) {
                barInterface.inputBarOnClickBtn(EInputBarBtnType.praise);
            }
            break;
        
        case R.id.inputbar_closebtn:
            // The close button ends the hosting activity instead of hiding the bar.
            mActivity.finish();
            break;
        
        case R.id.inputbar_sendbtn:
            sendComment();
            break;
        default:
            break;
        }
    }
}
