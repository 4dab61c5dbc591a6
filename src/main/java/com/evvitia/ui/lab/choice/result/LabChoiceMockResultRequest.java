/*
 * Feeds an already parsed result back through the detail-request pipeline without any network
 * call: defineNetInterface reports the object given to the constructor as its success result.
 */
package com.evvitia.ui.lab.choice.result;

import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.model.LabChoiceResultInfo;

public class LabChoiceMockResultRequest extends QDDetailInfoRequest<LabChoiceResultInfo> {

    public LabChoiceMockResultRequest(LabChoiceResultInfo resultInfo) {
        super(resultInfo.getPost().getId(), LabChoiceResultInfo.class);
        this.mRequestResult = resultInfo;
    }

    @Override
    protected void defineNetInterface(int id, Object invoker) {
        callBackSuccess(mRequestResult);
    }
}
