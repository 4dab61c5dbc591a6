/*
 * Builds shareable card images. Each public method inflates a share layout with no parent and
 * fills it with a title, result text or options, a QR code made from the share URL, and the user's
 * name and avatar. It then saves the view to a file and hands the path to a LoadIconListener. For
 * a logged-in user the avatar loads asynchronously, and the file is written inside the image
 * callback, on success and on failure alike. For a guest a default icon is set and the file is
 * written before the method returns.
 */
package com.evvitia.ui.sharecard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.evvitia.controller.ImageManager;
import com.evvitia.net.model.ArticleShare;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.LabChoiceResultInfo;
import com.evvitia.net.model.LabMobOptionsFeed;
import com.evvitia.net.model.LabVoteDetailsOptions;
import com.evvitia.net.model.LabWhoResultInfo;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.lab.mob.recycler.MobItemData;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.CommentOrPraiseTextView;
import com.ixdaro.util.LocalDisplay;

import java.io.File;
import java.util.List;

/**
 * Holds no state. Every card build inflates its own views, so builds running at the same time
 * never touch each other's layouts.
 */
public class ShareCardFileFactory {

    /**
     * Receives the saved card's path, whatever QDUtil.saveShareViewToDisk returns. For guests it
     * is called synchronously, and for logged-in users from the avatar load callback.
     */
    public interface LoadIconListener {
        void getPath(String path);
    }

