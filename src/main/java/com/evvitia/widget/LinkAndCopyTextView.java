/*
 * Shows plain strings with eleven-digit numbers, http/https addresses and #topic# text turned into
 * underlined, tappable links, and offers a copy dialog on long press. setText(String) sends the
 * text to initLinkText. That method escapes it, wraps numbers and then addresses or topics in HTML
 * anchors, parses them with Html.fromHtml, and swaps each resulting URLSpan for a MobileSpan or
 * WebUrlSpan. A tapped number opens the dialer with its digits; a tapped address or topic goes to
 * ActivityController.displayDetailFromUrl. The long-click listener set in init copies the
 * displayed text when the first dialog item is chosen.
 */
package com.evvitia.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evvitia.controller.ActivityController;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自动检测文本内容的weburl 和 手机号码，生成链接可点击，长按可复制文本
 */
@SuppressWarnings("unused")
public class LinkAndCopyTextView extends TextView {

    /**
     * There are no word boundaries, so any run of eleven digits matches, including the first
     * eleven digits of a longer run.
     */
    private static final String MATCH_PATTERN_MOBILE = "[0-9]{11}";
    // 这样写，能匹配 web 链接， 也能匹配 #话题#
    private static final String MATCH_PATTERN_WEB = "((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)";
    private static final String COPY_TEXT_LABEL = "simple text";

    public LinkAndCopyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LinkAndCopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinkAndCopyTextView(Context context) {
        super(context);
        init(context);
    }

    private Context mContext;
    private ClipboardManager mClipboardManager;

    /**
     * Runs from every constructor after the field initializers, so mLongClickListener is already
     * set here. A failed clipboard lookup leaves the manager null, and the copy item then only
     * closes the dialog.
     */
    private void init(Context context) {
        mContext = context;
        try {
            mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        } catch (Exception e) {
            mClipboardManager = null;
        }
        setOnLongClickListener(mLongClickListener);
    }

    /**
     * Overloads TextView.setText(CharSequence). A String argument resolves here and becomes
     * linkified. The call below passes a SpannableStringBuilder, so it reaches the TextView
     * overload and does not recurse. A null text throws.
     */
    public void setText(String text) {
        initLinkText(text);
    }

    /**
     * These are item indexes in R.array.copy_text_pick_options; only index 0 copies, and any other
     * choice just dismisses the dialog.
     */
    private static final int COPY_TEXT_ITEM = 0;
    private static final int CANCEL_ITEM = 1;
    private OnLongClickListener mLongClickListener = new OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == COPY_TEXT_ITEM) {
                        if (mClipboardManager != null) {
                            // Copies the text as currently displayed; when the clipboard is
                            // unavailable nothing is copied and no toast appears.
                            ClipData clipData = ClipData.newPlainText(COPY_TEXT_LABEL, getText());
                            mClipboardManager.setPrimaryClip(clipData);
                            ToastUtil.showToast(mContext, mContext.getString(R.string.copy_text_success));
                        }
                    }

                    dialog.dismiss();
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(R.array.copy_text_pick_options, listener);
            Dialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(true);

            // Returning true consumes the long press, so no ordinary click follows it.
            return true;
        }
    };

    /**
     * 把手机号码和网址（或话题）生成可点击的链接文本
     *
     * @param value 内容
     */
    private void initLinkText(String value) {

        // The text is plain, so its markup signs are escaped before anchors are added.
        value = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        Matcher mobileMatcher = Pattern.compile(MATCH_PATTERN_WEB + "|(" + MATCH_PATTERN_MOBILE + ")").matcher(value);
        // Holds the wrapped numbers; later used to tell number anchors from web anchors by their
        // href.
        List<String> mobiles = new ArrayList<>();
        StringBuffer linkedText = new StringBuffer();
        while (mobileMatcher.find()) {
            // Web and topic matches are not replaced here; appendReplacement carries them over as
            // part of the text before the next number.
            if (mobileMatcher.group(5) == null) {
                continue;
            }
            // Each number outside a web address or #topic# is wrapped where it is found. The
            // matcher keeps scanning the original string.
            mobileMatcher.appendReplacement(linkedText, "<a href=\"" + mobileMatcher.group() + "\">" + mobileMatcher.group() + "</a>");
            mobiles.add(mobileMatcher.group());
        }
        mobileMatcher.appendTail(linkedText);
        value = linkedText.toString();

        // Scans the text that already contains number anchors; the matcher keeps reading that
        // fixed string while value is rebuilt.
        Matcher webMatcher = Pattern.compile(MATCH_PATTERN_WEB).matcher(value);
        List<String> webUrls = new ArrayList<>();
        while (webMatcher.find()) {
            // replace() wraps every occurrence at once, so a repeated address or topic is wrapped
            // only on its first match.
            if (!webUrls.contains(webMatcher.group())) {
                value = value.replace(webMatcher.group(), "<a href=\"" + webMatcher.group() + "\">" + webMatcher.group() + "</a>");
            }
            webUrls.add(webMatcher.group());
        }

        // Turns the generated anchors into URLSpans. Line breaks go in as <br> so they are kept.
        Spanned text = Html.fromHtml(value.replace("\n", "<br>"));
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Removes the URLSpans copied from fromHtml, so only the spans added below remain.
        // Positions are read from htmlSpans, which still carries them.
        style.clearSpans();// should clear old spans
        Spannable htmlSpans = Spannable.Factory.getInstance().newSpannable(
                text);
        URLSpan[] urls = htmlSpans.getSpans(0, text.length(), URLSpan.class);
        for (URLSpan span : urls) {
            // Spans are classed by href, numbers first, then addresses and topics, whose href is
            // their #...# text. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end join
            // the span.
            if (mobiles.contains(span.getURL())) {
                style.setSpan(new MobileSpan(span.getURL()), htmlSpans.getSpanStart(span),
                        htmlSpans.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // 设置超链接的下划线
                style.setSpan(new UnderlineSpan(), htmlSpans.getSpanStart(span), htmlSpans.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (webUrls.contains(span.getURL())) {
                style.setSpan(new WebUrlSpan(span.getURL()), htmlSpans.getSpanStart(span),
                        htmlSpans.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // 设置超链接的下划线
                style.setSpan(new UnderlineSpan(), htmlSpans.getSpanStart(span), htmlSpans.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(style);
    }

    /**
     * 电话号码span
     */
    private class MobileSpan extends ClickableSpan {
        private String mMobile;

        MobileSpan(String mobile) {
            mMobile = mobile;
        }

        @Override
        public void onClick(View widget) {
            // Strips non-digits before building the tel: URI. ACTION_DIAL only fills in the
            // dialer; it does not place the call.
            if (!TextUtils.isEmpty(mMobile)) {
                mMobile = replaceNonNumber(mMobile);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mMobile));
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * web url span
     */
    private class WebUrlSpan extends ClickableSpan {
        private String mUrl;

        WebUrlSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // Receives either an http/https address or a #topic# string, since both were collected
            // into webUrls.
            MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(getContext(), mUrl);
        }
    }

    /**
     * 将非数字的从一个字符串中剔除
     *
     * @param s 原字符串
     * @return 只由阿拉伯数字组成的字符串
     */
    @SuppressWarnings("SameParameterValue")
    public static String replaceNonNumber(String s) {
        // Null or empty input is returned unchanged; "138-0000 0000" becomes "13800000000".
        if (TextUtils.isEmpty(s)) {
            return s;
        }

        // 只保留数字
        String regEx = "[^0-9]";
        // 清除掉所有非数字字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(s);
        return m.replaceAll("");
    }
}
