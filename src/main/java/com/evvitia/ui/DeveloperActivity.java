/*
 * Developer screen that rewrites settings held by DevConfigManager. Its controls switch the API
 * server or the domain-list URL, toggle webp, scan a QR code to open its content, open an article
 * from a URL, clear the web view cache and start an APK download. initDatas fetches the config
 * manager, and initViews binds the views and shows its current values. Each server or domain
 * change saves the new setting first and then calls ActivityController.exit. Input that is empty
 * changes nothing.
 */
package com.evvitia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.controller.ActivityController;
import com.evvitia.controller.DevConfigManager;
import com.evvitia.data.event.EventApkDownload;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.frame.mmbus.aidl.BusProvider;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.util.QDUtil;
import com.ixdaro.app.UIData;
import com.ixdaro.log.QLog;
import com.ixdaro.util.QDJsonUtil;

public class DeveloperActivity extends NativeBaseActivity implements View.OnClickListener{
    /**
     * Request code that ties the scan started in scanQR to the check in onActivityResult.
     */
    private static final int SCANNIN_GREQUEST_CODE = 0x1021;

    /**
     * These fields are package-visible rather than private because the view binder assigns them
     * directly.
     */
    @Bind(R.id.dev_edittext)
    EditText dev_edittext;

    @Bind(R.id.dev_curip)
    TextView dev_curip;

    @Bind(R.id.dev_webviewurl)
    EditText dev_webviewurl;

    @Bind(R.id.scanQR)
    ImageView scanQR;

    @Bind(R.id.dev_btn1)
    Button dev_btn1;

    @Bind(R.id.dev_btn2)
    Button dev_btn2;
    @Bind(R.id.dev_btn3)
    Button dev_btn3;
    @Bind(R.id.dev_btn_webp)
    Button dev_btn_webp;

    Button dev_manulcrash;

    @Bind(R.id.dev_info)
    TextView dev_info;

    @Bind(R.id.go_article_id)
    EditText articleIdEditText;

    @Bind(R.id.go_vote_id)
    EditText voteIdEditText;

    @Bind(R.id.go_mob_id)
    EditText mobIdEditText;

    @Bind(R.id.goto_webview)
    Button gotoWebview;

    @Bind(R.id.goto_article)
    Button gotoArticle;
    @Bind(R.id.goto_vote)
    Button gotoVote;

    @Bind(R.id.goto_mob)
    Button gotoMob;

    @Bind(R.id.dev_clearwebviewcache)
    Button devClearwebviewcache;

    @Bind(R.id.go_domain_id)
    EditText domainUrl;

    @Bind(R.id.dev_download_url)
    EditText downloadUrl;

    private Button goto_webview;


    private DevConfigManager configManager;

    @Override
    protected void initDatas() {
        // initViews reads configManager, so this must run before initViews.
        configManager = MManagerCenter.getManager(DevConfigManager.class);
    }

    @Override
    protected void initViews() {
        // Binding has to come first: every field used below is null until ButterKnife.bind runs.
        ButterKnife.bind(this);
        // The label shows the action the button will take next. When webp is on it reads
        // "disable", and when webp is off it reads "enable".
        dev_btn_webp.setText(configManager.isUseWebp()?"禁用webp (当前webp开启)":"开启webp (当前webp禁用)");
        dev_curip.setText("当前server地址："+configManager.getServerIp());
        dev_info.setText(QDJsonUtil.toJSONString(QDUtil.getClientInfo(this)));
        // Pre-fills the domain field with a fixed test URL, so changeDomainUrl applies that URL
        // unless the user edits it.
        domainUrl.setText("http://test.marketing.newsapp.example/api/domains.json");
    }

    @OnClick(R.id.dev_btn1)
    public void change42Server() {
        configManager.setTestServer("http://test.app.newsapp.example/");
        // Turns off domain-list lookup so the fixed server just stored is used on its own. The
        // setting is saved before exit is called.
        configManager.setUserDomain(false);
        MManagerCenter.getManager(ActivityController.class).exit();
    }

