package com.evvitia.widget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.evvitia.ui.R;
import com.ixdaro.util.ToastUtil;

/**
 * Rating prompt dialog: close cancels it, while the rate button tries to open the app's store page
 * and then dismisses.
 */
public class CreditDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    public CreditDialog(Context context) {
        this(context, R.style.dialog_style);

    }

    public CreditDialog(Context context, int theme) {
        super(context, theme);
        // Content and overlay background are set before initViewRes, whose view lookups need the
        // layout in place.
        setContentView(R.layout.dialog_give_comment);
        getWindow().setBackgroundDrawableResource(R.drawable.icon_overlay);
        this.mContext = context;
        initViewRes();
    }

    private void initViewRes() {

        TextView tvClose = (TextView) findViewById(R.id.tv_close);
        TextView tvGoToCredit = (TextView) findViewById(R.id.tv_goToCredit);

        tvClose.setOnClickListener(this);
        tvGoToCredit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_close:
                // cancel also fires any cancel listener; the rate path below uses dismiss, which
                // does not.
                CreditDialog.this.cancel();
                break;
            case R.id.tv_goToCredit:
                SettingRate();
                CreditDialog.this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Tries a market-scheme details link first. If no activity resolves it, it swaps in a web
     * store page link. If that fails too, it shows a toast instead of launching.
     */
    private void SettingRate() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.evvitia.ui"));

        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            startActi(intent);
        } else {
            intent.setData(Uri.parse("http://www.wandoujia.com/apps/com.evvitia.ui"));
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                //可以接收
                startActi(intent);
            } else {
                ToastUtil.showToast(mContext, "您的手机貌似没有浏览器...");
            }
        }

    }

    /**
     * Any ActivityNotFoundException from startActivity becomes a toast rather than a crash.
     */
    private void startActi(Intent intent) {
        try {
            mContext.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(mContext, "Couldn't launch the market !");
        }
    }
}
