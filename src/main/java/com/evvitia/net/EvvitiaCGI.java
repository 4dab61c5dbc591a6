/*
 * Collects the app's server calls behind one manager object that callers obtain through
 * MManagerCenter. Each public method builds a request object from NetConfigs out of its arguments,
 * calls setResponseClass on it so the reply is parsed into the caller's RespBaseMeta subtype, and
 * hands it to the QDNetUtil singleton together with the callback. Reads use get, most writes use
 * post, calls that may attach an image use postFile with an anonymous ReqPrepare that appends
 * FormImage parts, the password change uses put and sign-out uses logout. The class declares no
 * fields of its own, so any state such as sessions or pending requests lives outside it. Several
 * flows span more than one call, such as phone registration, password reset and the lab detail,
 * answer and result requests.
 */
package com.evvitia.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.NetConfigs.*;
import com.evvitia.net.model.LabChoiceSubmitParam;
import com.evvitia.net.model.LabTotSubmitParam;
import com.evvitia.net.model.LabWhoSubmitParam;
import com.evvitia.net.model.PostGuestFavBase;
import com.ixdaro.network.QDNetUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.QDRequestCmd;
import com.ixdaro.network.request.ReqPrepare;
import com.ixdaro.network.response.RespBaseMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends MManager so that MManagerCenter can manage the instance. Every request method is generic
 * in T, and the same T types both meta and the listener, so the class passed to setResponseClass
 * always matches the type the callback receives.
 */
public class EvvitiaCGI extends MManager {

    /**
     * Looks the instance up in MManagerCenter by class instead of constructing one, so callers get
     * whatever instance the center keeps for EvvitiaCGI.
     */
    public static EvvitiaCGI defaultCGI() {
        return MManagerCenter.getManager(EvvitiaCGI.class);
    }

