/*
 * Fetches the detail of one lab choice by id: the base request is told to parse LabChoiceInfo, and
 * defineNetInterface sends the call with this request as the callback and attaches the invoker.
 */
package com.evvitia.ui.lab.choice;

import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.LabChoiceInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class LabChoiceDetailRequest extends QDDetailInfoRequest<LabChoiceInfo> {

    public LabChoiceDetailRequest(int id) {
        super(id, LabChoiceInfo.class);
    }

    @Override
    protected void defineNetInterface(int id, Object invoker) {
        EvvitiaCGI.defaultCGI().requestLabChoiceDetail(id, RespBaseMeta.class, LabChoiceDetailRequest.this).setRequestInvoker(invoker);
    }
}
