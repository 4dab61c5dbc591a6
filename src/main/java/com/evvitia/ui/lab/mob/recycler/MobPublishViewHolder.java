/*
 * For items flagged isPublish, shows the current user's avatar as a circle and the user's name,
 * both read from UserInformationManager. Items without the flag leave the views as they are.
 */
package com.evvitia.ui.lab.mob.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHLayout;

/**
 * 实验室发布提交图标信息认领Cell
 */


@VHLayout(layoutId = R.layout.view_lab_mob_first_options)
public class MobPublishViewHolder extends Model.BaseViewHolder<MobItemData> {

    @Bind(R.id.userIcon)
    ImageView mUserIcon;
    @Bind(R.id.UserName)
    TextView mUserName;

    /**
     * Binds the two annotated fields before bindData uses them.
     */
    public MobPublishViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Unlike MobMyOptionViewHolder, this method does no null check, so a null item fails on the
     * isPublish read. For a non-publish item, a recycled holder keeps its previous avatar and
     * name.
     */
    @Override
    public void bindData(MobItemData data) {
        if (data.isPublish) {
            ImageManager.displayAvatorCircleImage(itemView.getContext(), MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserIcon(), mUserIcon);
            mUserName.setText(MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserName());
        }
    }
}
