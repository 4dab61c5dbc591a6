/*
 * Shows a dialog with a close control and a rate control. The constructor inflates the layout,
 * sets the window background and wires both controls, and keeps the context that later drives
 * activity launches and toasts. Rating first tries a store details URI for the app's package. If
 * nothing handles that, it tries a web page for the same package, and if nothing handles either it
 * shows a toast.
 */
package com.evvitia.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ixdaro.util.ToastUtil;

public class CreditDialog extends Dialog implements View.OnClickListener {

    /**
     * Context from the constructor, used for package manager queries, activity starts and toasts;
     * it is set before initViewRes, so click handling can rely on it.
     */
    private Context mContext;

    public CreditDialog(Context context) {
        this(context, R.style.dialog_style);
    }

    public CreditDialog(Context context, int themeResId) {
        super(context, themeResId);

        setContentView(R.layout.dialog_give_comment);
        getWindow().setBackgroundDrawableResource(R.drawable.icon_overlay);
        mContext = context;
        initViewRes();
    }

    private void initViewRes() {
        TextView mTv_close = (TextView) findViewById(R.id.tv_close);
        TextView mTv_column = (TextView) findViewById(R.id.tv_goToCredit);

        mTv_close.setOnClickListener(this);
        mTv_column.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // Close uses cancel, so any cancel listener fires, while the rate path below uses
                // dismiss.
                CreditDialog.this.cancel();
                break;
            case R.id.tv_goToCredit:
                // The launch is attempted before dismissing, so the dialog closes whether or not
                // any activity was found.
                SettingRate();
                CreditDialog.this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 到应用市场评论，没有市场时打开网页。
     */
    private void SettingRate() {
        Intent rate = new Intent(Intent.ACTION_VIEW);
        rate.setData(Uri.parse("market://details?id=com.evvitia.ui"));
        // resolveActivity returns null when no installed activity handles the intent, so the store
        // intent is started only when something can take it.
        if (rate.resolveActivity(mContext.getPackageManager()) != null) {
            startActi(rate);
        } else {
            // The same intent is reused with only its data replaced, so the action stays
            // ACTION_VIEW for the web fallback.
            rate.setData(Uri.parse("http://www.wandoujia.com/apps/com.evvitia.ui"));
            if (rate.resolveActivity(mContext.getPackageManager()) != null)
                startActi(rate);
            else
                ToastUtil.showToast(mContext, "您的手机貌似没有浏览器...");
        }
    }

    private void startActi(Intent intent) {
        try {
            // The catch turns a failed launch after resolution into a toast instead of a crash.
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(mContext, "Couldn't launch the market !");
        }
    }
}