    /**
     * Fills the card from the who-lab result: post title, result content in choiceContent, result
     * title in choiceShareDes, and the result picture. The file name uses the same
     * shareChoiceResultImage- prefix and PNG flag as the choice card, so the two differ only by
     * the millisecond timestamp.
     */
    public static void getWhoShareCardFilePath(final NativeBaseActivity activity, LabWhoResultInfo labInfo, final LoadIconListener loadIconListener) {
        final WhoResultViewHolder whoResultViewHolder = new WhoResultViewHolder(activity);
        whoResultViewHolder.choiceShareTitle.setText(labInfo.getPost().getTitle());
        whoResultViewHolder.choiceContent.setText(labInfo.getResult().getContent());
        whoResultViewHolder.choiceShareDes.setText(labInfo.getResult().getTitle());
        ImageManager.displayOnlyLocalImage(labInfo.getResult().getResultPic(), whoResultViewHolder.choiceShareImage);
        // With no share attached, the QR encodes the post's appview instead of the share URL. A
        // null QR file leaves ivQR as the layout defines it.
        File currentArticleQRImage = QDUtil.createShareCardQRImage(labInfo.getShare() == null ? labInfo.getPost().appview : labInfo.getShare().getUrl(), activity);
        if (currentArticleQRImage != null) {
            whoResultViewHolder.ivQR.setImageURI(Uri.fromFile(currentArticleQRImage));
        }
        // The user name is passed both as the format argument of share_lab_who and as the second
        // argument of spannableStringText, so the span helper receives the exact text that was
        // inserted.
        if (activity.getUserInformationManager().isLogin()) {
            whoResultViewHolder.userStatus.setText(
                    QDUtil.spannableStringText(activity.getString(R.string.share_lab_who,
                                    activity.getUserInformationManager().getUserInformation().getUserName()),
                            activity.getUserInformationManager().getUserInformation().getUserName()));
            // The avatar is requested at 30dp square. The card is saved only when one of the two
            // callbacks runs, so the caller hears nothing until that load finishes.
            ImageManager.loadBitmapSyncWithRound(activity, activity.getUserInformationManager().getUserInformation().getUserIcon(), new SimpleTarget<Bitmap>(
                    LocalDisplay.dp2px(30), LocalDisplay.dp2px(30)) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    whoResultViewHolder.userIcon.setImageBitmap(resource);
                    // The icon is set before saving so that the snapshot includes it. The
                    // timestamp keeps file names distinct for calls made in different
                    // milliseconds.
                    loadIconListener.getPath(QDUtil.saveShareViewToDisk(whoResultViewHolder.shareView, "shareChoiceResultImage-" + System.currentTimeMillis() + ".png", true));
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // On failure the default icon replaces the avatar and the card is still saved,
                    // so the listener gets a path in both outcomes.
                    whoResultViewHolder.userIcon.setImageDrawable(ContextCompat.getDrawable(activity, QDUtil.getDefaultIcon()));
                    loadIconListener.getPath(QDUtil.saveShareViewToDisk(whoResultViewHolder.shareView, "shareChoiceResultImage-" + System.currentTimeMillis() + ".png", true));
                }
            });
        } else {
            // Guest path: there is no network load, so the card is saved and the listener called
            // before this method returns. 我 is used in both the formatted string and the span
            // argument.
            whoResultViewHolder.userIcon.setImageDrawable(ContextCompat.getDrawable(activity, QDUtil.getDefaultIcon()));
            whoResultViewHolder.userStatus.setText(QDUtil.spannableStringText(activity.getString(R.string.share_lab_who_not_login,
                            "我"),
                    "我"));
            loadIconListener.getPath(QDUtil.saveShareViewToDisk(whoResultViewHolder.shareView, "shareChoiceResultImage-" + System.currentTimeMillis() + ".png", true));
        }
    }

    /**
     * Follows the same flow as the who card, on the same layout. It differs in the accessors it
     * reads (getResultText, getResultImg) and in using the share_lab_choice string resources.
     */
    public static void getChoiceShareCardFilePath(final NativeBaseActivity activity, LabChoiceResultInfo labInfo, final LoadIconListener loadIconListener) {
        final ChoiceResultViewHolder choiceResultViewHolder = new ChoiceResultViewHolder(activity);
        choiceResultViewHolder.choiceShareTitle.setText(labInfo.getPost().getTitle());
        choiceResultViewHolder.choiceContent.setText(labInfo.getResult().getResultText());
        choiceResultViewHolder.choiceShareDes.setText(labInfo.getResult().getTitle());
        ImageManager.displayOnlyLocalImage(labInfo.getResult().getResultImg(), choiceResultViewHolder.choiceShareImage);
        // With no share attached the QR falls back to the post's appview. A null QR file leaves
        // ivQR untouched.
        File currentArticleQRImage = QDUtil.createShareCardQRImage(labInfo.getShare() == null ? labInfo.getPost().appview : labInfo.getShare().getUrl(), activity);
        if (currentArticleQRImage != null) {
            choiceResultViewHolder.ivQR.setImageURI(Uri.fromFile(currentArticleQRImage));
        }
        if (activity.getUserInformationManager().isLogin()) {
            choiceResultViewHolder.userStatus.setText(
                    QDUtil.spannableStringText(activity.getString(R.string.share_lab_choice,
                                    activity.getUserInformationManager().getUserInformation().getUserName()),
                            activity.getUserInformationManager().getUserInformation().getUserName()));
            // As in the who card, the listener fires only from whichever of the two callbacks
            // below runs.
            ImageManager.loadBitmapSyncWithRound(activity, activity.getUserInformationManager().getUserInformation().getUserIcon(), new SimpleTarget<Bitmap>(
                    LocalDisplay.dp2px(30), LocalDisplay.dp2px(30)) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    choiceResultViewHolder.userIcon.setImageBitmap(resource);
                    loadIconListener.getPath(QDUtil.saveShareViewToDisk(choiceResultViewHolder.shareView, "shareChoiceResultImage-" + System.currentTimeMillis() + ".png", true));
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    choiceResultViewHolder.userIcon.setImageDrawable(ContextCompat.getDrawable(activity, QDUtil.getDefaultIcon()));
                    loadIconListener.getPath(QDUtil.saveShareViewToDisk(choiceResultViewHolder.shareView, "shareChoiceResultImage-" + System.currentTimeMillis() + ".png", true));
                }
            });
        } else {
            // Guest path: default icon, and the PNG is saved synchronously before the listener is
            // called.
            choiceResultViewHolder.userIcon.setImageDrawable(ContextCompat.getDrawable(activity, QDUtil.getDefaultIcon()));
            choiceResultViewHolder.userStatus.setText(QDUtil.spannableStringText(activity.getString(R.string.share_lab_choice_not_login,
                            "我"),
                    "我"));
            loadIconListener.getPath(QDUtil.saveShareViewToDisk(choiceResultViewHolder.shareView, "shareChoiceResultImage-" + System.currentTimeMillis() + ".png", true));
        }
    }

    /**
     * Builds a text-quote card. qQContent must be non-null, because replace runs before the empty
     * check. meta and share are dereferenced without checks.
     */
    public static void getTextShareCardFilePath(final NativeBaseActivity activity, FeedMeta meta,
                                                ArticleShare share, String qQContent, final LoadIconListener loadIconListener) {
        // Turns the two-character sequence backslash-n into a real line break before the emptiness
        // test. For example, content typed as a\nb with a literal backslash ends up on two lines,
        // "a" and "b".
        qQContent = qQContent.replace("\\n", "\n");
        // Empty content or a null listener returns before anything is inflated, and no callback is
        // ever made. A caller waiting on the listener therefore gets nothing.
        if (TextUtils.isEmpty(qQContent) || loadIconListener == null) {
            return;
        }
        View shareView = LayoutInflater.from(activity).inflate(R.layout.view_share_text, null);
        final TextView tvShareTextTitle = (TextView) shareView.findViewById(R.id.tvShareTextTitle);
        final TextView userStatus = (TextView) shareView.findViewById(R.id.userStatus);
        final ImageView userIcon = (ImageView) shareView.findViewById(R.id.userIcon);
        ImageView ivShareTextImage = (ImageView) shareView.findViewById(R.id.iv_share_text);
        TextView textView = (TextView) shareView.findViewById(R.id.tvShareTextDes);
        // A final copy of the root is needed because the anonymous SimpleTarget below captures it
        // for saving.
        final View finalShareView = shareView;
        textView.setText(qQContent);
        tvShareTextTitle.setText(meta.getTitle());
        ImageManager.displayOnlyLocalImage(meta.getImage(), ivShareTextImage);
        ImageView ivQR = (ImageView) shareView.findViewById(R.id.ivQR);
        // Unlike the lab cards, there is no appview fallback here, so share must be non-null.
        File currentArticleQRImage = QDUtil.createShareCardQRImage(share.getUrl(), activity);
        if (currentArticleQRImage != null) {
            ivQR.setImageURI(Uri.fromFile(currentArticleQRImage));
        }
        if (activity.getUserInformationManager().isLogin()) {
            userStatus.setText(QDUtil.spannableStringText(activity.getString(R.string.share_text, activity.getUserInformationManager().getUserInformation().getUserName()),
                    activity.getUserInformationManager().getUserInformation().getUserName()));
            ImageManager.loadBitmapSyncWithRound(
                    activity,
                    activity.getUserInformationManager().getUserInformation().getUserIcon(),
                    new SimpleTarget<Bitmap>(
                            LocalDisplay.dp2px(30), LocalDisplay.dp2px(30)
                    ) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            userIcon.setImageBitmap(resource);
                            // Saved as a JPEG through getTextShareImageFilePath, after the icon
                            // has been set.
                            loadIconListener.getPath(getTextShareImageFilePath(finalShareView));
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            userIcon.setImageDrawable(ContextCompat.getDrawable(activity, QDUtil.getDefaultIcon()));
                            loadIconListener.getPath(getTextShareImageFilePath(finalShareView));
                        }
                    });
        } else {
            userIcon.setImageDrawable(ContextCompat.getDrawable(activity, QDUtil.getDefaultIcon()));
            // The guest branch formats the same share_text resource as the logged-in branch, with
            // 我 in place of the name.
            userStatus.setText(QDUtil.spannableStringText(activity.getString(R.string.share_text,
                            "我"),
                    "我"));
            loadIconListener.getPath(getTextShareImageFilePath(finalShareView));
        }
    }

    /**
     * Saves under a shareTextImage- prefix with a .jpg name. It passes false as the third argument
     * of saveShareViewToDisk, where the PNG cards pass true.
     */
    private static String getTextShareImageFilePath(View view) {
        return QDUtil.saveShareViewToDisk(view,
                "shareTextImage-" + System.currentTimeMillis() + ".jpg", false);
    }

    /**
     * Builds a vote result card with one row per option, then follows the same QR, user and save
     * flow. A null or empty option list leaves the result container empty, but the card is still
     * built and saved. meta and share are used without null checks.
     */
    public static void getVoteResultShareCardFilePath(final NativeBaseActivity activity, FeedMeta meta,
                                                      ArticleShare share, List<LabVoteDetailsOptions> optionsFeedList, final LoadIconListener loadIconListener) {
        // Declared final so that the image callbacks can save this root view.
        final View shareView = LayoutInflater.from(activity).inflate(R.layout.view_share_vote, null);
        final TextView tvShareVoteTitle = (TextView) shareView.findViewById(R.id.tvShareVoteTitle);
        final TextView userStatus = (TextView) shareView.findViewById(R.id.userStatus);
        ImageView ivShareVoteImage = (ImageView) shareView.findViewById(R.id.ivShareVoteImage);
        final ImageView userIcon = (ImageView) shareView.findViewById(R.id.userIcon);
        tvShareVoteTitle.setText(meta.getTitle());
        ImageManager.displayOnlyLocalImage(meta.getImage(), ivShareVoteImage);

        LinearLayout linShareVoteResultContainer = (LinearLayout) shareView.findViewById(R.id.linShareVoteResultContainer);
        if (optionsFeedList != null && optionsFeedList.size() > 0) {

            // Visits indices 0 through size-1, so it covers every option. Each row is inflated
            // with no parent, which is why its layout params are all set explicitly below.
            for (int i = 0; i <= optionsFeedList.size() - 1; i++) {
                View v = LayoutInflater.from(activity).inflate(R.layout.view_lab_vote_options, null);
                LinearLayout llLabVoteOption = (LinearLayout) v.findViewById(R.id.llLabVoteOption);
                ImageView sdvLabVoteOptionsLogo = (ImageView) v.findViewById(R.id.sdvLabVoteOptionsLogo);
                TextView tvLabVoteOptionsTitle = (TextView) v.findViewById(R.id.tvLabVoteOptionsTitle);
                ImageView ivLabVoteOptionsSelected = (ImageView) v.findViewById(R.id.ivLabVoteOptionsSelected);

                ImageManager.displayOnlyLocalImage(optionsFeedList.get(i).getImage(), sdvLabVoteOptionsLogo);

                // These sizes are raw pixels, not dp. Rows are 160px tall with 20px margins, the
                // logo is 160x160 and the selection mark is 40x40 with a 30px right margin, so
                // their physical size varies with screen density.
                LinearLayout.LayoutParams optionLayoutPar = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        160
                );
                optionLayoutPar.setMargins(20, 20, 20, 20);
                llLabVoteOption.setLayoutParams(optionLayoutPar);
                sdvLabVoteOptionsLogo.setLayoutParams(new LinearLayout.LayoutParams(160,
                        160));
                // Width 0 with weight 1 lets the title take the space left over by its siblings in
                // the row.
                LinearLayout.LayoutParams tvLabVoteOptionsTitlePar = new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1
                );
                tvLabVoteOptionsTitlePar.setMargins(20, 0, 20, 0);
                tvLabVoteOptionsTitle.setLayoutParams(tvLabVoteOptionsTitlePar);
                // COMPLEX_UNIT_PX makes this exactly 28 pixels, unaffected by density or the
                // user's font scale.
                tvLabVoteOptionsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        28);
                LinearLayout.LayoutParams ivLabVoteOptionsSelectedPar = new LinearLayout.LayoutParams(40,
                        40);
                ivLabVoteOptionsSelectedPar.setMargins(0, 0, 30, 0);
                ivLabVoteOptionsSelected.setLayoutParams(ivLabVoteOptionsSelectedPar);

                llLabVoteOption.setBackgroundColor(ContextCompat.getColor(activity, R.color.application_background));
                tvLabVoteOptionsTitle.setTextColor(ContextCompat.getColor(activity, R.color.vote_option_textcolor_day));
                tvLabVoteOptionsTitle.setText(optionsFeedList.get(i).getContent());
                // Every option is marked selected, so each row on the card shows its indicator in
                // the selected state.
                ivLabVoteOptionsSelected.setSelected(true);

                linShareVoteResultContainer.addView(v);
            }
        }

        ImageView ivQR = (ImageView) shareView.findViewById(R.id.ivQR);
        // share must be non-null here as well, since there is no fallback URL.
        File currentArticleQRImage = QDUtil.createShareCardQRImage(share.getUrl(), activity);
        if (currentArticleQRImage != null) {
            ivQR.setImageURI(Uri.fromFile(currentArticleQRImage));
        }
        if (activity.getUserInformationManager().isLogin()) {
            userStatus.setText(
                    QDUtil.spannableStringText(activity.getString(R.string.share_lab_vote,
                                    activity.getUserInformationManager().getUserInformation().getUserName()),
                            activity.getUserInformationManager().getUserInformation().getUserName()));
            ImageManager.loadBitmapSyncWithRound(activity, activity.getUserInformationManager().getUserInformation().getUserIcon(), new SimpleTarget<Bitmap>(
                    LocalDisplay.dp2px(30), LocalDisplay.dp2px(30)) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    userIcon.setImageBitmap(resource);
                    // The View overload of getShareImageFilePath saves this card as a JPEG.
                    loadIconListener.getPath(getShareImageFilePath(shareView));
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    userIcon.setImageDrawable(ContextCompat.getDrawable(activity, QDUtil.getDefaultIcon()));
                    loadIconListener.getPath(getShareImageFilePath(shareView));
                }
            });
        } else {
            userIcon.setImageDrawable(ContextCompat.getDrawable(activity, QDUtil.getDefaultIcon()));
            // The guest path formats share_lab_vote_not_login with 我, then saves and calls the
            // listener synchronously.
            userStatus.setText(QDUtil.spannableStringText(activity.getString(R.string.share_lab_vote_not_login,
                            "我"),
                    "我"));
            loadIconListener.getPath(getShareImageFilePath(shareView));
        }
    }

    /**
     * Package-private overload that saves any view under a shareVoteResultImage- prefix as .jpg,
     * with false as the third flag. A View argument resolves to this overload, and a
     * ShareCardViewHolder to the private one below.
     */
    static String getShareImageFilePath(View view) {
        return QDUtil.saveShareViewToDisk(view,
                "shareVoteResultImage-" + System.currentTimeMillis() + ".jpg", false);
    }

    /**
     * Builds the mob card. A null meta or share returns early with no listener call. mobItemData,
     * the selected feed and its author are dereferenced without checks.
     */
    public static void getMobShareCardFilePath(final NativeBaseActivity activity,
                                               FeedMeta meta, ArticleShare share, MobItemData mobItemData, boolean isMyMob,
                                               final LoadIconListener loadIconListener) {
        if (meta == null || share == null) {
            return;
        }
        final LabMobOptionsFeed mob;
        // isMyMob chooses the user's own mob feed; otherwise the lab's option feed is shown.
        if (isMyMob) {
            mob = mobItemData.myMobFeed;
        } else {
            mob = mobItemData.labMobOptionsFeed;
        }
        final ShareCardViewHolder shareViewHolder = new ShareCardViewHolder(activity);
        File content_qr = QDUtil.createShareCardQRImage(share.getUrl(), activity);
        // The image area is a solid background color taken from mobItemData.color rather than a
        // picture.
        shareViewHolder.mobShareImage.setBackgroundColor(mobItemData.color);
        shareViewHolder.mobShareDes.setText(mob.getContent());
        shareViewHolder.mobSharePraise.setMobPraiseNum(mob.getPraise_count());
        shareViewHolder.tvFromWhom.setText(activity.getString(R.string.share_from_author, mob.getAuthor().getName()));
        // Status text is forced to white. Unlike the other cards, it is plain formatted text with
        // no span helper.
        shareViewHolder.userStatus.setTextColor(Color.WHITE);
        shareViewHolder.mobShareTitle.setText(meta.getTitle());
        if (content_qr != null)
            shareViewHolder.ivQR.setImageURI(Uri.fromFile(content_qr));
        shareViewHolder.optionId = mob.getId();
        if (activity.getUserInformationManager().isLogin()) {
            shareViewHolder.userStatus.setText(
                    activity.getString(R.string.share_lab_mob,
                            activity.getUserInformationManager().getUserInformation().getUserName()));
            ImageManager.loadBitmapSyncWithRound(activity, activity.getUserInformationManager().getUserInformation().getUserIcon(), new SimpleTarget<Bitmap>(
                    LocalDisplay.dp2px(30), LocalDisplay.dp2px(30)) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    shareViewHolder.userIcon.setImageBitmap(resource);
                    // Saved through the ShareCardViewHolder overload, which writes a PNG.
                    loadIconListener.getPath(getShareImageFilePath(shareViewHolder));
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    shareViewHolder.userIcon.setImageDrawable(ContextCompat.getDrawable(activity, QDUtil.getDefaultIcon()));
                    loadIconListener.getPath(getShareImageFilePath(shareViewHolder));
                }
            });

        } else {
            shareViewHolder.userIcon.setImageDrawable(ContextCompat.getDrawable(activity, QDUtil.getDefaultIcon()));
            // Guests get the same share_lab_mob resource, formatted with 我, and the card is saved
            // synchronously.
            shareViewHolder.userStatus.setText(activity.getString(R.string.share_lab_mob,
                    "我"));
            loadIconListener.getPath(getShareImageFilePath(shareViewHolder));
        }

    }

    /**
     * Returns null for a null holder without saving anything. Otherwise it returns the
     * saveShareViewToDisk result for a shareMobImage- PNG.
     */
    private static String getShareImageFilePath(ShareCardViewHolder shareViewHolder) {
        String savedImage = null;
        if (shareViewHolder != null) {
            savedImage = QDUtil.saveShareViewToDisk(shareViewHolder.shareView,
                    "shareMobImage-" + System.currentTimeMillis() + ".png", true);
        }
        return savedImage;
    }

    /**
     * Looks up the views of view_share_choice_result once, so the builder can fill them and then
     * save the root. The layout is inflated with no parent.
     */
    private static class WhoResultViewHolder {
        View shareView;
        ImageView choiceShareImage;
        TextView choiceShareTitle;
        TextView choiceShareDes;
        TextView choiceContent;
        TextView userStatus;
        ImageView userIcon;
        ImageView ivQR;

        public WhoResultViewHolder(Context context) {
            this.shareView = LayoutInflater.from(context).inflate(R.layout.view_share_choice_result, null);
            this.choiceShareImage = (ImageView) shareView.findViewById(R.id.iv_share_choice);
            this.choiceShareTitle = (TextView) shareView.findViewById(R.id.tvShareChoiceTitle);
            this.choiceShareDes = (TextView) shareView.findViewById(R.id.tvShareChoiceDes);
            this.choiceContent = (TextView) shareView.findViewById(R.id.tvShareChoiceContent);
            this.userStatus = (TextView) shareView.findViewById(R.id.userStatus);
            this.userIcon = (ImageView) shareView.findViewById(R.id.userIcon);
            this.ivQR = (ImageView) shareView.findViewById(R.id.ivQR);

        }
    }

    /**
     * Has the same layout, fields and view ids as WhoResultViewHolder.
     */
    private static class ChoiceResultViewHolder {
        View shareView;
        ImageView choiceShareImage;
        TextView choiceShareTitle;
        TextView choiceShareDes;
        TextView choiceContent;
        TextView userStatus;
        ImageView userIcon;
        ImageView ivQR;

        public ChoiceResultViewHolder(Context context) {
            this.shareView = LayoutInflater.from(context).inflate(R.layout.view_share_choice_result, null);
            this.choiceShareImage = (ImageView) shareView.findViewById(R.id.iv_share_choice);
            this.choiceShareTitle = (TextView) shareView.findViewById(R.id.tvShareChoiceTitle);
            this.choiceShareDes = (TextView) shareView.findViewById(R.id.tvShareChoiceDes);
            this.choiceContent = (TextView) shareView.findViewById(R.id.tvShareChoiceContent);
            this.userStatus = (TextView) shareView.findViewById(R.id.userStatus);
            this.userIcon = (ImageView) shareView.findViewById(R.id.userIcon);
            this.ivQR = (ImageView) shareView.findViewById(R.id.ivQR);

        }
    }

    /**
     * Holds the views of view_share_mob. The root shareView is what gets saved, and tvFromWhom
     * shows the mob author's name.
     */
    private static class ShareCardViewHolder {
        int optionId;
        View shareView;
        ImageView mobShareImage;
        TextView mobShareDes;
        CommentOrPraiseTextView mobSharePraise;
        TextView mobShareTitle;
        TextView userStatus;
        ImageView userIcon;
        ImageView ivQR;
        private TextView tvFromWhom;

        ShareCardViewHolder(Context context) {
            this.shareView = LayoutInflater.from(context).inflate(R.layout.view_share_mob, null);
            this.mobShareImage = (ImageView) shareView.findViewById(R.id.mobShareImage);
            this.mobShareDes = (TextView) shareView.findViewById(R.id.mobShareDes);
            this.mobSharePraise = (CommentOrPraiseTextView) shareView.findViewById(R.id.mobSharePraise);
            this.mobShareTitle = (TextView) shareView.findViewById(R.id.mobShareTitle);
            this.userStatus = (TextView) shareView.findViewById(R.id.userStatus);
            this.userIcon = (ImageView) shareView.findViewById(R.id.userIcon);
            this.ivQR = (ImageView) shareView.findViewById(R.id.ivQR);
            this.tvFromWhom = (TextView) shareView.findViewById(R.id.tv_from_whom);
        }
    }
}
