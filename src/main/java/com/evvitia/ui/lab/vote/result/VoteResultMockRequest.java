/*
 * Serves an already known vote result through the detail-request interface, keyed by the result's
 * post id, and returns the stored result instead of making a network call.
 */
package com.evvitia.ui.lab.vote.result;

import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.model.LabVoteResultInfo;

public class VoteResultMockRequest extends QDDetailInfoRequest<LabVoteResultInfo> {

    public VoteResultMockRequest(LabVoteResultInfo result) {
        // Requires a result with a post, since the post's id is read here.
        super(result.getPost().getId(), LabVoteResultInfo.class);
        mRequestResult=result;
    }

    @Override
    protected void defineNetInterface(int id, Object requestFlag) {
        callBackSuccess(mRequestResult);
    }
}
