/*
 * Draws the prepare step of the lab quiz and passes user input to its presenter. setupViews binds
 * the views and then calls the presenter's start, so the presenter must already be attached
 * through setPresenter; if it is not, only an error toast appears. The presenter then calls the
 * show methods. Each question becomes a PrepareView in the select layout, and its option checks go
 * back to optionCheck. On success the screen moves to the select fragment or to the result
 * activity.
 */
package com.evvitia.ui.lab.who.prepare;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.net.model.LabWhoSubmitParam;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.lab.HowManyAttendenTextView;
import com.evvitia.ui.lab.PrepareView;
import com.evvitia.ui.lab.who.LabWhoData;
import com.evvitia.ui.lab.who.result.LabWhoResultActivity;
import com.evvitia.ui.lab.who.select.LabWhoSelectFragment;
import com.evvitia.ui.lab.who.select.LabWhoSelectPresenter;
import com.evvitia.util.QDUtil;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LabWhoPrepareFragment extends QDBaseFragment implements LabWhoPrepareContract.View{
  private LabWhoPrepareContract.Presenter mPresenter;
  @Bind(R.id.img_logo)
  ImageView mLogoImg;
  @Bind(R.id.tvHowManyAttendedNumber)
  HowManyAttendenTextView mAttenedTxt;
  @Bind(R.id.ivHowManyAttendedNew)
  ImageView mAttenedImg;
  @Bind(R.id.txt_title)
  TextView mPerpareTitleTxt;
  @Bind(R.id.txt_content)
  TextView mPerpareContentTxt;
  @Bind(R.id.img_next)
  ImageView mNextImg;
  @Bind(R.id.layout_select)
  ViewGroup mSelectLayout;
  /**
   * Holds every PrepareView added to the select layout. It is created in setupData and must exist
   * before any question is shown, because both show methods append to it.
   */
  private List<PrepareView> mPrepareViewList;
  private View.OnClickListener mNextClick = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      mPresenter.onNextClick();
    }
  };
  public static LabWhoPrepareFragment newInstance() {
    LabWhoPrepareFragment fragment = new LabWhoPrepareFragment();
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_lab_who_prepare;
  }

  @Override
  protected String getPageTag() {
    return null;
  }

  @Override
  protected void setupViews(View rootView) {
    ButterKnife.bind(this, rootView);
    if(mPresenter != null){
      mPresenter.start();
    }else{
      ToastUtil.showToast(getString(R.string.presenter_null_error));
    }
  }



  @Override
  protected void setupData() {
    mPrepareViewList = new ArrayList<>();
  }

  @Override
  public void setPresenter(LabWhoPrepareContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public boolean isViewDestroyed(){
    // Treats the view as gone when the host activity is missing, finishing or destroyed. The
    // loading methods return early in that case, so they never touch a dead activity.
    return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
  }


  @Override
  public void showLoading() {
    if(isViewDestroyed()){return;}
    mActivity.showPenLoadingView();
  }

  @Override
  public void dismissLoading() {
    if(isViewDestroyed()){return;}
    mActivity.dismissPenLoadingView();
  }

  @Override
  public void showLogo(String url) {
    ImageManager.displayImage(getContext(),url,mLogoImg,R.drawable.bg_lab_tots_question);
  }

  @Override
  public void showAttened(long publishedAt, int attened) {
    // 如果是今天 显示NEW 按钮
    if(QDUtil.isToday(publishedAt)){
      mAttenedImg.setVisibility(View.VISIBLE);
      mAttenedTxt.setVisibility(View.GONE);
    }else{ //否则显示参与人数
      mAttenedImg.setVisibility(View.GONE);
      mAttenedTxt.setVisibility(View.VISIBLE);
      // Concatenation turns the count into text, e.g. 42 becomes "42".
      mAttenedTxt.setText(attened + "");
    }
  }

  @Override
  public void showTitle(String title) {
    mPerpareTitleTxt.setText(title);
  }

  @Override
  public void showContent(String content) {
    mPerpareContentTxt.setText(content);

  }

  @Override
  public void buttonBindClick() {
    // The click listener is attached only when the presenter asks for it, after the header is
    // filled. Until then the next image does nothing.
    mNextImg.setOnClickListener(mNextClick);
  }

  @Override
  public void showSingleQuestion(PrepareView.PrepareViewInfo info) {
    if(info == null){return;}
    LinearLayout.LayoutParams params;
    // The cast requires the select layout's parent to be a LinearLayout. The 12dp top and bottom
    // margins are applied only when there is a single question.
    params = (LinearLayout.LayoutParams) mSelectLayout.getLayoutParams();
    params.setMargins(0, LocalDisplay.dp2px(12), 0, LocalDisplay.dp2px(12));
    PrepareView view = new PrepareView(getContext());
    view.setOptionCheckListener(new PrepareView.OptionCheckListener() {
      @Override
      public void onOptionCheck(int questionIndex, int optionIndex) {
        mPresenter.optionCheck(questionIndex,optionIndex);
      }
    });
    view.setData(info);
    // setSingle is called only here, for the lone question; views built in the multi case skip it.
    view.setSingle();
    mSelectLayout.addView(view);
    mPrepareViewList.add(view);
  }

  @Override
  public void showMultiQuestion(List<PrepareView.PrepareViewInfo> infoList) {
    // A null or empty list adds nothing, and the presenter's zero-question case ends up here.
    if(infoList == null || infoList.size() == 0)return ;
    // Each info gets its own PrepareView and listener, added to the layout in list order.
    for(PrepareView.PrepareViewInfo info : infoList){
      PrepareView view = new PrepareView(getContext());
      view.setOptionCheckListener(new PrepareView.OptionCheckListener() {
        @Override
        public void onOptionCheck(int questionIndex, int optionIndex) {
          mPresenter.optionCheck(questionIndex,optionIndex);
        }
      });
      view.setData(info);
      mSelectLayout.addView(view);
      mPrepareViewList.add(view);
    }
  }

  @Override
  public void showToast() {
    ToastUtil.showToast(getString(R.string.lab_tots_no_select));
  }


  @Override
  public void toSelectFragment(List<LabWhoSubmitParam> submitList, LabWhoData whoData) {
    LabWhoSelectFragment fragment = LabWhoSelectFragment.newInstance();
    // The select fragment is started before its presenter is built. The answers collected here and
    // the shared quiz data are then handed to that presenter.
    mActivity.startFirstFragment(fragment);
    LabWhoSelectPresenter presenter = new LabWhoSelectPresenter(fragment,whoData);
    presenter.setAnswerList(submitList);
  }

  @Override
  public void toResultActivity(LabWhoResultInfo info) {
    // The host activity finishes after it starts the result screen, so going back from the result
    // does not return to this step.
    mActivity.startActivity(LabWhoResultActivity.newInstance(mActivity, info,true));
    mActivity.finish();
  }


}
