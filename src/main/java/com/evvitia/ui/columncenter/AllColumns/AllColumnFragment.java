/*
 * Lists every column plus interleaved column ads, with paging and pull to refresh. setupData
 * creates the list request and loads the first page. Its callbacks turn each ColumnListResponse
 * into AllColumnItemData through AllColumnInsertSlave, then either replace or extend the refresh
 * view's data, while the pull and load-more gestures call back into the same request. For
 * logged-out users, setupViews adds a header with a tappable login prompt, and onResume removes it
 * once the user is logged in.
 */
package com.evvitia.ui.columncenter.AllColumns;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.ColumnListRequest;
import com.evvitia.net.model.ColumnListResponse;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.columncenter.ColumnCenterData;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.feedrecyclerview.FeedBaseViewHolder;
import com.evvitia.widget.recycler.VHGenerator;
import com.evvitia.widget.refresh.SingleColumnRefreshView;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.util.List;

public class AllColumnFragment extends QDBaseFragment implements QDGetListRequest.QDGetListCallBack<ColumnListResponse> {

    /**
     * View types returned by the generator. TYPE_COLUMN_UNKNOWN covers an item with neither kind
     * of metadata and is shown with the normal holder.
     */
    private static final int TYPE_COLUMN_UNKNOWN = -1;
    private static final int TYPE_COLUMN_NORMAL = 0;
    private static final int TYPE_COLUMN_AD = 1;
    private ColumnCenterData mColumnCenterData;
    private QDGetListRequest mQDGetListRequest;
    /**
     * Login prompt header. It stays null when the user was logged in at setupViews, which also
     * makes onResume skip its header handling.
     */
    private RelativeLayout rl;

    @Bind(R.id.feedRefreshView)
    SingleColumnRefreshView<AllColumnItemData, FeedBaseViewHolder<AllColumnItemData>> mFeedRefreshView;

    private AllColumnInsertSlave mInsertSlave;

    @Override
    protected void setupViews(View rootView) {

        ButterKnife.bind(this, rootView);

        if (!MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            View allColumnHeader = LayoutInflater.from(getContext()).inflate(R.layout.view_all_column_header, null);
            rl = (RelativeLayout) allColumnHeader.findViewById(R.id.rl_all_column);
            rl.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(50)));
            TextView tv_all_column = (TextView) allColumnHeader.findViewById(R.id.tv_all_column);

            // spannableStringText makes the first text2.length() characters clickable, here the
            // two-character login word at the start. LinkMovementMethod is needed for the TextView
            // to deliver taps to that span.
            tv_all_column.setText(spannableStringText("登录后可看到哪些栏目你已关注", "登录"));
            tv_all_column.setMovementMethod(LinkMovementMethod.getInstance());

            mFeedRefreshView.getLinearRecyclerView().addHeaderView(rl);
        }

        // Both callbacks use mQDGetListRequest, which is only assigned in setupData.
        mFeedRefreshView.setOnRefreshCallBack(new SingleColumnRefreshView.IRefreshCallBack() {
            @Override
            public void onRefresh() {
                mQDGetListRequest.load();
            }

            @Override
            public void onLoadMore() {
                mQDGetListRequest.loadMore();
            }
        });

        VHGenerator<AllColumnItemData, FeedBaseViewHolder<AllColumnItemData>> generator =
                new VHGenerator<AllColumnItemData, FeedBaseViewHolder<AllColumnItemData>>(LayoutInflater.from(getActivity())) {
                    @Override
                    public Class<? extends FeedBaseViewHolder<AllColumnItemData>> getViewHolderClass(int viewType) {
                        if (viewType == TYPE_COLUMN_NORMAL) {
                            return AllColumnViewHolder.class;
                        } else if (viewType == TYPE_COLUMN_AD) {
                            return AllColumnAdViewHolder.class;
                        } else {
                            return AllColumnViewHolder.class;
                        }
                    }

                    @Override
                    public int getItemType(AllColumnItemData data) {
                        // AllColumnItemData holds either a column or an ad, so the first non-null
                        // getter decides the type; an item with neither gives TYPE_COLUMN_UNKNOWN.
                        if (data.getColumnMeta() != null) {
                            return TYPE_COLUMN_NORMAL;
                        }
                        if (data.getColumnAdMeta() != null) {
                            return TYPE_COLUMN_AD;
                        }
                        return TYPE_COLUMN_UNKNOWN;
                    }
                };
        mFeedRefreshView.getLinearRecyclerView().setGenerator(generator);
    }

    /**
     * Builds the prompt text. The span always starts at index 0, so text2 must be the leading part
     * of text.
     */
    private SpannableString spannableStringText(String text, String text2) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Login_Channel_AllColumn);
                startActivity(new Intent(getContext(), RegisterActivity.class));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // Replaces the default link styling: no underline, and white text in night mode or
                // black otherwise. This is re-evaluated whenever the span is drawn.
                ds.setColor(MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? Color.WHITE : Color.BLACK);
            }
        }, 0, text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void setupData() {
        // Keeps the shared ColumnCenterData so that loaded pages are stored there. The cast
        // requires mUIData to be that type, which is the type ColumnCenterActivity.initUIData
        // returns.
        mColumnCenterData = (ColumnCenterData) mUIData;
        mInsertSlave = new AllColumnInsertSlave();
        // The request reports back to this fragment through onGetListSuccess and onGetListFail.
        mQDGetListRequest = new ColumnListRequest(this).setRequestInvoker(this);
        mQDGetListRequest.load();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_column;
    }

    @Override
    protected String getPageTag() {
        return "全部栏目";
    }

    @Override
    public void onGetListSuccess(@NonNull ColumnListResponse allColumnList) {
        mColumnCenterData.allColumnList = allColumnList;
        if (allColumnList.getColumns() != null) {

            // A first page, from load, replaces the list, and later pages from loadMore are
            // appended. If getColumns() is null, the list is left unchanged. Each page is
            // converted on its own, so ad locations index into that page's items only.
            if (allColumnList.isFirstPage) {
                mFeedRefreshView.setData(convertData(allColumnList));
            } else {
                mFeedRefreshView.addData(convertData(allColumnList));
            }
        }
        // hasMore and refreshComplete run for every successful response, so the refresh and
        // load-more indicators stop whether or not data changed.
        mFeedRefreshView.hasMore(allColumnList.isHasMore);
        mFeedRefreshView.refreshComplete();
    }

    @Override
    public void onGetListFail(RespError e) {
        ToastUtil.showRequestErrorToast(e);
        // Ends the refresh state on failure too, leaving the current list unchanged.
        mFeedRefreshView.refreshComplete();
    }

    private List<AllColumnItemData> convertData(ColumnListResponse response) {
        return mInsertSlave.sortResource(response);
    }

    @Override
    public void onResume() {
        super.onResume();
        // rl exists only when setupViews ran while logged out. Logging in afterwards hides and
        // removes the header; if the user is still logged out, it is made visible again when not
        // showing.
        if (rl != null) {
            if (MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
                rl.setVisibility(View.GONE);
                mFeedRefreshView.getLinearRecyclerView().removeHeaderView(rl);
            } else {
                if (!rl.isShown()) {
                    rl.setVisibility(View.VISIBLE);
                }
            }
        }

    }


}
