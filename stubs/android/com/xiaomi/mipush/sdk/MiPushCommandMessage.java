/*
 * Stand-in (lives in stubs/) for MiPushCommandMessage of the Xiaomi push SDK (MiPush, not served):
 * the result of a command such as "register" or "set-alias". Built by PushMessageReceiver from the
 * extras of the delivered Intent (see PushMessageReceiver).
 */
package com.xiaomi.mipush.sdk;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage {
    private final String mCommand;
    private final List<String> mCommandArguments;
    private final long mResultCode;
    private final String mReason;

    MiPushCommandMessage(Intent intent) {
        mCommand = intent.getStringExtra(PushMessageReceiver.EXTRA_COMMAND);
        ArrayList<String> arguments = intent.getStringArrayListExtra(PushMessageReceiver.EXTRA_COMMAND_ARGUMENTS);
        mCommandArguments = arguments != null ? arguments : new ArrayList<String>();
        mResultCode = intent.getLongExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 0L);
        mReason = intent.getStringExtra(PushMessageReceiver.EXTRA_REASON);
    }

    public String getCommand() {
        return mCommand;
    }

    public List<String> getCommandArguments() {
        return mCommandArguments;
    }

    /** 0 means the command succeeded. */
    public long getResultCode() {
        return mResultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + mCommand + ", arguments=" + mCommandArguments
                + ", resultCode=" + mResultCode + ", reason=" + mReason + "}";
    }
}
