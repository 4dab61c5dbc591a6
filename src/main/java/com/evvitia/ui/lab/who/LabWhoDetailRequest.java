/*
 * Loads the detail of a who item by id. defineNetInterface issues the detail call with this
 * request as the callback and tags it with the invoker.
 */
package com.evvitia.ui.lab.who;

import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.LabWhoInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class LabWhoDetailRequest extends QDDetailInfoRequest<LabWhoInfo> {
    public LabWhoDetailRequest(int id) {
        super(id, LabWhoInfo.class);
    }

    @Override
    protected void defineNetInterface(int id, Object invoker) {
        EvvitiaCGI.defaultCGI().requestLabWhoDetail(id, RespBaseMeta.class, this).setRequestInvoker(invoker);
    }
}
