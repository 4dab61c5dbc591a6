/*
 * Builds the launch Intent for a full-screen viewer of a web page's images, and on start copies
 * that Intent's extras into a ShowWebImageData before hosting a ShowWebImageFragment. newInstance
 * packs the image list, the start index, the share flag, the article title and URL, and an
 * animation choice. initDatas reads them back into the UI data object that initUIData creates.
 * initViews then starts the fragment, which reads the same object.
 */
package com.evvitia.ui.showwebimg;

import android.content.Context;
import android.content.Intent;

import com.evvitia.data.QDEnum;
import com.evvitia.ui.base.NativeBaseActivity;
import com.ixdaro.app.UIData;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowWebImageActivity extends NativeBaseActivity
{
    /**
     * Serializable holder of one image's URL and caption, so a list of them can travel as an
     * Intent extra; no custom serialization is needed because both fields are Strings.
     */
    public static class JSMeta implements Serializable
    {
        public String getText()
        {

            return text;
        }

        public void setText(String text)
        {
            this.text = text;
        }

        public String getImage()
        {
            return image;
        }

        public void setImage(String image)
        {
            this.image = image;
        }

        private String text;
        private String image;
    }
    private final static String EXTRA_SHOW_WEB_IMAGE_KEY_POSTION = "EXTRA_SHOW_WEB_IMAGE_KEY_POSTION";
    private final static String EXTRA_SHOW_WEB_IMAGE_KEY = "EXTRA_SHOW_WEB_IMAGE_KEY";
    private final static String EXTRA_SHOW_WEB_IMAGE_TITLE = "EXTRA_SHOW_WEB_IMAGE_TITLE";
    private final static String EXTRA_SHOW_WEB_IMAGE_URL = "EXTRA_SHOW_WEB_IMAGE_URL";
    private final static String EXTRA_SHOW_WEB_IMAGE_DEFAULT_HOST_KEY = "EXTRA_SHOW_WEB_IMAGE_DEFAULT_HOST_KEY";
    private final static String IS_SHOW_SHARE="IS_SHOW_SHARE";
    private ShowWebImageData mData;

    /**
     * Shortest form: share button shown, no article title or URL, and the default animation.
     */
    public static Intent newInstance(Context context, ArrayList<JSMeta> imageList, int postion) {
        return newInstance(context,true,imageList,postion);
    }
    public static Intent newInstance(Context context,boolean isShowShare, ArrayList<JSMeta> imageList, int postion) {
        return newInstance(context,isShowShare,imageList,postion,null,null,null);
    }
    public static Intent newInstance(Context context,boolean isShowShare, ArrayList<JSMeta> imageList, int postion,String articleUrl,
                                     String articleTitle, QDEnum.EActivityAnim setActivityAnim) {
        Intent intent = new Intent();
        intent.setClass(context, ShowWebImageActivity.class);
        intent.putExtra(IS_SHOW_SHARE,isShowShare);
        // The list is stored as a Serializable ArrayList, so every JSMeta in it must stay
        // Serializable.
        intent.putExtra(EXTRA_SHOW_WEB_IMAGE_KEY, imageList);
        intent.putExtra(EXTRA_SHOW_WEB_IMAGE_KEY_POSTION, postion);
        intent.putExtra(EXTRA_SHOW_WEB_IMAGE_TITLE, articleTitle);
        intent.putExtra(EXTRA_SHOW_WEB_IMAGE_URL, articleUrl);
        // A null animation becomes Fade, so this extra is never null.
        intent.putExtra("QDKEYActivityAnim", setActivityAnim != null ? setActivityAnim : QDEnum.EActivityAnim.Fade);
        return intent;
    }
    @Override
    protected void initDatas() {
        super.initDatas();
        mData = (ShowWebImageData) mUIData;
        // Unchecked cast of whatever was stored under this key by newInstance; the field is null
        // if the extra is absent.
        mData.receiveImageList = (ArrayList<ShowWebImageActivity.JSMeta>) getIntent().getSerializableExtra(EXTRA_SHOW_WEB_IMAGE_KEY);
        // A missing position falls back to 0 and a missing share flag to true, the same values the
        // three-argument newInstance passes.
        mData.currentDisplayPostion = getIntent().getIntExtra(EXTRA_SHOW_WEB_IMAGE_KEY_POSTION, 0);
        mData.articleTitle = getIntent().getStringExtra(EXTRA_SHOW_WEB_IMAGE_TITLE);
        mData.articleUrl = getIntent().getStringExtra(EXTRA_SHOW_WEB_IMAGE_URL);
        mData.isShowShare=getIntent().getBooleanExtra(IS_SHOW_SHARE,true);
        mData.defaultHost=getIntent().getStringExtra(EXTRA_SHOW_WEB_IMAGE_DEFAULT_HOST_KEY);
    }

    @Override
    protected void initViews() {
        super.initViews();

        startFirstFragment(new ShowWebImageFragment());
    }


    @Override
    protected UIData initUIData() {

        return new ShowWebImageData();
    }
}
