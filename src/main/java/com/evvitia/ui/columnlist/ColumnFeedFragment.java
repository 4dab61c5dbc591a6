/*
 * Shows a column's article feed under a header built from column data passed in through mUIData;
 * the column type chooses between an ad header and a normal header and between the two feed
 * request classes. setupData checks the entity for that type and finishes the activity if it is
 * missing. setupViews then adds the matching header and fills it, and getListRequest builds the
 * paged request from the same entity's id. The holder classes keep references to header views
 * after binding.
 */
package com.evvitia.ui.columnlist;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.ImageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.entity.ColumnAdInfoEntity;
import com.evvitia.net.entity.ColumnInfoEntity;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.net.model.ColumnAdMeta;
import com.evvitia.net.model.ColumnInfoSubscribers;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.FeedBaseFragment;
import com.evvitia.util.StatusBarUtil;
import com.evvitia.widget.PraiseCloudView;
import com.evvitia.widget.SubscribeView;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.List;

public class ColumnFeedFragment extends FeedBaseFragment {

    /**
     * Compared with ColumnListData.columnType; any value other than TYPE_COLUMN_AD is handled as a
     * normal column.
     */
    private static final int TYPE_COLUMN_NORMAL = 0;
    private static final int TYPE_COLUMN_AD = 1;
    private ColumnListActivity mActivity;

    /**
     * Both factories return the same plain fragment; the header and the request depend only on
     * columnType in the data, not on which factory was called.
     */
    public static ColumnFeedFragment adInstance() {
        return new ColumnFeedFragment();
    }

    public static ColumnFeedFragment normalInstance() {
        return new ColumnFeedFragment();
    }

    /**
     * Binds its fields from the given header view in the constructor, so it refers only to that
     * view.
     */
    class HeaderViewHolderNormal {
        @Bind(R.id.img_header_logo)
        ImageView mSdvColumnListHeaderLogo;
        @Bind(R.id.img_header_logo_mask)
        ImageView mHeaderLogoMask;
        @Bind(R.id.txt_header_title)
        TextView mTvColumnListHeaderTitle;
        @Bind(R.id.txt_header_content)
        TextView mTvColumnListHeaderContent;
        @Bind(R.id.view_header_subscribe)
        SubscribeView mIvColumnListHeaderSubscribe;
        @Bind(R.id.txt_header_attention)
        TextView mTvColumnListHeaderAttention;
        @Bind(R.id.layout_header_attention)
        PraiseCloudView mPcvColumnListHeaderAttention;
        @Bind(R.id.horizon_pager)
        ViewPager mAuthorViewPager;
        @Bind(R.id.layout_viewpager_container)
        LinearLayout mAuthorLayout;
        @Bind(R.id.layout_content)
        ViewGroup mHeaderTitleLayout;
        @Bind(R.id.layout_attention_txt)
        ViewGroup mHeaderAttentionTxtLayout;