    /**
     * Read methods follow this shape: build the request from the arguments, chain
     * setResponseClass(meta), and pass it with the listener to QDNetUtil.get, returning the
     * QDRequestCmd unchanged. The lastKey paging value is forwarded as given, with no checks in
     * this class.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestHomes(String lastKey,
                                                              Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestHomesDada<T>(lastKey).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestNewsCategory(
            Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestNewsCategory<T>().setResponseClass(meta), listener);
    }

    /**
     * Takes the same columnId as requestColumnAdInfo below, but builds a different request class,
     * so a screen that shows a column and its ad issues two separate calls.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestColumnInfo(
            int columnId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestColumnInfo<T>(columnId).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestColumnAdInfo(
            int columnId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestColumnAdInfo<T>(columnId).setResponseClass(meta),
                listener);
    }

    /**
     * radarId picks the radar and cursor is the paging value, passed as a String here, while
     * requestRadar below takes no arguments at all.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestRadarList(int radarId,
                                                                  String cursor, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestRadarList<T>(radarId, cursor).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestRadar(Class<T> meta,
                                                              QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestRadar<T>().setResponseClass(meta), listener);
    }

    /**
     * The categories call takes lastId as a String, while requestTagsArticles below takes it as a
     * long, so callers must keep the paging value in the type each call expects.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestCategoriesArticles(
            int tagId, String lastId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestCategoriesArticles<T>(tagId, lastId).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestTagsArticles(int tagId,
                                                                     long lastId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestTagsArticles<T>(tagId, lastId).setResponseClass(meta),
                listener);
    }

    /**
     * requestArticleDetail and requestArticleInfo both take only an articleId. They differ solely
     * in the request class they build.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestArticleDetail(
            int articleId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestArticleDetail<T>(articleId).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestArticleInfo(
            int articleId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestArticleInfo<T>(articleId).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestLabPapersLists(
            String lastKey, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestLabPapersLists<T>(lastKey).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestUserQuestionDetail(
            int questionId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestUserQuestionDetail<T>(questionId)
                        .setResponseClass(meta), listener);
    }

    /**
     * Vote and mob labs each have their own detail request keyed by labId. Mob images are uploaded
     * through requestUploadMob and liked through requestMobLiked further down.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestLabVoteDetail(
            int labId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestLabVoteDetail<T>(labId).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestLabMobDetail(int labId,
                                                                     Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestLabMobDetail<T>(labId).setResponseClass(meta),
                listener);
    }

    /**
     * Takes no identifying argument, so the request carries only what RequestUserSettings puts in
     * it. The same holds for requestUserCenter.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestUserSettings(
            Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestUserSettings<T>().setResponseClass(meta), listener);
    }

    /**
     * The paging value here is an int lastTime, whereas requestMyLifeInstitute below takes
     * lastTime as a String.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestMyPraises(int lastTime,
                                                                  Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestMyPraises<T>(lastTime).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestMyComments(
            String lastKey, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestMyComments<T>(lastKey).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestUserCenter(
            Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestUserCenter<T>().setResponseClass(meta), listener);
    }

    /**
     * searchKey is the query and lastKey the paging value. Both are handed to RequestSearch
     * unchanged, so a new search must be issued with whatever lastKey the caller uses for a first
     * page.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestSearch(String searchKey, String lastKey, Class<T> meta,
                                                               QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new RequestSearch<T>(searchKey, lastKey).setResponseClass(meta),
                listener
        );
    }

    /**
     * The three message-style lists (praises on my content, messages on my content, system
     * messages) share one shape: a single lastKey paging String and a GET.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestPraisesOnMy(String lastKey, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestPraisesOnMy<T>(lastKey).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestMyLifeInstitute(String lastTime, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestMyLifeInstitute<>(lastTime).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestMessageOnMy(String lastKey, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new RequestMessageOnMy<T>(lastKey).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestMessageOfSystem(String lastKey, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new requestMessageOfSystem<T>(lastKey).setResponseClass(meta), listener);
    }

    /***
     * 获得广告配置信息
     */
    public <T extends RespBaseMeta> QDRequestCmd requestGetAds(Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestGetAds<T>().setResponseClass(meta), listener);
    }

    /**
     * Combines the author's id with a long cursor, so the author page and its paged content come
     * from one request type.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestAuthorInfo(
            int authorId, long cursor, Class<T> meta,
            QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestAuthorInfo<T>(authorId, cursor)
                        .setResponseClass(meta), listener);
    }

    /**
     * Lab requests come in detail and result pairs for the Tots, Choice and Who kinds, each keyed
     * only by labId. Answers for these kinds are sent through submitLabTots, submitLabChoice and
     * submitLabWho further down.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestLabTotResult(int labId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new RequestLabTotsResult<T>(labId).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestLabTotDetail(int labId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new RequestLabTotsDetail<T>(labId).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestLabChoiceDetail(int labId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new RequestLabChoiceDetail<T>(labId).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestLabChoiceResult(int labId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new RequestLabChoiceResult<T>(labId).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestLabWhoDetail(int labId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new RequestLabWhoDetail<T>(labId).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestLabWhoResult(int labId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new RequestLabWhoResult<T>(labId).setResponseClass(meta), listener);
    }

    /*
     *  我的订阅
     */
    public <T extends RespBaseMeta> QDRequestCmd mySubscription(Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new MySubscription<>().setResponseClass(meta), listener);
    }

    /*
     *  全部栏目
     */
    public <T extends RespBaseMeta> QDRequestCmd fullSubscription(String page, Class<T> meta, QDNetWorkCallBack<T> listener) {
        // page is passed as a String, unlike the numeric paging values some other list calls use.
        return QDNetUtil.getInstance().get(new FullSubscription<>(page).setResponseClass(meta), listener);
    }

    /**
     * 所有栏目的最新文章
     */
    public <T extends RespBaseMeta> QDRequestCmd articleInAllColumns(String cursor, Class<T> meta, QDNetWorkCallBack<T> listener) {
        // cursor pages through the newest articles across every column in one list, as opposed to
        // requestColumnInfo, which targets one column.
        return QDNetUtil.getInstance().get(new ArticleInAllColumns<>(cursor).setResponseClass(meta), listener);

    }

    /**
     * 是否有新消息
     */
    public <T extends RespBaseMeta> QDRequestCmd MyNewMessage(Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new MyNewMessage<>().setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestSendComment(
            String commentType, String content, int typeId, int commentId,
            Class<T> meta, QDNetWorkCallBack<T> listener) {
        // Writes use QDNetUtil.post with the same setResponseClass chain. commentType, content,
        // typeId and commentId go into RequestSendComment as given.
        return QDNetUtil.getInstance().post(
                new RequestSendComment<T>(commentType, content, typeId, commentId).setResponseClass(meta),
                listener
        );
    }

    public <T extends RespBaseMeta> QDRequestCmd requestLikeIt(String praiseType,
                                                               int typeId, boolean praised, Class<T> meta,
                                                               QDNetWorkCallBack<T> listener) {
        // Maps the boolean onto the server's praise values: praised true sends
        // PraiseSelection.PRAISED.value and false sends UNPRAISE.value. For example, undoing a
        // like calls this with praised false.
        int genre;
        if (praised) {
            genre = QDEnum.PraiseSelection.PRAISED.value;
        } else {
            genre = QDEnum.PraiseSelection.UNPRAISE.value;
        }
        return QDNetUtil.getInstance().post(
                new RequestLikeIt<T>(praiseType, typeId, genre).setResponseClass(meta),
                listener);
    }

    /**
     * account and pwd are passed into RequestSignin exactly as received. Nothing in this method
     * transforms or checks them.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestSignin(String account,
                                                               String pwd, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(
                new RequestSignin<T>(account, pwd).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd RequestLoginByPhone(String phone, String password, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new RequestLoginByPhone<T>(phone, password).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestSocialLogin(
            String uid, String token, String username, final File face,
            int socialType, String unionId, String openId, Class<T> meta, QDNetWorkCallBack<T> listener
    ) {
        // Always passes a ReqPrepare, even when face is null, so this call goes through the
        // multipart postFile path in every case.
        return QDNetUtil.getInstance().postFile(new RequestSocialLogin<T>(uid, token, username, socialType, unionId, openId).setResponseClass(meta), new ReqPrepare() {
            @Override
            public void formImageData(ArrayList<FormImage> images) {
                // With a null face, formImageData adds nothing and the images list stays as it was
                // handed in, so only the text fields of RequestSocialLogin are sent.
                if (face != null) {
                    FormImage file = new FormImage(face);
                    // The part name "face", file name "face.jpg" and MIME type "image/jpeg" are
                    // fixed here whatever the actual file contains.
                    file.setName("face");
                    file.setImageFile(face);
                    file.setFileName("face.jpg");
                    file.setMime("image/jpeg");
                    images.add(file);
                }
            }

        }, listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestSocialBind(
            String uid, String token, String username, final File face,
            int socialType, String unionId, String openId, Class<T> meta, QDNetWorkCallBack<T> listener
    ) {
        // Mirrors requestSocialLogin line for line, with the same optional "face" part. The only
        // difference is that it builds RequestSocialBind, which links the social account instead
        // of signing in with it.
        return QDNetUtil.getInstance().postFile(new RequestSocialBind<T>(uid, token, username, socialType, unionId, openId).setResponseClass(meta), new ReqPrepare() {
            @Override
            public void formImageData(ArrayList<FormImage> images) {
                if (face != null) {
                    FormImage file = new FormImage(face);
                    file.setName("face");
                    file.setImageFile(face);
                    file.setFileName("face.jpg");
                    file.setMime("image/jpeg");
                    images.add(file);
                }
            }

        }, listener);
    }

    /**
     * Starts phone binding by sending only the phone. bindPhone and bindPhonePwd below also take a
     * code, and bindPhonePwd adds a password to it.
     */
    public <T extends RespBaseMeta> QDRequestCmd bindPhoneSMS(String phone, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new RequestBindPhoneSMS<T>(phone).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd bindPhone(String phone, String code, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new RequestBindPhone<T>(phone, code).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd bindPhonePwd(String phone, String password, String code, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new RequestBindPhonePwd<T>(phone, password, code).setResponseClass(meta), listener);
    }

    /**
     * Needs both the old and the new phone plus a code, all forwarded unchanged to UpdatePhone.
     */
    public <T extends RespBaseMeta> QDRequestCmd updatePhone(String oldPhone, String phone, String code, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new UpdatePhone<T>(oldPhone, phone, code).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestRegisterSendMessage(String phone, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new RequestRegisterSendMessage<T>(phone).setResponseClass(meta), listener);
    }

    /**
     * This is the first of two registration calls. The second step takes the same phone and code
     * again along with password, description, username and face, so the caller has to keep both
     * between calls.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestRegisterPhoneFirstStep(String phone, String code, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new RequestRegisterPhoneFirstStep<T>(phone, code).setResponseClass(meta), listener);
    }

    /**
     * description and username are sent as user[description] and user[username], as in
     * requestRegister.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestRegisterPhoneSecondStep(String phone, String code, String password, String description, String username, final File face, Class<T> meta, QDNetWorkCallBack<T> listener) {
        // Unlike the social calls, a null face passes a null ReqPrepare to postFile instead of one
        // that adds nothing. Callers that change this must keep postFile able to receive null
        // here.
        return QDNetUtil.getInstance().postFile(new RequestRegisterPhoneSecondStep<T>(phone, code, password, description, username).setResponseClass(meta), (null == face ? null : new ReqPrepare() {
            @Override
            public void formImageData(ArrayList<FormImage> images) {
                FormImage file = new FormImage(face);
                // Uses the form name "user[face]" and sets no file name or MIME type, which
                // differs from the "face" part used by the social login and bind calls.
                file.setName("user[face]");
                file.setImageFile(face);
                images.add(file);
            }

        }), listener);
    }

    // 通过手机找回密码
    public <T extends RespBaseMeta> QDRequestCmd resetPasswordByPhoneSendMessage(String phone, Class<T> meta, QDNetWorkCallBack listener) {
        return QDNetUtil.getInstance().post(new ResetPasswordByPhoneSendMessage<T>(phone).setResponseClass(meta), listener);
    }

    /**
     * Password reset by phone runs in three calls: send the message, confirm phone and code, then
     * send phone, code and newPassword. The caller keeps phone and code between steps.
     */
    public <T extends RespBaseMeta> QDRequestCmd resetPasswordByPhoneFirstStep(String phone, String code, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new ResetPasswordByPhoneFirstStep<T>(phone, code).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd resetPasswordByPhoneSecondStep(String phone, String code, String newPassword, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new ResetPasswordByPhoneSecondStep<T>(phone, code, newPassword).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestRegisterFirstStep(
            String phone, String password, Class<T> meta,
            QDNetWorkCallBack<T> listener) {
        // Registration with phone and password in the first step, separate from the code-based
        // phone flow above.
        return QDNetUtil.getInstance().post(
                new RequestRegisterFirstStep<T>(phone, password).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestRegister(String email, String password, String description, String username, final File avatar, Class<T> meta,
                                                                 QDNetWorkCallBack<T> listener) {
        // Email registration with an optional avatar. As in the phone second step, a null avatar
        // sends a null ReqPrepare, and the file goes in the "user[face]" part.
        return QDNetUtil.getInstance().postFile(new RequestRegister<T>(email, password, description, username).setResponseClass(meta), null == avatar ? null : new ReqPrepare() {
            @Override
            public void formImageData(ArrayList<FormImage> images) {
                FormImage file = new FormImage(avatar);
                file.setName("user[face]");
                file.setImageFile(avatar);
                images.add(file);
            }

        }, listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestfindPassword(
            String email, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(
                new RequestfindPassword<T>(email).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestUploadMob(
            int mobId, String title, final File image, Class<T> meta,
            QDNetWorkCallBack<T> listener) {
        // Always supplies a ReqPrepare. When image is null, formImageData adds no part and only
        // mobId and title from RequestUploadMob are sent.
        return QDNetUtil.getInstance().postFile(
                new RequestUploadMob<T>(mobId, title).setResponseClass(meta),
                new ReqPrepare() {
                    @Override
                    public void formImageData(
                            ArrayList<FormImage> formImages) {
                        if (image != null) {
                            FormImage file = new FormImage(image);
                            // Both the part name and the file name are the literal "image", and no
                            // MIME type is set here.
                            file.setName("image");
                            file.setFileName("image");
                            formImages.add(file);
                        }
                    }

                }, listener);
    }

    /**
     * title, content, clientParams and email are posted as four strings with no attachment.
     * submitFeedback further down is the variant that can carry an image.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestFeedbacks(
            String title, String content, String clientParams, String email,
            Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(
                new RequestFeedbacks<T>(title, content, clientParams, email).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestUnBinding(
            int socialType, Class<T> meta, QDNetWorkCallBack<T> listener) {
        // socialType is the same int that requestSocialLogin and requestSocialBind take, so it
        // selects which linked account to remove.
        return QDNetUtil.getInstance().post(
                new RequestUnBinding<T>(socialType).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestUpdateUserInfo(
            final NetConfigs.PersonalInfoBuilder builder, Class<T> meta, QDNetWorkCallBack<T> listener) {
        // builder is dereferenced here through builder.face, so passing a null builder throws
        // NullPointerException before any request is made. builder.face is read again when
        // formImageData runs.
        return QDNetUtil.getInstance().postFile(
                new RequestUpdatePersonalInformation<T>(builder).setResponseClass(meta),
                (null == builder.face ? null : new ReqPrepare() {
                    @Override
                    public void formImageData(ArrayList<FormImage> images) {
                        FormImage file = new FormImage(builder.face);
                        file.setName("user[face]");
                        file.setImageFile(builder.face);
                        images.add(file);
                    }

                }), listener);
    }

    /**
     * Uses the same praised-to-PraiseSelection mapping as requestLikeIt, written inline as a
     * ternary, with optionId naming the liked item.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestMobLiked(int optionId, boolean praised, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(
                new RequestMobLiked<T>(optionId, praised ? QDEnum.PraiseSelection.PRAISED.value : QDEnum.PraiseSelection.UNPRAISE.value).setResponseClass(meta),
                listener);
    }

    /**
     * options is a single String built by the caller, posted together with labId.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestSubmitOptions(int labId, String options, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(
                new RequestSubmitOptions<T>(labId, options).setResponseClass(meta),
                listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestMyFavorite(long cursor, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(
                new RequestMyFavorite<T>(cursor).setResponseClass(meta), listener);

    }

    /**
     * Posts a type and id pair for read counting. reportRead further down sends the same pair but
     * passes no listener.
     */
    public <T extends RespBaseMeta> QDRequestCmd requestReadStatistics(String type, int id, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new RequestReadStatistics<T>(type, id).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd postGuestFavData(List<PostGuestFavBase> favBaseList, Class<T> meta, QDNetWorkCallBack<T> listener) {
        // Sends the whole favBaseList in one POST, while requestGetGuestFavData below reads
        // favorites back for a list of article ids over GET.
        return QDNetUtil.getInstance().post(new RequestPostGuestFavData<T>(favBaseList).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestGetGuestFavData(List<Integer> articleIds, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().get(new RequestGetGuestFavDataList<T>(articleIds).setResponseClass(meta), listener);
    }

    /**
     * createSubscribe and removeSubscribe take the same columnId and are both POSTs, differing
     * only in the request class.
     */
    public <T extends RespBaseMeta> QDRequestCmd createSubscribe(int columnId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new CreateSubscribe<T>(columnId).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd removeSubscribe(int columnId, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new RemoveSubscribe<T>(columnId).setResponseClass(meta), listener);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestChangePwd(String oldpwd, String pwd, Class<T> meta, QDNetWorkCallBack<T> listener) {
        // The only method here that uses QDNetUtil.put. The old and new password go into
        // RequestChangePwd as given.
        return QDNetUtil.getInstance().put(new RequestChangePwd<T>(oldpwd, pwd).setResponseClass(meta), listener);

    }

    /**
     * Returns nothing and fixes the response class to RespBaseMeta, which is why the listener must
     * be typed QDNetWorkCallBack<RespBaseMeta>. It goes through QDNetUtil.logout rather than post.
     */
    public void requestLogOut(QDNetWorkCallBack<RespBaseMeta> listener) {
        QDNetUtil.getInstance().logout(new RequestLogOut<RespBaseMeta>().setResponseClass(RespBaseMeta.class), listener);
    }

    /**
     * Hands the activity to QDNetUtil.cancelRequest. Which pending requests stop is decided there,
     * not here.
     */
    public void cancelCurrentActivityRequest(Activity activity) {
        QDNetUtil.getInstance().cancelRequest(activity);
    }

    // 意见反馈
    public <T extends RespBaseMeta> QDRequestCmd submitFeedback(
            Context context, final File image, String content,
            String phoneInfo, Class<T> meta, QDNetWorkCallBack<T> listener) {
        // The image is attached only on this branch, taken when content is null or empty or an
        // image is given. Non-empty content without an image goes through the plain post below.
        if (TextUtils.isEmpty(content) || null != image) {
            // The context and phoneInfo are passed to SubmitFeedback on both branches, so the two
            // requests differ only in transport and in the optional image part.
            return QDNetUtil.getInstance().postFile(
                    new SubmitFeedback<T>(context, content, phoneInfo).setResponseClass(meta),
                    new ReqPrepare() {
                        @Override
                        public void formImageData(
                                ArrayList<FormImage> images) {
                            // The null check is still needed because this branch is also taken for
                            // empty content with no image. For example, content "" and image null
                            // give a multipart post with no file part.
                            if (null != image) {
                                FormImage _image = new FormImage(image);
                                // The file goes under the nested form name
                                // "user_feedback[image_pic]" as "user_feedback.jpg" with MIME type
                                // "image/jpeg", whatever the file's real format.
                                _image.setName("user_feedback[image_pic]");
                                _image.setImageFile(image);
                                _image.setFileName("user_feedback.jpg");
                                _image.setMime("image/jpeg");
                                images.add(_image);
                            }
                        }

                    }, listener
            );
        } else {
            return QDNetUtil.getInstance().post(
                    new SubmitFeedback<T>(context, content, phoneInfo).setResponseClass(meta),
                    listener
            );
        }
    }

    /**
     * 提交皮格表答案
     */
    public <T extends RespBaseMeta> QDRequestCmd submitLabTots(int labId, List<LabTotSubmitParam> params, Class<T> meta, QDNetWorkCallBack<T> listener) {
        // labId and the list of answer params go into SubmitLabTots unchanged. The Choice and Who
        // submits below follow the same shape with their own param types.
        return QDNetUtil.getInstance().post(new SubmitLabTots<T>(labId, params).setResponseClass(meta), listener);
    }

    /**
     * 提交 A or B 答案
     */
    public <T extends RespBaseMeta> QDRequestCmd submitLabChoice(int labId, List<LabChoiceSubmitParam> params, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new SubmitLabChoice<T>(labId, params).setResponseClass(meta), listener);
    }

    /**
     * 提交 Who 答案
     */
    public <T extends RespBaseMeta> QDRequestCmd submitLabWho(int labId, List<LabWhoSubmitParam> params, Class<T> meta, QDNetWorkCallBack<T> listener) {
        return QDNetUtil.getInstance().post(new SubmitLabWho<T>(labId, params).setResponseClass(meta), listener);
    }

    /**
     * 上报文章分享
     */
    public QDRequestCmd reportShare(int id, String type) {
        // Passes null as the listener, so the caller gets no callback and the returned
        // QDRequestCmd is its only handle. The response class is fixed to RespBaseMeta.
        return QDNetUtil.getInstance().post(new ReportShare<RespBaseMeta>(id, type).setResponseClass(RespBaseMeta.class), null);
    }

    /**
     * 上报app read
     */
    public QDRequestCmd reportRead(int id, String type) {
        // Same fire-and-forget shape as reportShare: a null listener and a fixed RespBaseMeta
        // response class.
        return QDNetUtil.getInstance().post(new ReportRead<RespBaseMeta>(id, type).setResponseClass(RespBaseMeta.class), null);
    }

    /**
     * 获取最近阅读
     */
    public <T extends RespBaseMeta> QDRequestCmd requestRecentlyRead(List<Integer> ids, Class<T> meta, QDNetWorkCallBack<T> listener) {
        // Sends the list of ids with post even though it reads data back, so the ids travel in the
        // request body rather than as GET parameters.
        return QDNetUtil.getInstance().post(new RequestRecentlyRead<T>(ids).setResponseClass(meta), listener);
    }


    public <T extends RespBaseMeta> QDRequestCmd requestTanxAd(Context context, Map<String, String> params, Class<T> meta, QDNetWorkCallBack<T> listener) {
        // The context and the caller's params map are handed to RequestTanxAd, which builds the
        // request from them. Nothing here copies or checks the map.
        return QDNetUtil.getInstance().post(new RequestTanxAd<T>(context, params).setResponseClass(meta), listener);

    }

    /**
     * 提交deviceId
     */
    public QDRequestCmd postDeviceId(Context context) {
        // Like the report calls, it passes a null listener and takes only a context, from which
        // PostDeviceId builds its body.
        return QDNetUtil.getInstance().post(new PostDeviceId<RespBaseMeta>(context).setResponseClass(RespBaseMeta.class), null);
    }

    public <T extends RespBaseMeta> QDRequestCmd requestDomain(Class<T> meta, QDNetWorkCallBack<T> listener) {
        // Uses get with the diamond form of GetDomain and the caller's meta, like the other read
        // requests.
        return QDNetUtil.getInstance().get(new GetDomain<>().setResponseClass(meta), listener);
    }

}
