/*
 * Loads a who result by id. The constructor reads any stored entry for the id from the local
 * database once and parses its JSON. defineNetInterface then either queries the server or answers
 * at once from that cached copy.
 */
package com.evvitia.ui.lab.who;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.database.LabWhoDAO;
import com.evvitia.data.database.entity.LabWhoDBEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.LabWhoResultInfo;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.util.QDJsonUtil;

public class LabWhoResultRequest extends QDDetailInfoRequest<LabWhoResultInfo> {
    private LabWhoResultInfo mLocalResultInfo;

    public LabWhoResultRequest(int id) {
        super(id, LabWhoResultInfo.class);
        // The database read happens in the constructor, so every new request reflects the stored
        // entry at that moment.
        LabWhoDBEntity whoDBEntity = LabWhoDAO.getInstance().select(id);
        if (whoDBEntity != null) {
            mLocalResultInfo = QDJsonUtil.Json2Object(whoDBEntity.getResultString(), LabWhoResultInfo.class);
        }
    }

    @Override
    protected void defineNetInterface(int id, Object invoker) {
        boolean isLogin = MManagerCenter.getManager(UserInformationManager.class).isLogin();
        boolean isNetWorkAvailable = MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable();
        // Fetch from the server when logged in and online, or when no local result is cached
        if (isLogin && isNetWorkAvailable || mLocalResultInfo == null) {
            EvvitiaCGI.defaultCGI().requestLabWhoResult(id, RespBaseMeta.class, this).setRequestInvoker(invoker);
        } else {
            // Logged out or offline with a cached result: the result is delivered through
            // callBackSuccess without any network call.
            callBackSuccess(mLocalResultInfo);
        }
    }
}
