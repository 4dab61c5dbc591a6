/*
 * Shows the screen that follows a crash. The report button appears only if SPUtil holds a loadable
 * feedback class; it opens that class with the crash stack trace attached. The restart button
 * either starts the restart activity and kills this process, or simply finishes. It then reads the
 * crash count: at three or more, it wipes app data and checks for a patch, toasting on success;
 * otherwise the check runs silently. The check uses the server and version that AndFixManager.Init
 * stored.
 */
package xyz.velsato.crashfix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class DefaultErrorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crash);

        Button restartButton = (Button) findViewById(R.id.crash_activity_restart_btn);
        Button reportButton = (Button) findViewById(R.id.crash_activity_report_btn);

        final Class restartActivityClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());
        final Class feedBackClass = SPUtil.getFeedBackClass(DefaultErrorActivity.this);

        // No stored name, or a name that cannot be loaded, gives null, and the report button is
        // hidden.
        if (null == feedBackClass) {
            reportButton.setVisibility(View.GONE);
        } else reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DefaultErrorActivity.this, feedBackClass);
                // The feedback activity must read the trace under this exact extra key.
                intent.putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", CustomActivityOnCrash.getStackTraceFromIntent(getIntent()));
                startActivity(intent);
                finish();
            }
        });


        if (restartActivityClass != null) {
            restartButton.setText(R.string.crash_restart);
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(DefaultErrorActivity.this, restartActivityClass);
                    startActivity(intent);
                    // Killing the process after startActivity ends the crashed process instead of
                    // returning to it.
                    Process.killProcess(Process.myPid());
                }
            });
        } else {
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        checkCrash();
    }

    private void checkCrash() {
        int count = SPUtil.getCrashCount(this);
        // The count comes from SPUtil.logAppStart, so three starts that each died within five
        // seconds land here: data is wiped, a patch check runs with a success toast, and the count
        // goes back to zero. A count of 2 only runs a silent check.
        if (count >= 3) {
            Toast.makeText(this, "检测到您近期出现的多次闪退\n我们将为您进行修复", Toast.LENGTH_SHORT).show();
            DataCleanManager.cleanApplicationData(this);
            checkApatch(true);
            SPUtil.resetCrashCount(this);
        } else {
            checkApatch(false);
        }
    }

    private void checkApatch(final boolean needToast) {
        String apatchServer = SPUtil.getString(this, SPUtil.SPKeyApatchServer, "");
        String apatchVersion = SPUtil.getString(this, SPUtil.SPKeyApatchVersion, "");
        // Both values are saved by AndFixManager.Init; if Init never ran, no patch check happens.
        if (TextUtils.isEmpty(apatchServer) || TextUtils.isEmpty(apatchVersion)) return;
        new GetApatch(DefaultErrorActivity.this, new GetApatch.GetApatchCallback() {
            @Override
            public void onComplete(boolean isNewData) {
                // A toast shows only in the repair path and only when GetApatch reports new data.
                if (needToast && isNewData)
                    Toast.makeText(DefaultErrorActivity.this, "修复成功，请重启app", Toast.LENGTH_SHORT).show();
            }
        }).execute(apatchServer, apatchVersion);
    }

}
