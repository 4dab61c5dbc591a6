/*
 * Shows the user's sent comments in a pull-to-refresh list with cursor-based paging. A request
 * with key "0" loads the first page, and each response stores its last key and has-more flag for
 * the next load-more. First-page or cached responses replace the list, while later pages are
 * appended. converData turns comment feeds into list rows and inserts an empty-state row when a
 * refresh returns nothing. The response meta is also stored in the shared MySendCommentData
 * object.
 */
package com.evvitia.ui.mymessage.mysend;

import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.SendOrReceiveCommentEntity;
import com.evvitia.net.model.SendOrReceiveCommentFeed;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.mymessage.MyMessageItemData;
import com.evvitia.ui.mymessage.MyMessageVHGenerator;
import com.evvitia.ui.mymessage.viewHolder.MyMessageEmptyVH;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.refresh.SingleColumnRefreshView;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MySendCommentsFragment extends QDBaseFragment implements SingleColumnRefreshView.IRefreshCallBack {

     @Bind(R.id.qRefreshView) SingleColumnRefreshView<MyMessageItemData, Model.BaseViewHolder<MyMessageItemData>> mRefreshView;

     private MySendCommentData mCommentData;
     /**
      * Cursor returned by the last successful response; onLoadMore passes it back as the next
      * request key.
      */
     private String mCurrentPage;
     /**
      * Stays false until the first successful response, so load-more does nothing before then; a
      * response with null meta leaves the previous value unchanged.
      */
     private boolean mHasMore;


     @Override
     protected int getLayoutId() {
          return R.layout.activity_listview_have_titlebar;
     }

     @Override
     protected void setupViews(View rootView) {
          ButterKnife.bind(this, rootView);
          buildViewRes();
     }

     @Override
     protected void setupData() {
          // The request callbacks write into this object, so it must be assigned before any
          // response arrives.
          mCommentData = (MySendCommentData) mUIData;
     }

     private void buildViewRes() {
          if (getQDConfigManager().isNightMode()) {
               mRefreshView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.night_mode_decoration));
          } else {
               mRefreshView.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.application_background));
          }
          mRefreshView.getLinearRecyclerView().setGenerator(new MyMessageVHGenerator(mActivity.getLayoutInflater()));
          mRefreshView.setOnRefreshCallBack(this);
          // The first page is requested as soon as the views are set up; onRefresh sends the same
          // "0" key.
          requestData("0");
     }

     private void requestData(final String lastKey) {
          EvvitiaCGI.defaultCGI().requestMyComments(lastKey, SendOrReceiveCommentEntity.class, new QDNetWorkCallBack<SendOrReceiveCommentEntity>() {

               @Override
               public boolean onStart() {
                    return true;
               }

               @Override
               public void onSuccess(ReqEntity<SendOrReceiveCommentEntity> lReq, RespEntity<SendOrReceiveCommentEntity> lResp) {
                    // The shared UI data always receives the latest meta, even when it is null.
                    mCommentData.commentEntity = lResp.getResponseMeta();
                    if (mCommentData.commentEntity != null) {
                         mCurrentPage = mCommentData.commentEntity.getResponse().getLast_key();
                         mHasMore = mCommentData.commentEntity.getResponse().isHas_more();
                         // A cached response is treated like a refresh: it replaces the rows,
                         // because it stands for a whole first page rather than an extra page.
                         if (lResp.isCache() || lastKey.equals("0")) {
                              mRefreshView.setData(converData(mCommentData.commentEntity.getResponse().getComments(), true));
                         } else {
                              mRefreshView.addData(converData(mCommentData.commentEntity.getResponse().getComments(), false));
                         }
                    }
                    // The second flag is true on any later page, or on the first page when it
                    // holds at least one comment. For example, a first page with 0 comments passes
                    // false, and the third page passes true whatever its size.
                    mRefreshView.hasMore(mHasMore, !lastKey.equals("0") || (mCommentData.commentEntity != null && mCommentData.commentEntity.getResponse().getComments()
                            .size() > 0));
               }

               @Override
               public void onFail(ReqEntity<SendOrReceiveCommentEntity> lReq, RespError lError) {
                    // Only a failed first page clears the list to the empty-state row; a failed
                    // load-more keeps the rows already shown and only shows the toast.
                    if (lastKey.equals("0")) {
                         mRefreshView.setData(converData(null, true));
                         mRefreshView.hasMore(false, false);
                    }
                    ToastUtil.showRequestErrorToast(lError);
               }

               @Override
               public void onFinish() {
                    // Runs after both success and failure, so the refresh or load-more indicator
                    // always stops.
                    mRefreshView.refreshComplete();
               }
          }).setRequestInvoker(MySendCommentsFragment.this);
     }

     @Override
     public void onRefresh() {
          requestData("0");
     }

     @Override
     public void onLoadMore() {
          // With no further pages, a load-more gesture sends no request.
          if (mHasMore) {
               requestData(mCurrentPage);
          }
     }

     private List<MyMessageItemData> converData(List<SendOrReceiveCommentFeed> commentFeedList, boolean isRefresh) {
          List<MyMessageItemData> listItemData = new ArrayList<>();
          // The placeholder is added only on a refresh. For example, a refresh with 0 feeds gives
          // one empty-state row, a load-more with 0 feeds gives an empty list, and a refresh with
          // 3 feeds gives 3 comment rows.
          if (isRefresh && (commentFeedList == null || commentFeedList.size()  == 0)) {
               listItemData.add(new MyMessageItemData(MyMessageEmptyVH.SENDCOMMENT_ADAPTER));
          }
          if (commentFeedList != null) {
               for (SendOrReceiveCommentFeed commentFeed : commentFeedList) {
                    // Each feed becomes one row, built with the flag set to true.
                    listItemData.add(new MyMessageItemData(commentFeed, true));
               }
          }
          return listItemData;
     }

     @Override protected String getPageTag() {
          return "我发出的评论";
     }
}
