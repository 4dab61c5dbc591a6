/*
 * A TextView that makes 11-digit numbers, http/https addresses and #topic# markers tappable, and
 * offers to copy its whole text on long press. Text passed as a String is escaped and wrapped in
 * HTML anchors in two regex passes, then parsed by Html.fromHtml. Its URLSpans are replaced by
 * this class's own spans: numbers open the dialer, while addresses and topics go to
 * ActivityController.displayDetailFromUrl. The lists built during the two passes decide which span
 * each link gets.
 */
package com.evvitia.ui.views;

import android.app.AlertDialog;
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
import com.evvitia.ui.R;
import com.ixdaro.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 可以自动链接和长按复制功能
 * 添加长按复制功能
 * 添加自动检测Link文本.
 * 目前仅支持检测电话号码、Web地址
 */

public class LinkAndCopyTextView extends TextView {

    private Context mContext;

    //复制按钮
    private static final int COPY_TEXT_ITEM = 0;
    private static final int CANCEL_ITEM = 1;
    private static final String COPY_TEXT_LABEL = "simple text";
    /**
     * Matches exactly 11 consecutive digits with no boundary check, so a 12-digit run links only
     * its first 11 digits.
     */
    private static final String MATCH_PATTERN_MOBILE = "[0-9]{11}";
    /**
     * Group 1 is an http or https address made of word characters, dots, hyphens, slashes and
     * colons, so it ends at ?, = or &. Group 3 is a #...# topic that takes the shortest text
     * between two hashes.
     */
    private static final String MATCH_PATTERN_WEB = "((http://|https://){1}[\\w\\.\\-/:]+)|(#(.+?)#)";

    public LinkAndCopyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    /**
     * All constructors end here. A failed clipboard lookup leaves the manager null, and the copy
     * option then does nothing but close the dialog.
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

    private OnLongClickListener mLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case COPY_TEXT_ITEM:
                            if (mClipboardManager != null) {
                                // Copies getText(), which is the displayed styled text rather than
                                // the String first passed in.
                                ClipData viewTextClipData = ClipData.newPlainText(COPY_TEXT_LABEL, getText());
                                mClipboardManager.setPrimaryClip(viewTextClipData);
                                ToastUtil.showToast(mContext, mContext.getString(R.string.copy_text_success));
                            }
                            break;
                        default:
                            break;
                    }
                    dialog.dismiss();
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setItems(R.array.copy_text_pick_options, onClickListener);
            AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(true);
            return true;
        }
    };

    /**
     * Overloads rather than overrides TextView.setText. Only calls whose argument is typed as
     * String come here; calls typed as CharSequence skip the linking. text must not be null,
     * because replace is called on it directly.
     */
    public void setText(String text) {
        initLinkText(text);
    }

    /**
     * The & is escaped before < and > so that the entities produced by those later replacements
     * are not escaped a second time.
     */
    private void initLinkText(String text) {
        // The text is plain, so its markup signs are escaped before anchors are added.
        String string = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        //检测出了文本相同的电话号码的情况,暂时这么处理,完美处理参考Android系统里的: Linkify.addLinks
        Pattern mobilePattern = Pattern.compile(MATCH_PATTERN_WEB + "|(" + MATCH_PATTERN_MOBILE + ")");
        // The web and topic alternatives come first in the combined pattern, so digits inside an
        // address or between hashes are consumed by them. For such matches group 5, the number, is
        // null.
        Matcher mobileMatcher = mobilePattern.matcher(string);
        List<String> mobileList = new ArrayList<>();
        StringBuffer mobileBuffer = new StringBuffer();

        while (mobileMatcher.find()) {
            // Skipping without appendReplacement leaves that match in place, and appendTail or the
            // next replacement copies it unchanged.
            if (mobileMatcher.group(5) == null) {
                continue;
            }
            // Each number outside a web address or #topic# is wrapped where it is found. The
            // matcher keeps scanning the unmodified original string.
            mobileMatcher.appendReplacement(mobileBuffer, "<a href=\"" + mobileMatcher.group() + "\">" + mobileMatcher.group() + "</a>");
            mobileList.add(mobileMatcher.group());
        }
        mobileMatcher.appendTail(mobileBuffer);
        string = mobileBuffer.toString();
        //检测出了文本相同的Web的情况,暂时这么处理,完美处理参考Android系统里的: Linkify.addLinks
        Pattern webUrlPattern = Pattern.compile(MATCH_PATTERN_WEB);
        Matcher webUrlMatcher = webUrlPattern.matcher(string);
        List<String> webList = new ArrayList<>();
        // This pass scans text that already holds the number anchors. Their href values have no
        // http prefix, so they do not match here.
        while (webUrlMatcher.find()) {
            // String.replace wraps every occurrence at once, so webList is checked to skip later
            // duplicates of the same address and avoid nested anchors. The list also marks the
            // address as a web link for the span step. A topic such as #news# ends up as a link
            // whose href is #news#.
            if (!webList.contains(webUrlMatcher.group())) {
                string = string.replace(webUrlMatcher.group(), "<a href=\"" + webUrlMatcher.group() + "\">" + webUrlMatcher.group() + "</a>");
            }
            webList.add(webUrlMatcher.group());
        }
        // The inserted anchors become URLSpans. Line breaks go in as <br> so they are kept.
        Spanned html = Html.fromHtml(string.replace("\n", "<br>"));
        SpannableStringBuilder style = new SpannableStringBuilder(html);
        // style keeps the parsed text with all spans removed, while sp is a separate copy read
        // only for URLSpan positions. As a result, only links listed in mobileList or webList get
        // spans back.
        style.clearSpans();
        Spannable sp = Spannable.Factory.getInstance().newSpannable(html);
        int end = html.length();
        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
        for (URLSpan url : urls) {
            if (mobileList.contains(url.getURL())) {
                MobileSpan mobileURLSpan = new MobileSpan(url.getURL());
                // Each link gets a click span plus an underline over the same range.
                style.setSpan(mobileURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new UnderlineSpan(), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else if (webList.contains(url.getURL())) {
                WebUrlSpan webURLSpan = new WebUrlSpan(url.getURL());
                style.setSpan(webURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                style.setSpan(new UnderlineSpan(), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        // Without LinkMovementMethod the ClickableSpans would not receive taps. setText(style)
        // passes a CharSequence, so it reaches TextView's method and does not recurse into the
        // String overload.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(style);
    }

    private ClipboardManager mClipboardManager;

    private class MobileSpan extends ClickableSpan {

        private String mMobile;

        MobileSpan(String mobile) {
            mMobile = mobile;
        }

        @Override
        public void onClick(View widget) {
            // The number is stripped of non-digits before the tel: URI is built. ACTION_DIAL opens
            // the dialer with the number filled in and does not place the call.
            if (!TextUtils.isEmpty(mMobile)) {
                mMobile = replaceNonNumber(mMobile);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mMobile));
                getContext().startActivity(intent);
            }
        }
    }

    private class WebUrlSpan extends ClickableSpan {

        private String mUrl;

        WebUrlSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // Topics also arrive here as the url, with their hash marks included.
            MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(getContext(), mUrl);
        }
    }

    /**
     * Removes every character that is not 0-9, so "(010) 555-01" becomes "01055501". Null or empty
     * input is returned unchanged.
     */
    public static String replaceNonNumber(String charSequence) {
        if (!TextUtils.isEmpty(charSequence)) {
            Pattern p = Pattern.compile("[^0-9]");
            Matcher m = p.matcher(charSequence);
            charSequence = m.replaceAll("");
        }
        return charSequence;
    }
}
