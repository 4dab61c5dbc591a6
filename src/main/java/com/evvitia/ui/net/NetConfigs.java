/*
 * Describes the app's server endpoints as small request objects that a networking layer can query
 * for a parameter map, a header map and a URL. Each nested Request class implements
 * QDRequestParamsInterface, or QDRequestFileParamsInterface when it also hands over a File and its
 * field name, and keeps its constructor arguments in fields that feed those methods. URLs join
 * API_HOST with a path, and paths with %s slots are completed in getUrl by String.format from the
 * stored ids and last-time values. Header maps come from getHeader, which copies the static cookie
 * last set by getCookie; RequestRegister and RequestRegisterFirstStep return null headers instead.
 */
package com.evvitia.ui.net;

import android.text.TextUtils;

import com.evvitia.ui.net.model.PostGuestFavBase;
import com.evvitia.ui.util.QDJsonUtil;
import com.evvitia.ui.util.QDTestServerSetHelper;
import com.evvitia.ui.util.QDUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求的配置类
 */
public class NetConfigs {

    /**
     * 网络请求成功的code
     */
    public static final int HTTP_RESPONSE_200 = 200;


    //api 的 域名
    public static String API_HOST =
            // Debug包程序IP
            QDTestServerSetHelper.getServerIp();
    //cookies 信息
    private static String mCookie = "";

    //退出登录的url
    public final static String URL_SING_OUT = API_HOST + "users/sign_out";
    //修改密码的url
    public final static String URL_CHANGE_PASSWORD = API_HOST + "users";

    /**
     * Stores the given string as the shared cookie, despite the getter-style name. It writes the
     * same static field that getHeader reads, so every request object whose headers are read after
     * this call carries the new value, including objects built before the call.
     */
    public static void getCookie(String cookie) {
        mCookie = cookie;
    }

    /**
     * 删除cookie
     */
    public static void removeCookie() {
        mCookie = "";
        // mCookie ends as null here, so until getCookie stores a new value, header maps from
        // getHeader hold a Cookie entry whose value is null; HashMap accepts a null value without
        // error.
        mCookie = null;
    }

    /**
     * 获取请求的请求头,如果需要更新头信息请在这边添加
     *
     * @return
     */
    private static Map<String, Object> getHeader() {
        // A new HashMap is built on each call, so a caller may add or remove header entries in the
        // returned map without affecting other requests; the only shared input is the static
        // mCookie, read at this moment.
        Map<String, Object> params = new HashMap<String, Object>();
        // The cookie is read when getHeaderNetParams runs, not when the request object is
        // constructed. Example: build a RequestUserCenter, then call getCookie(c), then read its
        // headers, and the map holds Cookie mapped to c.
        params.put("Cookie", mCookie);

        return params;
    }

    /**
     * Sends a like for one item: praise_type, id and genre go into the parameter map, and the URL
     * has no placeholder. The setters let one instance be pointed at another item before its
     * parameters are read, since getPostNetParams reads the fields at call time.
     */
    public static class RequestLikeIt implements QDRequestParamsInterface {

        /**
         * Computed once, when this nested class is first initialised, from the value API_HOST
         * holds at that moment. API_HOST is a non-final static, so it is not inlined here; a
         * change to it after initialisation does not alter this URL.
         */
        public final static String SUFFIX_URL = API_HOST + "app/praises/create_praise";

        private String praise_type;

        private int typeId;

        private int genre;

        public RequestLikeIt(String praise_type, int typeId, int genre) {
            this.praise_type = praise_type;
            this.typeId = typeId;
            this.genre = genre;
        }

        public String getPraise_type() {
            return praise_type;
        }

        public void setPraise_type(String praise_type) {
            this.praise_type = praise_type;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getGenre() {
            return genre;
        }

        public void setGenre(int genre) {
            this.genre = genre;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            // A new map per call, so two reads after a setter call can differ.
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("praise_type", praise_type);

            // typeId goes out under the key id, not typeId; the int is boxed to an Integer in the
            // map.
            params.put("id", typeId);

            params.put("genre", genre);
            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            // No format arguments are passed and SUFFIX_URL holds no %s slot, so the address comes
            // back as it was built.
            return String.format(SUFFIX_URL);
        }

    }

    /**
     * Posts a comment or a reply. The constructor's parent_id argument is kept in commentId and
     * sent back out as parent_id, while typeId goes out as id, so the field names here differ from
     * the wire keys.
     */
    public static class RequestSendComment implements QDRequestParamsInterface {

        public final static String SUFFIX_URL = API_HOST + "app/comments/create_comment";

        private String commentType;

        private String content;

        /**
         * article_id question_id or mob_paper_id
         */
        private int typeId;


