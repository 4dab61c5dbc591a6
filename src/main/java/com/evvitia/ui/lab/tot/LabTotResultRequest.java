/*
 * Supplies the result of one TO-T topic. At construction it loads any copy stored in the local
 * database for that id, and on each request it decides whether to ask the server or replay the
 * stored copy.
 */
package com.evvitia.ui.lab.tot;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.database.LabTotDAO;
import com.evvitia.data.database.entity.LabTotDAOEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.LabTotResultInfo;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.util.QDJsonUtil;

public class LabTotResultRequest extends QDDetailInfoRequest<LabTotResultInfo> {

    private LabTotResultInfo mLocalResultInfo;

    public LabTotResultRequest(int totId) {
        super(totId, LabTotResultInfo.class);
        LabTotDAOEntity entity = LabTotDAO.getInstance().select(totId);
        if(entity != null){
            mLocalResultInfo = QDJsonUtil.Json2Object(entity.getResultString(), LabTotResultInfo.class);
        }
    }

    @Override
    protected void defineNetInterface(int totId, Object requestInvoker) {
        // Goes to the server when the user is logged in and the network is available, or when
        // nothing is stored locally; otherwise the stored result is delivered at once as a
        // success.
        if(MManagerCenter.getManager(UserInformationManager.class).isLogin()  && MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable() || mLocalResultInfo == null){
            EvvitiaCGI.defaultCGI().requestLabTotResult(totId, RespBaseMeta.class, this).setRequestInvoker(requestInvoker);
        }else{
            callBackSuccess(mLocalResultInfo);
        }

    }
}
