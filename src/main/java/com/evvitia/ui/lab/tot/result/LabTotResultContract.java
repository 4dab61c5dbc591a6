/*
 * Defines how the quiz result page's view and presenter talk to each other. The presenter pushes
 * the logo, texts, chart, score line, option labels and icon rows into the view. The view reports
 * icon taps and bottom-button taps back to the presenter.
 */
package com.evvitia.ui.lab.tot.result;

import android.graphics.drawable.Drawable;

import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;

import java.util.List;

public class LabTotResultContract {
    
    interface View extends BaseView<Presenter>{
        
        void showImgLogo(String bgImgUrl);
        
        void showTitleAndContent(String title,String content);
        
        void showUserName(String userName);
        
        /**
         * The fragment passes the values straight to LineChartView.setSourceList.
         */
        void showChartView(float[] datas,float score,float maxScore);
        
        /**
         * The fragment treats userIconId 0 as "use the default icon" and passes the scores on to
         * LabTotResultLineView.setScore.
         */
        void showProgressView(int userIconId, float realScore,float expectScore,float maxScore);
        
        void showOption(String option1,String option2);
        
        void showCelebrity(List<LabTotResultIcon.LabTotResultIconInfo> celInfoList);
        
        void hideCelebrity();
        
        void showFriend(List<LabTotResultIcon.LabTotResultIconInfo> friendInfoList);
        
        void hideFriend();
        
        /**
         * position indexes the icons in the order the view created them, across both icon rows,
         * and the fragment ignores values outside that range.
         */
        void setIconCheck(int position,boolean isCheck);
        
        void showResultIcon(LabTotResultLineView.ResultLineData data);
        
        void removeResultIcon(int position);
        
        void showBtn(boolean isRestart);
        
        void readMore();
        
        void restart(int articleId);
        
    }
    
    interface Presenter extends BasePresenter{
        
        /**
         * The drawable is the tapped icon's loaded avatar, and it is null if that image has not
         * finished loading.
         */
        void iconClick(int position,Drawable drawable);
        
        void btnClick();
        
    }
}