        HeaderViewHolderNormal(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class HeaderViewHolderAd {

        @Bind(R.id.img_header_logo)
        ImageView mSdvColumnListHeaderLogo;
        @Bind(R.id.img_header_logo_mask)
        ImageView mHeaderLogoMask;
        @Bind(R.id.txt_header_title)
        TextView mTvColumnListHeaderTitle;
        @Bind(R.id.txt_header_content)
        TextView mTvColumnListHeaderContent;

        HeaderViewHolderAd(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * setupViews creates only the holder that matches the column type; the other one stays null.
     */
    private HeaderViewHolderNormal mHeaderViewHolder = null;
    private HeaderViewHolderAd mHeaderViewHolderAd = null;
    private ColumnListData mColumnListData;

    @Override
    protected void setupData() {
        // Casts the shared UI data, so whatever supplied mUIData must have stored a
        // ColumnListData.
        mColumnListData = (ColumnListData) mUIData;
        if (mColumnListData.columnType == TYPE_COLUMN_AD) {
            if (null == mColumnListData.columnAdInfoEntity) {
                // Returns before super.setupData, shows a toast and finishes the host activity, so
                // no header or list is built without the entity.
                displayToast("数据解析错误");
                getActivity().finish();
                return;
            }
        } else {
            if (null == mColumnListData.columnInfoEntity) {
                displayToast("数据解析错误");
                getActivity().finish();
                return;
            }
        }
        super.setupData();
    }

    @Override
    protected void setupViews(View rootView) {
        // setupData has already finished the activity when the entity is missing.
        if (mColumnListData.columnType == TYPE_COLUMN_AD ? null == mColumnListData.columnAdInfoEntity
                : null == mColumnListData.columnInfoEntity) {
            return;
        }
        // Runs only after the entity check passes, so base views are set up only for valid data.
        super.setupViews(rootView);
        // 透明通知栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs only on Android 6.0 and later; any exception from the status bar calls is
            // printed and ignored, so the header is still built.
            try {
                StatusBarUtil.setStatusBarDarkText(getContext().getWindow(), false);
                StatusBarUtil.setStatusBarColorNotOpaque(getContext().getWindow(), Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mActivity = (ColumnListActivity) getActivity();
        // Pull-down refresh is turned off for this list.
        mRefreshView.setPullDownRefreshDisabled();

        if (mColumnListData.columnType == TYPE_COLUMN_AD) {
            // Inflating with the refresh view as parent but attachToRoot false gives the header
            // its layout params without attaching it; it is then added as a header of the inner
            // recycler view.
            View headerView = LayoutInflater.from(mActivity).inflate(R.layout.view_column_ad_header_layout, mRefreshView, false);
            mRefreshView.getLinearRecyclerView().addHeaderView(headerView);
            // The holder must exist before buildColumnAdInfo, which writes through its fields.
            mHeaderViewHolderAd = new HeaderViewHolderAd(headerView);
            buildColumnAdInfo(mColumnListData.columnAdInfoEntity);
        } else {
            View headerView = LayoutInflater.from(mActivity).inflate(R.layout.view_column_list_header_new, mRefreshView, false);
            mRefreshView.getLinearRecyclerView().addHeaderView(headerView);
            mHeaderViewHolder = new HeaderViewHolderNormal(headerView);
            buildColumnNormalInfo(mColumnListData.columnInfoEntity);
        }
    }

    @Override
    public QDGetListRequest getListRequest() {
        QDGetListRequest request;
        if (mColumnListData.columnType == TYPE_COLUMN_AD) {
            // Depends on setupData having rejected a missing entity; the id from the ad meta or
            // the column meta goes into the request URL, and this fragment receives the list
            // callbacks.
            request = new ColumnAdFeedsRequest(mColumnListData.columnAdInfoEntity.getResponse().getColumnAdMeta().getId(), this);
        } else {
            request = new ColumnFeedsRequest(mColumnListData.columnInfoEntity.getResponse().getColumn().getId(), this);
        }
        return request;
    }

    private void buildColumnAdInfo(ColumnAdInfoEntity columnInfoEntity) {
        if (columnInfoEntity == null) {
            return;
        }
        ColumnAdMeta columnAdMeta = columnInfoEntity.getResponse().getColumnAdMeta();
        mHeaderViewHolderAd.mTvColumnListHeaderTitle.setText(columnAdMeta.getName());
        mHeaderViewHolderAd.mTvColumnListHeaderContent.setText(columnAdMeta.getDescription());

        // 高度适配
        int height = LocalDisplay.SCREEN_WIDTH_PIXELS * 7 / 8;
        // Example: on a 1080-pixel-wide screen the height is 1080 * 7 / 8 = 945 pixels, with
        // integer division dropping any fraction; logo and mask get the same value so they stay
        // aligned.
        mHeaderViewHolderAd.mSdvColumnListHeaderLogo.getLayoutParams().height = height;
        mHeaderViewHolderAd.mHeaderLogoMask.getLayoutParams().height = height;

        // The large image is loaded into the logo after it has been resized.
        ImageManager.displayImage(getContext(), columnAdMeta.getImageLarge(), mHeaderViewHolderAd.mSdvColumnListHeaderLogo);
    }

    private void buildColumnNormalInfo(ColumnInfoEntity columnInfoEntity) {
        // The column meta feeds every header field; getContext() must be a ColumnListActivity,
        // because title and share are set on it directly.
        ColumnMeta columnMeta = columnInfoEntity.getResponse().getColumn();
        ((ColumnListActivity) getContext()).setTitle(columnMeta.getName());
        ((ColumnListActivity) getContext()).setShare(columnMeta.getShare());
        // The subscribe button gets the column meta, two false flags and the column-list subscribe
        // type value.
        mHeaderViewHolder.mIvColumnListHeaderSubscribe.setSubscribeInfo(columnMeta, false, false, QDEnum.SubScribeType.SUB_COLUMN_LIST.value);
        mHeaderViewHolder.mTvColumnListHeaderTitle.setText(columnMeta.getName());
        mHeaderViewHolder.mTvColumnListHeaderContent.setText(columnMeta.getDescription());
        // 设置订阅是否显示
        mHeaderViewHolder.mHeaderAttentionTxtLayout.setVisibility(columnMeta.isSubscribe_status() ? View.VISIBLE : View.GONE);
        // The subscriber count is turned into a String and substituted into the
        // how_many_people_pay_attention_to format, so 120 subscribers are passed as "120"; the row
        // holding this text is visible only when the column's subscribe status is true.
        mHeaderViewHolder.mTvColumnListHeaderAttention.setText(String.format(getString(R.string.how_many_people_pay_attention_to), String.valueOf(columnMeta.getSubscriber_num())));

        // 获取版主信息
        List<ArticleAuthor> authorList = columnInfoEntity.getResponse().getAuthor();
        // A non-empty author list shows the pager and makes the content layout 407dp tall; a null
        // or empty list hides the pager and uses 362dp instead.
        if (authorList != null && authorList.size() > 0) {
            // 显示viewpager
            mHeaderViewHolder.mAuthorLayout.setVisibility(View.VISIBLE);
            // 设置高度
            mHeaderViewHolder.mHeaderTitleLayout.getLayoutParams().height = LocalDisplay.dp2px(407);

            List<View> authorViewList = new ArrayList<>();
            for (ArticleAuthor articleAuthorInfo : authorList) {
                // Null authors are skipped, and while getContext() is null no author views are
                // made, which can leave the pager with an empty adapter while its container stays
                // visible.
                if(articleAuthorInfo == null || getContext() == null) {
                    continue;
                }
                // 添加版主信息
                ColumnAuthorView columnAuthorView = new ColumnAuthorView(getContext());
                columnAuthorView.setData(articleAuthorInfo);
                authorViewList.add(columnAuthorView);
            }
            ColumnAuthorPagerAdapter pagerAdapter = new ColumnAuthorPagerAdapter(authorViewList);
            mHeaderViewHolder.mAuthorViewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side of the current one alive, with 8dp between
            // pages.
            mHeaderViewHolder.mAuthorViewPager.setOffscreenPageLimit(3);
            mHeaderViewHolder.mAuthorViewPager.setPageMargin(LocalDisplay.dp2px(8));

            // Touches anywhere on the container are passed to the pager, and the pager's result
            // decides whether the touch is consumed.
            mHeaderViewHolder.mAuthorLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return mHeaderViewHolder.mAuthorViewPager.dispatchTouchEvent(event);
                }
            });
        } else {
            mHeaderViewHolder.mAuthorLayout.setVisibility(View.GONE);
            mHeaderViewHolder.mHeaderTitleLayout.getLayoutParams().height = LocalDisplay.dp2px(362);
        }

        List<ColumnInfoSubscribers> subscribersList = columnInfoEntity.getResponse().getSubscribers();
        List<View> sdvList = new ArrayList<>();
        // The cloud is emptied first, so rebuilding the header does not add a second set of
        // avatars.
        mHeaderViewHolder.mPcvColumnListHeaderAttention.removeAllViews();
        sdvList.clear();
        for (ColumnInfoSubscribers columnInfoSubscribers : subscribersList) {
            String avatarUri = columnInfoSubscribers.getAvatar();
            // Inflated without a parent, so the icon gets explicit 32dp by 32dp LinearLayout
            // params before its avatar loads.
            View praiseCloudItem = LayoutInflater.from(mActivity).inflate(R.layout.view_cloud_image, null);
            ImageView iconSdv = (ImageView) praiseCloudItem.findViewById(R.id.sdvPraiseCloudViewLogo);
            iconSdv.setLayoutParams(new LinearLayout.LayoutParams(LocalDisplay.dp2px(32), LocalDisplay.dp2px(32)));
            ImageManager.displayAvatorCircleImage(mActivity, avatarUri, iconSdv);
            sdvList.add(praiseCloudItem);
        }
        // The full avatar list is handed to the cloud in one call, after the loop.
        mHeaderViewHolder.mPcvColumnListHeaderAttention.setViews(sdvList);
        // 最多显示2行
        mHeaderViewHolder.mPcvColumnListHeaderAttention.setMaxLines(2);

        // The column's large image goes into the header logo, loaded with the activity as context.
        ImageManager.displayImage(mActivity, columnMeta.getImageLarge(), mHeaderViewHolder.mSdvColumnListHeaderLogo);
    }

    @Override
    protected String getPageTag() {
        // Returns a fixed page tag to the base fragment.
        return "专题列表";
    }
}