        /**
         * Holds the constructor's parent_id value; setCommentId and getCommentId act on that same
         * number.
         */
        private int commentId;

        public RequestSendComment(String commentType, String content, int typeId, int parent_id) {
            this.commentType = commentType;
            this.content = content;
            this.typeId = typeId;
            this.commentId = parent_id;
        }

        public String getCommentType() {
            return commentType;
        }

        public void setCommentType(String commentType) {
            this.commentType = commentType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getCommentId() {
            return commentId;
        }

        public void setCommentId(int commentId) {
            this.commentId = commentId;
        }


        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("comment_type", commentType);

            params.put("content", content);

            // typeId holds an article, question or paper id per the field's comment, and
            // commentType travels alongside it as comment_type in this same map.
            params.put("id", typeId);

            // Sent even when it holds 0; no check here skips the key for a top-level comment.
            params.put("parent_id", commentId);

            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }

    /**
     * Takes no arguments: the parameter map is empty and the URL is fixed, so the Cookie entry
     * from getHeader is the only per-request data this object supplies.
     */
    public static class RequestUserCenter implements QDRequestParamsInterface {

        public final static String SUFFIX_URL = API_HOST + "app/users/center";

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            // An empty map rather than null, unlike several sibling requests such as
            // RequestUserSettings that return null here.
            Map<String, Object> params = new HashMap<String, Object>();
            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }

    /**
     * Pages a list by last_time, which goes into the parameter map rather than the URL. The value
     * is an int here, while several sibling requests take a long, so values above
     * Integer.MAX_VALUE cannot be passed to this class.
     */
    public static class RequestMyComments implements QDRequestParamsInterface {

        public final static String SUFFIX_URL = API_HOST + "app/users/my_comments";


        private int mLastTime;

        public RequestMyComments(int lastTime) {
            this.mLastTime = lastTime;
        }

        public int getLastTime() {
            return mLastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            // Example: new RequestMyComments(0) yields a map holding last_time mapped to 0.
            params.put("last_time", mLastTime);
            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }

    /**
     * Same shape as RequestMyComments: an int last_time in the parameter map, a fixed URL and the
     * shared cookie header.
     */
    public static class RequestPraisesOnMy implements QDRequestParamsInterface {

        public final static String SUFFIX_URL = API_HOST + "app/users/praise_on_my";


        private int mLastTime;

        public RequestPraisesOnMy(int lastTime) {
            this.mLastTime = lastTime;
        }

        public int getLastTime() {
            return mLastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            // The value is the constructor argument unchanged; no field setter exists, so it stays
            // fixed for the life of the object.
            params.put("last_time", mLastTime);
            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }

    /**
     * Same shape as RequestMyComments, pointed at the message_on_my path; the getter is declared
     * before the constructor but behaves the same.
     */
    public static class RequestMessageOnMy implements QDRequestParamsInterface {

        public final static String SUFFIX_URL = API_HOST + "app/users/message_on_my";

        private int mLastTime;

        public int getLastTime() {
            return mLastTime;
        }

        public RequestMessageOnMy(int lastTime) {
            this.mLastTime = lastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            // The int last_time is the only body entry.
            params.put("last_time", mLastTime);

            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }

    /**
     * Same last_time paging as RequestMyComments, but with no getter, so the stored value is
     * reachable only through the map built here.
     */
    public static class RequestMyPraises implements QDRequestParamsInterface {

        public final static String SUFFIX_URL = API_HOST + "app/users/my_praises";


        private int mLastTime;

        public RequestMyPraises(int lastTime) {
            this.mLastTime = lastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            // Example: new RequestMyPraises(40) gives a map with last_time mapped to 40.
            params.put("last_time", mLastTime);
            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }

    /**
     * Reads settings with no body and a fixed URL; only the cookie header varies between calls.
     */
    public static class RequestUserSettings implements QDRequestParamsInterface {

        public final static String SUFFIX_URL = API_HOST + "app/users/setting";


        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {

            // Returns null, not an empty map; code consuming this result has to accept both forms,
            // since RequestUserCenter returns an empty map for the same purpose.
            return null;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }

    /**
     * 文章评论
     */
    public static class RequestArticleComments implements QDRequestParamsInterface {

        /**
         * Two %s slots, filled in getUrl with the article id first and the last time second.
         * Example: articleId 12 and lastTime 0 give API_HOST followed by
         * app/comments/index/article/12/0.json.
         */
        public final static String SUFFIX_URL = API_HOST + "app/comments/index/article/%s/%s.json";


        private int mArticleId;

        /**
         * A long, unlike the int last_time of RequestMyComments; %s prints it in decimal with no
         * grouping.
         */
        private long mLastTime;

