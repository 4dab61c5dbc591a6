/*
 * Fetches the detail of one TO-T topic: the base class gets the id and the model type, and
 * defineNetInterface sends the detail call with this object as the response callback, tagged with
 * the caller.
 */
package com.evvitia.ui.lab.tot;

import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.LabTotInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class LabTotDetailRequest extends QDDetailInfoRequest<LabTotInfo> {

    public LabTotDetailRequest(int totId) {
        super(totId, LabTotInfo.class);
    }

    @Override
    protected void defineNetInterface(int totId, Object requestInvoker) {
        EvvitiaCGI.defaultCGI().requestLabTotDetail(totId, RespBaseMeta.class, this).setRequestInvoker(requestInvoker);
    }
}