    @OnClick(R.id.dev_test1)
    public void change2Test1() {
        configManager.setTestServer("http://test1.app.newsapp.example/");
        configManager.setUserDomain(false);
        MManagerCenter.getManager(ActivityController.class).exit();
    }
    @OnClick(R.id.dev_btn2)
    public void changeTestServer() {
        String url = dev_edittext.getText().toString();
        if(!TextUtils.isEmpty(url)){
            if(url.startsWith("http://") || url.startsWith("https://")){
                configManager.setTestServer(url);
            }else{
                configManager.setTestServer("http://" + url);
            }
            configManager.setUserDomain(false);
            MManagerCenter.getManager(ActivityController.class).exit();
        }
    }

    @OnClick(R.id.dev_test2)
    public void change2Test2() {
        configManager.setTestServer("http://test2.app.newsapp.example/");
        configManager.setUserDomain(false);
        MManagerCenter.getManager(ActivityController.class).exit();
    }

    @OnClick(R.id.dev_test3)
    public void change2Test3() {
        configManager.setTestServer("http://test3.app.newsapp.example/");
        configManager.setUserDomain(false);
        MManagerCenter.getManager(ActivityController.class).exit();
    }

    @OnClick(R.id.dev_btn3)
    public void changeAppServer() {
        // Stores an empty test server and sets domain usage back to BuildConfig.USE_DOMAIN, which
        // is true in this build.
        configManager.setTestServer("");
        configManager.setUserDomain(BuildConfig.USE_DOMAIN);
        MManagerCenter.getManager(ActivityController.class).exit();
    }

    @OnClick(R.id.dev_domain)
    public void resetDomainUrl() {
        configManager.setDomainUrl("");
        configManager.setUserDomain(BuildConfig.USE_DOMAIN);
        MManagerCenter.getManager(ActivityController.class).exit();
    }

    @OnClick(R.id.scanQR)
    public void scanQR() {
        Intent intent = new Intent();
        intent.setClass(DeveloperActivity.this, QRCaptureActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing QRCaptureActivity in the task instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent,SCANNIN_GREQUEST_CODE);
    }

    @OnClick(R.id.dev_btn_webp)
    public void toggleWebp() {
        // Flips the stored flag and then reads it back for the label, so the text always reflects
        // what was saved.
        configManager.setUseWebp(!configManager.isUseWebp());
        dev_btn_webp.setText(configManager.isUseWebp()?"禁用webp (当前webp开启)":"开启webp (当前webp禁用)");

    }

    @OnClick(R.id.goto_domain)
    public void changeDomainUrl() {
        String url = domainUrl.getText().toString();
        // Uses the same scheme rule as changeTestServer, but it enables domain usage instead of
        // disabling it.
        if(!TextUtils.isEmpty(url)){
            if(url.startsWith("http://") || url.startsWith("https://")){
                configManager.setDomainUrl(url);
            }else{
                configManager.setDomainUrl("http://" + url);
            }
            configManager.setUserDomain(true);
            MManagerCenter.getManager(ActivityController.class).exit();
        }
    }

    @Override
    protected String getPageTag() {
        return "内测版才有";
    }

    @Override
    protected UIData initUIData() {
        return null;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_developer;
    }

    @Override
    public void onClick(View v) {
        // Only goto_webview is handled here. The URL is passed through without the scheme fix-up
        // used for server URLs, and this screen then finishes.
        if(v.getId() == R.id.goto_webview){
            String url = dev_webviewurl.getText().toString();
            MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(this, url);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the scan request is handled. The scanned text is read from
        // the "result" extra and opened as a detail page.
        if (requestCode == SCANNIN_GREQUEST_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            //显示扫描到的内容
            QLog.w("收到的扫描结果",bundle.getString("result"));
            MManagerCenter.getManager(ActivityController.class).displayDetailFromUrl(this, bundle.getString("result"));
        }
    }

    @OnClick(R.id.dev_clearwebviewcache)
    public void clearWebViewCache() {
        QDUtil.clearWebViewCache(this);
    }

    @OnClick(R.id.dev_start_download)
    public void bindService() {
        // Sends the download request with the label "开始下载" ("start download") only when the URL
        // field is not empty. The text is read once for the check and again for the call.
        if(!TextUtils.isEmpty(downloadUrl.getText().toString())){
            BusProvider.getBus().getReceiver(EventApkDownload.class).downloadApk("开始下载",downloadUrl.getText().toString());
        }
    }

}