        public RequestArticleComments(int articleId, long lastTime) {
            this.mArticleId = articleId;
            this.mLastTime = lastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {

            return null;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            // The argument order must match the slot order in SUFFIX_URL; swapping the two would
            // put the time where the id belongs.
            return String.format(SUFFIX_URL, mArticleId, mLastTime);
        }

    }

    /**
     * 问卷评论列表
     */
    public static class RequestQuestionnaireComments implements QDRequestParamsInterface {

        /**
         * Same layout as the article comments URL with paper in place of article. Example: paperId
         * 8 and lastTime 0 give app/comments/index/paper/8/0.json after API_HOST.
         */
        public final static String SUFFIX_URL = API_HOST + "app/comments/index/paper/%s/%s.json";


        private int mPaperId;

        private long mLastTime;

        public RequestQuestionnaireComments(int paperId, long lastTime) {
            this.mPaperId = paperId;
            this.mLastTime = lastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {

            return null;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            // Paging data lives wholly in the path here, which is why getPostNetParams returns
            // null.
            return String.format(SUFFIX_URL, mPaperId, mLastTime);
        }

    }

    public static class RequestMobOptions implements QDRequestParamsInterface {

        /**
         * Example: mobId 4 and lastTime 1500 give API_HOST followed by
         * app/options/index/4/1500.json.
         */
        public final static String SUFFIX_URL = API_HOST + "app/options/index/%s/%s.json";

        private int mMobId;

        private long mLastTime;

        public RequestMobOptions(int mobId, long lastTime) {
            mMobId = mobId;
            mLastTime = lastTime;
        }

        public long getmLastTime() {
            return mLastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {

            return null;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            // mMobId fills the first slot and mLastTime the second.
            return String.format(SUFFIX_URL, mMobId, mLastTime);
        }

    }

    /**
     * Uses the same path pattern as RequestQuestionnaireDetail, so both produce the same URL for
     * the same id; the constructor parameter is named paperId while the field is mMobId.
     */
    public static class RequestMobDetail implements QDRequestParamsInterface {

        public final static String SUFFIX_URL = API_HOST + "app/papers/detail/%s.json";


        private int mMobId;

        public RequestMobDetail(int paperId) {
            this.mMobId = paperId;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {

            return null;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            // Example: new RequestMobDetail(9) gives app/papers/detail/9.json after API_HOST.
            return String.format(SUFFIX_URL, mMobId);
        }

    }

    /**
     * 生活研究所答题页面的问卷详情
     */
    public static class RequestUserQuestionDetail implements QDRequestParamsInterface {

        /**
         * The id goes into a query string rather than a path segment. Example: paperId 5 gives
         * API_HOST followed by app/users/paper_detail?paper_id=5, and the parameter map is null.
         */
        public final static String SUFFIX_URL = API_HOST + "app/users/paper_detail?paper_id=%s";


        private int mPaperId;

        public RequestUserQuestionDetail(int paperId) {
            mPaperId = paperId;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {

            return null;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL, mPaperId);
        }

    }

    public static class RequestQuestionnaireDetail implements QDRequestParamsInterface {

        /**
         * Matches RequestMobDetail's pattern; one %s slot for the paper id.
         */
        public final static String SUFFIX_URL = API_HOST + "app/papers/detail/%s.json";


        private int mPaperId;

        public RequestQuestionnaireDetail(int paperId) {
            mPaperId = paperId;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {

            return null;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL, mPaperId);
        }

    }

    public static class RequestQuestionnaireLists implements QDRequestParamsInterface {

        /**
         * One slot, filled with the last time. Example: last_time 0 gives app/papers/index/0.json
         * after API_HOST.
         */
        public final static String SUFFIX_URL = API_HOST + "app/papers/index/%s.json";

        private long mLastTime;

        public RequestQuestionnaireLists(long last_time) {
            this.mLastTime = last_time;
        }

        public long getmLastTime() {
            return mLastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {

            return null;
        }

        /**
         * 头部参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            // mLastTime is a long and formats in decimal, so 1500 appears as 1500 in the path.
            return String.format(SUFFIX_URL, mLastTime);
        }

    }

    public static class RequestArticleInfo implements QDRequestParamsInterface {

        /**
         * One slot for the article id. Example: articleId 21 gives API_HOST followed by
         * app/articles/info/21.json.
         */
        public final static String SUFFIX_URL = API_HOST + "app/articles/info/%s.json";

        private int mArticleId;

        public RequestArticleInfo(int articleId) {
            this.mArticleId = articleId;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {

            return null;
        }

        @Override
        public Map<String, Object> getHeaderNetParams() {
            // Same cookie header as the other requests, with no extra entries.
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL, mArticleId);
        }

    }

