/*
 * Wraps each server endpoint the UI uses in one method that builds a request object from
 * NetConfigs, hands it to the NetUtil singleton for the stored Context, and relays the outcome to
 * the single OnRequestCallBackListener given at construction. A success goes to onResponse.
 * Requests that use a CacheNetDataCallBack can also deliver onResponseCache. A failure goes first
 * to onResponseError and then, except for one sign-in case, to handleErrorMsg, which may show a
 * toast. Because all methods share one listener, the caller tells results apart by the request
 * object passed back with each callback, while the password change and sign-out calls skip NetUtil
 * and go to QDUtil with an Android Handler.
 */
package com.evvitia.ui.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import com.evvitia.supportlibrary.request.FailData;
import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.util.NetworkStatusManager;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.data.EventModel.EventMsgCountChange;
import com.evvitia.ui.data.UserInformation;
import com.evvitia.ui.data.UserInformationManager;
import com.evvitia.ui.net.model.PostGuestFavBase;
import com.evvitia.ui.util.QDJsonUtil;
import com.evvitia.ui.util.QDUtil;
import com.evvitia.ui.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

/**
 * Keeps no per-request state beyond its two fields. Each call builds a new request object and a
 * new anonymous callback, so one call never overwrites another's data here. Matching a result to
 * its call rests only on the request object handed back to the listener.
 */
public class EvvitiaNetwork {

    /**
     * Used to get the NetUtil instance, to show toasts, and for the package manager lookups in
     * getClientInfo. It is held for the whole life of this object.
     */
    private Context mContext;

    private final String TAG = EvvitiaNetwork.class.getSimpleName();

    /**
     * Both arguments are stored as given. Every NetUtil callback below calls the listener without
     * a null check, so a null listener makes the first result that arrives throw a
     * NullPointerException.
     */
    public EvvitiaNetwork(Context mContext, OnRequestCallBackListener onRequestCallBackListener) {
        this.mContext = mContext;
        this.onRequestCallBackListener = onRequestCallBackListener;
    }

    /**
     * The one receiver for every NetUtil-based request. This class has no setter for it, so it
     * stays fixed for the life of the instance.
     */
    private OnRequestCallBackListener onRequestCallBackListener;

