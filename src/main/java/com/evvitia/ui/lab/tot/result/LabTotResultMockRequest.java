/*
 * Serves a ready-made result as a request: defining the net interface immediately reports the
 * constructor's result as success, keyed by its post id.
 */
package com.evvitia.ui.lab.tot.result;

import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.model.LabTotResultInfo;

public class LabTotResultMockRequest extends QDDetailInfoRequest<LabTotResultInfo> {
    public LabTotResultMockRequest(LabTotResultInfo result) {
        super(result.getPost().getId(), LabTotResultInfo.class);
        this.mRequestResult = result;
    }

    @Override
    protected void defineNetInterface(int id, Object invoker) {
        callBackSuccess(mRequestResult);
    }
}
