/*
 * Renders text that already carries URLSpans, such as parsed HTML, and sends each link tap to
 * ActivityController.displayDetailFromUrl instead of the default URL handling. setContent replaces
 * every URLSpan with a ClickableSpan over the same range and with the same flags. It then installs
 * LinkMovementMethod so those spans receive taps.
 */
package com.evvitia.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import com.evvitia.controller.ActivityController;
import com.evvitia.frame.mmanagercenter.MManagerCenter;

/**
 * 用于显示html
 * 样式例如<a href="http://www.baidu.com">text</a>
 */

public class AnalysisHtmlTextView extends AppCompatTextView {

  public AnalysisHtmlTextView(Context context) {
    this(context, null);
  }

  public AnalysisHtmlTextView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AnalysisHtmlTextView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setLinksClickable(true);
  }

  /**
   * Empty or null text returns early and leaves the previous text showing. A plain String carries
   * no spans, so it takes the no-link branch and is set as is, with no movement method.
   */
  public void setContent(CharSequence text) {
    if (TextUtils.isEmpty(text)) {
      return;
    }

    SpannableStringBuilder textStyle = new SpannableStringBuilder(text);
    int length = text.length();
    URLSpan[] spans = textStyle.getSpans(0, length, URLSpan.class);
    if (spans == null || spans.length == 0) {
      super.setText(text);
      return;
    }
    for (URLSpan urlSpan : spans) {
      int spanStart = textStyle.getSpanStart(urlSpan);
      int spanEnd = textStyle.getSpanEnd(urlSpan);
      int spanFlags = textStyle.getSpanFlags(urlSpan);
      // Captured as final so each anonymous span opens its own URL.
      final String linkUrl = urlSpan.getURL();
      textStyle.removeSpan(urlSpan);
      textStyle.setSpan(new ClickableSpan() {
        @Override
        public void onClick(View widget) {
          MManagerCenter.getManager(ActivityController.class)
              .displayDetailFromUrl(getContext(), linkUrl);
        }
      }, spanStart, spanEnd, spanFlags);

    }
    super.setText(textStyle);
    setMovementMethod(LinkMovementMethod.getInstance());
  }


}
