/*
 * Shows the share dialog and carries out each share on the device. The presenter calls one of the
 * showContain methods, which puts the third button's icon into the arguments and shows the
 * fragment; onResume then applies that icon and animates the button row in. setupViews wires the
 * seven buttons to onClick and calls presenter.start, so share data loads once the views exist.
 * Taps go back to the presenter, which calls one of the share methods here; each returns at once
 * if the view is destroyed, then hands off to ShareManager or starts another app through an
 * Intent.
 */
package com.evvitia.ui.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evvitia.controller.ShareManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.ArticleShare;
import com.evvitia.ui.R;
import com.evvitia.ui.base.BaseDialogFragment;
import com.evvitia.util.QDAnimationUtil;
import com.evvitia.util.QDUtil;
import com.ixdaro.disk.FileUtils;
import com.ixdaro.log.QLog;
import com.ixdaro.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class ShareDialogFragment extends BaseDialogFragment implements ShareDialogContract.View, View.OnClickListener {

    /**
     * Held only in this field, not in the arguments, so show uses the manager that was given to
     * newInstance.
     */
    private FragmentManager mFragmentManager;
    private ShareDialogContract.Presenter presenter;
    /**
     * Row of share buttons that onResume animates in.
     */
    private LinearLayout ll_share_dialog;
    /**
     * Third button; its icon follows the share type: copy, Evernote or download.
     */
    private ImageView imageViewShareDialogCopy;

    public static ShareDialogFragment newInstance(FragmentManager fragmentManager) {
        // An empty Bundle is attached here so the showContain methods can later put the icon id
        // into it.
        Bundle args = new Bundle();
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(args);
        fragment.mFragmentManager = fragmentManager;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style; setupData then stretches the window to full screen over a dimmed,
        // transparent background.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_style);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the icon stored by the last showContain call, or the copy icon when none was
        // stored.
        int iconResource = getArguments().getInt("iconResource", R.drawable.icon_share_copy);
        imageViewShareDialogCopy.setImageResource(iconResource);
        QDAnimationUtil.showSubMenus(ll_share_dialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_share_dialog;
    }

    @Override
    protected void setupViews(View view) {
        final ImageView cancel = (ImageView) view.findViewById(R.id.imageViewShareDialogCancel);
        final ImageView more = (ImageView) view.findViewById(R.id.imageViewShareDialogMore);
        imageViewShareDialogCopy = (ImageView) view.findViewById(R.id.imageViewShareDialogCopy);
        final ImageView sina = (ImageView) view.findViewById(R.id.imageViewShareDialogSina);
        final ImageView qq = (ImageView) view.findViewById(R.id.imageViewShareDialogQQ);
        final ImageView wechat = (ImageView) view.findViewById(R.id.imageViewShareDialogWeChatFriends);
        final ImageView wechatGroup = (ImageView) view.findViewById(R.id.imageViewShareDialogWeChat);

        wechat.setOnClickListener(this);
        wechatGroup.setOnClickListener(this);
        qq.setOnClickListener(this);
        sina.setOnClickListener(this);
        imageViewShareDialogCopy.setOnClickListener(this);
        more.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ll_share_dialog = (LinearLayout) view.findViewById(R.id.ll_share_dialog);

        // The presenter's detail request runs each time the views are built; with no presenter
        // set, no request runs.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    protected void setupData() {
        final Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Half-strength dim behind the dialog, turned on by the FLAG_DIM_BEHIND flag added below.
        lp.dimAmount = 0.5f;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // These changes to lp come after setAttributes and are applied through
        // onWindowAttributesChanged below; they make the dialog fill the screen.
        lp.x = 0;
        lp.y = 0;
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().onWindowAttributesChanged(lp);
        // Tapping outside the content cancels the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawableResource(R.drawable.transparent);
    }

    @Override
    public void setPresenter(ShareDialogContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showContainCopy() {
        // Returns if the fragment is already added, so a second call while it is showing neither
        // shows it again nor changes its icon.
        if (isAdded()) return;
        getArguments().putInt("iconResource", R.drawable.icon_share_copy);
        try {
            // Any exception from show is only printed, so the dialog can fail to appear with no
            // error reaching the caller.
            show(mFragmentManager, ShareDialogFragment.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showContainEvernote() {
        if (isAdded()) return;
        // Same flow as showContainCopy, with the Evernote icon.
        getArguments().putInt("iconResource", R.drawable.icon_share_evernote);
        try {
            show(mFragmentManager, ShareDialogFragment.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showContainDownload() {
        if (isAdded()) return;
        // Same flow as showContainCopy, with the download icon.
        getArguments().putInt("iconResource", R.drawable.icon_share_download);
        try {
            show(mFragmentManager, ShareDialogFragment.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareImageToWechatFriend(File file) {
        if (isViewDestroyed()) {
            return;
        }
        // From Android 6.0 (API 23) the image goes through ShareManager as a UMImage; older
        // versions send the file straight to WeChat's image share screen by explicit component,
        // with a file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MManagerCenter.getManager(ShareManager.class).shareImage(getActivity(), SHARE_MEDIA.WEIXIN, new UMImage(getContext(), file));
        } else {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void shareImageToWechatTimeline(File file) {
        if (isViewDestroyed()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The API split matches shareImageToWechatFriend, but on older versions the timeline
            // screen gets ACTION_SEND_MULTIPLE, so the one file Uri goes in a one-element list
            // under EXTRA_STREAM.
            MManagerCenter.getManager(ShareManager.class).shareImage(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, new UMImage(getContext(), file));
        } else {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            ArrayList<Uri> imageUris = new ArrayList<>();
            imageUris.add(Uri.fromFile(file));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
            getActivity().startActivity(intent);
        }


    }

    @Override
    public void shareImageToQQ(String imagePath) {
        if (isViewDestroyed()) return;
        // The file at imagePath is decoded into a bitmap first; BitmapFactory.decodeFile gives
        // null when the file can't be decoded.
        MManagerCenter.getManager(ShareManager.class).shareImage(getActivity(), SHARE_MEDIA.QQ, new UMImage(getContext(), BitmapFactory.decodeFile(imagePath)));
    }

    @Override
    public void shareWechatFriend(ArticleShare shareInfo) {
        if (isViewDestroyed()) return;
        // Web card: URL, title, text, and a thumbnail built from the share's image value.
        MManagerCenter.getManager(ShareManager.class).shareWeb(getActivity(), SHARE_MEDIA.WEIXIN, shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getText(), new UMImage(getContext(), shareInfo.getImage()));
    }

    @Override
    public void shareWechatTimeline(ArticleShare shareInfo) {
        if (isViewDestroyed()) return;
        MManagerCenter.getManager(ShareManager.class).shareWeb(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getText(), new UMImage(getContext(), shareInfo.getImage()));
    }

    @Override
    public void shareQQ(ArticleShare shareInfo) {
        if (isViewDestroyed()) return;
        MManagerCenter.getManager(ShareManager.class).shareWeb(getActivity(), SHARE_MEDIA.QQ, shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getText(), new UMImage(getContext(), shareInfo.getImage()));
    }

    @Override
    public void shareSinaWeibo(ArticleShare shareInfo, String imagePath) {
        if (isViewDestroyed()) return;
        UMImage image;
        // With no local image path, the share's own image value is used; otherwise the file at the
        // path is decoded. The post text is a fixed prefix, then the title and URL with nothing in
        // between, so title T and URL U give the prefix followed by TU.
        if (TextUtils.isEmpty(imagePath)) {
            image = new UMImage(getContext(), shareInfo.getImage());
        } else {
            image = new UMImage(getContext(), BitmapFactory.decodeFile(imagePath));
        }
        MManagerCenter.getManager(ShareManager.class).shareImage(getActivity(), SHARE_MEDIA.SINA, "#好奇心日报# " + shareInfo.getTitle() + shareInfo.getUrl(), image);
    }

    @Override
    public void shareEvernote(ArticleShare shareInfo, String shareHtml) {
        if (isViewDestroyed()) return;

        // With no HTML from the presenter, a fallback note is built: an image tag for the share
        // image, the text, and a link to the URL labelled 查看原文 ("view original").
        if (TextUtils.isEmpty(shareHtml)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("<img src=\"").append(shareInfo.getImage()).append("\"></img><br/>");
            sb.append(shareInfo.getText()).append("<br/>");
            sb.append("<a href=\"").append(shareInfo.getUrl()).append("\">" + "查看原文" + "</a>");
            shareHtml = sb.toString();
        }
        try {
            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Targets the Evernote clipper activity by explicit class name; if the activity can't
            // be started, the catch below shows a not-installed toast.
            shareIntent.setClassName("com.evernote", "com.evernote.clipper.ClipActivity");
            shareIntent.putExtra(Intent.EXTRA_TITLE, shareInfo.getTitle());
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareHtml);
            shareIntent.setType("text/plain");
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
            getActivity().startActivity(shareIntent);
            QLog.w("sharedialog  ", " 装了evernote");
        } catch (Exception e) {
            ToastUtil.showToast("您未安装印象笔记");
        }
    }

    @Override
    public void copyUrl(String url) {
        if (isViewDestroyed()) {
            return;
        }

        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed; only the URL is copied, as plain text.
        ClipData clipData = ClipData.newPlainText("simple text", url);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showToast(R.string.copy_succesed);
    }

    @Override
    public void saveImage(String imagePath) {
        if (isViewDestroyed()) {
            return;
        }

        // The cache directory is created on demand; if mkdirs fails, a retry toast is shown and
        // nothing is written.
        final File dirFile = QDUtil.getShareImageCache();
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {

                ToastUtil.showToast("创建文件夹失败,请重试");
                return;
            }
        }
        // Named by the current time in milliseconds, so saves made in different milliseconds don't
        // overwrite each other.
        final String fileName = System.currentTimeMillis() + ".jpg";
        final File file = new File(dirFile, fileName);
        try {
            // Copies the source image into the new file and passes the source path to MediaStore;
            // the scan broadcast below points at the copied file.
            FileUtils.writeFile(file, new FileInputStream(imagePath));
            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), imagePath, file.getAbsolutePath(), null);
            //使图片第一时间显示到系统图库中
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + file.getAbsolutePath()));
            getActivity().sendBroadcast(intent);
            ToastUtil.showToast(R.string.download_succcess);
        } catch (FileNotFoundException e) {
            ToastUtil.showToast("创建文件夹失败,请重试");
        } catch (IOException e) {
            ToastUtil.showToast("创建文件夹失败,请重试");
        } catch (NullPointerException e) {
            ToastUtil.showToast("获取图片路径失败,请重试");
        }

    }

    @Override
    public void shareMore(String content) {
        if (isViewDestroyed()) {
            return;
        }
        // A plain-text send through the system chooser, so the user can pick any app that accepts
        // text.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");

        getActivity().startActivity(Intent.createChooser(intent, getActivity().getString(R.string.choose_share_type)));
    }

    @Override
    public void onClick(View view) {
        // Each button maps to one ShareChannel and leaves the work to the presenter; only cancel
        // is handled here directly. presenter isn't null-checked, so it must be set before any
        // tap.
        switch (view.getId()) {
            case R.id.imageViewShareDialogWeChat:
                presenter.onShare(ShareDialogContract.ShareChannel.WechatFriend);
                break;
            case R.id.imageViewShareDialogWeChatFriends:
                presenter.onShare(ShareDialogContract.ShareChannel.WechatTimeline);
                break;
            case R.id.imageViewShareDialogQQ:
                presenter.onShare(ShareDialogContract.ShareChannel.QQ);
                break;
            case R.id.imageViewShareDialogSina:
                presenter.onShare(ShareDialogContract.ShareChannel.SinaWeibo);
                break;
            case R.id.imageViewShareDialogCopy:
                presenter.onShare(ShareDialogContract.ShareChannel.EvernoteOrDownloadOrCopy);
                break;
            case R.id.imageViewShareDialogMore:
                presenter.onShare(ShareDialogContract.ShareChannel.More);
                break;
            case R.id.imageViewShareDialogCancel:
                dismiss();
                break;

            default:
                break;
        }
    }
}
