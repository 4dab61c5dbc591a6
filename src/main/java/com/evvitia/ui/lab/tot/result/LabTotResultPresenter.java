/*
 * Fills the result screen from one LabTotResultInfo and handles the screen's two user actions.
 * start runs buildView, which pushes the header, chart, ruler, option titles, celebrity and friend
 * avatars and bottom button to the view, trimming the lists stored in the result info as it goes.
 * iconClick later toggles avatars by a position that counts celebrities first and then friends,
 * and adds or removes score markers on the view. btnClick either restarts the test or opens the
 * full article, depending on hasDone.
 */
package com.evvitia.ui.lab.tot.result;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.LabTotFriendInfo;
import com.evvitia.net.model.LabTotResultInfo;
import com.evvitia.ui.R;
import com.evvitia.util.QDUtil;
import com.ixdaro.QLibConfig;

import java.util.ArrayList;
import java.util.List;

public class LabTotResultPresenter implements LabTotResultContract.Presenter {

    private LabTotResultContract.View mView;

    private List<Integer> mResultIconCheckedList;

    private LabTotResultInfo mResultInfo;

    private boolean mHasDone;
    private int mUserIconId;

    /**
     * Registers itself with the view on construction; a userIconId of 0 is replaced by the default
     * icon when the view is built.
     */
    public LabTotResultPresenter(LabTotResultContract.View view, LabTotResultInfo resultInfo, boolean hasDone,
            int userIconId) {
        mView = view;
        mView.setPresenter(this);

        mResultInfo = resultInfo;
        mHasDone = hasDone;
        mUserIconId = userIconId;
    }

    @Override
    public void start() {
        // Without result info nothing is shown.
        if (mResultInfo == null) {
            return;
        }
        buildView();
    }

    private void buildView() {
        // 基本信息
        mView.showImgLogo(mResultInfo.getPost().getImage());
        mView.showTitleAndContent(mResultInfo.getPost().getTitle(), mResultInfo.getPost().getDescription());
        // A blank user name falls back to a default label.
        if (TextUtils.isEmpty(MManagerCenter.getManager(UserInformationManager.class).getUserInformation()
                .getUserName())) {
            mView.showUserName(QLibConfig.ApplicationContext.getString(R.string.lab_tots_default_user));
        } else {
            mView.showUserName(
                    MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserName());
        }
        // 柱状百分比图表
        mView.showChartView(mResultInfo.getPercentArray(), mResultInfo.getRealScore(),
                mResultInfo.getMaxScore());
        // 尺子
        if (mUserIconId == 0) {
            mUserIconId = QDUtil.getDefaultIcon();
        }
        mView.showProgressView(mUserIconId, mResultInfo.getRealScore(),
                mResultInfo.getExpectScore(), mResultInfo.getMaxScore());
        // 选择按钮
        mView.showOption(mResultInfo.getOptions().get(0).getTitle(),
                mResultInfo.getOptions().get(1).getTitle());
        // 名人列表
        if (mResultInfo.getCelebrity() == null || mResultInfo.getCelebrity().size() == 0) {
            mView.hideCelebrity();
        } else {
            // Celebrities are cut to six, and the shortened list is written back, so iconClick
            // positions index exactly the avatars that were shown.
            if (mResultInfo.getCelebrity().size() > 6) {
                mResultInfo.setCelebrity(mResultInfo.getCelebrity().subList(0, 6));
            }
            mView.showCelebrity(buildResultIconList(mResultInfo.getCelebrity()));
        }
        // 好友列表
        if (mResultInfo.getFriendList() == null || mResultInfo.getFriendList().size() == 0) {
            mView.hideFriend();
        } else {
            // Drops the current user from the friend list by matching avatars against the user's
            // icon; if several entries match, only the last is removed. The removal changes the
            // stored list that iconClick indexes later.
            int index = -1;
            for (int i = 0; i < mResultInfo.getFriendList().size(); i++) {
                LabTotFriendInfo friendInfo = mResultInfo.getFriendList().get(i);
                if (!TextUtils.isEmpty(friendInfo.getAvatar()) && friendInfo.getAvatar().equals(
                        MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserIcon())) {
                    index = i;
                }
            }
            if (index != -1) {
                mResultInfo.getFriendList().remove(index);
            }

            // Friends are shown in up to two rows of six: 9 friends give rows 0-5 and 6-8, while
            // 15 friends give rows 0-5 and 6-11 and the last three are not shown.
            if (mResultInfo.getFriendList().size() > 6) {
                List<LabTotFriendInfo> friendRow = mResultInfo.getFriendList().subList(0, 6);
                mView.showFriend(buildResultIconList(friendRow));

                friendRow = mResultInfo.getFriendList().size() > 12 ? mResultInfo.getFriendList().subList(6, 12)
                        :
                        mResultInfo.getFriendList().subList(6, mResultInfo.getFriendList().size());
                mView.showFriend(buildResultIconList(friendRow));
            } else {
                mView.showFriend(buildResultIconList(mResultInfo.getFriendList()));
            }
        }
        // 重新测试/读全文按钮
        mView.showBtn(mHasDone);
    }

