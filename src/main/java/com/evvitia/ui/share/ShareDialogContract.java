/*
 * Defines the share dialog's view and presenter contract. The presenter picks a share type through
 * one of its show methods, and the view shows the dialog with a matching third icon. Each tapped
 * ShareChannel goes back through onShare, which calls one of the view's per-platform share
 * methods.
 */
package com.evvitia.ui.share;

import com.evvitia.net.model.ArticleShare;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;

import java.io.File;

public interface ShareDialogContract {
    /**
     * Set by the presenter's show, showWithHtml and showWithImagePath; it decides what the third
     * dialog button does and whether WeChat and QQ get an image or a web card.
     */
    enum QShareType {
        LINK,// 只需要分享链接
        HTML,
        IMAGE,// 长图分享
    }

    enum ShareChannel {
        WechatFriend("微信好友"),
        WechatTimeline("朋友圈"),
        QQ("QQ"),
        SinaWeibo("新浪微博"),
        EvernoteOrDownloadOrCopy("Evernote/下载"),
        More("更多");

        /**
         * Label sent as the channel value in share analytics.
         */
        public String value;

        ShareChannel(String value) {
            this.value = value;
        }
    }

    interface Presenter extends BasePresenter {

        void onShare(ShareChannel channel);

        void show();

        void showWithHtml(String html);

        void showWithImagePath(String imagePath);

        void configShareData(ArticleShare shareInfo);

        void dismiss();
    }

    interface View extends BaseView<Presenter> {

        void dismiss();

        void showContainCopy();

        void showContainEvernote();

        void showContainDownload();

        void shareImageToWechatFriend(File file);

        void shareImageToWechatTimeline(File file);

        void shareImageToQQ(String imagePath);

        void shareWechatFriend(ArticleShare shareInfo);

        void shareWechatTimeline(ArticleShare shareInfo);

        void shareQQ(ArticleShare share);

        void shareSinaWeibo(ArticleShare shareInfo, String imagePath);

        void shareEvernote(ArticleShare shareInfo, String shareHtml);

        void copyUrl(String url);

        void saveImage(String imagePath);

        void shareMore(String content);

    }
}
