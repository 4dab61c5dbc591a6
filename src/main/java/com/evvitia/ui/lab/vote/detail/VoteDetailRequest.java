/*
 * Loads one vote's detail by id through the shared detail-request base, passing itself as the
 * callback and tagging the request with requestFlag as its invoker.
 */
package com.evvitia.ui.lab.vote.detail;

import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.LabVoteInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class VoteDetailRequest extends QDDetailInfoRequest<LabVoteInfo> {

    public VoteDetailRequest(int id) {
        super(id, LabVoteInfo.class);
    }

    @Override
    protected void defineNetInterface(int id, Object requestFlag) {
        EvvitiaCGI.defaultCGI().requestLabVoteDetail(id, RespBaseMeta.class, this).setRequestInvoker(requestFlag);
    }
}
