/*
 * Fetches the result of a lab choice and falls back to a locally stored copy. The constructor
 * reads the database row for the id and parses its JSON into a cached result. defineNetInterface
 * then either sends the network request or passes the cached result straight to callBackSuccess.
 */
package com.evvitia.ui.lab.choice;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.database.LabChoiceDAO;
import com.evvitia.data.database.entity.LabChoiceDBEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.LabChoiceResultInfo;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.util.QDJsonUtil;

public class LabChoiceResultRequest extends QDDetailInfoRequest<LabChoiceResultInfo> {

    private LabChoiceResultInfo mLocalResultInfo;

    public LabChoiceResultRequest(int id) {
        super(id, LabChoiceResultInfo.class);

        // The lookup runs in the constructor, so the cache reflects the database when the request
        // is created; with no row, mLocalResultInfo stays null.
        LabChoiceDBEntity selected = LabChoiceDAO.getInstance().select(id);
        if(selected != null){
            mLocalResultInfo = QDJsonUtil.Json2Object(selected.getResultString(), LabChoiceResultInfo.class);
        }
    }

    @Override
    protected void defineNetInterface(int id, Object invoker) {
        // Goes to the network when logged in with a connection, or whenever no cache exists;
        // logged out with a cache, or logged in but offline with one, answers from the cache.
        if((MManagerCenter.getManager(UserInformationManager.class).isLogin() && MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) || mLocalResultInfo == null){
            EvvitiaCGI.defaultCGI().requestLabChoiceResult(id, RespBaseMeta.class, LabChoiceResultRequest.this).setRequestInvoker(invoker);
        }else {
            callBackSuccess(mLocalResultInfo);
        }

    }
}
