/*
 * Screen shown after a crash: it records the crash stack trace through CrashLogDAO, offers to
 * restart the activity named in the crash intent or to send feedback carrying the trace, and in
 * debug builds shows the full error details on a long press. After setup it counts logged crashes
 * from the last five minutes and, at three or more, clears caches, app files and two databases on
 * a background thread.
 */
package com.evvitia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evvitia.data.DataBase.CrashLogDAO;
import com.evvitia.net.QDPrefetcher;
import com.evvitia.ui.CrashReport.CustomActivityOnCrash;
import com.ixdaro.disk.FileUtils;
import com.ixdaro.log.QLog;
import com.ixdaro.network.QDNetUtil;
import com.ixdaro.util.QBuildConfig;
import com.ixdaro.util.ThreadExecutor;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class QDCrashActivity extends QDBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);

        // Logging happens before checkCrash so this crash counts toward the five-minute total.
        logCrash();

        Button restartButton = (Button) findViewById(R.id.crash_activity_restart_btn);
        Button reportButton = (Button) findViewById(R.id.crash_activity_report_btn);

        final Class<? extends Activity> restartActivityClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());

        // Without a restart target the report button is hidden and the main button only closes
        // this screen.
        if (restartActivityClass != null) {
            restartButton.setText(R.string.crash_restart);
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(QDCrashActivity.this, restartActivityClass);
                    // The restart intent carries no KEY_ActivityAnim extra, so startActivity sets
                    // no transition; only finish may, from mActivityAnim.
                    finish();
                    startActivity(intent);
                }
            });
            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The feedback screen is opened with extras marking it as coming from a crash,
                    // plus the stack trace, and this screen then finishes.
                    Intent intent = new Intent(QDCrashActivity.this, NextStepActivity.class);
                    intent.putExtra("DISPLAY_TYPE", "VALUE_FEEDBACKS");
                    intent.putExtra("KEY_FEEDBACKFROMCRASH", true);
                    intent.putExtra("KEY_FEEDBACKCRASHTRACE",
                            CustomActivityOnCrash.getStackTraceFromIntent(getIntent()));
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            reportButton.setVisibility(View.GONE);
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (QBuildConfig.DEBUG) {
            restartButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The message TextView exists only once the dialog is shown, so it is looked
                    // up on the result of show() and its size set from the dimension resource.
                    TextView textView = (TextView) new AlertDialog.Builder(QDCrashActivity.this)
                            .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                            .setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(QDCrashActivity.this, getIntent()))
                            .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                            .show()
                            .findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
                    // Returning true consumes the long press so no click follows.
                    return true;
                }
            });
        }

        checkCrash();
    }

    private void logCrash() {
        CrashLogDAO.getInstance(this).save(CustomActivityOnCrash.getStackTraceFromIntent(getIntent()));
    }

    private void checkCrash() {
        Map<Long, String> result = CrashLogDAO.getInstance(this).selectLast5Min();
        // Example: crashes logged one and three minutes ago plus this one give three entries,
        // which triggers a deep clear; two entries do not.
        boolean needDeepClear = result.size() >= 3;

        if (needDeepClear) deepClearAppData();
    }

    private void deepClearAppData() {
        Toast.makeText(this, "检测到您近期出现的多次闪退\n我们将为您进行修复", Toast.LENGTH_SHORT).show();
        // Deletion runs on a worker thread; the toast is shown on the UI thread before it starts.
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                QDPrefetcher.defaultInstance.clearCache();
                QDNetUtil.getInstance().getRequestQueue().getCache().clear();

                // An IOException from either directory delete is logged and skips the database
                // deletions that follow.
                try {
                    FileUtils.deleteDirectoryRecursively(getFilesDir());
                    FileUtils.deleteDirectoryRecursively(getCacheDir());

                    File evvitiaDB = getDatabasePath("evvitia3.0.db");
                    File qlogDB = getDatabasePath("qlog.db");

                    // Each database file is deleted only when it is readable.
                    if (evvitiaDB.canRead()) evvitiaDB.delete();
                    if (qlogDB.canRead()) qlogDB.delete();
                } catch (IOException e) {
                    QLog.e("QDCrashActivity", "deepClearAppData", e);
                }
            }
        });
    }

    @Override
    protected String getPageTag() {
        // Page name reported to analytics by the base class.
        return "崩溃页面";
    }
}