    public static class RequestArticleDetail implements QDRequestParamsInterface {

        /**
         * Example: articleId 21 gives app/articles/detail/21.json after API_HOST, differing from
         * RequestArticleInfo only in the detail segment.
         */
        public final static String SUFFIX_URL = API_HOST + "app/articles/detail/%s.json";

        private int mArticleId;

        private int requestKey;

        public RequestArticleDetail(int articleId) {
            mArticleId = articleId;
            // requestKey starts at -1 until a caller sets it with setRequestKey; it does not enter
            // the parameters, headers or URL built here.
            requestKey = -1;
        }

        public int getmArticleId() {
            return mArticleId;
        }

        public int getRequestKey() {
            return requestKey;
        }

        public void setRequestKey(int requestKey) {
            this.requestKey = requestKey;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            return null;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL, mArticleId);
        }

    }

    public static class RequestTagsArticles implements QDRequestParamsInterface {

        /**
         * Tag id first, last time second. Example: tagsId 3 and last_time 0 give
         * app/tags/index/3/0.json after API_HOST.
         */
        public final static String SUFFIX_URL = API_HOST + "app/tags/index/%s/%s.json";

        private int mTagsId;

        private long mLastTime;

        public RequestTagsArticles(int tagsId, long last_time) {
            this.mTagsId = tagsId;
            this.mLastTime = last_time;
        }

        public long getmLastTime() {
            return mLastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            return null;
        }

        /**
         * 传递头部参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL, mTagsId, mLastTime);
        }

    }

    public static class RequestCategoriesArticles implements QDRequestParamsInterface {

        /**
         * Category id first, last time second. Example: categorieId 2 and last_time 1500 give
         * app/categories/index/2/1500.json after API_HOST.
         */
        public final static String SUFFIX_URL = API_HOST + "app/categories/index/%s/%s.json";

        private int mCategorieId;

        private long mLastTime;

        public RequestCategoriesArticles(int categorieId, long last_time) {
            this.mCategorieId = categorieId;
            this.mLastTime = last_time;
        }

        public int getmCategorieId() {
            return mCategorieId;
        }

        public long getmLastTime() {
            return mLastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            return null;
        }

        /**
         * 传递头部参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL, mCategorieId, mLastTime);
        }

    }

    /**
     * radars
     */
    public static class RequestRadarList implements QDRequestParamsInterface {

        /**
         * 雷达
         */
        public final static String SUFFIX_URL = API_HOST + "app/radars/index/%s/%s.json";

        /**
         * Fills the first %s of the radars path; mLastTime fills the second, in the same order as
         * RequestCategoriesArticles.
         */
        private int mCategorieId;

        private long mLastTime;

        public RequestRadarList(int categorieId, long last_time) {
            this.mCategorieId = categorieId;
            this.mLastTime = last_time;
        }

        public int getmCategorieId() {
            return mCategorieId;
        }

        public long getmLastTime() {
            return mLastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            return null;
        }

        /**
         * 传递头部参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            // Example: categorieId 6 and last_time 0 give API_HOST followed by
            // app/radars/index/6/0.json.
            return String.format(SUFFIX_URL, mCategorieId, mLastTime);
        }

    }

    /**
     * Takes no arguments: fixed URL, null parameter map and the cookie header.
     */
    public static class RequestRadar implements QDRequestParamsInterface {

        /**
         * 请求雷达推荐
         */
        public final static String SUFFIX_URL = API_HOST + "app/users/radar";


        /**
         * null body, the same as RequestUserSettings.
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            return null;
        }


        /**
         * 头部参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * Returns SUFFIX_URL itself rather than passing it through String.format; with no slot to
         * fill the result is the same string.
         */
        @Override
        public String getUrl() {
            return SUFFIX_URL;
        }

    }

    /**
     * Fixed URL with an empty parameter map and the cookie header.
     */
    public static class RequestGetAds implements QDRequestParamsInterface {

        public final static String SUFFIX_URL = API_HOST + "app/boot_advertisements.json";

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            // Empty map rather than null, matching RequestUserCenter.
            Map<String, Object> params = new HashMap<String, Object>();
            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return SUFFIX_URL;
        }

    }

    /**
     * 获取左侧的导航
     */
    public static class RequestHomeLeftSidebar implements QDRequestParamsInterface {

        /**
         * The same relative path is listed as API.HomeLeftSidebar.url, with GET as its method;
         * this class joins it to API_HOST itself.
         */
        public final static String SUFFIX_URL = API_HOST + "app/homes/left_sidebar.json";

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            return null;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return SUFFIX_URL;
        }

    }

    /**
     * Pages the home feed by last time, placed in the URL path rather than the parameter map.
     */
    public static class RequestHomesDada implements QDRequestParamsInterface {

