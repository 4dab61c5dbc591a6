/*
 * Draws one tappable person icon for the result page: a circular avatar, a name, and a mask image
 * shown while the icon is checked. The avatar drawable is kept once loaded so that a tap can pass
 * it on. LabTotResultIconInfo carries the avatar URL and name that each icon is built from.
 */
package com.evvitia.ui.lab.tot.result;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.evvitia.controller.ImageManager;
import com.evvitia.ui.R;

public class LabTotResultIcon extends LinearLayout {
    
    @Bind(R.id.img_user_icon)
    ImageView mIconImg;
    @Bind(R.id.img_user_icon_mask)
    ImageView mMaskImg;
    @Bind(R.id.txt_name)
    TextView mNameTxt;
    
    private Drawable mAvatorDrawable;
    
    public LabTotResultIcon(Context context) {
        this(context, null);
    }
    
    public LabTotResultIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public LabTotResultIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * The layout is inflated into this view itself. The LinearLayout params set here are the ones
     * the fragment's showFriendIcon casts and gives weight 1.
     */
    private void init(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_lab_tots_friends_result, this,
                true);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, view);
    }
    
    /**
     * A null info, or an empty name or avatar, leaves the matching view as the layout inflated it.
     */
    public void setData(LabTotResultIconInfo info){
        if(info == null){
            return;
        }
        if(!TextUtils.isEmpty(info.getName())){
            mNameTxt.setText(info.getName());
        }
        if(!TextUtils.isEmpty(info.getAvatar())){
            ImageManager.displayCircleImageWithTarget(getContext(),info.getAvatar(),mIconImg,
                    new DrawableImageViewTarget(mIconImg){
                        @Override
                        public void setResource(Drawable resource) {
                            // The drawable is stored only after it is shown, so getIconDeawable
                            // returns null until the image load completes.
                            super.setResource(resource);
                            mAvatorDrawable = resource;
                        }
                    });
        }
    }
    
    public Drawable getIconDeawable(){
        return mAvatorDrawable;
    }
    
    /**
     * A visible mask marks the icon as chosen. GONE also removes the mask from layout.
     */
    public void setCheck(boolean isCheck){
        if(isCheck){
            mMaskImg.setVisibility(VISIBLE);
        }else{
            mMaskImg.setVisibility(GONE);
        }
    }
    
    public static class LabTotResultIconInfo{
        
        private String avatar;
        
        private String name;
    
        public String getAvatar() {
            return avatar;
        }
    
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    
        public String getName() {
            return name;
        }
    
        public void setName(String name) {
            this.name = name;
        }
    }
}
