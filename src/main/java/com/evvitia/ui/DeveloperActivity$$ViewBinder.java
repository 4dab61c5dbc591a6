/*
 * Connects DeveloperActivity to its layout: bind finds each view by resource id under source,
 * stores it in the matching field of target, and for buttons attaches a click listener that calls
 * the named target method. unbind later clears the same fields, so bind must run after the content
 * view exists. The ids, fields and methods used here match the Bind and OnClick declarations in
 * DeveloperActivity, so a change to one side needs the same change on the other.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type bound T lets the same binder serve DeveloperActivity or any subclass, and it allows
 * direct writes to the target's package-visible fields.
 */
public class DeveloperActivity$$ViewBinder<T extends DeveloperActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses the single local view for every lookup, so each listener is attached to the view found
   * just before it. The description strings appear only in error messages.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source instead of returning null, and
    // castView throws if the view is not the field's type. A layout that drops or changes one of
    // these views therefore fails here at bind time rather than later in a click handler.
    view = finder.findRequiredView(source, R.id.dev_edittext, "field 'dev_edittext'");
    target.dev_edittext = finder.castView(view, R.id.dev_edittext, "field 'dev_edittext'");
    view = finder.findRequiredView(source, R.id.dev_curip, "field 'dev_curip'");
    target.dev_curip = finder.castView(view, R.id.dev_curip, "field 'dev_curip'");
    view = finder.findRequiredView(source, R.id.dev_webviewurl, "field 'dev_webviewurl'");
    target.dev_webviewurl = finder.castView(view, R.id.dev_webviewurl, "field 'dev_webviewurl'");
    // The scanQR view is used both as a field and as a click target. Its field is assigned before
    // its listener is attached, and the same pattern is repeated for each button below.
    view = finder.findRequiredView(source, R.id.scanQR, "field 'scanQR' and method 'scanQR'");
    target.scanQR = finder.castView(view, R.id.scanQR, "field 'scanQR'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one is
    // handled. A fast double tap therefore triggers actions such as scanQR or the server switches
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.scanQR();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_btn1, "field 'dev_btn1' and method 'change42Server'");
    target.dev_btn1 = finder.castView(view, R.id.dev_btn1, "field 'dev_btn1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.change42Server();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_btn2, "field 'dev_btn2' and method 'changeTestServer'");
    target.dev_btn2 = finder.castView(view, R.id.dev_btn2, "field 'dev_btn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeTestServer();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_btn3, "field 'dev_btn3' and method 'changeAppServer'");
    target.dev_btn3 = finder.castView(view, R.id.dev_btn3, "field 'dev_btn3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeAppServer();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_btn_webp, "field 'dev_btn_webp' and method 'toggleWebp'");
    target.dev_btn_webp = finder.castView(view, R.id.dev_btn_webp, "field 'dev_btn_webp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleWebp();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_info, "field 'dev_info'");
    target.dev_info = finder.castView(view, R.id.dev_info, "field 'dev_info'");
    view = finder.findRequiredView(source, R.id.go_article_id, "field 'articleIdEditText'");
    target.articleIdEditText = finder.castView(view, R.id.go_article_id, "field 'articleIdEditText'");
    view = finder.findRequiredView(source, R.id.go_vote_id, "field 'voteIdEditText'");
    target.voteIdEditText = finder.castView(view, R.id.go_vote_id, "field 'voteIdEditText'");
    view = finder.findRequiredView(source, R.id.go_mob_id, "field 'mobIdEditText'");
    target.mobIdEditText = finder.castView(view, R.id.go_mob_id, "field 'mobIdEditText'");
    view = finder.findRequiredView(source, R.id.goto_webview, "field 'gotoWebview'");
    target.gotoWebview = finder.castView(view, R.id.goto_webview, "field 'gotoWebview'");
    view = finder.findRequiredView(source, R.id.goto_article, "field 'gotoArticle'");
    target.gotoArticle = finder.castView(view, R.id.goto_article, "field 'gotoArticle'");
    view = finder.findRequiredView(source, R.id.goto_vote, "field 'gotoVote'");
    target.gotoVote = finder.castView(view, R.id.goto_vote, "field 'gotoVote'");
    view = finder.findRequiredView(source, R.id.goto_mob, "field 'gotoMob'");
    target.gotoMob = finder.castView(view, R.id.goto_mob, "field 'gotoMob'");
    view = finder.findRequiredView(source, R.id.dev_clearwebviewcache, "field 'devClearwebviewcache' and method 'clearWebViewCache'");
    target.devClearwebviewcache = finder.castView(view, R.id.dev_clearwebviewcache, "field 'devClearwebviewcache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearWebViewCache();
      }
    });
    view = finder.findRequiredView(source, R.id.go_domain_id, "field 'domainUrl'");
    target.domainUrl = finder.castView(view, R.id.go_domain_id, "field 'domainUrl'");
    view = finder.findRequiredView(source, R.id.dev_download_url, "field 'downloadUrl'");
    target.downloadUrl = finder.castView(view, R.id.dev_download_url, "field 'downloadUrl'");
    // From here on, the views are looked up only to attach listeners and are stored in no field.
    // For that reason unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.dev_test1, "method 'change2Test1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.change2Test1();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_test2, "method 'change2Test2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.change2Test2();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_test3, "method 'change2Test3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.change2Test3();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_domain, "method 'resetDomainUrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetDomainUrl();
      }
    });
    view = finder.findRequiredView(source, R.id.goto_domain, "method 'changeDomainUrl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeDomainUrl();
      }
    });
    view = finder.findRequiredView(source, R.id.dev_start_download, "method 'bindService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bindService();
      }
    });
  }

  /**
   * Clears only the 19 fields that bind assigned. The listeners stay on the views, and each one
   * still holds target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.dev_edittext = null;
    target.dev_curip = null;
    target.dev_webviewurl = null;
    target.scanQR = null;
    target.dev_btn1 = null;
    target.dev_btn2 = null;
    target.dev_btn3 = null;
    target.dev_btn_webp = null;
    target.dev_info = null;
    target.articleIdEditText = null;
    target.voteIdEditText = null;
    target.mobIdEditText = null;
    target.gotoWebview = null;
    target.gotoArticle = null;
    target.gotoVote = null;
    target.gotoMob = null;
    target.devClearwebviewcache = null;
    target.domainUrl = null;
    target.downloadUrl = null;
  }
}
