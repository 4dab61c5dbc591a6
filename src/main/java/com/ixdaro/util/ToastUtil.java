package com.ixdaro.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdaro.network.response.RespError;

/**
 * Short toasts from any thread. A new toast replaces the one still showing. The methods without a
 * context use defaultContext, which QLibConfig.init sets to the application context.
 */
public class ToastUtil {

    public static Context defaultContext;

    private static final String NETWORK_ERROR = "网络错误，请稍后重试";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast currentToast;

    public static void showToast(String msg) {
        showToast(defaultContext, msg);
    }

    public static void showToast(int resId) {
        showToast(defaultContext, resId);
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }

    /**
     * Empty messages show nothing.
     */
    public static void showToast(Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                show(Toast.makeText(appContext, msg, Toast.LENGTH_SHORT));
            }
        });
    }

    /**
     * Toast with the drawable above the text, centred on the screen.
     */
    public static void showToastWithImage(final String msg, final int drawableRes) {
        if (defaultContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Context context = defaultContext;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER_HORIZONTAL);
                int padding = LocalDisplay.dp2px(12);
                layout.setPadding(padding, padding, padding, padding);
                layout.setBackgroundColor(0xCC000000);
                ImageView image = new ImageView(context);
                image.setImageResource(drawableRes);
                layout.addView(image);
                TextView text = new TextView(context);
                text.setText(msg);
                text.setTextColor(0xFFFFFFFF);
                text.setGravity(Gravity.CENTER);
                layout.addView(text);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                show(toast);
            }
        });
    }

    /**
     * For a failed request: a server error (type above 0) shows the server's message, anything
     * else (no answer from the server) shows the generic network error.
     */
    public static void showRequestErrorToast(RespError error) {
        if (error != null && error.getQdResponseErrorType() > 0 && !TextUtils.isEmpty(error.getMessage())) {
            showToast(error.getMessage());
        } else {
            showToast(NETWORK_ERROR);
        }
    }

    /**
     * For a failed form request: shows the error's own message whatever its type, and the generic
     * network error only when it has none.
     */
    public static void showRequestErrorMsg(RespError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            showToast(error.getMessage());
        } else {
            showToast(NETWORK_ERROR);
        }
    }

    private static void show(Toast toast) {
        if (currentToast != null) {
            currentToast.cancel();
        }
        currentToast = toast;
        toast.show();
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }
}
