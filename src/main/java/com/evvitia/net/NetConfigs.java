/*
 * Builds the app's HTTP request catalog. Each nested static class extends ReqEntity and supplies a
 * URL through getUrl, a parameter map (or null) through getParams, and sometimes a cache policy
 * through getRequestConfig. The outer class holds the shared host: init copies the server address
 * from DevConfigManager into API_HOST, and getApiHost falls back to a built-in default when that
 * value is empty. Most request classes fix their URL in a static field built from getApiHost when
 * the class is first initialized, so init must run before any of them is first touched. Paged
 * lists carry a cursor (a last key or last time) and choose their cache policy from it, and
 * several phone-verification requests sign the phone number with a timestamp at construction.
 */
package com.evvitia.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.evvitia.controller.DevConfigManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.PhoneOperatorManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.LabChoiceSubmitParam;
import com.evvitia.net.model.LabTotSubmitParam;
import com.evvitia.net.model.LabWhoSubmitParam;
import com.evvitia.net.model.PostGuestFavBase;
import com.evvitia.util.PackageUtil;
import com.evvitia.util.QDUtil;
import com.ixdaro.network.request.ReqConfig;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.util.DeviceIdGenerator;
import com.ixdaro.util.Encrypt;
import com.ixdaro.util.LocalDisplay;
import com.ixdaro.util.QDJsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xyz.velsato.webview.WebView;

public class NetConfigs {

	/**
	 * Null or empty until init runs. getApiHost reads it on every call, but each request class
	 * reads it only once, while its static URL field is initialized. Changing it later therefore
	 * reaches only request classes that have not been loaded yet.
	 */
	public static String API_HOST;
	/**
	 * Set to "app3" by init. The URL constants below write "app3/" literally and do not read this
	 * field, so changing it alone does not move those paths.
	 */
	public static String API_ROUTER;

	/**
	 * Status-code and cookie-name constants offered to response-handling code; nothing in this
	 * class reads them.
	 */
	public static final int HTTP_RESPONSE_200 = 200;
	public static final String KEY_COOKIE = "Set-Cookie";
	public static final String KEY_QDCOOKIE = "_evvitia3_app_session";

	/**
	 * TextUtils.isEmpty counts both null and "" as empty. Before init, or when the config manager
	 * returns an empty address, the built-in default host is returned instead. Callers append
	 * paths that have no leading slash, so a stored host should end with "/": a host "H/" plus
	 * "app3/reads" gives "H/app3/reads".
	 */
	public static String getApiHost() {
		if (TextUtils.isEmpty(API_HOST)) {
			return "https://app3.news.example/";
		}
		return API_HOST;
	}

	/**
	 * 网络配置初始化
	 */
	public static void init() {
		// Reads the server address from the DevConfigManager registered in MManagerCenter. Every
		// request class whose URL field is built from getApiHost captures the host at its first
		// use, so this call must come before that first use.
		API_HOST = MManagerCenter.getManager(DevConfigManager.class).getServerIp();
		API_ROUTER = "app3";

	}

	/**
	 * 获取域名
	 * 
	 * @param <T>
	 */
	public static class GetDomain<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Taken straight from DevConfigManager.getDomainUrl when the class is initialized, without
		 * going through getApiHost. It does not follow API_HOST and stays fixed for the life of
		 * the process.
		 */
		private final static String SUFFIX_URL = MManagerCenter.getManager(DevConfigManager.class).getDomainUrl();

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

