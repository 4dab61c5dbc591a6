package com.evvitia.ui.lab.who.result;

import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.model.LabWhoResultInfo;

/**
 * Stands in for a detail request by answering with a result it already holds, so toolbar and share
 * get data without loading.
 */
public class LabWhoMockResultRequest extends QDDetailInfoRequest<LabWhoResultInfo> {

    public LabWhoMockResultRequest(LabWhoResultInfo result) {
        // result and its post must be non-null here.
        super(result.getPost().getId(), LabWhoResultInfo.class);
        mRequestResult = result;
    }

    @Override
    protected void defineNetInterface(int id, Object invoker) {
        // Ignores id and invoker and hands back the result given to the constructor.
        callBackSuccess(mRequestResult);
    }

}
