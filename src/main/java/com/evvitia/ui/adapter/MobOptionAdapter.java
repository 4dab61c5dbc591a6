/*
 * A RecyclerView adapter that lists the options of one mob. Position 0 is always a header row
 * showing the signed-in user, and tapping it asks the listener to publish. Every later position
 * shows one option feed with its text (expandable), image, author, background colour, praise count
 * and share button. The feed list keeps an empty placeholder at index 0, so clearData or
 * buildTopData must run before options are added. Praise taps are saved to PraiseDAO at once and
 * collected in praiseItem, and handlePraise sends them to the server later.
 */
package com.evvitia.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.data.DataBase.PraiseDAO;
import com.evvitia.data.QDEnum;
import com.evvitia.data.UserInformationManager;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabMobAddNewEntity;
import com.evvitia.net.entity.LikeItEntity;
import com.evvitia.net.model.ArticleAuthor;
import com.evvitia.net.model.LabMobOptionsFeed;
import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;
import com.evvitia.ui.views.ExpandTextView;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.image.ImageManager;
import com.ixdaro.util.LocalDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class MobOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only position 0 gets VIEW_TYPE_FIRST and all others VIEW_TYPE_NORMAL; the two values only
     * need to differ.
     */
    private final int VIEW_TYPE_FIRST = 100;
    private final int VIEW_TYPE_NORMAL = 200;
    private Context mContext;
    /**
     * After clearData, index 0 holds an empty placeholder for the header and option feeds start at
     * index 1.
     */
    private List<LabMobOptionsFeed> mLabMobOptionsFeeds = new ArrayList<>();

    /**
     * Holds a feed id only after an odd number of praise taps since the last handlePraise; the
     * value is the praise state the first of those taps switched to.
     */
    private HashMap<Integer, Boolean> praiseItem = new HashMap<>();
    private PraiseDAO mPraiseDAO;
    /**
     * Indexed by position % 7, so the resource array needs at least seven colours.
     */
    private int[] mobOptionsBgColor;
    private int mMobId;
    private MobOptionItemListener listener;

    public MobOptionAdapter(Context context, int mMobId) {
        mContext = context;
        this.mMobId = mMobId;
        // The DAO and the colour array are fetched once here and reused for every bind.
        mPraiseDAO = MManagerCenter.getManager(PraiseDAO.class);
        mobOptionsBgColor = context.getResources().getIntArray(R.array.mob_options_bg);
    }


    public void setListener(MobOptionItemListener listener) {
        this.listener = listener;
    }

    /**
     * 添加自己的list
     */
    public void translationAndAddData(LabMobAddNewEntity.LabMobAddNewOption labMobAddNewOption) {
        // Builds a feed from the option the user just posted and fills the author from the
        // signed-in user's profile, because the posted option carries no author.
        LabMobOptionsFeed newMob = new LabMobOptionsFeed();
        newMob.setId(labMobAddNewOption.getId());
        newMob.setContent(labMobAddNewOption.getContent());
        newMob.setImage(labMobAddNewOption.getImage());
        ArticleAuthor articleAuthor = new ArticleAuthor();
        articleAuthor.setAvatar(MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserIcon());
        articleAuthor.setName(MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserName());
        newMob.setAuthor(articleAuthor);
        newMob.setPraise_count(labMobAddNewOption.getPraise_count());
        // Inserting at index 1 puts the new option right below the header; on an empty list this
        // add throws, so clearData or buildTopData must have run first.
        mLabMobOptionsFeeds.add(1, newMob);
        // Rebinds every row; because colours depend on position % 7, each row after the insert
        // shifts to the next colour.
        notifyDataSetChanged();
    }

    public void clearData() {
        mLabMobOptionsFeeds.clear();
        // After this call getItemCount is at least one, so the header row always exists.
        mLabMobOptionsFeeds.add(0, new LabMobOptionsFeed());
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     *
     * @see #buildLoadMoreData(java.util.List)
     */
    public void buildTopData(List<LabMobOptionsFeed> feeds) {
        // A null list leaves the current rows as they are, while a non-null list, even an empty
        // one, resets the adapter to just the header.
        if (feeds != null) {
            clearData();
            buildLoadMoreData(feeds);
        }
    }

    /**
     * 加载更多数据
     */
    public void buildLoadMoreData(List<LabMobOptionsFeed> newDatas) {
        if (newDatas != null && newDatas.size() > 0) {
            int lastCount = newDatas.size();
            if (lastCount == 0) {
                notifyDataSetChanged();
            } else {
                // New feeds are appended after the current end. For example, a header plus 3
                // options gives startPos 4, and adding 10 feeds inserts the range 4 to 13.
                int startPos = mLabMobOptionsFeeds.size();
                mLabMobOptionsFeeds.addAll(newDatas);
                notifyItemRangeInserted(startPos, newDatas.size());
            }
        }
    }

    /**
     * Positions map one-to-one onto list indexes, so index 0 returns the header placeholder.
     */
    public LabMobOptionsFeed getItem(int position) {
        return mLabMobOptionsFeeds.get(position);
    }


    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEW_TYPE_FIRST : VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any unknown view type falls back to the normal option layout.
        return viewType == VIEW_TYPE_FIRST ? new LabMobFirstOptionsViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.view_lab_mob_first_options, parent, false)) : viewType == VIEW_TYPE_NORMAL
                ? new LabMobOptionsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_lab_mob_options, parent, false))
                : new LabMobOptionsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_lab_mob_options, parent, false));
    }

    @Override
    public int getItemCount() {
        return mLabMobOptionsFeeds.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof LabMobFirstOptionsViewHolder) {
            LabMobFirstOptionsViewHolder lmfov = (LabMobFirstOptionsViewHolder) holder;
            // The header shows the signed-in user's profile, not the placeholder feed at index 0.
            ImageManager.displayRoundAsCircleImage(mContext, MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserIcon(), lmfov.mUserIcon);
            lmfov.mUserName.setText(MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUserName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickPublish(mMobId);
                    }
                }
            });
        } else if (holder instanceof LabMobOptionsViewHolder) {
            final LabMobOptionsViewHolder lovh = (LabMobOptionsViewHolder) holder;
            final LabMobOptionsFeed labMobOptionsFeed = getItem(position);
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // A measured expanded height (above zero) is reused. An expanded feed with no stored
            // height keeps whatever height the recycled row already had.
            if (labMobOptionsFeed.isExpland() && labMobOptionsFeed.getExplandHeight() > 0) {
                if (!TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
                    // Matches the image height set when the expansion was first measured in
                    // onDeltaValue: mob_options_height minus 5dp.
                    lovh.mSdvLabMobOptionsSlogan.setLayoutParams(new RelativeLayout.LayoutParams(-1, (int) mContext.getResources().getDimension(R.dimen.mob_options_height) - LocalDisplay.dp2px(5)));
                }
                // Restores the line count stored by the expand callback, so the full text comes
                // back when the row is rebound.
                lovh.mEtvLabMobOptions.expand(labMobOptionsFeed.getTextLineCount());
                lp.height = labMobOptionsFeed.getExplandHeight();
            } else if (!labMobOptionsFeed.isExpland()) {
                if (!TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
                    // Collapsed rows get an 80dp image, and the row is reset to the fixed base
                    // height, which undoes any height a recycled expanded row left behind.
                    lovh.mSdvLabMobOptionsSlogan.setLayoutParams(new RelativeLayout.LayoutParams(-1, LocalDisplay.dp2px(80)));
                }
                lp.height = (int) mContext.getResources().getDimension(R.dimen.mob_options_height);
            }
            // The text's BELOW rule is set again on its existing params at each bind, and the new
            // anchor replaces the old one: the image when there is one, otherwise the author
            // avatar.
            RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lovh.mEtvLabMobOptions.getLayoutParams();
            if (!TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
                lovh.mSdvLabMobOptionsSlogan.setVisibility(View.VISIBLE);
                ImageManager.displayImage(mContext, labMobOptionsFeed.getImage(), lovh.mSdvLabMobOptionsSlogan);
                rl.addRule(RelativeLayout.BELOW, R.id.sdvLabMobOptionsSlogan);
                if (!labMobOptionsFeed.isExpland()) {
                    lovh.mEtvLabMobOptions.setHasImage(true);
                }
                // Rows with an image show size-14 text aligned left, with setmMaxLine(1).
                lovh.mEtvLabMobOptions.setmTextSize(14);
                lovh.mEtvLabMobOptions.setmMaxLine(1);
                lovh.mEtvLabMobOptions.setTextLeftGravity(true);
            } else {
                lovh.mEtvLabMobOptions.setHasImage(false);
                lovh.mSdvLabMobOptionsSlogan.setVisibility(View.GONE);
                // Rows without an image show short text larger. A 5-character content gets 21, and
                // 8 or more characters get 14. getContent must not be null here.
                lovh.mEtvLabMobOptions.setmTextSize(labMobOptionsFeed.getContent().length() < 8 ? 21 : 14);
                lovh.mEtvLabMobOptions.setTextLeftGravity(false);
                // Only collapsed rows are reset to three lines; expanded rows keep the line count
                // from expand.
                if (!labMobOptionsFeed.isExpland()) {
                    lovh.mEtvLabMobOptions.setmMaxLine(3);
                }
                rl.addRule(RelativeLayout.BELOW, R.id.sdvLabMobOptionsLogo);
            }
            lovh.mEtvLabMobOptions.setLayoutParams(rl);
            lovh.mEtvLabMobOptions.setText(labMobOptionsFeed.getContent(), labMobOptionsFeed.isExpland());
            // Registered again at each bind, so the callback captures this position's feed and
            // holder; it reports the extra height the text needs when it expands.
            lovh.mEtvLabMobOptions.setExpandCallback(new ExpandTextView.IExpandCallback() {
                @Override
                public void onDeltaValue(int value) {
                    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                    if (!TextUtils.isEmpty(labMobOptionsFeed.getImage())) {
                        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) lovh.mEtvLabMobOptions.getLayoutParams();
                        int sloganHeight = (int) mContext.getResources().getDimension(R.dimen.mob_options_height) - LocalDisplay.dp2px(5);
                        lovh.mSdvLabMobOptionsSlogan.setLayoutParams(new RelativeLayout.LayoutParams(-1, sloganHeight));
                        // Row height is the base height plus the text delta plus the image's
                        // current laid-out height. For example, a base of 120px, a delta of 60px
                        // and a 100px image give 280px.
                        lp.height = (int) mContext.getResources().getDimension(R.dimen.mob_options_height) + value + lovh.mSdvLabMobOptionsSlogan.getHeight();
                        rl.addRule(RelativeLayout.BELOW, R.id.sdvLabMobOptionsSlogan);
                        lovh.mEtvLabMobOptions.setLayoutParams(rl);
                    } else {
                        lp.height = (int) mContext.getResources().getDimension(R.dimen.mob_options_height) + value;
                    }
                    // Storing the height, the expanded flag and the line count on the feed lets
                    // the expanded branch at the top of this method rebuild the row on later
                    // binds.
                    labMobOptionsFeed.setExplandHeight(lp.height);
                    labMobOptionsFeed.setIsExpland(true);
                    labMobOptionsFeed.setTextLineCount(lovh.mEtvLabMobOptions.getmFullLine());
                    // Rebinds all rows so this one is laid out with the stored height.
                    notifyDataSetChanged();
                }
            });
            // A null or empty avatar is passed as an empty string; getAuthor must not be null, and
            // translationAndAddData always sets an author.
            ImageManager.displayRoundAsCircleImage(mContext, !TextUtils.isEmpty(labMobOptionsFeed.getAuthor().getAvatar()) ?
                    labMobOptionsFeed.getAuthor().getAvatar() : "", lovh.mSdvLabMobOptionsLogo);
            // Falls back to a fixed display name when the author has none.
            lovh.mTvLabMobOptionsName.setText(!TextUtils.isEmpty(labMobOptionsFeed.getAuthor().getName()) ?
                    labMobOptionsFeed.getAuthor().getName() : "好奇心");
            // The colour cycles every seven rows; for example, position 9 uses entry 2. The same
            // colour is passed to the share listener.
            final int color = mobOptionsBgColor[position % 7];
            if (position != 0) {
                lovh.mRllLabMobOptions.setBackgroundColor(color);
            }
            QDUtil.accretionArea(lovh.mTvLabMobOptionsPraise);
            QDUtil.accretionArea(lovh.mIvLabMobOptionsShare);
            // The praised state comes from the local DAO rather than the feed, so it reflects taps
            // already made on this device.
            boolean isPraise = mPraiseDAO.isPraise(labMobOptionsFeed.getId(), QDEnum.COPEnum.OPTION.value);
            lovh.mTvLabMobOptionsPraise.setSelected(isPraise);
            // A change not yet sent to the server shows on the count as the tap showed it.
            int count = labMobOptionsFeed.getPraise_count();
            // With a server count of 5: no pending entry shows 5, a pending praise shows 6 and a
            // pending unpraise shows 4. A count of 0 is never lowered.
            lovh.mTvLabMobOptionsPraise.setMobPraiseNum(!praiseItem.containsKey(labMobOptionsFeed.getId()) ? count : isPraise ? count + 1 : count > 0 ? count - 1 : count);
            lovh.mTvLabMobOptionsPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("MobLike", "我说点赞");
                    // Logs one analytics event for each tap, whatever direction the tap goes.
                    MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Mob_Favored,map);
                    // Toggles the stored state by reading it from the DAO, inverting it and saving
                    // it back before the count is changed.
                    boolean isPraise = !mPraiseDAO.isPraise(labMobOptionsFeed.getId(), QDEnum.COPEnum.OPTION.value);
                    lovh.mTvLabMobOptionsPraise.setSelected(isPraise);
                    mPraiseDAO.save(labMobOptionsFeed.getId(),
                            isPraise ? QDEnum.PraiseSelection.PRAISED.value : QDEnum.PraiseSelection.UNPRAISE.value, QDEnum.COPEnum.OPTION.value);
                    int num = labMobOptionsFeed.getPraise_count();
                    // The first tap since the last send records the new state and moves the shown
                    // count one away from the server count. For example, unpraising at 3 shows 2,
                    // but unpraising at 0 still shows 0.
                    if (!praiseItem.containsKey(labMobOptionsFeed.getId())) {
                        praiseItem.put(labMobOptionsFeed.getId(), isPraise);
                        if (num > 0) {
                            lovh.mTvLabMobOptionsPraise.setMobPraiseNum(isPraise ? num + 1 : num - 1);
                        } else {
                            lovh.mTvLabMobOptionsPraise.setMobPraiseNum(isPraise ? num + 1 : num);
                        }
                    } else {
                        // A second tap cancels the pending change, so the server count shows again
                        // and nothing is sent for this id.
                        praiseItem.remove(labMobOptionsFeed.getId());
                        lovh.mTvLabMobOptionsPraise.setMobPraiseNum(labMobOptionsFeed.getPraise_count());
                    }
                }
            });
            lovh.mIvLabMobOptionsShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the row's background colour so the share screen can use it.
                        listener.onClickShare(mMobId, labMobOptionsFeed, color);
                    }
                }
            });
        }
    }

    public void handlePraise() {
        // Sends one request for each pending id with the state recorded for it, then empties the
        // map so each change is sent only once.
        for (Map.Entry<Integer, Boolean> entry : praiseItem.entrySet()) {
            Boolean isPraised = entry.getValue();
            int praiseState = isPraised ? QDEnum.PraiseSelection.PRAISED.value
                    : QDEnum.PraiseSelection.UNPRAISE.value;
            EvvitiaCGI.defaultCGI().requestMobLiked(entry.getKey(), praiseState, LikeItEntity.class, null);
        }
        praiseItem.clear();
    }

    class LabMobOptionsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.sdvLabMobOptionsSlogan)
        ImageView mSdvLabMobOptionsSlogan;
        @Bind(R.id.sdvLabMobOptionsLogo)
        ImageView mSdvLabMobOptionsLogo;
        @Bind(R.id.tvLabMobOptionsName)
        TextView mTvLabMobOptionsName;
        @Bind(R.id.etvLabMobOptions)
        ExpandTextView mEtvLabMobOptions;
        @Bind(R.id.tvLabMobOptionsPraise)
        CommentOrPraiseTextView mTvLabMobOptionsPraise;
        @Bind(R.id.ivLabMobOptionsShare)
        ImageView mIvLabMobOptionsShare;
        @Bind(R.id.rllLabMobOptions)
        RelativeLayout mRllLabMobOptions;

        public LabMobOptionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the header row, with the user's avatar and name.
     */
    class LabMobFirstOptionsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.userIcon)
        ImageView mUserIcon;
        @Bind(R.id.UserName)
        TextView mUserName;

        public LabMobFirstOptionsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 点选项分享获得的点击
     */
    public interface MobOptionItemListener {
        /**
         * onClickShare is fired from an option row's share button with that row's feed and colour,
         * and onClickPublish from a tap on the header row.
         */
        public void onClickShare(int mobId, LabMobOptionsFeed mob, int color);

        public void onClickPublish(int mobId);
    }
}