        public final static String SUFFIX_URL = API_HOST + "app/homes/index/%s.json";

        /**
         * The 0 initialiser is overwritten by the constructor, which is the only constructor, so
         * the field always ends up holding last_time.
         */
        private long mLastTime = 0;

        public RequestHomesDada(long last_time) {
            this.mLastTime = last_time;
        }

        public long getmLastTime() {
            return mLastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            return null;
        }

        /**
         * 头部参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            // Example: last_time 0 gives app/homes/index/0.json after API_HOST.
            return String.format(SUFFIX_URL, mLastTime);
        }

    }

    /**
     * 获取用户信息，如果有后续信息还可以获取其他信息
     */
    public static class RequestAuthorInfo implements QDRequestParamsInterface {

        /**
         * User id first, last time second. Example: userId 17 and last_time 0 give API_HOST
         * followed by app/authors/index/17/0.json.
         */
        public final static String SUFFIX_URL = API_HOST + "app/authors/index/%s/%s.json";

        /**
         * Both initialisers are replaced by the constructor values before any method can read
         * them.
         */
        private int userId = 0;
        /**
         * 时间戳 文章信息
         */
        private long lastTime = 0;


        public RequestAuthorInfo(int userId, long last_time) {
            this.userId = userId;
            this.lastTime = last_time;
        }


        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */

        @Override
        public Map<String, Object> getPostNetParams() {
            // Empty map, not null; the user id and time travel only in the URL.
            Map<String, Object> params = new HashMap<String, Object>();

            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */

        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL, userId, lastTime);
        }
    }

    /**
     * 获取用户喜欢的文章
     */
    public static class RequestGetGuestFavDataList implements QDRequestParamsInterface {

        /**
         * 获取游客本地喜欢的文章
         */
        public final static String SUFFIX_URL = API_HOST + "app/users/tourist_praises";


        /**
         * The list reference is kept as passed, not copied, so changes the caller makes to that
         * list before getPostNetParams runs show up in the parameter map.
         */
        private List<Integer> articleIdList;


        public RequestGetGuestFavDataList(List<Integer> articleIdList) {
            this.articleIdList = articleIdList;
        }


        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */

        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();

            // A null or empty list adds no articles key, leaving an empty map.
            if (articleIdList != null && articleIdList.size() > 0) {
                // The first id seeds the builder and the loop starts at index 1, putting a comma
                // before each later id, so no separator leads or trails. Example: [3, 7, 9] gives
                // 3,7,9 and [5] gives 5.
                StringBuilder builder = new StringBuilder("" + String.valueOf(articleIdList.get(0)));
                for (int i = 1; i < articleIdList.size(); i++) {
                    builder.append(",").append(articleIdList.get(i));
                }
                params.put("articles", builder.toString());
            }
            return params;
        }

        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }


        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return SUFFIX_URL;
        }
    }

    /**
     * 上传用户喜欢的文章的列表
     */
    public static class RequestPostGuestFavData implements QDRequestParamsInterface {

        /**
         * 同步游客离线点赞数据到服务器
         */
        public final static String SUFFIX_URL = API_HOST + "app/users/sync_to_server_praises";


        /**
         * The list reference is kept as passed; getPostNetParams serialises whatever it holds at
         * call time.
         */
        private List<PostGuestFavBase> postGuestFavBaseList;


        public RequestPostGuestFavData(List<PostGuestFavBase> postGuestFavBaseList) {
            this.postGuestFavBaseList = postGuestFavBaseList;
        }


        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();

            // A null list leaves the map empty; an empty list is still passed to
            // QDJsonUtil.getJsonString and its result sent under praises.
            if (postGuestFavBaseList != null) {
                params.put("praises", QDJsonUtil.getJsonString(postGuestFavBaseList));
            }
            return params;
        }

        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }


        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return SUFFIX_URL;
        }
    }

    /**
     * Reports one read of an item: the type string and the id go into the parameter map, and the
     * URL is fixed.
     */
    public static class RequestReadStatistics implements QDRequestParamsInterface {

        public final static String SUFFIX_URL = API_HOST + "app/read_the_statistics";

        /**
         * The 0 initialiser is replaced by the constructor; note the constructor takes type before
         * id.
         */
        private int mId = 0;
        private String mType;

        public RequestReadStatistics(String type, int id) {
            this.mId = id;
            this.mType = type;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("type", mType);

            params.put("id", mId);

            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return SUFFIX_URL;
        }

    }

    /**
     * 我的喜爱
     */
    public static class RequestMyFavorite implements QDRequestParamsInterface {

        /**
         * Pages by last time in the parameter map, as a long, with a fixed URL.
         */
        public final static String SUFFIX_URL = API_HOST + "app/users/praises";