    /**
     * Keeps only avatar and name from each entry.
     */
    private List<LabTotResultIcon.LabTotResultIconInfo> buildResultIconList(List<LabTotFriendInfo> list) {
        List<LabTotResultIcon.LabTotResultIconInfo> resultIconList = new ArrayList<>();
        for (LabTotFriendInfo item : list) {
            LabTotResultIcon.LabTotResultIconInfo info = new LabTotResultIcon.LabTotResultIconInfo();
            info.setAvatar(item.getAvatar());
            info.setName(item.getName());
            resultIconList.add(info);
        }
        return resultIconList;
    }

    @Override
    public void iconClick(int position, Drawable drawable) {
        // Position counts the shown avatars, celebrities first; a negative position is ignored.
        if (position < 0) {
            return;
        }

        if (mResultIconCheckedList == null) {
            mResultIconCheckedList = new ArrayList<>();
        }

        // A position already in the checked list is being unchecked, and its index in that list,
        // not the position, is passed to removeResultIcon.
        int index = -1;
        for (int i = 0; i < mResultIconCheckedList.size(); i++) {
            if (mResultIconCheckedList.get(i) == position) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            mResultIconCheckedList.add(position);
            mView.setIconCheck(position, true);

            if (mResultInfo.getCelebrity() != null && mResultInfo.getCelebrity().size() != 0) {
                mView.setIconCheck(position, true);
                // With celebrities present, positions past them index the friend list: with 4
                // celebrities, position 5 is friend 1.
                if (position < mResultInfo.getCelebrity().size()) {
                    LabTotFriendInfo info = mResultInfo.getCelebrity().get(position);
                    mView.showResultIcon(buildResultLineData(drawable, info.getScore()));
                } else {
                    LabTotFriendInfo info = mResultInfo.getFriendList().get(
                            position - mResultInfo.getCelebrity().size());
                    mView.showResultIcon(buildResultLineData(drawable, info.getScore()));
                }
            } else {
                // With no celebrities, position indexes the friend list directly, and out-of-range
                // positions are ignored.
                if (position > mResultInfo.getFriendList().size() - 1) {
                    return;
                }
                LabTotFriendInfo info = mResultInfo.getFriendList().get(position);
                mView.showResultIcon(buildResultLineData(drawable, info.getScore()));
            }
        } else {
            mResultIconCheckedList.remove(index);
            mView.setIconCheck(position, false);
            mView.removeResultIcon(index);
        }
    }

    private LabTotResultLineView.ResultLineData buildResultLineData(Drawable drawable, float score) {
        LabTotResultLineView.ResultLineData data = new LabTotResultLineView.ResultLineData();
        data.drawable = drawable;
        data.score = score;
        return data;
    }

    @Override
    public void btnClick() {
        // After a completed test the button restarts it by post id; otherwise it opens the full
        // article.
        if (mHasDone) {
            mView.restart(mResultInfo.getPost().getId());
        } else {
            mView.readMore();
        }
    }
}
