/*
 * Pairs the view and the presenter of the TO-T preparation page. The presenter pushes content into
 * the passive view: header data, a single-choice row or its removal, a slider with left and right
 * options, and then either the select page or the result page. The view only reports back the
 * slide percent, the chosen option index and the next-button tap.
 */
package com.evvitia.ui.lab.tot.prepare;

import com.evvitia.net.model.LabTotInfo;
import com.evvitia.net.model.LabTotResultInfo;
import com.evvitia.net.model.LabTotSubmitParam;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;

import java.util.List;

/**
 * 好奇心研究所 TO-T 选择说明页(设计稿中的第一页)，
 */
public class LabTotPrepareContract {
    public interface View extends BaseView<Presenter> {
        //显示加载狂
        void showLoading();

        //隐藏加载狂
        void dissmissLoading();

        //加载封面图
        void showLogo(String url);

        //显示参加人数
        void showAttened(long updateTimestamp, int attend);

        //显示标题
        void showTitle(String title);

        //显示简介内容
        void showContent(String content);

        //绑定按钮事件
        void bindBtnClick();

        //展示单选项
        void showPersionView(String title, List<String> options, int checkedIndex);

        void hidePersionView();

        //展示滑动选项
        void showSlideProgress(String title, float max, int thumbResId);

        void showSlideLeftOption(String title, String content);

        void showSlideRightOption(String title, String content);

        void showCheckErrorToast();

        //跳转到选择页
        void toSelectFragment(List<LabTotSubmitParam> submitList, LabTotInfo labTotInfo, int userIconId);

        //跳转到结果页
        void toResultActivity(LabTotResultInfo tosResultInfo, int userIconId);
    }

    /**
     * These calls come from the view's listeners; slide receives the value the slider reports.
     */
    public interface Presenter extends BasePresenter {
        //滑动
        void slide(float percent);

        //单选项点击
        void persionClick(int index);

        //点击下一页按钮
        void nextClick();
    }
}
