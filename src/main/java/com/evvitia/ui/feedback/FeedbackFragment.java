/*
 * A chat-style feedback screen that loads conversation history in pages, polls for newer messages
 * and lets the user send text or pictures, which appear at once and then upload. Server pages go
 * from FeedbackGetRequest through mCallback into mFeedbackData.feedbackList, and
 * convertModelsBefore/After turn them into recycler rows, with a time row wherever consecutive
 * messages are more than 600 seconds apart. mFeedbackData.beforeTime holds the createTime of the
 * newest message row; sending and polling both read and advance it. Position 0 is the newest row,
 * and the scroll helpers treat it as the bottom. Rows call back through IFeedBackSubViewListenter
 * to upload, and the static isLoadingMap stops a rebound row from sending twice. setupData must
 * run before setupViews, and onDestroy stops polling and resets the feedback count.
 */
package com.evvitia.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.QDMessageManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.event.EventMsgCountChange;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.FeedbackEntity;
import com.evvitia.net.model.FeedbackFeeds;
import com.evvitia.net.model.FeedbackGetRequest;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.showwebimg.ShowWebImageActivity;
import com.evvitia.util.ImageCompressUtil;
import com.evvitia.widget.photochoose.CropOption;
import com.evvitia.widget.photochoose.PhotoReadyHandler;
import com.evvitia.widget.photochoose.SelectPhotoManager;
import com.evvitia.widget.recycler.Model;
import com.evvitia.widget.recycler.VHGenerator;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.DeviceIdGenerator;
import com.ixdaro.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackFragment extends QDBaseFragment implements IFeedBackSubViewListenter {

    /**
     * Five seconds: the delay before polling starts and the tick period of mCountDownTimer.
     */
    private static final long COUNT_DOWN_TIME = 5 * 1000;
    /**
     * Polling ends after one hour, about 720 five-second ticks.
     */
    private static final long TOTAL_COUNT_DOWN_TIME = 60 * 60 * 1000;
    /**
     * In seconds, because createTime values are currentTimeMillis()/1000; a gap above 600 seconds
     * (ten minutes) between consecutive messages inserts a time row.
     */
    private static final long TIME_INTERVAL = 600;
    /**
     * Milliseconds the no-argument smoothScrollToBottom() waits before scrolling to position 0.
     */
    private static final long DELAY_SMOOTH_SCROLL = 500;

    @Bind(R.id.list_feedback) FeedBackRecyclerView<FeedBackItemData, Model.BaseViewHolder<FeedBackItemData>>
            mFeedbackRecycleView;
    @Bind(R.id.img_picture) ImageView mAddImg;
    @Bind(R.id.edit_feedback) EditText mFeedbackEdit;
    @Bind(R.id.txt_send) TextView mSendTxt;
    @Bind(R.id.layout_keyboard) KeyBoardChangeLinearLayout mRootLayout;

    /**
     * Cast from mUIData in setupData; carries crashMsg, the loaded feedbackList and beforeTime.
     */
    private FeedbackData mFeedbackData;

    /**
     * True until the first load-more callback, which shows the full loading view and then scrolls
     * to the newest row.
     */
    private boolean mFirstLoad = true;

    /**
     * Written by loadBefore and read in onBeforeSuccess; false means a visible load that ends by
     * scrolling to position 0.
     */
    private boolean mIsSync = false;

    /**
     * Set in onDestroy so the delayed runnable from setupViews does not start polling after the
     * fragment is gone.
     */
    private boolean mDestroyed = false;

    /**
     * Created on the first add-image click and kept so onActivityResult can forward the picker
     * result to it.
     */
    private SelectPhotoManager mSelectPhotoManager;

    private InputMethodManager mInputManager;

    /**
     * Created lazily with the device IMEI and mCallback; loadBefore and loadAfter share this one
     * object.
     */
    private FeedbackGetRequest mRequest;

    /**
     * Static, so it is shared by every instance of this fragment. The key is the content (text or
     * image path) plus the create time. true means an upload is in flight and false means it
     * finished. A failed upload removes its entry, so the next bind sends it again.
     */
    private static Map<String, Boolean> isLoadingMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected String getPageTag() {
        return "\u610f\u89c1\u53cd\u9988";
    }

    @Override
    protected void setupViews(View RootView) {

        // Must come before any bound view field is used below.
        ButterKnife.bind(this, RootView);

        // Needs mFeedbackData from setupData; a non-empty crashMsg prefills the box with the
        // canned crash text, and crashMsg itself goes with the next upload.
        if (!TextUtils.isEmpty(mFeedbackData.crashMsg)) {
            mFeedbackEdit.setText(getString(R.string.feedback_message_crash));
        }

        final LayoutInflater inflater = LayoutInflater.from(mActivity);
        mFeedbackRecycleView.setGenerator(new VHGenerator<FeedBackItemData, Model
                .BaseViewHolder<FeedBackItemData>>(
                inflater) {
            @Override
            public Class<? extends Model.BaseViewHolder<FeedBackItemData>> getViewHolderClass(int itemType) {
                // SERVICE_IMG and any unlisted type fall to the default ServiceImage holder.
                switch (itemType) {
                    case TYPE.SERVICE_TEXT:
                        return ViewHolder.ServiceText.class;
                    case TYPE.USER_TEXT:
                        return ViewHolder.UserText.class;
                    case TYPE.USER_IMG:
                        return ViewHolder.UserImage.class;
                    case TYPE.TEXT:
                        return ViewHolder.CreateTimeTxt.class;
                    default:
                        return ViewHolder.ServiceImage.class;
                }
            }

            @Override
            public int getItemType(FeedBackItemData model) {
                // Time rows are built with null feeds and only a createTime, so this check must
                // come first; the feed lookup below would fail on them.
                if (!TextUtils.isEmpty(model.getCreateTime())) {
                    return TYPE.TEXT;
                }

                FeedbackFeeds model1 = model.getFeedbackFeeds();

                // Author "admin" marks the service side and empty content marks an image; for
                // example, admin with empty content gives SERVICE_IMG.
                if (model1.getAuthor().equals("admin")) {
                    if (TextUtils.isEmpty(model1.getContent())) {
                        return TYPE.SERVICE_IMG;
                    }
                    return TYPE.SERVICE_TEXT;
                } else {
                    if (TextUtils.isEmpty(model1.getContent())) {
                        return TYPE.USER_IMG;
                    }
                    return TYPE.USER_TEXT;
                }
            }
        });

        mFeedbackRecycleView.setOnRefreshCallBack(mRefreshCallback);

        mAddImg.setOnClickListener(addImgClick);
        mSendTxt.setOnClickListener(sendClick);

        // Polling starts five seconds after setup and is skipped if the fragment was destroyed in
        // the meantime.
        mFeedbackRecycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed) {
                    mCountDownTimer.start();
                }
            }
        }, COUNT_DOWN_TIME);

        mInputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        mFeedbackRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag hides the keyboard; with HIDE_NOT_ALWAYS it stays if it was
                // shown forced.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mInputManager != null && mInputManager.isActive()) {
                        mInputManager.hideSoftInputFromWindow(mFeedbackEdit.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }
            }
        });

        // Routes row callbacks (upload, retry, image tap) to this fragment's
        // IFeedBackSubViewListenter methods.
        mFeedbackRecycleView.addItemSubViewListener(IFeedBackSubViewListenter.class, this);

        mRootLayout.setOnKeyBoardChangeListener(new KeyBoardChangeLinearLayout.OnKeyBoardChangeListener() {
            @Override
            public void onShow() {
                // Position 0 is the newest row, so opening the keyboard keeps the latest message
                // in view.
                mFeedbackRecycleView.scrollToPosition(0);
            }

            @Override
            public void onHidden() {

            }
        });

        // Turns on load-more so mRefreshCallback can fetch older history; onBeforeSuccess turns it
        // off when hasMore is false.
        mFeedbackRecycleView.setLoadMoreEnable(true);
    }

    @Override
    protected void setupData() {
        // Must run before setupViews reads mFeedbackData; mUIData of another type throws
        // ClassCastException here.
        mFeedbackData = (FeedbackData) mUIData;
    }


    private void smoothScrollToBottom() {
        smoothScrollToBottom(DELAY_SMOOTH_SCROLL);
    }

    /**
     * Scrolls to position 0, the newest row, after duration milliseconds, letting rows added just
     * before settle first.
     */
    private void smoothScrollToBottom(long duration) {
        mFeedbackRecycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFeedbackRecycleView.smoothScrollToPosition(0);
            }
        }, duration);
    }

    /**
     * View types returned by getItemType; TEXT is the time row.
     */
    private static final class TYPE {
        static final int SERVICE_TEXT = 0;
        static final int SERVICE_IMG = 1;
        static final int USER_TEXT = 2;
        static final int USER_IMG = 3;
        static final int TEXT = 4;
    }

    /**
     * 下拉刷新回调.
     */
    private FeedBackRecyclerView.IRefreshCallBack mRefreshCallback = new FeedBackRecyclerView.IRefreshCallBack() {
        @Override
        public void onLoadMore() {
            // The first call passes false, so the loading view shows and onBeforeSuccess scrolls
            // down; later calls only show the footer and keep the scroll position.
            if (mFirstLoad) {
                loadBefore(false);
                mFirstLoad = false;
            } else {
                loadBefore(true);
            }
        }
    };

    /**
     * Ticks every five seconds for an hour; started from setupViews and cancelled in onDestroy.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(TOTAL_COUNT_DOWN_TIME, COUNT_DOWN_TIME) {

        @Override
        public void onTick(long l) {
            // An empty list has no newest message to continue from, so the tick fetches history
            // quietly; otherwise it asks only for newer messages.
            if (mFeedbackRecycleView.getItemCount() == 0) {
                loadBefore(true);
            } else {
                loadAfter();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    private void loadBefore(boolean isSync) {
        // Stored for onBeforeSuccess, which runs after the request returns.
        mIsSync = isSync;
        if (mRequest == null) {
            mRequest = new FeedbackGetRequest(DeviceIdGenerator.readIMEI(mActivity), mCallback);
        }

        mRequest.loadBefore();

        // A visible load uses the full loading view and a background one uses the list footer;
        // both are hidden in onBeforeSuccess or onGetListFail.
        if (!isSync) {
            showLoadingView();
        } else {
            mFeedbackRecycleView.showFooter();
        }
    }

    private void loadAfter() {
        if (mRequest == null) {
            mRequest = new FeedbackGetRequest(DeviceIdGenerator.readIMEI(mActivity), mCallback);
        }

        mRequest.loadAfter();
    }

    private FeedbackGetRequest.BothSidesGetListCallBack mCallback = new FeedbackGetRequest
            .BothSidesGetListCallBack() {

        @Override
        public void onBeforeSuccess(List<FeedbackFeeds> list, boolean hasMore, String cursor) {
            dismissLoadingView();
            mFeedbackRecycleView.hiddenFooter();

            // A null list is handled as a failure: loading is hidden and the error toast gets a
            // null error.
            if (list == null) {
                onGetListFail(null);
                return;
            }

            // An older page goes to the front, so feedbackList stays oldest-first.
            if (mFeedbackData.feedbackList == null) {
                mFeedbackData.feedbackList = list;
            } else {
                mFeedbackData.feedbackList.addAll(0, list);
            }

            // convertModelsBefore reads list.get(0), so an empty page must not reach it.
            if (list.size() != 0 && mFeedbackRecycleView != null) {
                mFeedbackRecycleView.addBeforeData(convertModelsBefore(list));
            }

            if (!mIsSync) {
                smoothScrollToBottom();
            }

            // Once the server reports no more history, further load-more requests stop.
            if (!hasMore) {
                mFeedbackRecycleView.setLoadMoreEnable(false);
            }
        }

        @Override
        public void onAfterSuccess(List<FeedbackFeeds> list, String cursor) {
            dismissLoadingView();
            if (list == null) {
                onGetListFail(null);
                return;
            }

            // Newer messages are appended at the end of feedbackList.
            if (mFeedbackData.feedbackList == null) {
                mFeedbackData.feedbackList = list;
            } else {
                mFeedbackData.feedbackList.addAll(list);
            }

            if (list.size() != 0 && mFeedbackRecycleView != null) {
                // Server rows pass the cursor and true; the scroll waits 1000 ms.
                mFeedbackRecycleView.addAfterData(convertModelsAfter(list), cursor, true);
                smoothScrollToBottom(1000);
            }
        }

        @Override
        public void onGetListFail(RespError respError) {
            dismissLoadingView();
            mFeedbackRecycleView.hiddenFooter();
            ToastUtil.showRequestErrorToast(respError);
        }
    };

    /**
     * 点击发送按钮
     */
    private View.OnClickListener sendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String feedBackText = mFeedbackEdit.getText().toString();
            // Whitespace-only text is rejected with a toast, and the box is cleared in both cases.
            if (TextUtils.isEmpty(replaceBlank(feedBackText))) {
                ToastUtil.showToast(mActivity, getString(R.string.feedback_message_null));
            } else {
                submitFeedback(feedBackText, null);
            }
            mFeedbackEdit.setText("");
        }
    };

    /**
     * Returns the text with every whitespace character removed, or "" for null; for example " a
     * b\n" becomes "ab".
     */
    private String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * 点击添加图片按钮.
     */
    private View.OnClickListener addImgClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reused across clicks so onActivityResult reaches the picker that is waiting.
            if (mSelectPhotoManager == null) {
                mSelectPhotoManager = new SelectPhotoManager();
            }
            CropOption cropOption = new CropOption();
            cropOption.style = CropOption.CropStyle.CropStyleNone;
            mSelectPhotoManager.setCropOption(cropOption);
            // The handler is set right after start; the result arrives later through
            // onActivityResult, by which time it is in place.
            mSelectPhotoManager.start(mActivity, 1);
            mSelectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
                @Override
                public void onPhotoReady(int from, String file) {
                    // A single picked photo is sent as picked, without compression.
                    List<String> fileList = new ArrayList<>();
                    fileList.add(file);
                    submitFeedback(null, fileList);
                }

                @Override
                public void onMultiSelectReady(int from, List<String> fileList) {
                    // Each file is compressed on its own, and each successful result becomes a
                    // separate submitFeedback call, so picking three files gives three sends.
                    for (String file : fileList) {
                        ImageCompressUtil.getInstance(mActivity).withListener(new ImageCompressUtil
                                .CompressListener() {
                            @Override
                            public void onCompressEnd(ImageCompressUtil.CompressResult result) {
                                // status 1: compression failed
                                if (result.getStatus() == 1) {
                                    return;
                                }
                                final String fileSrc = result.getOutPath();
                                List<String> fileList = new ArrayList<>();
                                fileList.add(fileSrc);
                                submitFeedback(null, fileList);

                            }

                            @Override
                            public void onCompressStart() {

                            }
                        }).starCompressWithDefault(file);
                    }

                }
            });
        }
    };


    /**
     * Builds local rows for the text or images, newest at index 0, marks them upload-pending and
     * shows them at once; the actual upload starts from the rows' callbacks.
     */
    private void submitFeedback(String text, List<String> imageList) {

        List<FeedBackItemData> mockData = new ArrayList<>();


        // beforeTime is taken from the recycler: "0" when it is empty, so any message gets a time
        // row; otherwise index 0, which is always a message row because each batch inserts its
        // message at 0 after its time row.
        if (mFeedbackRecycleView.getItemCount() == 0) {
            mFeedbackData.beforeTime = "0";
        } else {
            mFeedbackData.beforeTime = mFeedbackRecycleView.getData(0).getFeedbackFeeds().getCreateTime();
        }

        if (!TextUtils.isEmpty(text)) {

            FeedbackFeeds data = new FeedbackFeeds();
            data.setContent(text);
            data.setAuthor("user");
            data.setType("text");
            data.setCreateTime((System.currentTimeMillis()/1000)+"");

            FeedBackItemData item = new FeedBackItemData(data);
            // Marks the row as not yet on the server; upLoadText's onSuccess clears it.
            item.setUpload(true);

            String currentTime = data.getCreateTime();
            // Example: beforeTime "1000" and now "1700" give 700 > 600, so a time row is inserted,
            // then the message goes at 0 ahead of it, giving [message, time].
            if (Long.valueOf(currentTime) - Long.valueOf(mFeedbackData.beforeTime) > TIME_INTERVAL) {
                FeedBackItemData date = new FeedBackItemData(null);
                date.setCreateTime(currentTime);
                mockData.add(0, date);
            }

            mockData.add(0, item);
        }

        // A local copy so the image loop chains: each image is compared with the previous image's
        // time and the first with the stored beforeTime.
        String beforeTime = mFeedbackData.beforeTime;

        if (imageList != null && imageList.size() != 0) {
            for (String path : imageList) {

                FeedbackFeeds image = new FeedbackFeeds();

                image.setImageUrl(path);
                image.setAuthor("user");
                image.setType("image");
                image.setCreateTime((System.currentTimeMillis()/1000)+"");

                FeedBackItemData imageItem = new FeedBackItemData(image);
                imageItem.setUpload(true);

                String createTime = image.getCreateTime();
                if (Long.valueOf(createTime) - Long.valueOf(beforeTime) > TIME_INTERVAL) {
                    FeedBackItemData date = new FeedBackItemData(null);
                    date.setCreateTime(createTime);
                    mockData.add(0, date);
                }

                mockData.add(0, imageItem);
                beforeTime = createTime;
            }
        }

        // Index 0 is the last message added, never a time row, and its time becomes the base for
        // the next send or poll.
        if (!mockData.isEmpty()) {
            mFeedbackData.beforeTime = mockData.get(0).getFeedbackFeeds().getCreateTime();
        }

        if (mFeedbackRecycleView != null) {
            // Local rows pass a null cursor and false, unlike server rows in onAfterSuccess.
            mFeedbackRecycleView.addAfterData(mockData, null, false);
            smoothScrollToBottom(800);
        }
    }

    /**
     * Turns newer server feeds into rows ordered newest-first, adding a time row for each gap
     * above 600 seconds from the previous feed, starting from beforeTime.
     */
    private List<FeedBackItemData> convertModelsAfter(List<FeedbackFeeds> list) {

        List<FeedBackItemData> models = new ArrayList<>();

        String beforeTime = "0";

        // Falls back to the newest shown row when no send or poll has stored a time yet. With an empty
        // list it uses "0", which forces a date row.
        if (TextUtils.isEmpty(mFeedbackData.beforeTime)) {
            if (mFeedbackRecycleView.getItemCount() == 0) {
                beforeTime = "0";
            } else {
                beforeTime = mFeedbackRecycleView.getData(0).getFeedbackFeeds().getCreateTime();
            }
        } else {
            beforeTime = mFeedbackData.beforeTime;
        }

        for (FeedbackFeeds feedbackFeeds : list) {
            String currentTime = feedbackFeeds.getCreateTime();
            if (Long.valueOf(currentTime) - Long.valueOf(beforeTime) > TIME_INTERVAL) {
                FeedBackItemData date = new FeedBackItemData(null);
                date.setCreateTime(currentTime);
                models.add(0, date);
            }
            models.add(0, new FeedBackItemData(feedbackFeeds));
            beforeTime = currentTime;
        }
        // Stores the last feed's time; with an empty list the starting value is stored again.
        mFeedbackData.beforeTime = beforeTime;
        return models;
    }

    /**
     * Turns an older page into rows ordered newest-first; the caller guarantees a non-empty list.
     * Example: times 100, 200, 900 give [900, time 900, 200, 100, time 100].
     */
    private List<FeedBackItemData> convertModelsBefore(List<FeedbackFeeds> list) {

        List<FeedBackItemData> models = new ArrayList<>();

        int size = list.size();

        // The page's first feed always gets a time row because nothing older is shown beside it.
        String beforeTime = list.get(0).getCreateTime();

        FeedBackItemData firstDate = new FeedBackItemData(null);
        firstDate.setCreateTime(beforeTime);

        models.add(0, firstDate);
        models.add(0, new FeedBackItemData(list.get(0)));

        if (size > 1) {
            for (int i = 1; i < size; i++) {

                beforeTime = list.get(i - 1).getCreateTime();
                String currentTime = list.get(i).getCreateTime();

                if (Long.valueOf(currentTime) - Long.valueOf(beforeTime) > TIME_INTERVAL) {
                    FeedBackItemData date = new FeedBackItemData(null);
                    date.setCreateTime(currentTime);
                    models.add(0, date);
                }

                models.add(0, new FeedBackItemData(list.get(i)));
            }
        }

        return models;
    }

    @Override
    public void upLoadImage(FeedBackItemData item, ImageView retryTxt) {
        // The upload key is built from imageUrl and createTime.
        upLoadImage(item.getFeedbackFeeds().getImageUrl(), item.getFeedbackFeeds().getCreateTime(), item, retryTxt);
    }

    @Override
    public void showImageDetail(FeedBackItemData item) {
        showImageDetail(item.getFeedbackFeeds().getImageUrl());
    }

    @Override
    public void upLoadText(FeedBackItemData item, ImageView retryTxt) {
        upLoadText(item.getFeedbackFeeds().getContent(), item.getFeedbackFeeds().getCreateTime(), item, retryTxt);
    }

    /**
     * 显示图片
     */
    private void showImageDetail(String currentImage) {
        // An empty path opens nothing.
        if (TextUtils.isEmpty(currentImage))
            return;

        ArrayList<ShowWebImageActivity.JSMeta> imageList = new ArrayList<>();
        int currentPosition = 0;

        // The gallery holds every non-empty image url in the recycler, and the position counts
        // within that filtered list; for example ["a","","b"] with "b" gives position 1, and an
        // image not found gives 0.
        for (String url : mFeedbackRecycleView.getImageList()) {
            ShowWebImageActivity.JSMeta jsMeta = new ShowWebImageActivity.JSMeta();
            if (!TextUtils.isEmpty(url)) {
                jsMeta.setImage(url);
                imageList.add(jsMeta);
                if (currentImage.equals(url)) {
                    currentPosition = imageList.size() - 1;
                }
            }
        }

        mActivity.startActivity(ShowWebImageActivity.newInstance(
                mActivity, false, imageList, currentPosition, null, null, QDEnum.EActivityAnim.Fade));
    }

    /**
     * 上传文字
     */
    private void upLoadText(final String text, String createTime, final FeedBackItemData item, final
    ImageView imageView) {
        // The key joins text and createTime, so the same text sent in different seconds uploads
        // separately, while identical text in the same second shares one key.
        final String tag = text + createTime;

        if (!isLoadingMap.containsKey(tag)) {
            isLoadingMap.put(tag, true);
            EvvitiaCGI.defaultCGI().submitFeedback(mActivity, null, text, mFeedbackData.crashMsg, FeedbackEntity
                    .class, new QDNetWorkCallBack<FeedbackEntity>() {
                @Override
                public boolean onStart() {
                    // When offline, the row shows the fail icon and the key is removed so the next
                    // bind retries; false is returned to the network layer.
                    if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                        startProgress(imageView);
                    } else {
                        sendFail(imageView);
                        isLoadingMap.remove(tag);
                        return false;
                    }
                    return true;
                }

                @Override
                public void onSuccess(ReqEntity<FeedbackEntity> request, RespEntity<FeedbackEntity> response) {
                    // Cleared after the first successful upload, so the crash message is attached
                    // only once.
                    mFeedbackData.crashMsg = null;
                    stopProgress(imageView);
                    // Keeping the key as false stops later binds from sending again.
                    isLoadingMap.put(tag, false);
                    if (response != null) {
                        if (response.getResponseMeta() != null) {
                            // Only a row still holding this text takes the server id from the
                            // first returned feed and loses its pending flag.
                            if (item.getFeedbackFeeds().getContent().equals(text)) {
                                item.getFeedbackFeeds().setId(response.getResponseMeta().getResponse().getFeedbackList
                                        ().get(0).getId());
                                item.setUpload(false);
                            }
                        }
                    }

                }

                @Override
                public void onFail(ReqEntity<FeedbackEntity> request, RespError respError) {
                    sendFail(imageView);
                    isLoadingMap.remove(tag);
                    ToastUtil.showRequestErrorToast(respError);
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
            // For an existing key, the spinner restarts on this possibly recycled view only while
            // the upload is still running; a finished upload leaves the view alone.
            if (isLoadingMap.containsKey(tag) && isLoadingMap.get(tag)) {
                startProgress(imageView);
            }
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImage(final String fileSrc, String createTime, final FeedBackItemData item,
                             final ImageView imageView) {
        // Follows the same flow as upLoadText, keyed by local path plus createTime, and sends the
        // file instead of text.
        final String tag = fileSrc + createTime;
        if (!isLoadingMap.containsKey(tag)) {
            isLoadingMap.put(tag, true);
            File file = new File(fileSrc);
            EvvitiaCGI.defaultCGI().submitFeedback(mActivity, file, null, mFeedbackData.crashMsg, FeedbackEntity
                    .class, new QDNetWorkCallBack<FeedbackEntity>() {
                @Override
                public boolean onStart() {
                    if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                        startProgress(imageView);
                    } else {
                        sendFail(imageView);
                        isLoadingMap.remove(tag);
                        return false;
                    }
                    return true;
                }

                @Override
                public void onSuccess(ReqEntity<FeedbackEntity> request, RespEntity<FeedbackEntity> response) {
                    mFeedbackData.crashMsg = null;
                    stopProgress(imageView);
                    isLoadingMap.put(tag, false);
                    if (response != null) {
                        if (response.getResponseMeta() != null) {
                            // Only a row still holding this path takes the server id and loses its
                            // pending flag.
                            if (item.getFeedbackFeeds().getImageUrl().equals(fileSrc)) {
                                item.getFeedbackFeeds().setId(response.getResponseMeta().getResponse().getFeedbackList
                                        ().get(0).getId());
                                item.setUpload(false);
                            }
                        }
                    }
                }

                @Override
                public void onFail(ReqEntity<FeedbackEntity> request, RespError respError) {
                    sendFail(imageView);
                    isLoadingMap.remove(tag);
                    ToastUtil.showRequestErrorToast(respError);
                }

                @Override
                public void onFinish() {
                }
            });
        } else {
            if (isLoadingMap.containsKey(tag) && isLoadingMap.get(tag)) {
                startProgress(imageView);
            }
        }
    }

    private void startProgress(ImageView imageView) {
        // The animation is loaded even when imageView is null; clearAnimation comes first so a
        // repeated call restarts the rotation.
        final Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.anim_rotate);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_feedback_loading);
            imageView.clearAnimation();
            imageView.startAnimation(operatingAnim);
        }
    }

    private void stopProgress(ImageView imageView) {
        if (imageView != null) {
            // The indicator is hidden completely once an upload succeeds.
            imageView.setVisibility(View.GONE);
            imageView.clearAnimation();
        }
    }

    private void sendFail(ImageView imageView) {
        if (imageView != null) {
            // Shows the fail icon with no animation, left for the row's retry.
            imageView.setVisibility(View.VISIBLE);
            imageView.clearAnimation();
            imageView.setImageResource(R.drawable.icon_feedback_fail);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result so the picker started in addImgClick can hand the photo to its
        // PhotoReadyHandler.
        if (mSelectPhotoManager != null) {
            mSelectPhotoManager.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the delayed runnable in setupViews from starting the timer if it has not fired
        // yet.
        mDestroyed = true;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }

        // Leaving the screen sets the feedback count to zero and tells the bus receiver for
        // EventMsgCountChange.
        MManagerCenter.getManager(QDMessageManager.class).setFeedBackCount(0);
        EventMsgCountChange msgCountChange = BusProvider.getBus().getReceiver(EventMsgCountChange.class);
        msgCountChange.onFeedBackCountChange(0);
    }
}