        private long mLastTime;

        public RequestMyFavorite(long last_time) {
            this.mLastTime = last_time;
        }

        public long getmLastTime() {
            return mLastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            // Example: new RequestMyFavorite(0) yields last_time mapped to a Long 0 in the map.
            params.put("last_time", mLastTime);
            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }

    /**
     * 提交答案
     */
    public static class RequestSubmitOptions implements QDRequestParamsInterface {

        /**
         * Submits answers for one paper: paper_id and the options string go into the parameter map
         * as given, with no parsing or checks here.
         */
        public final static String SUFFIX_URL = API_HOST + "app/papers/done";


        private int mPaperId;

        private String mOptions;

        public RequestSubmitOptions(int paper_id, String options) {
            this.mPaperId = paper_id;
            this.mOptions = options;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("paper_id", mPaperId);

            params.put("options", mOptions);

            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }


    /**
     * 他人问卷回答頁面点赞
     */
    public static class RequestMobLiked implements QDRequestParamsInterface {

        /**
         * Likes an option: genre and option_id go into the parameter map, and the URL is fixed.
         */
        public final static String SUFFIX_URL = API_HOST + "app/options/mob_create_praise";

        private int optionId;

        private int genre;

        public RequestMobLiked(int optionId, int genre) {

            this.optionId = optionId;
            this.genre = genre;
        }

        public int getOptionId() {
            return optionId;
        }

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }

        public int getGenre() {
            return genre;
        }

        public void setGenre(int genre) {
            this.genre = genre;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            // The setters change the fields read here, so a reused instance sends whatever values
            // were last set.
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("genre", genre);

            params.put("option_id", optionId);

            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }


    /**
     * 提交其他问卷
     */
    public static class RequestUploadMob implements QDRequestFileParamsInterface {

        /**
         * Uploads a new option with an image: paper_id and title go into the parameter map, and
         * the File goes out under the field name image via the file interface methods.
         */
        public final static String SUFFIX_URL = API_HOST + "app/options/mob_create_option";

        private int mParperId;

        private String mTitle;

        /**
         * Kept as passed; getUploadFile returns it unchanged, including null.
         */
        private File mImageFile;


        public RequestUploadMob(int paper_id, String title, File image) {
            this.mParperId = paper_id;
            this.mTitle = title;
            this.mImageFile = image;
        }


        /**
         * 构建POST的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("paper_id", mParperId);
            params.put("title", mTitle);

            return params;
        }

        /**
         * 构建头参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }


        /**
         * 上传时就使用这个名字了
         *
         * @return
         */
        @Override
        public String getUploadFieldName() {
            // A fixed field name for the image part, returned whether or not mImageFile is set.
            return "image";
        }

        /**
         * getUploadFieldName 添加的二进制 文件
         *
         * @return
         */
        @Override
        public File getUploadFile() {
            return mImageFile;
        }

    }


    /**
     * 我的问卷
     */
    public static class RequestMyLifeInstitute implements QDRequestParamsInterface {

        /**
         * Same paging as RequestMyComments: an int last_time in the parameter map with a fixed
         * URL.
         */
        public final static String SUFFIX_URL = API_HOST + "app/users/papers";


        private int mLastTime;


        public int getLastTime() {
            return mLastTime;
        }

        public RequestMyLifeInstitute(int last_time) {
            this.mLastTime = last_time;
        }

        /**
         * 构建POST的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            // Example: new RequestMyLifeInstitute(0) gives last_time mapped to 0.
            params.put("last_time", mLastTime);
            return params;
        }

        /**
         * 构建头参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }

    /**
     * 修改用户信息
     */
    public static class RequestUpdatePersonalInformation implements QDRequestFileParamsInterface {

        /**
         * Updates the profile: text fields are sent when non-empty, the three push switches are
         * sent every time, and the face file is attached only when set.
         */
        public final static String SUFFIX_URL = API_HOST + "app/users/update_my_personal_information";

        private File face;//头像

        private String userName;//用户名

        private String description;//用户说明

        private String email;//邮箱

        /**
         * These true initialisers are replaced by the constructor, which takes all three switches,
         * so they never reach the map unchanged.
         */
        private boolean comments_push_switch = true;//是否接受 评论推送

        private boolean praises_push_switch = true;//是否接受 点赞推送

        private boolean letter_push_switch = true;//是否接受 私信推送


        public RequestUpdatePersonalInformation(
                File face, String userName, String description,
                String email, boolean comments_push_switch,
                boolean praises_push_switch, boolean letter_push_switch) {

            this.face = face;
            this.userName = userName;
            this.description = description;
            this.email = email;
            this.comments_push_switch = comments_push_switch;
            this.praises_push_switch = praises_push_switch;
            this.letter_push_switch = letter_push_switch;

        }