		@Override
		public Map<String, Object> getParams() {
			// The domain lookup supplies no parameters of its own.
			return null;
		}
	}

	/**
	 * 上报设备信息
	 * 
	 * @param <T>
	 */
	public static class PostDeviceId<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Built once per process when the class is first initialized, from whatever host
		 * getApiHost returns at that moment.
		 */
		private final static String SUFFIX_URL = getApiHost() + "app3/devices/android";
		private DeviceIdGenerator.DeviceInfo mDeviceInfo;
		private String mUA;

		/**
		 * Device info is read once, here, and kept for getParams. The user agent comes from a
		 * WebView built with the given context. Any exception while building it or reading its
		 * settings leaves an empty string, so constructing the request itself does not fail for
		 * that reason.
		 */
		public PostDeviceId(Context context) {
			mDeviceInfo = DeviceIdGenerator.getDeviceId(context);
			try {
				mUA = new WebView(context).getSettings().getUserAgentString();
			} catch (Exception e) {
				mUA = "";
			}
		}

		@Override
		public Map<String, Object> getParams() {
			// When DeviceIdGenerator yields no device info, no parameter map is built and null is
			// returned.
			if (mDeviceInfo == null) {
				return null;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("device_id", mDeviceInfo.deviceId);
			params.put("type", mDeviceInfo.type);
			params.put("brand", Build.BRAND);
			params.put("model", Build.MODEL);
			params.put("osv", Build.VERSION.RELEASE);
			// The screen size is sent as strings through "" + int, so a width of 1080 becomes
			// "1080". RequestTanxAd puts the same two values as raw integers instead.
			params.put("width", "" + LocalDisplay.SCREEN_WIDTH_PIXELS);
			params.put("height", "" + LocalDisplay.SCREEN_HEIGHT_PIXELS);
			// The operator is asked for when getParams runs, not when the request is constructed.
			params.put("operator", MManagerCenter.getManager(PhoneOperatorManager.class).getPhoneOperator());
			params.put("user_agent", mUA);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 请求Tanx广告，请求地址由参数中的request_url给出
	 * 
	 * @param <T>
	 */
	public static class RequestTanxAd<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The caller's map holds the ad parameters and, under "request_url", the address this
		 * request goes to.
		 */
		private Map<String, String> mEntity;
		private String mRequestUrl;
		private Context mContext;

		/**
		 * The entity must not be null, since "request_url" is read from it at once. A map without
		 * that key leaves getUrl returning null.
		 */
		public RequestTanxAd(Context context, Map<String, String> entity) {
			mEntity = entity;
			mRequestUrl = mEntity.get("request_url");
			mContext = context;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			// Copies every caller entry, including "request_url" itself, so the target address is
			// also sent as a parameter. Keys put after the loop replace any copied entry with the
			// same name.
			for (String key : mEntity.keySet()) {
				params.put(key, mEntity.get(key));
			}
			// A fresh WebView is created on every getParams call. If that throws, the exception is
			// swallowed and the user agent is sent as an empty string.
			String userAgent = "";
			try {
				userAgent = new WebView(mContext).getSettings().getUserAgentString();
			} catch (Exception e) {
			}
			params.put("width", LocalDisplay.SCREEN_WIDTH_PIXELS);
			params.put("height", LocalDisplay.SCREEN_HEIGHT_PIXELS);
			params.put("device[user_agent]", userAgent);
			params.put("device[imei]", DeviceIdGenerator.readIMEI(mContext));
			// Starts at 0 and stays 0 for any network type not matched below. The device type is
			// always sent as 0.
			int network = 0;
			params.put("device[device_type]", 0);
			params.put("device[os]", "Android");
			params.put("device[osv]", Build.VERSION.RELEASE);
			// 将本地网络类型转换为广告接口的网络类型
			int networkType = MManagerCenter.getManager(NetworkStatusManager.class).getNetworkType();
			if (networkType == NetworkStatusManager.NETWORK_TYPE_2G) {
				network = 2;
			} else if (networkType == NetworkStatusManager.NETWORK_TYPE_3G) {
				network = 3;
			} else if (networkType == NetworkStatusManager.NETWORK_TYPE_4G) {
				network = 4;
			} else if (networkType == NetworkStatusManager.NETWORK_TYPE_WIFI) {
				network = 1;
			}
			params.put("device[network]", network);
			return params;
		}

		@Override
		public String getUrl() {
			return mRequestUrl;
		}
	}

	/**
	 * 获取文章详情
	 */
	public static class RequestArticleDetail<T extends RespBaseMeta> extends ReqEntity<T> {

		/**
		 * The id fills the single %s in decimal, so articleId 42 produces the host followed by
		 * "app3/articles/detail/42.json". The field is public, so other code can read the
		 * template.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/articles/detail/%s.json";
		private int mArticleId;

		public RequestArticleDetail(int articleId) {
			this.mArticleId = articleId;
		}

		public int getmArticleId() {
			return mArticleId;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mArticleId);
		}

		@Override
		public ReqConfig getRequestConfig() {
			// Detail requests use the UseCachePrimary policy, while RequestArticleInfo below uses
			// UserCacheAndServer. What each policy does is decided inside ReqConfig.
			return new ReqConfig(ReqConfig.RequestCache.UseCachePrimary);
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}
	}

	/**
	 * 获取文章信息
	 * 
	 * @param <T>
	 */
	public static class RequestArticleInfo<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same id-into-path scheme as the detail request, on the info path; articleId 42 gives
		 * "app3/articles/info/42.json".
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/articles/info/%s.json";
		private int mArticleId;

		public RequestArticleInfo(int articleId) {
			mArticleId = articleId;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mArticleId);
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(ReqConfig.RequestCache.UserCacheAndServer);
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}
	}

	/**
	 * 搜索页提交搜索文章
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestSearch<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Unlike the path-based lists, the search text and the paging cursor travel as parameters
		 * while the URL stays fixed.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/searches/post_list";
		private String mSearch;
		private String mLast_key;

		/**
		 * Lets the caller read back the cursor this page was requested with.
		 */
		public String getLast_key() {
			return mLast_key;
		}

		public RequestSearch(String search, String lastKey) {
			mSearch = search;
			mLast_key = lastKey;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("search", mSearch);
			params.put("last_key", mLast_key);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

		@Override
		public ReqConfig getRequestConfig() {
			// Every search and every page of results uses the NotUseCache policy, whatever the
			// cursor is.
			return new ReqConfig(ReqConfig.RequestCache.NotUseCache);
		}
	}

	/**
	 * 获取广告
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestGetAds<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Boot advertisement list; fixed URL, no parameters and no cache override.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/boot_advertisements.json";

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 获取分类的新闻列表
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestCategoriesArticles<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The first %s takes the category id and the second takes the cursor. Category 5 with
		 * lastKey "0" gives "app3/categories/index/5/0.json".
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/categories/index/%s/%s.json";
		private int mCategorieId;
		private String mLastKey;

		public RequestCategoriesArticles(int categorieId, String lastKey) {
			mCategorieId = categorieId;
			mLastKey = lastKey;
		}

		public int getCategorieId() {
			return mCategorieId;
		}

		public String getLastKey() {
			return mLastKey;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mCategorieId, mLastKey);
		}

		@Override
		public ReqConfig getRequestConfig() {
			// A cursor of "0" marks the first page and selects UserCacheAndServer; any other
			// cursor selects NotUseCache. The cursor must not be null, because equals is called on
			// it and a null would throw NullPointerException.
			return new ReqConfig(mLastKey.equals("0") ? ReqConfig.RequestCache.UserCacheAndServer : ReqConfig.RequestCache.NotUseCache);
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}
	}
	
	/**
	 * 获取该标签的新闻列表
	 *
	 * @param <T>
	 */
	public static class RequestTagsArticles<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The tag id goes into the first %s and the long timestamp cursor into the second. Tag 12
		 * with lastTime 0 gives "app3/tags/index/12/0.json".
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/tags/index/%s/%s.json";
		private int mTagsId;
		private long mLastTime;

		public RequestTagsArticles(int tagsId, long lastTime) {
			mTagsId = tagsId;
			mLastTime = lastTime;
		}

		public long getmLastTime() {
			return mLastTime;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mTagsId, mLastTime);
		}

		@Override
		public ReqConfig getRequestConfig() {
			// A lastTime of 0 means the first page and uses UserCacheAndServer; any other
			// timestamp uses NotUseCache.
			return new ReqConfig(mLastTime == 0 ? ReqConfig.RequestCache.UserCacheAndServer : ReqConfig.RequestCache.NotUseCache);
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}
	}
	
	
	/**
	 * 请求作者信息
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestAuthorInfo<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The author id comes first and the time cursor second; user 7 at time 0 gives
		 * "app3/authors/index/7/0.json". The zero field initializers are always overwritten by the
		 * constructor.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/authors/index/%s/%s.json";
		private int userId = 0;
		private long lastTime = 0;

		public RequestAuthorInfo(int userId, long lastTime) {
			this.userId = userId;
			this.lastTime = lastTime;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, userId, lastTime);
		}

		@Override
		public ReqConfig getRequestConfig() {
			// Same first-page rule as the tag list: only lastTime 0 uses UserCacheAndServer.
			return new ReqConfig(lastTime == 0 ? ReqConfig.RequestCache.UserCacheAndServer : ReqConfig.RequestCache.NotUseCache);
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}
	}
	

	/**
	 * 获取游客收藏文章的列表
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestGetGuestFavDataList<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Sends the guest's saved article ids as one comma-joined parameter to a fixed URL.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/tourist_praises";
		//文章id设置
		private List<Integer> articleIdList;

		/*
		 * 请求游客收藏文章
		 */
		public RequestGetGuestFavDataList(List<Integer> list) {
			articleIdList = list;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			// Joins the ids with commas and no trailing separator, so [3, 7, 9] becomes "3,7,9". A
			// null or empty list returns an empty map with no "articles" key, rather than null.
			if (articleIdList != null && articleIdList.size() > 0) {
				StringBuilder sb = new StringBuilder("" + articleIdList.get(0));
				for (int i = 1; i < articleIdList.size(); i++) {
					sb.append(",");
					sb.append(articleIdList.get(i));
				}
				params.put("articles", sb.toString());
			}
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

		@Override
		public ReqConfig getRequestConfig() {
			// The guest-favourites lookup uses UserCacheAndServer whatever ids are sent.
			return new ReqConfig(ReqConfig.RequestCache.UserCacheAndServer);
		}

	}

	/**
	 * 同步文章到服务器
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestPostGuestFavData<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Uploads the guest's favourites list to the server in a single request.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/sync_to_server_praises";
		private List<PostGuestFavBase> postGuestFavBaseList;

		/*
		 * 同步游客收藏文章
		 */
		public RequestPostGuestFavData(List<PostGuestFavBase> postGuestFavBaseList) {
			this.postGuestFavBaseList = postGuestFavBaseList;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			// The whole list is serialized by QDJsonUtil into one JSON string under "praises". A
			// null list yields an empty map, and an empty list is still serialized and sent.
			if (postGuestFavBaseList != null) {
				params.put("praises", QDJsonUtil.toJSONString(postGuestFavBaseList));
			}
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 同步收藏到本地
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestSyncAllFavData<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Asks the server for the full favourites list so it can be stored on the device.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/sync_to_phone_praises";

		@Override
		public Map<String, Object> getParams() {
			// Returns an empty map rather than null, unlike the other parameterless requests in
			// this class.
			Map<String, Object> params = new HashMap<String, Object>();
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 上报阅读统计
	 * 
	 * @param <T>
	 */
	public static class RequestReadStatistics<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Reports one read event as a type string plus a numeric id.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/read_the_statistics";
		private int mId = 0;
		private String mType;

		public RequestReadStatistics(String type, int id) {
			mId = id;
			mType = type;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("type", mType);
			params.put("id", mId);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 我的收藏
	 * 
	 * @param <T>
	 */
	public static class RequestMyFavorite<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The time cursor is sent as a "last_time" parameter rather than in the path, and no cache
		 * policy is chosen here.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/praises";
		private long mLastTime;

		public RequestMyFavorite(long lastTime) {
			mLastTime = lastTime;
		}

		public long getmLastTime() {
			return mLastTime;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("last_time", mLastTime);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 中间的新闻列表
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestHomesDada<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The single %s takes the cursor, so "0" gives "app3/homes/index/0.json". The "0" default
		 * is always replaced by the constructor argument, even when that argument is null.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/homes/index/%s.json";
		private String mLastKey = "0";

		/*
		 * 首页的新闻列表
		 */
		public RequestHomesDada(String lastKey) {
			this.mLastKey = lastKey;
		}

		public String getLastKey() {
			return mLastKey;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mLastKey);
		}

		@Override
		public ReqConfig getRequestConfig() {
			// The first page ("0") uses UserCacheAndServer and later pages use NotUseCache. A null
			// cursor throws here when equals is called on it.
			return new ReqConfig(mLastKey.equals("0") ? ReqConfig.RequestCache.UserCacheAndServer : ReqConfig.RequestCache.NotUseCache);
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

	}

	/**
	 * 特殊栏目的雷达列表
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestRadarList<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The radar id goes first and the cursor second; id 3 with "0" gives
		 * "app3/radars/index/3/0.json".
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/radars/index/%s/%s.json";
		private int mId;
		private String mLastKey;

		public RequestRadarList(int id, String lastKey) {
			mId = id;
			mLastKey = lastKey;
		}

		public String getLastKey() {
			return mLastKey;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mId, mLastKey);
		}

		@Override
		public ReqConfig getRequestConfig() {
			// Unlike the other paged lists, this one uses UserCacheAndServer for every cursor, not
			// only the first page.
			return new ReqConfig(ReqConfig.RequestCache.UserCacheAndServer);
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}
	}

	/**
	 * 特殊栏目
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestColumn<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The template puts the column id first and the cursor second.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/columns/index/%s/%s.json";
		private String mLastKey = "0";
		private int mColumnId = 0;

		/**
		 * The constructor takes its arguments as (lastKey, id), the reverse of the URL order. new
		 * RequestColumn("0", 8) therefore requests "app3/columns/index/8/0.json".
		 */
		public RequestColumn(String lastKey, int id) {
			mLastKey = lastKey;
			mColumnId = id;
		}

		public String getLastKey() {
			return mLastKey;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mColumnId, mLastKey);
		}

		@Override
		public ReqConfig getRequestConfig() {
			// Cursor "0" uses UserCacheAndServer and any other cursor uses NotUseCache; the cursor
			// must not be null.
			return new ReqConfig(mLastKey.equals("0") ? ReqConfig.RequestCache.UserCacheAndServer : ReqConfig.RequestCache.NotUseCache);
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

	}

	/**
	 * 特殊栏目的信息
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestColumnInfo<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Column id 8 gives "app3/columns/info/8.json"; the policy is always UserCacheAndServer.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/columns/info/%s.json";
		private int mColumnId = 0;

		public RequestColumnInfo(int id) {
			mColumnId = id;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mColumnId);
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(ReqConfig.RequestCache.UserCacheAndServer);
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}
	}

	/**
	 * 栏目广告的信息
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestColumnAdInfo<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same scheme on the column-ad path; id 8 gives "app3/column_ads/info/8.json".
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/column_ads/info/%s.json";
		private int mColumnId = 0;

		public RequestColumnAdInfo(int id) {
			mColumnId = id;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mColumnId);
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(ReqConfig.RequestCache.UserCacheAndServer);
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}
	}

	/**
	 * 获取新闻栏初始化栏目列表
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestNewsCategory<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Fixed sidebar URL with no parameters, always using the UserCacheAndServer policy.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/homes/left_sidebar.json";

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(ReqConfig.RequestCache.UserCacheAndServer);
		}
	}

	/**
	 * 雷达列表的栏目
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestRadar<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Fixed URL with no parameters; the policy is always UserCacheAndServer.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/radar";

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(ReqConfig.RequestCache.UserCacheAndServer);
		}
	}

	/**
	 * 文章归档
	 * 
	 *
	 * @param <T>
	 */
	public static class ArticleInAllColumns<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The cursor is placed straight into the path with no cache override and no getter, so
		 * callers must keep their own copy for paging.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/columns/article_in_all_columns/%s.json";
		private String mLastKey;

		public ArticleInAllColumns(String lastKey) {
			this.mLastKey = lastKey;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mLastKey);
		}
	}

	/**
	 * 所有专栏栏目的列表
	 * 
	 *
	 * @param <T>
	 */
	public static class FullSubscription<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same path-cursor scheme as ArticleInAllColumns, on the all-columns index; a cursor of
		 * "0" gives "app3/columns/all_columns_index/0.json".
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/columns/all_columns_index/%s.json";
		private String mLastKey;

		public FullSubscription(String lastKey) {
			this.mLastKey = lastKey;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL,mLastKey);
		}
	}

	/**
	 * 获取我的栏目的列表
	 * 
	 *
	 * @param <T>
	 */
	public static class MySubscription<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Fixed URL with no parameters and no cache override.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/my_subscription";

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 订阅专栏
	 * 
	 * @param <T>
	 */
	public static class CreateSubscribe<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Subscribes to one column, sending its id as "special_column_id".
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/subscribes/create_subscribe";
		private int mSpecialColumnId;

		public CreateSubscribe(int specialColumnId) {
			mSpecialColumnId = specialColumnId;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("special_column_id", mSpecialColumnId);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 取消订阅专栏
	 * 
	 * @param <T>
	 */
	public static class RemoveSubscribe<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Sends the same single parameter as CreateSubscribe, but to the remove path.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/subscribes/remove_subscribe";
		private int mSpecialColumnId;

		public RemoveSubscribe(int specialColumnId) {
			mSpecialColumnId = specialColumnId;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("special_column_id", mSpecialColumnId);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 请求中心页面的信息
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestUserCenter<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Fixed URL with no parameters; the caching choice is left to ReqEntity.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/center";

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 用户中心的已读列表
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestRecentlyRead<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Sends the ids of recently read posts as a single "posts" parameter.
		 */
		private final static String SUFFIX_URL = getApiHost() + "app3/users/scan_history";
		private List<Integer> list;
		private StringBuilder listString;

		/**
		 * The id string is built once here, so it reflects the list as it was at construction.
		 * Each id is followed by a comma: [3, 7] gives "3,7," and an empty list gives "". A null
		 * list throws NullPointerException in the loop.
		 */
		public RequestRecentlyRead(List<Integer> list) {
			this.list = list;
			listString = new StringBuilder();
			for (Integer id : list) {
				listString.append(id + ",");
			}
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			// The value put is the StringBuilder built by the constructor, not a String copy of
			// it.
			params.put("posts", listString);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 我的评论
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestMyComments<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The paging cursor travels as the "last_key" parameter while the URL stays fixed. The
		 * cache rule follows the cursor, as in the path-based lists.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/my_comments";
		private String mLastKey;

		public RequestMyComments(String lastKey) {
			this.mLastKey = lastKey;
		}

		public String getLastKey() {
			return mLastKey;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("last_key", mLastKey);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

		@Override
		public ReqConfig getRequestConfig() {
			// The first page ("0") uses UserCacheAndServer and any other cursor uses NotUseCache.
			// A null cursor throws NullPointerException here.
			return new ReqConfig(mLastKey.equals("0") ? ReqConfig.RequestCache.UserCacheAndServer : ReqConfig.RequestCache.NotUseCache);
		}
	}

	/**
	 * 赞我的
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestPraisesOnMy<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same cursor-in-parameter and first-page cache rule as RequestMyComments, on the
		 * praise-on-my path.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/praise_on_my";
		private String mLastKey;

		public RequestPraisesOnMy(String lastKey) {
			this.mLastKey = lastKey;
		}

		public String getLastKey() {
			return mLastKey;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("last_key", mLastKey);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(mLastKey.equals("0") ? ReqConfig.RequestCache.UserCacheAndServer : ReqConfig.RequestCache.NotUseCache);
		}
	}

	/**
	 * 对我的评论
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestMessageOnMy<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same paging shape as RequestMyComments, on the comment-on-my path.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/comment_on_my";
		private String mLastKey;

		public String getLastKey() {
			return mLastKey;
		}

		public RequestMessageOnMy(String lastKey) {
			this.mLastKey = lastKey;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("last_key", mLastKey);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(mLastKey.equals("0") ? ReqConfig.RequestCache.UserCacheAndServer : ReqConfig.RequestCache.NotUseCache);
		}
	}

	/**
	 * 系统消息
	 * 
	 *
	 * @param <T>
	 */
	public static class requestMessageOfSystem<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same paging shape again, for system messages; only the path differs.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/system_message_on_my";
		private String mLastKey;

		public String getLastKey() {
			return mLastKey;
		}

		public requestMessageOfSystem(String lastKey) {
			this.mLastKey = lastKey;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("last_key", mLastKey);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(mLastKey.equals("0") ? ReqConfig.RequestCache.UserCacheAndServer : ReqConfig.RequestCache.NotUseCache);
		}
	}

	/**
	 * 我赞过的
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestMyPraises<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The cursor is an int time sent as "last_time". Only 0 counts as the first page and
		 * selects UserCacheAndServer.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/my_praises";
		private int mLastTime;

		public RequestMyPraises(int lastTime) {
			mLastTime = lastTime;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("last_time", mLastTime);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(mLastTime == 0 ? ReqConfig.RequestCache.UserCacheAndServer : ReqConfig.RequestCache.NotUseCache);
		}
	}

	/**
	 * 获取用户设置
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestUserSettings<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Fixed URL with no parameters and no cache override.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/setting";

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 用户评论提交
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestSendComment<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The parameters are read from the fields when getParams runs, so the setters below change
		 * what is sent until that call.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/comments/create_comment";
		private String commentType;
		private String content;
		private int typeId;
		private int commentId;

		public RequestSendComment(String commentType, String content, int typeId, int commentId) {
			this.commentType = commentType;
			this.content = content;
			this.typeId = typeId;
			this.commentId = commentId;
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

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			// typeId goes out as "id" and commentId as "parent_id"; the field names and the wire
			// names differ.
			params.put("comment_type", commentType);
			params.put("content", content);
			params.put("id", typeId);
			params.put("parent_id", commentId);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 赞
	 *
	 * @param <T>
	 */
	public static class RequestLikeIt<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The praise type, target id and genre are read from the fields, and so from the setters,
		 * when getParams runs.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/praises/create_praise";
		/*
		 * 赞的类型
		 */
		private String praise_type;
		private int typeId;
		private int genre;

		public RequestLikeIt(String praiseType, int id, int genre) {
			praise_type = praiseType;
			typeId = id;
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

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("praise_type", praise_type);
			params.put("id", typeId);
			params.put("genre", genre);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 邮箱登陆，注册流程一:邮箱
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestRegisterFirstStep<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Sends the email and password for verification as the first step of email registration.
		 */
		public final static String SUFFIX_URL = getApiHost() + "users/verify";
		private String email;
		private String password;

		public RequestRegisterFirstStep(String email, String password) {
			this.email = email;
			this.password = password;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[email]", email);
			params.put("user[password]", password);
			// The same password fills both the password and the confirmation field, so the two
			// always match.
			params.put("user[password_confirmation]", password);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 注册，邮箱
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestRegister<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Shares the "users" path with RequestChangePwd. The two differ only in the parameters
		 * they send.
		 */
		public final static String SUFFIX_URL = getApiHost() + "users";
		private String email;
		private String password;
		private String mDescription;
		private String mUsername;

		public RequestRegister(String email, String password, String description, String username) {
			this.email = email;
			this.password = password;
			mDescription = description;
			mUsername = username;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[email]", email);
			params.put("user[password]", password);
			params.put("user[password_confirmation]", password);
			params.put("user[description]", mDescription);
			params.put("user[username]", mUsername);
			// The registration source is the app channel reported by PackageUtil at call time.
			params.put("user[source]", PackageUtil.getInstance(null).getAppChannel());
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 上报阅读
	 * 
	 *
	 * @param <T>
	 */
	public static class ReportRead<T extends RespBaseMeta> extends ReqEntity<T> {

		/**
		 * Reads and shares (below) send the same shape: the type under "datatype" and a numeric
		 * id.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/reads";
		private int id;
		private String type;

		public ReportRead(int id, String type) {
			this.id = id;
			this.type = type;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("datatype", type);
			params.put("id", id);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

	}

	/**
	 * 上报分享
	 * 
	 *
	 * @param <T>
	 */
	public static class ReportShare<T extends RespBaseMeta> extends ReqEntity<T> {

		/**
		 * Same parameters as ReportRead, posted to the shares path.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/shares";
		private int id;
		private String type;

		public ReportShare(int id, String type) {
			this.id = id;
			this.type = type;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("datatype", type);
			params.put("id", id);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

	}

	/**
	 * 获取新消息数
	 * 
	 *
	 * @param <T>
	 */
	public static class MyNewMessage<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The single %s takes the device serial as the "uuid" query value. String.format inserts
		 * it exactly as it is, with no URL encoding.
		 */
		public static final String SUFFIX_URL = getApiHost() + "app3/users/profiles/message_number.json?uuid=%s";
		private String mUUId;

		public MyNewMessage() {
			super();
			// Build.SERIAL is read once, at construction.
			mUUId = Build.SERIAL;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public ReqConfig getRequestConfig() {
			// The message count always uses the NotUseCache policy.
			return new ReqConfig(ReqConfig.RequestCache.NotUseCache);
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mUUId);
		}
	}

	/**
	 * 退出
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestLogOut<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Fixed URL with no parameters.
		 */
		public final static String SUFFIX_URL = getApiHost() + "users/sign_out";

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}
	}

	/**
	 * 提交反馈
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestFeedbacks<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Each value goes under a "feedback[...]" key, and the machine type is always "android".
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/feedbacks";

		private String mFeedbackTitle;
		private String mFeedbackContent;
		private String mClientParams;
		private String mEmail;

		public RequestFeedbacks(String title, String content, String clientParams, String email) {
			mFeedbackTitle = title;
			mFeedbackContent = content;
			this.mClientParams = clientParams;
			mEmail = email;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("feedback[title]", mFeedbackTitle);
			params.put("feedback[content]", mFeedbackContent);
			params.put("feedback[machine_parameters]", mClientParams);
			params.put("feedback[machine_type]", "android");
			params.put("feedback[email]", mEmail);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 修改密码
	 * 
	 * @param <T>
	 */
	public static class RequestChangePwd<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Sends the current password and the new password, with the new password repeated as its
		 * confirmation.
		 */
		public final static String SUFFIX_URL = getApiHost() + "users";
		private String oldPwd;
		private String newPwd;

		public RequestChangePwd(String oldPwd, String newPwd) {
			this.oldPwd = oldPwd;
			this.newPwd = newPwd;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[current_password]", oldPwd);
			params.put("user[password]", newPwd);
			params.put("user[password_confirmation]", newPwd);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 发送忘记密码请求
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestfindPassword<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * A single "user[email]" parameter.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/find_password";
		private String email;

		public RequestfindPassword(String email) {
			this.email = email;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[email]", email);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * Mutable holder with public fields. Each setter returns this, so calls can be chained. The
	 * five boolean switches are seeded from UserInformationManager's current user information when
	 * the builder is created, so any switch not overridden is sent back with its current value.
	 * That user information must therefore exist at construction. The text fields default to "" so
	 * that untouched ones can be skipped later.
	 */
	public static class PersonalInfoBuilder {
		// 头像资料
		public File face = null;
		// 用户名
		public String userName = "";
		// 介绍
		public String description = "";
		// 电子邮箱
		public String email = "";
		// 电话号码
		public String phone = "";
		// 地址
		public String address = "";
		// 评论推送
		public boolean comments_push_switch = MManagerCenter.getManager(UserInformationManager.class).getUserInformation()
				.isComments_push_switch();
		// 赞推送
		public boolean praises_push_switch = MManagerCenter.getManager(UserInformationManager.class).getUserInformation()
				.isPraises_push_switch();
		// 私信推送
		public boolean letter_push_switch = MManagerCenter.getManager(UserInformationManager.class).getUserInformation()
				.isLetter_push_switch();
		// 专栏更新推送
		public boolean column_push_switch = MManagerCenter.getManager(UserInformationManager.class).getUserInformation()
				.isColumn_push_switch();
		/**
		 * Seeded from isSupport_column_init, unlike the four push switches above, which each copy
		 * their own flag.
		 */
		public boolean status = MManagerCenter.getManager(UserInformationManager.class).getUserInformation().isSupport_column_init();

		/**
		 * Replaces the seeded comment-push flag and returns this for chaining.
		 */
		public PersonalInfoBuilder commentsPush(boolean enabled) {
			comments_push_switch = enabled;
			return this;
		}

		public PersonalInfoBuilder praisePush(boolean enabled) {
			praises_push_switch = enabled;
			return this;
		}

		public PersonalInfoBuilder letterPush(boolean enabled) {
			letter_push_switch = enabled;
			return this;
		}

		public PersonalInfoBuilder columnPush(boolean enabled) {
			column_push_switch = enabled;
			return this;
		}

		public PersonalInfoBuilder status(boolean enabled) {
			status = enabled;
			return this;
		}

		/**
		 * Stores the avatar file in face and returns this for chaining.
		 */
		public PersonalInfoBuilder file(File file) {
			face = file;
			return this;
		}

		/**
		 * Text setters keep the value as given. An empty string means "leave unchanged" once
		 * RequestUpdatePersonalInformation builds its parameters.
		 */
		public PersonalInfoBuilder userName(String str) {
			userName = str;
			return this;
		}

		public PersonalInfoBuilder description(String str) {
			description = str;
			return this;
		}

		public PersonalInfoBuilder email(String str) {
			email = str;
			return this;
		}

		public PersonalInfoBuilder phone(String str) {
			phone = str;
			return this;
		}

		public PersonalInfoBuilder address(String str) {
			address = str;
			return this;
		}

	}

	/**
	 * 邮箱登陆
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestSignin<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Email sign-in with the email and the password only.
		 */
		public final static String SUFFIX_URL = getApiHost() + "users/sign_in";
		private String email;
		private String password;

		public RequestSignin(String email, String password) {
			this.email = email;
			this.password = password;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[email]", email);
			params.put("user[password]", password);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 社交绑定
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestSocialBind<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Binding and social login (below) send the same eight parameters. The channel comes from
		 * PackageUtil and the platform is always "android".
		 */
		public final static String SUFFIX_URL = getApiHost() + "users/create_bind_social_for_union";
		private String uid;
		private String token;
		private String username;
		private int socialType;
		private String unionid;
		private String openid;

		public RequestSocialBind(String uid,String token, String username, int socialType,String unionid,String openid) {
			this.uid = uid;
			this.token = token;
			this.username = username;
			this.socialType = socialType;
			this.unionid=unionid;
			this.openid=openid;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("token", token);
			params.put("username", username);
			params.put("type", socialType);
			params.put("uid", uid);
			params.put("unionid", unionid);
			params.put("openid", openid);
			params.put("source", PackageUtil.getInstance(null).getAppChannel());
			params.put("platform", "android");
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 社交登陆
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestSocialLogin<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same parameters as RequestSocialBind, sent to the social sign-in path.
		 */
		public final static String SUFFIX_URL = getApiHost() + "users/social_sign_in_for_union";
		private String uid;
		private String token;
		private String username;
		private int socialType;
		private String unionid;
		private String openid;

		public RequestSocialLogin(String uid, String token, String username, int socialType,String unionid,String openid) {
			this.uid = uid;
			this.token = token;
			this.username = username;
			this.socialType = socialType;
			this.unionid=unionid;
			this.openid=openid;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("token", token);
			params.put("username", username);
			params.put("type", socialType);
			params.put("uid", uid);
			params.put("unionid", unionid);
			params.put("openid", openid);
			params.put("source", PackageUtil.getInstance(null).getAppChannel());
			params.put("platform", "android");
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 解绑
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestUnBinding<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Only the social type is sent, as "type".
		 */
		public final static String SUFFIX_URL = getApiHost() + "users/remove_the_binding_for_union";
		private int mSocialType;

		public RequestUnBinding(int socialType) {
			mSocialType = socialType;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("type", mSocialType);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/***
	 * 提交反馈
	 * 
	 *
	 * @param <T>
	 */
	public static class SubmitFeedback<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The field initializers run after super() and before the constructor body, so mUserId is
		 * read from the current user information when the request is created. That information
		 * must exist at that point.
		 */
		private final static String SUBMIT_FEEDBACK_URL = getApiHost() + "app3/user_feedbacks";
		private int mUserId = MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUser_id();
		private String mAppInfo;
		private String mAppVersion;
		private String mMachineType = "android";
		private String mMachineParams;
		private String mContent = "";
		private String mUserType = "user";
		private final String mUUId;

		/**
		 * The app info is the JSON form of QDUtil.getClientInfo; the version and the IMEI used as
		 * uuid are also fixed at construction.
		 */
		public SubmitFeedback(Context context, String content, String machineParams) {
			super();
			mAppInfo = QDJsonUtil.toJSONString(QDUtil.getClientInfo(context));
			mAppVersion = PackageUtil.getInstance(context).getqVersionName();
			mContent = content;
			mMachineParams = machineParams;
			mUUId = DeviceIdGenerator.readIMEI(context);
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			// Optional values are left out when empty, and the user id is left out when it is 0.
			// The machine type, the app version and the user type are always put, even when the
			// version is null.
			if (!TextUtils.isEmpty(mUUId)) {
				params.put("user_feedback[uuid]", mUUId);
			}
			params.put("user_feedback[machine_type]", mMachineType);
			if (!TextUtils.isEmpty(mMachineParams)) {
				params.put("user_feedback[machine_params]", mMachineParams);
			}
			if (!TextUtils.isEmpty(mAppInfo)) {
				params.put("user_feedback[app_info]", mAppInfo);
			}
			if (mUserId != 0) {
				params.put("user_feedback[user_id]", mUserId);
			}
			params.put("user_feedback[app_version]", mAppVersion);
			if (!TextUtils.isEmpty(mContent)) {
				params.put("user_feedback[content]", mContent);
			}
			params.put("user_feedback[user_type]", mUserType);
			return params;
		}

		@Override
		public String getUrl() {
			return SUBMIT_FEEDBACK_URL;
		}

	}

	/**
	 * 提交个人信息
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestUpdatePersonalInformation<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Turns a PersonalInfoBuilder into "user[...]" parameters when getParams runs, so later
		 * changes to the builder are still picked up. The builder must not be null.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/update_my_personal_information";
		private  PersonalInfoBuilder builder;

		public RequestUpdatePersonalInformation(PersonalInfoBuilder builder) {
			this.builder = builder;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			// Each text field is sent only when it is not empty, so an untouched builder sends
			// none of them.
			if (!TextUtils.isEmpty(builder.userName)) {
				params.put("user[username]", builder.userName);
			}
			if (!TextUtils.isEmpty(builder.description)) {
				params.put("user[description]", builder.description);
			}
			if (!TextUtils.isEmpty(builder.email)) {
				params.put("user[email]", builder.email);
			}
			if (!TextUtils.isEmpty(builder.phone)) {
				params.put("user[phone]", builder.phone);
			}
			if (!TextUtils.isEmpty(builder.address)) {
				params.put("user[address]", builder.address);
			}
			// The push switches and status are always sent, and each builder carries either its
			// seeded value or an override.
			params.put("user[comments_push_switch]", builder.comments_push_switch);
			params.put("user[praises_push_switch]", builder.praises_push_switch);
			params.put("user[letter_push_switch]", builder.letter_push_switch);
			params.put("user[column_push_switch]", builder.column_push_switch);
			params.put("user[status]", builder.status);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 获取实验田列表
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestLabPapersLists<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The cursor fills the path, so "0" gives "app3/papers/index/0.json".
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/papers/index/%s.json";
		private String mLastKey;

		public RequestLabPapersLists(String lastKey) {
			mLastKey = lastKey;
		}

		public String getLastKey() {
			return mLastKey;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mLastKey);
		}

		@Override
		public ReqConfig getRequestConfig() {
			// First page ("0") uses UserCacheAndServer and any other cursor uses NotUseCache; a
			// null cursor throws here.
			return new ReqConfig(mLastKey.equals("0") ? ReqConfig.RequestCache.UserCacheAndServer : ReqConfig.RequestCache.NotUseCache);
		}

	}

	/**
	 * 新手准备问卷获取，
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestUserQuestionDetail<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The paper id goes into the query string, so 15 gives
		 * "app3/users/paper_detail?paper_id=15".
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/paper_detail?paper_id=%s";
		private int mPaperId;

		public RequestUserQuestionDetail(int paperId) {
			mPaperId = paperId;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mPaperId);
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(ReqConfig.RequestCache.UserCacheAndServer);
		}
	}

	/**
	 * 新手准备问卷提交，
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestSubmitOptions<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The chosen options are sent as a string exactly as the caller formatted it, next to the
		 * paper id.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/papers/done";
		private int mPaperId;
		private String mOptions;

		public RequestSubmitOptions(int paperId, String options) {
			mPaperId = paperId;
			mOptions = options;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("paper_id", mPaperId);
			params.put("options", mOptions);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 赞实验田的选项
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestMobLiked<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Sends the option id and the genre, both read when getParams runs, so the setters below
		 * take effect until then.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/options/mob_create_praise";
		private int optionId ;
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

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("genre", genre);
			params.put("option_id",optionId);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 获取我的问卷列表
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestMyLifeInstitute<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The cursor is a String sent as "last_time", and no cache policy is chosen here.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/users/papers";
		private String mLastTime;

		public String getLastTime() {
			return mLastTime;
		}

		public RequestMyLifeInstitute(String lastTime) {
			mLastTime = lastTime;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("last_time", mLastTime);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/***
	 * 提交用户添加的实验田选项
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestUploadMob<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Sends the paper id and the new option's title.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/options/mob_create_option";
		private int mParperId;
		private String mTitle;

		public RequestUploadMob(int paperId, String title) {
			mParperId = paperId;
			mTitle = title;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("paper_id", mParperId);
			params.put("title", mTitle);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}

	}

	/**
	 * 请求设置用户手机号
	 * 
	 *
	 * @param <T>
	 */
	public static class UpdatePhone<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Sends the old phone, the new phone and the verification code under "user[...]" keys.
		 */
		public final static String SUFFIX_URL = getApiHost() + "users/update_phone";

		private String oldPhone;
		private String phone;
		private String phoneVerify;

		public UpdatePhone(String oldPhone, String phone, String phoneVerify) {
			this.oldPhone = oldPhone;
			this.phone = phone;
			this.phoneVerify = phoneVerify;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[old_phone]", oldPhone);
			params.put("user[phone]", phone);
			params.put("user[phone_verify]", phoneVerify);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 绑定手机，校验验证码
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestBindPhone<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Sends the phone, the code and a signature made at construction from the phone and a
		 * timestamp.
		 */
		public final static String SUFFIX_URL = getApiHost() + "bind/phone_verify";
		private String phone;
		private String phone_verify;
		private long time;
		private String secretkey;

		public RequestBindPhone(String phone, String phone_verify) {
			this.phone = phone;
			this.phone_verify = phone_verify;

			// The time is taken in milliseconds once, here. secretkey is the MD5 of the phone, a
			// fixed string literal and that time joined as text. Both time and key are sent, so
			// the receiver gets the same timestamp that went into the digest. Sending this object
			// again repeats the original pair.
			time = System.currentTimeMillis();
			secretkey = Encrypt.md5(phone + "SIGN_SALT_PLACEHOLDER" + time);
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[phone]", phone);
			params.put("user[phone_verify]", phone_verify);
			params.put("user[time]", time);
			params.put("user[secretkey]", secretkey);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 请求绑定手机号，发送短信
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestBindPhoneSMS<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same signing scheme as RequestBindPhone, without a verification code; both values are
		 * fixed at construction.
		 */
		public final static String SUFFIX_URL = getApiHost() + "bind/phone_create_verify";
		private String phone;
		private long time;
		private String secretkey;

		public RequestBindPhoneSMS(String phone) {
			this.phone = phone;

			time = System.currentTimeMillis();
			secretkey = Encrypt.md5(phone + "SIGN_SALT_PLACEHOLDER" + time);
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[phone]", phone);
			params.put("user[secretkey]", secretkey);
			params.put("user[time]", time);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 请求绑定手机号
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestBindPhonePwd<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * These keys have no "user[...]" wrapper and carry no signature, unlike the neighbouring
		 * phone requests.
		 */
		public final static String SUFFIX_URL = getApiHost() + "bind/bind_phone";
		private String phone;
		private String pwd;
		private String phoneVerify;

		public RequestBindPhonePwd(String phone, String pwd, String phoneVerify) {
			this.phone = phone;
			this.pwd = pwd;
			this.phoneVerify = phoneVerify;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("phone", phone);
			params.put("new_password", pwd);
			params.put("phone_verify", phoneVerify);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 手机注册第二步提交密码
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestRegisterPhoneSecondStep<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Sends the phone, the code and the password, with the password repeated as its
		 * confirmation, plus the profile fields.
		 */
		public final static String SUFFIX_URL = getApiHost() + "users/phone_create";
		private String phone;
		private String phone_verify;
		private String password;
		private String mDescription;
		private String mUsername;

		public RequestRegisterPhoneSecondStep(String phone, String phone_verify, String password, String description,String username) {
			this.phone = phone;
			this.phone_verify = phone_verify;
			this.password = password;
			mDescription = description;
			mUsername=username;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[phone]", phone);
			params.put("user[phone_verify]", phone_verify);
			params.put("user[password]", password);
			params.put("user[password_confirmation]", password);
			params.put("user[description]", mDescription);
			params.put("user[username]", mUsername);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 手机注册第一步校验验证码
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestRegisterPhoneFirstStep<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Signed like RequestBindPhone: the timestamp and the MD5 key are both fixed in the
		 * constructor below.
		 */
		public final static String SUFFIX_URL = getApiHost() + "users/phone_verify";
		private String phone;
		private String phone_verify;
		private long time;
		private String secretkey;

		public RequestRegisterPhoneFirstStep(String phone, String phone_verify) {
			this.phone = phone;
			this.phone_verify = phone_verify;

			time = System.currentTimeMillis();
			secretkey = Encrypt.md5(phone + "SIGN_SALT_PLACEHOLDER" + time);
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[phone]", phone);
			params.put("user[phone_verify]", phone_verify);
			params.put("user[time]", time);
			params.put("user[secretkey]", secretkey);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 手机登陆注册发送验证短信，仅用于此网络请求
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestRegisterSendMessage<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Signed in the same way, on the users path for the registration and login message.
		 */
		public final static String SUFFIX_URL = getApiHost() + "users/phone_create_verify";
		private String phone;
		private long time;
		private String secretkey;

		public RequestRegisterSendMessage(String phone) {
			this.phone = phone;

			time = System.currentTimeMillis();
			secretkey = Encrypt.md5(phone + "SIGN_SALT_PLACEHOLDER" + time);
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[phone]", phone);
			params.put("user[secretkey]", secretkey);
			params.put("user[time]", time);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 手机登陆注册发送验证短信，仅用于忘记密码
	 * 
	 *
	 * @param <T>
	 */
	public static class ResetPasswordByPhoneSendMessage<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Signed in the same way, but on the passwords path, for the forgotten-password message.
		 */
		public final static String SUFFIX_URL = getApiHost() + "passwords/phone_create_verify";
		private String phone;
		private long time;
		private String secretkey;

		public ResetPasswordByPhoneSendMessage(String phone) {
			this.phone = phone;

			time = System.currentTimeMillis();
			secretkey = Encrypt.md5(phone + "SIGN_SALT_PLACEHOLDER" + time);
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[phone]", phone);
			params.put("user[secretkey]", secretkey);
			params.put("user[time]", time);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 手机登陆注册忘记密码流程一
	 * 
	 *
	 * @param <T>
	 */
	public static class ResetPasswordByPhoneFirstStep<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Sends the phone and the code with a signature that is fixed at construction.
		 */
		public final static String SUFFIX_URL = getApiHost() + "passwords/phone_verify";
		private String phone;
		private String phone_verify;
		private long time;
		private String secretkey;

		public ResetPasswordByPhoneFirstStep(String phone, String phone_verify) {
			this.phone = phone;
			this.phone_verify = phone_verify;

			time = System.currentTimeMillis();
			secretkey = Encrypt.md5(phone + "SIGN_SALT_PLACEHOLDER" + time);
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[phone]", phone);
			params.put("user[phone_verify]", phone_verify);
			params.put("user[secretkey]", secretkey);
			params.put("user[time]", time);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 手机登陆，注册，重置新密码
	 * 
	 *
	 * @param <T>
	 */
	public static class ResetPasswordByPhoneSecondStep<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The final reset step sends the phone, the code and the new password, with no signature
		 * and no confirmation field.
		 */
		public final static String SUFFIX_URL = getApiHost() + "passwords/phone_update";
		private String phone;
		private String phone_verify;
		private String password;

		public ResetPasswordByPhoneSecondStep(String phone, String phone_verify, String password) {
			this.phone = phone;
			this.phone_verify = phone_verify;
			this.password = password;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[phone]", phone);
			params.put("user[phone_verify]", phone_verify);
			params.put("user[password]", password);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 手机登陆 登陆 手机
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestLoginByPhone<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Phone sign-in with the phone and the password only.
		 */
		public final static String SUFFIX_URL = getApiHost() + "users/phone_sign_in";
		private String phone;
		private String password;

		public RequestLoginByPhone(String phone, String password) {
			this.phone = phone;
			this.password = password;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("user[phone]", phone);
			params.put("user[password]", password);
			return params;
		}

		@Override
		public String getUrl() {
			return SUFFIX_URL;
		}
	}

	/**
	 * 获取问卷详情
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestLabVoteDetail<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Uses the same path template as RequestLabMobDetail; id 4 gives
		 * "app3/papers/detail/4.json". This one selects UserCacheAndServer.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/papers/detail/%s.json";
		private int mVoteId;

		public RequestLabVoteDetail(int voteId) {
			mVoteId = voteId;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mVoteId);
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(ReqConfig.RequestCache.UserCacheAndServer);
		}
	}

	/**
	 * 获取实验田详情
	 *
	 * @param <T>
	 **/
	public static class RequestLabMobDetail<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Requests the same path as RequestLabVoteDetail but selects the NotUseCache policy.
		 */
		public final static String SUFFIX_URL = getApiHost() + "app3/papers/detail/%s.json";
		private int mMobId;

		public RequestLabMobDetail(int mobId) {
			mMobId = mobId;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(SUFFIX_URL, mMobId);
		}

		@Override
		public ReqConfig getRequestConfig() {
			return new ReqConfig(ReqConfig.RequestCache.NotUseCache);
		}
	}

	/**
	 * B:实验田(大家怎么看?)提交选项
	 * 
	 *
	 * @param <T>
	 */

	public static class SubmitLabChoice<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The id is always sent, even when it is -1. The options are JSON-serialized by QDJsonUtil
		 * and sent only when the list is neither null nor empty.
		 */
		public final static String SUBMIT_LABCHOICE_URL = getApiHost() + "app3/paper/choices";
		private int mChoiceId = -1;
		private List<LabChoiceSubmitParam> mOptions;

		public SubmitLabChoice(int choiceId, List<LabChoiceSubmitParam> options) {
			mChoiceId = choiceId;
			mOptions = options;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", mChoiceId);
			if (mOptions != null && mOptions.size() != 0) {
				params.put("options", QDJsonUtil.toJSONString(mOptions));
			}
			return params;
		}

		@Override
		public String getUrl() {
			return SUBMIT_LABCHOICE_URL;
		}

	}

	/**
	 * C录入:实验田(看热闹 ... 起哄，审判)
	 * 
	 *
	 * @param <T>
	 */
	public static class SubmitLabWho<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same parameter shape as SubmitLabChoice, posted to the whos path.
		 */
		public final static String SUBMIT_LABCHOICE_URL = getApiHost() + "app3/paper/whos";
		private int mChoiceId = -1;
		private List<LabWhoSubmitParam> mOptions;

		public SubmitLabWho(int choiceId, List<LabWhoSubmitParam> options) {
			mChoiceId = choiceId;
			mOptions = options;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("id", mChoiceId);
			if (mOptions != null && mOptions.size() != 0) {
				params.put("options", QDJsonUtil.toJSONString(mOptions));
			}
			return params;
		}

		@Override
		public String getUrl() {
			return SUBMIT_LABCHOICE_URL;
		}

	}

	/**
	 * C:实验田(看热闹 ... 起哄，审判)详情
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestLabWhoDetail<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The choice id goes into a path without a ".json" suffix, so 9 gives "app3/paper/whos/9".
		 * No cache override is chosen.
		 */
		public final static String CHOICE_DETAIL_URL = getApiHost() + "app3/paper/whos/%s";
		private int mChoiceId;

		public RequestLabWhoDetail(int choiceId) {
			mChoiceId = choiceId;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(CHOICE_DETAIL_URL, mChoiceId);
		}
	}

	/**
	 * C:实验田(看热闹 ... 起哄，审判)请求结果
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestLabWhoResult<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same scheme on the results path; 9 gives "app3/paper/whos/result/9".
		 */
		public final static String CHOICE_RESULT_URL = getApiHost() + "app3/paper/whos/result/%s";
		private int mChoiceId;

		public RequestLabWhoResult(int choiceId) {
			mChoiceId = choiceId;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(CHOICE_RESULT_URL, mChoiceId);
		}
	}

	/**
	 * B:实验田(大家怎么看?)请求结果
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestLabChoiceResult<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same id-in-path scheme; 9 gives "app3/paper/choices/result/9".
		 */
		public final static String CHOICE_RESULT_URL = getApiHost() + "app3/paper/choices/result/%s";
		private int mChoiceId;

		public RequestLabChoiceResult(int choiceId) {
			mChoiceId = choiceId;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(CHOICE_RESULT_URL, mChoiceId);
		}
	}

	/**
	 * B:实验田(大家怎么看?)详情
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestLabChoiceDetail<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Same scheme; 9 gives "app3/paper/choices/9".
		 */
		public final static String CHOICE_DETAIL_URL = getApiHost() + "app3/paper/choices/%s";
		private int mChoiceId;

		public RequestLabChoiceDetail(int choiceId) {
			mChoiceId = choiceId;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(CHOICE_DETAIL_URL, mChoiceId);
		}
	}

	/**
	 * D 原: 实验田(测试题).提交答案参数
	 * 
	 *
	 * @param <T>
	 */
	public static class SubmitLabTots<T extends RespBaseMeta> extends ReqEntity<T> {
		public final static String SUBMIT_LABTOTS_URL = getApiHost() + "app3/paper/tots";
		private int mTotsId = -1;
		private List<LabTotSubmitParam> mOptions;

		public SubmitLabTots(int totsId, List<LabTotSubmitParam> options) {
			mTotsId = totsId;
			mOptions = options;
		}

		@Override
		public Map<String, Object> getParams() {
			Map<String, Object> params = new HashMap<String, Object>();
			// Unlike SubmitLabChoice, the id is left out when it is -1. The options are sent as
			// JSON only when present and non-empty.
			if (mTotsId != -1) {
				params.put("id", mTotsId);
			}
			if (mOptions != null && mOptions.size() != 0) {
				params.put("options", QDJsonUtil.toJSONString(mOptions));
			}
			return params;
		}

		@Override
		public String getUrl() {
			return SUBMIT_LABTOTS_URL;
		}

	}

	/**
	 * D原: 实验田(测试题)
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestLabTotsDetail<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * The id goes into the path; 6 gives "app3/paper/tots/6".
		 */
		public final static String TOTS_DETAIL_URL = getApiHost() + "app3/paper/tots/%s";
		private int mTotsId;

		public RequestLabTotsDetail(int totsId) {
			mTotsId = totsId;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(TOTS_DETAIL_URL, mTotsId);
		}
	}

	/**
	 * D原: 实验田(测试题)请求结果
	 * 
	 *
	 * @param <T>
	 */
	public static class RequestLabTotsResult<T extends RespBaseMeta> extends ReqEntity<T> {
		/**
		 * Results use their own "tot_results" path; 6 gives "app3/paper/tot_results/6".
		 */
		public final static String RESULT_URL = getApiHost() + "app3/paper/tot_results/%s";
		private int mTotsId;

		public RequestLabTotsResult(int totsId) {
			this.mTotsId = totsId;
		}

		@Override
		public Map<String, Object> getParams() {
			return null;
		}

		@Override
		public String getUrl() {
			return String.format(RESULT_URL, mTotsId);
		}
	}

}
