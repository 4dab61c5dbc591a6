/*
 * Developer screen for switching the request server and jumping straight to content. Three buttons
 * call QDTestServerSetHelper: one sets a fixed internal address, one sets the address typed in the
 * text box, and one turns the test server off. A crash button throws a RuntimeException on
 * purpose, and the info view shows the client info as JSON. onClick opens a URL, or an article,
 * vote or mob by its typed id, and then closes this screen.
 */
package com.evvitia.ui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.util.QDJsonUtil;
import com.evvitia.ui.util.QDTestServerSetHelper;
import com.evvitia.ui.util.QDUtil;

public class DeveloperActivity extends QDBaseActivity implements View.OnClickListener
{
    /**
     * 当前服务器地址
     */
    private TextView dev_curip;
    /**
     * 内网文字输入框
     */
    private EditText dev_edittext;
    /**
     * webview跳转输入框
     */
    private EditText dev_webviewurl;
    /**
     * 使用内网
     */
    private Button dev_btn1;
    /**
     * 确定内网
     */
    private Button dev_btn2;
    /**
     * 使用外网
     */
    private Button dev_btn3;
    /**
     * 跳转Webview
     */
    private Button goto_webview;
    /**
     * 手动触发崩溃按钮
     */
    private Button dev_manulcrash;

    /**
     * 信息显示
     */
    private TextView dev_info;

    /**
     * Id inputs read by onClick for the article, vote and mob jumps.
     */
    private EditText articleIdEditText;
    private EditText voteIdEditText;
    private EditText mobIdEditText;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        dev_curip = (TextView)findViewById(R.id.dev_curip);
        dev_edittext = (EditText)findViewById(R.id.dev_edittext);
        dev_webviewurl = (EditText)findViewById(R.id.dev_webviewurl);
        dev_btn1 = (Button)findViewById(R.id.dev_btn1);
        dev_btn2 = (Button)findViewById(R.id.dev_btn2);
        dev_btn3 = (Button)findViewById(R.id.dev_btn3);
        dev_info = (TextView)findViewById(R.id.dev_info);

        // Shows the address in use when the screen opens; it is not refreshed after a button
        // changes the server.
        dev_curip.setText("当前server地址：" + QDTestServerSetHelper.getServerIp());

        dev_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QDTestServerSetHelper.getInstance().setTestServer(true, "http://203.0.113.1:10002/");
            }
        });
        dev_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serverip = dev_edittext.getText().toString();
                // An empty box leaves the server setting unchanged; any other text is passed on as
                // typed, with no format check.
                if(!TextUtils.isEmpty(serverip))
                {
                    QDTestServerSetHelper.getInstance().setTestServer(true, serverip);
                }
            }
        });
        dev_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false with an empty address switches the test server off.
                QDTestServerSetHelper.getInstance().setTestServer(false, "");
            }
        });

        dev_info.setText(QDJsonUtil.toJSONString(QDUtil.getClientInfo(this)));

        dev_manulcrash = (Button)findViewById(R.id.dev_manulcrash);
        dev_manulcrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Not caught here, so it propagates from the click as an unhandled exception.
                throw new RuntimeException("这是一个开发者手动点击出现的crash");
            }
        });

        articleIdEditText = (EditText) findViewById(R.id.go_article_id);
        voteIdEditText = (EditText) findViewById(R.id.go_vote_id);
        mobIdEditText = (EditText) findViewById(R.id.go_mob_id);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goto_webview:  //从webview跳转
                String url = dev_webviewurl.getText().toString();
                ActivityController.DisplayDetailFromUrl(this, url);
                finish();
                break;
            case R.id.goto_article:
                // The id boxes must hold a decimal integer; empty or other text makes
                // Integer.valueOf throw NumberFormatException before any navigation.
                int articleId = Integer.valueOf(articleIdEditText.getText().toString());
                ActivityController.DisplayArticle(this, articleId, "Developer");
                finish();
                break;
            case R.id.goto_vote:
                int voteId = Integer.valueOf(voteIdEditText.getText().toString());
                ActivityController.DisplayVote(this, voteId, "Developer");
                finish();
                break;
            case R.id.goto_mob:
                int mobId = Integer.valueOf(mobIdEditText.getText().toString());
                ActivityController.DisplayMob(this, mobId, "Developer");
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected String getPageTag() {
        return  "内测版才有";
    }
}