        /**
         * 构建POST的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            // TextUtils.isEmpty is true for null and for a zero-length string, so blank text
            // fields are left out rather than sent. Example: userName empty and email set give
            // user[email] plus the three switches.
            if (!TextUtils.isEmpty(userName)) {
                params.put("user[username]", userName);
            }
            if (!TextUtils.isEmpty(description)) {
                params.put("user[description]", description);
            }
            if (!TextUtils.isEmpty(email)) {
                params.put("user[email]", email);
            }
            // The switches are put unconditionally as Boolean values, so even an update of only
            // the name sends all three.
            params.put("user[comments_push_switch]", comments_push_switch);
            params.put("user[praises_push_switch]", praises_push_switch);
            params.put("user[letter_push_switch]", letter_push_switch);
            return params;
        }


        /**
         * 构建头参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 上传头像使用的字段名，没有头像时为空
         *
         * @return
         */
        @Override
        public String getUploadFieldName() {
            // The field name is returned only when a face file is set; otherwise an empty name is
            // returned, paired with getUploadFile returning null.
            return face != null ? "user[face]" : "";
        }

        /**
         * getUploadFieldName 添加的二进制 文件
         *
         * @return
         */
        @Override
        public File getUploadFile() {
            // Returns face when set and null otherwise, matching the check in getUploadFieldName.
            return face != null ? face : null;
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }


    /**
     * 邮件找回密码
     */
    public static class RequestfindPassword implements QDRequestParamsInterface {

        /**
         * Sends one email address under user[email]; the value is put even when null or empty.
         */
        public final static String SUFFIX_URL = API_HOST + "app/users/find_password";


        private String email;


        public RequestfindPassword(String email) {
            this.email = email;
        }

        /**
         * 构建POST的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("user[email]", email);
            return params;
        }


        /**
         * 构建头参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {

            return getHeader();
        }


        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }


    /**
     * 登录
     */
    public static class RequestSignin implements QDRequestParamsInterface {

        /**
         * Signs in with email and password under the user[...] keys, with the cookie header
         * attached.
         */
        public final static String SUFFIX_URL = API_HOST + "users/sign_in";


        private String email;

        private String password;

        public RequestSignin(String email, String password) {

            this.email = email;
            this.password = password;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            // Both values are put as given; no empty or null check is made here.
            params.put("user[email]", email);

            params.put("user[password]", password);

            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }


    /**
     * 第三方登录
     */
    public static class RequestSocialAction implements QDRequestParamsInterface {

        /**
         * Signs in through a social account: token, username, face, type and uid come from the
         * constructor, and source is added from QDUtil.getChannelName.
         */
        public final static String SUFFIX_URL = API_HOST + "users/social_sign_in";


        private String uid;

        private String token;

        private String username;

        private String face;

        private int socialType;

        public RequestSocialAction(String uid, String token, String username, String face, int socialType) {

            this.uid = uid;
            this.token = token;
            this.username = username;
            this.face = face;
            this.socialType = socialType;

        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", token);

            params.put("username", username);

            params.put("face", face);

            params.put("type", socialType);

            params.put("uid", uid);
            // getChannelName is called each time the map is built, not once in the constructor.
            params.put("source", QDUtil.getChannelName(null));

            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }


    /**
     * 注册
     */
    public static class RequestRegister implements QDRequestFileParamsInterface {

        /**
         * The relative path users is the same one URL_CHANGE_PASSWORD uses; this class joins it to
         * API_HOST separately.
         */
        public final static String SUFFIX_URL = API_HOST + "users";


        private String email;

        private String password;

        private File mFace;

        private String mDescription;

        private String mUsername;

        public RequestRegister(String email, String password, String mDescription, String mUsername, File mFace) {

            this.email = email;
            this.password = password;
            this.mFace = mFace;
            this.mDescription = mDescription;
            this.mUsername = mUsername;

        }

        /**
         * Runs before the constructor body despite appearing after it, because instance field
         * initialisers execute right after the superclass constructor.
         */
        private final String faceFiledName = "user[face]";

        /**
         * 构建POST的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("user[email]", email);
            params.put("user[password]", password);
            // The confirmation is filled from the same password, so the two always match in what
            // is sent.
            params.put("user[password_confirmation]", password);
            params.put("user[description]", mDescription);
            params.put("user[username]", mUsername);

            // Same channel lookup as RequestSocialAction, put under user[source].
            params.put("user[source]", QDUtil.getChannelName(null));
            return params;
        }

        /**
         * 构建头参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            // null rather than getHeader, so no Cookie entry is supplied for registration.
            return null;
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }


        /**
         * 上传时就使用这个名字了
         *
         * @return
         */
        @Override
        public String getUploadFieldName() {
            // Returned whether or not mFace is set, and getUploadFile hands back mFace as given,
            // which may be null.
            return faceFiledName;
        }

