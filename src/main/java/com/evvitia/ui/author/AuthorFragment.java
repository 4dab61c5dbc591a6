/*
 * Shows an author's page: a feed list from FeedBaseFragment topped by a header. The header carries
 * a blurred background, avatar, name, description and a pager of the author's columns. setupData
 * checks the author id, setupViews adds the header, getListRequest loads the author's feeds, and
 * convertData fills the header from the first page. The background bitmap is blurred on a
 * background thread and set once the blur finishes. The header views live in mHeaderViewHolder,
 * and the pager's pages live in mColumnViewList, which the shared PagerAdapter reads.
 */
package com.evvitia.ui.author;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evvitia.controller.ImageManager;
import com.evvitia.net.QDGetListRequest;
import com.evvitia.net.listrequest.AuthorFeedsRequest;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.net.model.FeedsResponse;
import com.evvitia.ui.R;
import com.evvitia.ui.feed.FeedBaseFragment;
import com.evvitia.ui.feed.recycler.FeedItemData;
import com.evvitia.util.GaussBlurUtil;
import com.evvitia.util.StatusBarUtil;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class AuthorFragment extends FeedBaseFragment {
    /**
     * Holds the author id and the last feed response. It comes from mUIData in setupData.
     */
    private AuthorData mAuthorData;
    private HeaderViewHoler mHeaderViewHolder;

    /**
     * Pages for the column pager. It stays null until an author with columns arrives, and while
     * null the adapter reports zero pages.
     */
    private ArrayList<View> mColumnViewList;

    public static AuthorFragment newInstance() {
        return new AuthorFragment();
    }

    @Override
    protected void setupData() {
        // The cast assumes mUIData holds an AuthorData.
        mAuthorData = (AuthorData) mUIData;
        // An id of -1 means the activity found no "id" extra. The page then shows an error toast
        // and closes the activity, skipping super.setupData entirely.
        if (mAuthorData.authorId == -1) {
            ToastUtil.showToast("数据错误");
            getActivity().finish();
            return;
        }
        super.setupData();
    }

    @Override
    protected void setupViews(View view) {
        //这里直接super
        super.setupViews(view);
        // The status bar is adjusted only on API 23 and above. Exceptions are printed and ignored
        // so that view setup continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                StatusBarUtil.setStatusBarDarkText(getContext().getWindow(), false);
                StatusBarUtil.setStatusBarColorNotOpaque(getContext().getWindow(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mRefreshView.setPullDownRefreshDisabled();
        // Inflated without a parent; the recycler view's addHeaderView attaches it.
        View mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.view_author_info, null);
        mHeaderViewHolder = new HeaderViewHoler(mHeaderView);
        mRefreshView.getLinearRecyclerView().addHeaderView(mHeaderView);
    }

    @Override
    public QDGetListRequest getListRequest() {
        // Each list request is tied to the stored author id, with this fragment as the invoker.
        return new AuthorFeedsRequest(mAuthorData.authorId, this).setRequestInvoker(this);
    }

    @Override
    protected ArrayList<FeedItemData> convertData(FeedsResponse data) {
        // A null response is returned as null without touching the header or the stored response.
        if (data == null) {
            return null;
        }
        mAuthorData.feedsResponse = data;
        // The header is filled only from the first page, so later pages do not rebind it.
        if (data.isFirstPage) {
            configAuthorView(data.getAuthor());
        }
        return super.convertData(data);
    }


    /**
     * Holds the header's views, bound once by ButterKnife in the constructor.
     */
    class HeaderViewHoler {
        @Bind(R.id.article_avatar)
        ImageView mAuthorAvatar;

        @Bind(R.id.article_name)
        TextView mAuthorName;

        @Bind(R.id.txt_author_desc)
        TextView mAuthorDesc;

        @Bind(R.id.author_bg)
        ImageView mAuthorBg;

        @Bind(R.id.mask_author_bg)
        View mAuthorMask;

        @Bind(R.id.view_bottom)
        View mBottomView;

        @Bind(R.id.horizon_pager)
        ViewPager mHorizonPager;

        @Bind(R.id.layout_viewpager_container)
        LinearLayout mPagerContainer;

        HeaderViewHoler(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A null author leaves the header unfilled. Otherwise the method loads and blurs the
     * background, then sets the avatar, name, description and title. Finally it sizes the
     * background and mask to 225dp with no columns or 260dp with columns, hiding or showing the
     * pager to match.
     */
    private void configAuthorView(final ArticleAuthor authorItem) {
        if (authorItem == null) {
            return;
        }
        // onResourceReady returns true, which tells Glide the listener has handled the result, so
        // Glide does not put the raw bitmap into mAuthorBg. The blurred bitmap is set later by
        // AsycBlurBitmap. onException returns false, so Glide's own failure handling still runs.
        ImageManager.displayImageAsBitmap(getContext(), authorItem.getAvatar(), mHeaderViewHolder.mAuthorBg, -1, new RequestListener<String, Bitmap>() {

                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // For a URL containing ".gif", the delivered frame is copied. Otherwise
                        // the bitmap is decoded from the disk-cached file. Either way the result
                        // is blurred off the main thread.
                        if(authorItem.getAvatar().contains(".gif")){
                            Bitmap  bgBitmap = Bitmap.createBitmap(resource);
                            AsycBlurBitmap asycBlurBitmap = new AsycBlurBitmap();
                            asycBlurBitmap.execute(bgBitmap);
                        }else{
                            File file = ImageManager.getCachedImageOnDisk(authorItem.getAvatar());
                            Bitmap  bgBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            AsycBlurBitmap asycBlurBitmap = new AsycBlurBitmap();
                            asycBlurBitmap.execute(bgBitmap);
                        }

                        return true;
                    }
                });
        ImageManager.displayAvatorCircleImage(getContext(), authorItem.getAvatar(), mHeaderViewHolder.mAuthorAvatar);
        mHeaderViewHolder.mAuthorName.setText(authorItem.getName());
        mHeaderViewHolder.mAuthorDesc.setText(authorItem.getDescription());
        // The title is set only when the name is non-empty. The cast requires the host activity to
        // be QDAuthorInfoActivity.
        if (!TextUtils.isEmpty(authorItem.getName())) {
            ((QDAuthorInfoActivity) mActivity).setTitle(authorItem.getName());
        }
        // The background and mask heights are always set to the same value so the mask covers the
        // image exactly.
        if (authorItem.getSpecialColumn() == null || authorItem.getSpecialColumn().size()==0) {
            mHeaderViewHolder.mBottomView.setVisibility(View.GONE);
            mHeaderViewHolder.mPagerContainer.setVisibility(View.GONE);
            ViewGroup.LayoutParams  layoutParams =   mHeaderViewHolder.mAuthorBg.getLayoutParams();
            layoutParams.height = LocalDisplay.dp2px(225);
            mHeaderViewHolder.mAuthorBg.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams  maskParams =   mHeaderViewHolder.mAuthorMask.getLayoutParams();
            maskParams.height = LocalDisplay.dp2px(225);
            mHeaderViewHolder.mAuthorMask.setLayoutParams(maskParams);
        } else {
            mHeaderViewHolder.mBottomView.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mPagerContainer.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams  layoutParams =   mHeaderViewHolder.mAuthorBg.getLayoutParams();
            layoutParams.height = LocalDisplay.dp2px(260);
            mHeaderViewHolder.mAuthorBg.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams  maskParams =   mHeaderViewHolder.mAuthorMask.getLayoutParams();
            maskParams.height = LocalDisplay.dp2px(260);
            mHeaderViewHolder.mAuthorMask.setLayoutParams(maskParams);
            initHorizonRecycler(authorItem);
        }
    }

    /**
     * Each page object is the view itself, so isViewFromObject compares by identity.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mColumnViewList == null ? 0 : mColumnViewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, so the page can be added again
            // later.
            container.removeView(mColumnViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mColumnViewList.get(position));
            return mColumnViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };


    /**
     * Builds one AuthorColumnView per column and installs the adapter; for example, 2 columns give
     * 2 pages. The offscreen limit of 3 keeps up to 3 pages on each side attached, and pages are
     * spaced 10dp apart.
     */
    private void initHorizonRecycler(final ArticleAuthor authorItem) {

        if (authorItem == null || authorItem.getSpecialColumn() == null || authorItem.getSpecialColumn().size() == 0) {
            return;
        }
        // A fresh list replaces any earlier pages before the adapter is set again.
        mColumnViewList = new ArrayList<>();
        for (ColumnMeta columnMeta : authorItem.getSpecialColumn()) {
            AuthorColumnView authorColumnView = new AuthorColumnView(getContext());
            authorColumnView.setData(columnMeta);
            mColumnViewList.add(authorColumnView);
        }
        mHeaderViewHolder.mHorizonPager.setAdapter(mPagerAdapter);
        mHeaderViewHolder.mHorizonPager.setOffscreenPageLimit(3);
        mHeaderViewHolder.mHorizonPager.setPageMargin(LocalDisplay.dp2px(10));

        // Forward touches on the container to the pager so the side pages can be swiped too
        mHeaderViewHolder.mPagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mHeaderViewHolder.mHorizonPager.dispatchTouchEvent(motionEvent);
            }
        });

    }

    @Override
    protected String getPageTag() {
        return "作者页";
    }

    /**
     * Blurs a bitmap on a background thread and then shows the result as the header background.
     */
    private class AsycBlurBitmap extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            // Empty input yields null, which onPostExecute ignores.
            if (bitmaps == null || bitmaps.length == 0) {
                return null;
            }
            return GaussBlurUtil.doBlur(getContext(), bitmaps[0], 20);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null blur result leaves the background unchanged.
            if (result != null) {
                mHeaderViewHolder.mAuthorBg.setImageBitmap(result);
                mHeaderViewHolder.mAuthorBg.setVisibility(View.VISIBLE);
            }
        }
    }

}
