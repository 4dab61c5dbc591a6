/*
 * Fetches one lab mob's detail by post id and parses it as LabMobInfo through the shared
 * detail-request base class.
 */
package com.evvitia.ui.lab.mob;

import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.LabMobInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class MobDetailRequest extends QDDetailInfoRequest<LabMobInfo> {

    /**
     * @param postId evviTia 文章ID
     */
    public MobDetailRequest(int postId) {
        super(postId, LabMobInfo.class);
    }

    @Override
    protected void defineNetInterface(int postId, Object requestInvoker) {
        // The request uses this object as its callback and is tagged with the invoker passed in.
        EvvitiaCGI.defaultCGI().requestLabMobDetail(postId, RespBaseMeta.class, this)
                .setRequestInvoker(requestInvoker);
    }
}