    /**
     * Fetches one page of home data by index. The third doGet argument is true only for the first
     * page: requestIndex 0 gives true, while 1 or 20 give false.
     */
    public void requestHomes(long requestIndex) {
        NetConfigs.RequestHomesDada requestHomesDada = new NetConfigs.RequestHomesDada(requestIndex);
        NetUtil.getInstance(mContext).doGet(requestHomesDada, new CacheNetDataCallBack() {
            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                // Passed on unchanged; this class does not parse the JSON, the listener does.
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onCacheResponse(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                // Only callbacks of the CacheNetDataCallBack kind have this hook, so only methods
                // that use that type can ever reach the listener's onResponseCache.
                onRequestCallBackListener.onResponseCache(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                // Runs after the listener has been told, so the listener sees the failure before
                // any toast appears. A type 2 failure produces no toast at all.
                handleErrorMsg(failData);
            }
        }, requestIndex == 0);
    }

    /**
     * Fetches the home left sidebar with no paging argument. Unlike requestHomes, the doGet flag
     * here is always true.
     */
    public void requestHomesLeftSidebar() {
        NetConfigs.RequestHomeLeftSidebar requestHomeLeftSidebar = new NetConfigs.RequestHomeLeftSidebar();
        NetUtil.getInstance(mContext).doGet(requestHomeLeftSidebar, new CacheNetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onCacheResponse(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponseCache(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        }, true);
    }

    /**
     * Fetches radar data with the same flow as the sidebar request. Cached and fresh results are
     * both passed through unchanged.
     */
    public void requestRadar() {
        NetConfigs.RequestRadar requestRadar = new NetConfigs.RequestRadar();
        NetUtil.getInstance(mContext).doGet(requestRadar, new CacheNetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onCacheResponse(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponseCache(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        }, true);
    }

    /**
     * Fetches the list for one radarId after last_time. The flag is true for every page, in
     * contrast with requestHomes where it depends on the index.
     */
    public void requestRadarList(int radarId, long last_time) {
        NetConfigs.RequestRadarList requestRadarList = new NetConfigs.RequestRadarList(radarId, last_time);
        NetUtil.getInstance(mContext).doGet(requestRadarList, new CacheNetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onCacheResponse(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponseCache(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        }, true);
    }


    /**
     * Fetches the articles of one category after last_time. This is the only method using a
     * CacheNetDataCallBack that calls the two-argument doGet, so it passes no flag, and what
     * NetUtil uses in its place is decided by that overload.
     */
    public void requestCategoriesArticles(int categorieId, long last_time) {
        NetConfigs.RequestCategoriesArticles requestCategoriesArticles = new NetConfigs.RequestCategoriesArticles(categorieId, last_time);
        NetUtil.getInstance(mContext).doGet(requestCategoriesArticles, new CacheNetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onCacheResponse(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponseCache(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Fetches the articles for one tag after last_time with a plain NetDataCallBack. That callback
     * has no cache hook, so for this request the listener gets only onResponse or onResponseError.
     */
    public void requestTagsArticles(int tagId, long last_time) {
        NetConfigs.RequestTagsArticles requestTagsArticles = new NetConfigs.RequestTagsArticles(tagId, last_time);
        NetUtil.getInstance(mContext).doGet(requestTagsArticles, new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }

    /**
     * Shorthand that forwards to the two-argument overload with key -1, so callers that do not tag
     * their detail requests all share that value.
     */
    public void requestArticleDetail(int artileId) {
        requestArticleDetail(artileId, -1);
    }

    /**
     * Stores key on the request object through setRequestKey before the object is handed to doGet,
     * so it must be set before sending. The one-argument overload passes -1.
     */
    public void requestArticleDetail(int artileId, int key) {
        NetConfigs.RequestArticleDetail requestArticleDetail = new NetConfigs.RequestArticleDetail(artileId);
        requestArticleDetail.setRequestKey(key);
        NetUtil.getInstance(mContext).doGet(requestArticleDetail, new CacheNetDataCallBack() {
            // Declared first here, but the order of methods in an anonymous class has no effect on
            // which callback NetUtil calls or when.
            @Override
            public void onCacheResponse(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponseCache(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        }, true);
    }


    /**
     * Fetches article info for an id with no cache hook, unlike requestArticleDetail for the same
     * id. Only fresh results or failures reach the listener.
     */
    public void requestArticleInfo(int artileId) {
        NetConfigs.RequestArticleInfo requestArticleInfo = new NetConfigs.RequestArticleInfo(artileId);
        NetUtil.getInstance(mContext).doGet(requestArticleInfo, new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }

    /**
     * The request object is built inline and passed with flag true, like the other single-item
     * lookups. paperId is a long here, while requestQuestionnaireDetail takes an int.
     */
    public void requestRequestQuestionnaireLists(long paperId) {
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestQuestionnaireLists(paperId), new CacheNetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onCacheResponse(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponseCache(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        }, true);
    }


    /**
     * Fetches one questionnaire by paperId with a cache hook and flag true, so the listener may
     * get both onResponseCache and onResponse for one call.
     */
    public void requestQuestionnaireDetail(int paperId) {
        NetConfigs.RequestQuestionnaireDetail requestQuestionnaireDetail = new NetConfigs.RequestQuestionnaireDetail(paperId);
        NetUtil.getInstance(mContext).doGet(requestQuestionnaireDetail, new CacheNetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onCacheResponse(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponseCache(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        }, true);
    }


    /**
     * Fetches the user's questionnaire detail for paperId through a plain NetDataCallBack, so
     * nothing from this request arrives through onResponseCache.
     */
    public void requestUserQuestionDetail(int paperId) {
        NetConfigs.RequestUserQuestionDetail requestUserQuestionDetail = new NetConfigs.RequestUserQuestionDetail(paperId);
        NetUtil.getInstance(mContext).doGet(requestUserQuestionDetail, new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }

    /**
     * Fetches one mob by mobId with a cache hook and flag true, the same pattern as the
     * questionnaire detail.
     */
    public void requestMobDetail(int mobId) {
        NetConfigs.RequestMobDetail requestMobDetail = new NetConfigs.RequestMobDetail(mobId);
        NetUtil.getInstance(mContext).doGet(requestMobDetail, new CacheNetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onCacheResponse(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponseCache(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        }, true);
    }

    /**
     * Fetches the options of one mob after lastTime. Paging values go straight into the request
     * with no range check here, so 0, negatives and large values are all sent alike.
     */
    public void requestMobOptions(int mobId, long lastTime) {
        NetConfigs.RequestMobOptions requestMobOptions = new NetConfigs.RequestMobOptions(mobId, lastTime);
        NetUtil.getInstance(mContext).doGet(requestMobOptions, new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Fetches the comments on one questionnaire after lastTime without a cache hook. A failure
     * reaches both the listener and the toast logic.
     */
    public void requestQuestionnaireComments(int paperId, long lastTime) {
        NetConfigs.RequestQuestionnaireComments requestQuestionnaireComments = new NetConfigs.RequestQuestionnaireComments(paperId, lastTime);
        NetUtil.getInstance(mContext).doGet(requestQuestionnaireComments, new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }

    /**
     * Same as the questionnaire comments, but keyed by articleId, so a listener that serves both
     * must look at the request object to know which list arrived.
     */
    public void requestArticleComments(int articleId, long lastTime) {
        NetConfigs.RequestArticleComments requestArticleComments = new NetConfigs.RequestArticleComments(articleId, lastTime);
        NetUtil.getInstance(mContext).doGet(requestArticleComments, new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Takes no argument; the settings request object is built with its default constructor and
     * sent as a GET.
     */
    public void requestUserSettings() {
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestUserSettings(), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * 赞过
     *
     * @param lastTime
     */
    public void requestMyPraises(int lastTime) {
        // lastTime is an int here, while several other paged requests in this class take a long,
        // so callers holding a long must narrow it.
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestMyPraises(lastTime), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Fetches the user's own comments after lastTime; same callback shape and error handling as
     * the praises list above.
     */
    public void requestMyComments(int lastTime) {
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestMyComments(lastTime), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Takes no argument and has no cache hook, so each call waits on the network for its only
     * success path.
     */
    public void requestUserCenter() {
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestUserCenter(), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * The search text is passed unchanged: this method neither trims it nor rejects null or empty
     * input.
     */
    public void requestSearch(String search, int last_time) {
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestSearch(search, last_time), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Fetches the praises other users gave the current user, paged by an int lastTime.
     */
    public void requestPraisesOnMy(int lastTime) {
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestPraisesOnMy(lastTime), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Paged by an int lastTime like the other personal lists; results go to onResponse only.
     */
    public void requestMyLifeInstitute(int lastTime) {
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestMyLifeInstitute(lastTime), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Besides fetching messages, a first-page load clears the stored unread message count, and
     * this is the only method here that changes shared state before sending.
     */
    public void requestMessageOnMy(int lastTime) {
        // A lastTime of 0 means a load from the start. Only then is the stored unread count reset,
        // and the reset happens before the request is sent, so it stays in place even if the
        // request later fails.
        if (lastTime == 0) {
            // Reads the current user record from the service registry; the same service is fetched
            // again below to write it back.
            UserInformation userInformation = MMServiceCenter.getService(UserInformationManager.class).getUserInformation();
            userInformation.setUserMessageCount(0);
            // The record is serialized to JSON because updateUserInformation takes a JSON string
            // rather than the object.
            String json = QDJsonUtil.getJsonString(userInformation);
            MMServiceCenter.getService(UserInformationManager.class).updateUserInformation(json);
            // Posted after the store is written, so subscribers that react by reading the count
            // see 0.
            BusProvider.getInstance().post(new EventMsgCountChange());
        }

        // Sent for every lastTime; the reset above only adds to the first-page case and does not
        // replace the request.
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestMessageOnMy(lastTime), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Fetches ads with no parameters and no cache hook.
     */
    public void requestGetAds() {
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestGetAds(), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Fetches an author's info for userId, paged by a long lastTime.
     */
    public void requestAuthorInfo(int userId, long lastTime) {
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestAuthorInfo(userId, lastTime), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Sends a comment as a POST. commentType, content, typeId and commentId go into the request
     * unchanged, with no check on empty content here.
     */
    public void requestSendComment(String commentType, String content, int typeId, int commentId) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestSendComment(commentType, content, typeId, commentId), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Sends a praise as a POST with praise_type, typeId and genre passed through as given.
     */
    public void requestLikeIt(String praise_type, int typeId, int genre) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestLikeIt(praise_type, typeId, genre), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }

    /**
     * Sends the credentials as a POST. Its failure path differs from every other NetUtil-based
     * method in this class.
     */
    public void requestSignin(String email, String password) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestSignin(email, password), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                // Error type 3 here shows a wrong-username-or-password message instead of the
                // data-parsing text handleErrorMsg would show for type 3. Every other type falls
                // through to handleErrorMsg, so a type 2 failure still shows nothing.
                if (failData.getErrorType() == 3) {
                    ToastUtil.showToast(mContext, "用户名或密码错误");
                } else {
                    handleErrorMsg(failData);
                }
            }
        });
    }


    /**
     * Posts a social login with uid, token, username, face and socialType exactly as received.
     */
    public void requestSocialAction(String uid, String token, String username, String face, int socialType) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestSocialAction(uid, token, username, face, socialType), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Posts email and password for the first registration step. This call sends no file, so it
     * uses doPost.
     */
    public void requestRegisterFirstStep(String email, String password) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestRegisterFirstStep(email, password), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Uses doUploadFile because the request carries face as a File along with the text fields.
     */
    public void requestRegister(String email, String password, String description, String username, File face) {
        NetUtil.getInstance(mContext).doUploadFile(new NetConfigs.RequestRegister(email, password, description, username, face), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Posts only the email; any failure goes through the generic handling.
     */
    public void requestfindPassword(String email) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestfindPassword(email), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Sends paper_id, title and image through doPost.
     */
    public void requestUploadMob(int paper_id, String title, File image) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestUploadMob(paper_id, title, image), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }

    /**
     * All four strings, clientInfo included, are passed through as given by the caller.
     */
    public void requestFeedbacks(String feedbackTitle, String feedbackContent, String clientInfo, String email) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestFeedbacks(feedbackTitle, feedbackContent, clientInfo, email), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Posts the social type to unbind; the int is not range-checked here.
     */
    public void requestUnBinding(int social) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestUnBinding(social), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Uses doUploadFile because face is a File. The three push switches travel in the same request
     * as the profile fields, so one call updates them all.
     */
    public void requestUpdatePersonalInformation(File face, String userName, String description, String email, boolean comments_push_switch, boolean praises_push_switch, boolean letter_push_switch) {
        NetUtil.getInstance(mContext).doUploadFile(new NetConfigs.RequestUpdatePersonalInformation(face, userName, description, email, comments_push_switch, praises_push_switch, letter_push_switch), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Posts a praise on one option with optionId and genre as given.
     */
    public void requestMobLiked(int optionId, int genre) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestMobLiked(optionId, genre), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * options is sent as one string, so the caller must have put it in the form the request
     * expects before calling.
     */
    public void requestSubmitOptions(int paper_id, String options) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestSubmitOptions(paper_id, options), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Fetches the favorites list after last_time through a plain callback.
     */
    public void requestMyFavorite(long last_time) {
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestMyFavorite(last_time), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Posts a read record for type and id. A failure here still goes through handleErrorMsg and
     * may show a toast.
     */
    public void requestReadStatistics(String type, int id) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestReadStatistics(type, id), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }

    /**
     * Posts the given list of guest favorites in one request; the list is handed to the request
     * object as is.
     */
    public void postGuestFavData(List<PostGuestFavBase> postGuestFavBaseList) {
        NetUtil.getInstance(mContext).doPost(new NetConfigs.RequestPostGuestFavData(postGuestFavBaseList), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }

    /**
     * Fetches data for the given article ids in one GET.
     */
    public void requestGetGuestFavData(List<Integer> articleIds) {
        NetUtil.getInstance(mContext).doGet(new NetConfigs.RequestGetGuestFavDataList(articleIds), new NetDataCallBack() {

            @Override
            public void onRequestFinish(QDRequestParamsInterface interfaceNetParams, JsonData rawData) {
                onRequestCallBackListener.onResponse(interfaceNetParams, rawData);
            }

            @Override
            public void onRequestFail(QDRequestParamsInterface interfaceNetParams, FailData failData) {
                onRequestCallBackListener.onResponseError(interfaceNetParams, failData);
                handleErrorMsg(failData);
            }
        });
    }


    /**
     * Bypasses NetUtil and the listener: the cookie, params and handler go to QDUtil.requestHttp
     * with method PUT, so neither onResponseError nor handleErrorMsg runs for this call.
     */
    public void requestChangePwd(String urlString, String cookie, String params, Handler handler) {
        QDUtil.requestHttp(urlString, cookie, "PUT", params, handler);
    }

    /**
     * Same path as requestChangePwd, but with method DELETE.
     */
    public void requestSingOut(String urlString, String cookie, String params, Handler handler) {
        QDUtil.requestHttp(urlString, cookie, "DELETE", params, handler);
    }


    /**
     * Maps a failure type to a message, logs the raw failure data, and shows a toast for every
     * type except 2.
     */
    private void handleErrorMsg(FailData failData) {
        // Starts true so that unmatched types still show a toast; only the type 2 branch turns it
        // off.
        boolean needToast = true;
        String errString = "未知错误";
        // Type 0 sets the same text as the default, so 0, any negative value and any value above 3
        // all show the unknown-error text.
        if (failData.getErrorType() == 0) {
            errString = "未知错误";
        } else if (failData.getErrorType() == 1) {
            // Type 1 means an invalid request parameter.
            errString = "无效的参数请求";
        } else if (failData.getErrorType() == 2) {
            // Type 2 is the network case: its message is set but never shown, because needToast is
            // cleared on the next line.
            errString = "网络异常,请稍后再试";
            needToast = false;
        } else if (failData.getErrorType() == 3) {
            // Type 3 means data parsing failed; requestSignin catches this type before it reaches
            // here.
            errString = "数据解析失败";
        }

        // Logs for every type, using an empty string when the failure carries no raw data, so the
        // log call never gets null text.
        QLog.d("handleErrorMsg", failData.getRawData() != null ? failData.getRawData().toString() : "");
        if (needToast) {
            ToastUtil.showToast(mContext, errString);
        }
    }

    /**
     * Gathers build fields, screen size, channel, app version and network type into a map and
     * returns it as one JSON string.
     */
    private String getClientInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Product", Build.PRODUCT); //产品
        map.put("CPU_ABI", Build.CPU_ABI);
        map.put("TAGS", Build.TAGS);
        // A fixed value, not read from the device.
        map.put("VERSION_CODES.BASE", "1");
        map.put("MODEL", Build.MODEL);
        // The ints are turned into strings with + "" because the map holds only strings.
        map.put("SDK_INT", Build.VERSION.SDK_INT + "");
        map.put("VERSION.RELEASE", Build.VERSION.RELEASE);
        map.put("DEVICE", Build.DEVICE);
        map.put("DISPLAY", Build.DISPLAY);
        map.put("BRAND", Build.BRAND);
        map.put("BOARD", Build.BOARD);
        map.put("FINGERPRINT", Build.FINGERPRINT);
        map.put("ID", Build.ID);
        map.put("MANUFACTURER", Build.MANUFACTURER);
        map.put("USER", Build.USER);
        // Screen size comes from LocalDisplay's static fields, so it reflects whatever was stored
        // there before this call.
        map.put("width", LocalDisplay.SCREEN_WIDTH_PIXELS + "");
        map.put("height", LocalDisplay.SCREEN_HEIGHT_PIXELS + "");

        try {
            // Reads the channel name from the application's manifest meta-data, fetched with
            // GET_META_DATA.
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            String name = ai.metaData.getString("BaiduMobAd_CHANNEL");
            map.put("CHANNEL_NAME", name);
            PackageManager manager = mContext.getPackageManager();
            // The flag value passed is not GET_META_DATA; this lookup only needs versionName and
            // versionCode.
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 1);
            // When info is null, the version keys are left out rather than stored as null.
            if (info != null) {
                map.put("EvvitiaVersionName", info.versionName);
                map.put("EvvitiaVersionCode", info.versionCode + "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Added after the try, so the network type is present whether or not the package lookups
        // succeed.
        map.put("NetworkType", NetworkStatusManager.getInstance().getNetworkTypeName());

        // The map is serialized only once, at the end, so every key added above is in the result.
        return QDJsonUtil.getJsonString(map);
    }


    /**
     * Receives the results of every request made through one EvvitiaNetwork instance. Each call
     * carries the QDRequestParamsInterface handed to the callback. Because one listener is shared
     * by all request methods, that argument is what lets it tell results apart.
     */
    public interface OnRequestCallBackListener {

        /**
         * Receives the fresh result of any NetUtil-based request in this class.
         */
        void onResponse(QDRequestParamsInterface interfaceNetParams, JsonData rawData);

        /**
         * Called only from requests that use a CacheNetDataCallBack; the plain NetDataCallBack
         * requests never reach it.
         */
        void onResponseCache(QDRequestParamsInterface interfaceNetParams, JsonData rawData);

        /**
         * Typed as Object, but every call in this class passes a FailData.
         */
        void onResponseError(QDRequestParamsInterface interfaceNetParams, Object failData);

    }
}
