/*
 * Lets the user edit and send a Sina Weibo share built from a ShareDialog.ShareDataEntity passed
 * in the intent. onCreate finishes at once if no entity was passed. Otherwise it binds the views,
 * and displayData fills the text box with the entity's text and URL, loads the image and sets the
 * remaining-character counter. The delete button sets isDeleteImage, which shareSina reads to
 * leave the image out. shareSina sends the edited text through ShareSDK and reports the result as
 * a toast through the handler.
 */
package com.evvitia.ui.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.ui.views.ShareDialog;
import com.evvitia.ui.ui.views.TitleBar;

import java.util.HashMap;

public class SinaWebAuthenticationShareActivity extends QDBaseActivity {

    /**
     * Limit behind the remaining-count label: remaining = 140 minus the text length.
     */
    private final int charMaxNum = 140;
    private final int KEY_NORMAL_ERROR = 0;
    private final int KEY_NORMAL_COMPLETED = 1;
    public static final String KEY_SHARE_TO_SINA = "KEY_SHARE_TO_SINA";//分享的实体
    private ShareDialog.ShareDataEntity shareDataEntity;//分享内容对象
    private TitleBar viewTitleHeaderBar;//标题栏
    private EditText editTextSinaWebShare;
    private TextView textViewSinaWebShareNumber;
    private ImageButton imageButtonSinaWebShareDelete;
    private ImageView imageViewSinaWebShareLogo;
    private boolean isDeleteImage = false;
    /**
     * A Handler built without a looper argument binds to the looper of the thread that creates the
     * activity, so the share callbacks post here and the toast is shown on that thread whichever
     * thread the callback runs on.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case KEY_NORMAL_ERROR:
                    displayToast(R.string.share_failed);
                    break;
                case KEY_NORMAL_COMPLETED:
                    displayToast(R.string.share_completed);
                    break;
            }
        }
    };
    private View viewSinaWebShareMask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sina_web_share);
        shareDataEntity = (ShareDialog.ShareDataEntity) getIntent().getSerializableExtra(KEY_SHARE_TO_SINA);
        if (shareDataEntity == null) {
            finish();
            return;
        }
        viewSinaWebShareMask = findViewById(R.id.viewSinaWebShareMask);
        imageButtonSinaWebShareDelete = (ImageButton) findViewById(R.id.imageButtonSinaWebShareDelete);
        imageViewSinaWebShareLogo = (ImageView) findViewById(R.id.imageViewSinaWebShareLogo);
        textViewSinaWebShareNumber = (TextView) findViewById(R.id.textViewSinaWebShareNumber);
        editTextSinaWebShare = (EditText) findViewById(R.id.editTextSinaWebShare);
        viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.setLeftText(R.string.cancel);
        viewTitleHeaderBar.setRightText(R.string.sure);
        viewTitleHeaderBar.setTitle(R.string.share_to_sina);
        viewTitleHeaderBar.onBack();
        editTextSinaWebShare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a non-negative count is shown: at 141 characters the value is -1, so the
                // label keeps its last value, e.g. 0.
                int surplusNumber = charMaxNum - s.length();
                if(surplusNumber >= 0) {
                    textViewSinaWebShareNumber.setText(surplusNumber + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        viewTitleHeaderBar.setRightTextViewOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSina();
            }
        });
        imageButtonSinaWebShareDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the image as removed for shareSina and hides the delete button, mask and
                // picture; nothing in this screen sets the flag back to false.
                isDeleteImage = true;
                imageButtonSinaWebShareDelete.setVisibility(View.GONE);
                viewSinaWebShareMask.setVisibility(View.GONE);
                imageViewSinaWebShareLogo.setImageResource(-1);
                imageViewSinaWebShareLogo.setImageBitmap(null);
            }
        });
        displayData(shareDataEntity);
    }

    private void shareSina() {
        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        sina.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only success closes the screen; on error or cancel the same failure toast
                // appears and the user stays here to try again.
                handler.sendEmptyMessage(KEY_NORMAL_COMPLETED);
                finish();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                handler.sendEmptyMessage(KEY_NORMAL_ERROR);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                handler.sendEmptyMessage(KEY_NORMAL_ERROR);
            }
        });
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setTitle(shareDataEntity.getTitle());//设置标题
        sp.setTitleUrl(shareDataEntity.getUrl());
        // The text sent is whatever the edit box holds at click time, user edits included, not the
        // entity's original text.
        sp.setText(editTextSinaWebShare.getText().toString());
        // The image URL is left out once the user has deleted the picture.
        if(!isDeleteImage) {
            sp.setImageUrl(shareDataEntity.getImage());
        }
        sina.share(sp);
    }

    /**
     * desc:显示数据
     */
    private void displayData(ShareDialog.ShareDataEntity shareDataEntity) {
        // Setting the text fires onTextChanged, and the next lines then write the count again,
        // this time even if it is negative. A text of 10 characters and a URL of 20 give 10 + 2 +
        // 20 + 2 = 34 characters and a count of 106.
        editTextSinaWebShare.setText(shareDataEntity.getText() + "\n\r" + shareDataEntity.getUrl() + "\n\r");
        int textLength = editTextSinaWebShare.getText().toString().length();
        textViewSinaWebShareNumber.setText((charMaxNum - textLength) + "");
        // Puts the cursor after the prefilled text.
        editTextSinaWebShare.setSelection(textLength);
        ImageUtil.getInstance().displayImage(shareDataEntity.getImage(), imageViewSinaWebShareLogo, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // The delete button and mask appear only once the image has loaded; on failure or
                // cancel they stay hidden, so there is nothing to delete.
                imageButtonSinaWebShareDelete.setVisibility(View.GONE);
                viewSinaWebShareMask.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imageButtonSinaWebShareDelete.setVisibility(View.VISIBLE);
                viewSinaWebShareMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                imageButtonSinaWebShareDelete.setVisibility(View.GONE);
                viewSinaWebShareMask.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected String getPageTag() {
        // Page tag returned to the base activity.
        return "新浪分享";
    }
}