        /**
         * getUploadFieldName 添加的二进制 文件
         *
         * @return
         */
        @Override
        public File getUploadFile() {
            return mFace;
        }

    }


    /**
     * 注册第一步验证邮箱和密码是否合法
     */
    public static class RequestRegisterFirstStep implements QDRequestParamsInterface {

        /**
         * Sends email and password, with the password repeated as confirmation, to the verify path
         * before the full registration.
         */
        public final static String SUFFIX_URL = API_HOST + "users/verify";

        private String email;

        private String password;


        public RequestRegisterFirstStep(String email, String password) {

            this.email = email;
            this.password = password;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("user[email]", email);
            params.put("user[password]", password);
            params.put("user[password_confirmation]", password);
            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            // null headers, as in RequestRegister, so this step carries no cookie.
            return null;
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }


    /**
     * 提交用户反馈
     */
    public static class RequestFeedbacks implements QDRequestParamsInterface {

        /**
         * Sends feedback: title, content, client parameters and email from the constructor, plus a
         * fixed machine type.
         */
        public final static String SUFFIX_URL = API_HOST + "app/feedbacks";


        //		feedback[title]=反馈的类型&feedback[content]=反馈内容&feedback[machine_parameters]=手机机型&feedback[machine_type]=android或者ios
        private String mFeedbackTitle;

        /**
         * The comment above lists the wire keys; this value goes out as feedback[content].
         */
        private String mFeedbackContent;

        private String mClientParams;

        private String mEmail;

        public RequestFeedbacks(String feedbackTitle, String feedbackContent, String client_params, String email) {
            this.mFeedbackTitle = feedbackTitle;
            this.mFeedbackContent = feedbackContent;
            this.mClientParams = client_params;
            this.mEmail = email;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("feedback[title]", mFeedbackTitle);

            params.put("feedback[content]", mFeedbackContent);

            params.put("feedback[machine_parameters]", mClientParams);

            // Hard-coded to android; no constructor argument changes it.
            params.put("feedback[machine_type]", "android");

            // The email key is not in the list given above mFeedbackTitle, but it is sent here.
            params.put("feedback[email]", mEmail);

            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }


    /**
     * 搜索
     */
    public static class RequestSearch implements QDRequestParamsInterface {

        /**
         * Sends the search text and a long last_time in the parameter map, with a fixed URL.
         */
        public final static String SUFFIX_URL = API_HOST + "app/searches/post_list";


        private String mSearch;

        private long mLastTime;

        public RequestSearch(String search, long last_time) {
            this.mSearch = search;
            this.mLastTime = last_time;
        }

        public long getmLastTime() {
            return mLastTime;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();

            // The search string is put as given; no trimming or empty check is made.
            params.put("search", mSearch);

            params.put("last_time", mLastTime);

            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }


    /**
     * 解除绑定
     */
    public static class RequestUnBinding implements QDRequestParamsInterface {

        /**
         * Sends the social type as type to the remove_the_binding path, with the cookie header
         * attached.
         */
        public final static String SUFFIX_URL = API_HOST + "users/remove_the_binding";

        private int mSocialType;

        public RequestUnBinding(int social_type) {
            this.mSocialType = social_type;
        }

        /**
         * POST的参数，用于构造POST请求传递的参数
         *
         * @return 构建的参数MAP
         */
        @Override
        public Map<String, Object> getPostNetParams() {
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("type", mSocialType);

            return params;
        }

        /**
         * 传入HEADER的参数
         *
         * @return
         */
        @Override
        public Map<String, Object> getHeaderNetParams() {
            return getHeader();
        }

        /**
         * 得到相应的final URL，用at进行匹配的url
         *
         * @return 最终的URL
         */
        @Override
        public String getUrl() {
            return String.format(SUFFIX_URL);
        }

    }


    /**
     * 接口的请求方式和相对路径
     */
    public enum API {

        /**
         * The only constant: a method string and a relative path; the full URL is not built here,
         * unlike RequestHomeLeftSidebar which prefixes API_HOST.
         */
        HomeLeftSidebar("GET", "app/homes/left_sidebar.json");

        /**
         * Enum constructors are implicitly private; the two arguments are kept in the public
         * fields below.
         */
        API(String method, String url) {

            this.method = method;

            this.url = url;
        }

        /**
         * Public and non-final, so code anywhere can reassign method or url on the single shared
         * constant, changing it for every reader.
         */
        public String method;

        public String url;
    }
}
