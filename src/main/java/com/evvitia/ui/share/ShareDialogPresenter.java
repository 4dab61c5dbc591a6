/*
 * Holds the share state and sends each channel tap to the view. A show method records the share
 * type, along with the HTML or image path, before the view displays the dialog. start, called once
 * the view's widgets are built, loads the post details and takes the share info and report id and
 * type from them. onShare then dismisses the dialog, checks the data, reports the share, and calls
 * the view method that fits the channel and type.
 */
package com.evvitia.ui.share;

import com.evvitia.data.Constants;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.ArticleShare;
import com.evvitia.net.model.DetailInfoMeta;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.network.response.RespError;

import java.io.File;

public class ShareDialogPresenter implements ShareDialogContract.Presenter {
    private static final String QDTAG = "ShareDialogPresenter";
    private QDDetailInfoRequest mInfoRequest;
    /**
     * Null until a show method runs; while null, onShare uses the non-image branches for WeChat
     * and QQ, and the third button takes the save-image branch.
     */
    private ShareDialogContract.QShareType mCurrentShareType;
    /**
     * Zero until a detail load succeeds; a zero id or a null reportType skips the server share
     * report.
     */
    private int reportId;
    private String reportType;

    public interface SaveImageListener {
        void save(String imagePath);
    }

    private ShareDialogContract.View view;
    private ArticleShare mShareInfo;
    private String mShareImagePath;
    private String mShareHtml;

    /**
     * When set, it is used in place of the view's saveImage for the third button.
     */
    private SaveImageListener mSaveImageListener;

    public ShareDialogPresenter(ShareDialogContract.View view, QDDetailInfoRequest mInfoRequest) {
        this.view = view;
        // The presenter registers itself with the view here, so the view can call start and
        // onShare.
        this.view.setPresenter(this);
        this.mInfoRequest = mInfoRequest;
    }

    @Override
    public void start() {
        // With no request, share info comes only from configShareData.
        if (mInfoRequest == null) {
            return;
        }
        mInfoRequest.load(view, new QDDetailInfoRequest.QDDetailInfoCallBack<DetailInfoMeta>() {
            @Override
            public void onSuccess(DetailInfoMeta data) {
                // A successful load replaces any share info given through configShareData;
                // reportType is "paper" when isLab accepts the post's genre, otherwise "article".
                mShareInfo = data.getShare();
                reportId = data.getPost().getId();
                reportType = Constants.QDPostGenreGenreType.isLab(data.getPost().getGenre()) ? "paper" : "article";
            }

            @Override
            public void onFail(RespError err) {
            }
        });
    }

    @Override
    public void onShare(ShareDialogContract.ShareChannel channel) {
        // The dialog is dismissed before any check, so a tap closes it even when nothing gets
        // shared.
        view.dismiss();
        if (mShareInfo == null) {
            return;
        }
        File sharedFile = null;
        // In image mode the file at mShareImagePath must exist; otherwise nothing is reported or
        // shared.
        if (mCurrentShareType == ShareDialogContract.QShareType.IMAGE) {
            sharedFile = new File(mShareImagePath);
            if (!sharedFile.exists()) return;
        }
        // Analytics records the channel's label, e.g. 朋友圈 for WechatTimeline.
        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.ShareChannel.name(), "channel", channel.value);
        if (reportId != 0 && reportType != null) {
            EvvitiaCGI.defaultCGI().reportShare(reportId, reportType);
        }

        switch (channel) {
            case WechatFriend:
                if (mCurrentShareType == ShareDialogContract.QShareType.IMAGE) {
                    view.shareImageToWechatFriend(sharedFile);
                } else {
                    view.shareWechatFriend(mShareInfo);
                }
                break;
            case WechatTimeline:
                if (mCurrentShareType == ShareDialogContract.QShareType.IMAGE) {
                    view.shareImageToWechatTimeline(sharedFile);
                } else {
                    view.shareWechatTimeline(mShareInfo);
                }
                break;
            case QQ:
                if (mCurrentShareType == ShareDialogContract.QShareType.IMAGE) {
                    view.shareImageToQQ(mShareImagePath);
                } else {
                    view.shareQQ(mShareInfo);
                }
                break;
            case SinaWeibo:
                // Weibo gets the image path in every mode; only showWithImagePath sets it, so the
                // path from an earlier image share stays in place for later link or HTML shares.
                view.shareSinaWeibo(mShareInfo, mShareImagePath);
                break;
            case EvernoteOrDownloadOrCopy:
                // HTML mode clips to Evernote, link mode copies the URL, and any other type (image
                // or none) saves the image.
                if (mCurrentShareType == ShareDialogContract.QShareType.HTML) {
                    view.shareEvernote(mShareInfo, mShareHtml);
                } else if (mCurrentShareType == ShareDialogContract.QShareType.LINK) {
                    view.copyUrl(mShareInfo.getUrl());
                } else {
                    if (mSaveImageListener == null) {
                        view.saveImage(mShareImagePath);
                    } else {
                        mSaveImageListener.save(mShareImagePath);
                    }
                }
                break;
            case More:
                // Title T and URL U give the text T, a newline, then U.
                view.shareMore(mShareInfo.getTitle() + "\n" + mShareInfo.getUrl());
                break;

            default:
                break;
        }

    }

    @Override
    public void show() {
        // Link mode makes the third button copy the URL.
        mCurrentShareType = ShareDialogContract.QShareType.LINK;
        view.showContainCopy();

    }

    @Override
    public void showWithHtml(String html) {
        // The HTML kept here is what Evernote receives; when it is empty, the view builds its own
        // note.
        mCurrentShareType = ShareDialogContract.QShareType.HTML;
        mShareHtml = html;
        view.showContainEvernote();

    }

    @Override
    public void showWithImagePath(String imagePath) {
        // The path is checked for an existing file only when a channel is tapped, not here.
        mCurrentShareType = ShareDialogContract.QShareType.IMAGE;
        mShareImagePath = imagePath;
        view.showContainDownload();

    }

    @Override
    public void configShareData(ArticleShare shareInfo) {
        mShareInfo = shareInfo;
    }

    @Override
    public void dismiss() {
        view.dismiss();
    }


    public void setSaveImageListener(SaveImageListener saveImageListener) {
        mSaveImageListener = saveImageListener;
    }
}
