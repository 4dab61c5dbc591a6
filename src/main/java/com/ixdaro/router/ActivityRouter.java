/*
 * Resolves a route name or URI to an Activity class in mRouteTable, checks the parameters that
 * class declares through its RouterMap annotation, converts them into a Bundle and starts the
 * Activity. URI overloads first require the scheme and host to be in the static allow lists, then
 * use UrlUtils.getFirstPath as the route name and UrlUtils.getParameters as the arguments.
 * Declared parameter types are parsed once per class and cached in a concurrent map. init must run
 * to fill the route table and fallback context, and addMatchSchemes and setMatchHosts must run
 * before any URI can match.
 */
package com.ixdaro.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixdaro.log.QLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * activity路由管理类
 * 支持url参数直接映射到Intent
 * <p>
 * 必须调用addMatchSchemes和setMatchHosts，否则URI将无法匹配
 */
public class ActivityRouter implements IRouter {
    private static final String TAG = "Router";
    /**
     * Static and only appended to, with duplicates kept; while it is empty, isMatchScheme rejects
     * every scheme.
     */
    private static List<String> MATCH_SCHEMES = new ArrayList<String>();
    /**
     * Static and replaced as a whole by each setMatchHosts call; while it is empty, isMatchHost
     * rejects every host.
     */
    private static List<String> MATCH_HOSTS = new ArrayList<String>();
    private static ActivityRouter mActivityRouter;

    /**
     * Table of .class and keys.
     */
    private final ConcurrentMap<Class<? extends Activity>, Map<String, RouterParamsType>> mActivityParams =
            new ConcurrentHashMap<Class<? extends Activity>, Map<String, RouterParamsType>>();
    /**
     * Keys and Table of .class
     */
    Map<String, Class<? extends Activity>> mRouteTable = new HashMap<String, Class<? extends Activity>>();
    /**
     * Used by open when the caller passes a null context; it stays null until init runs.
     */
    private Context mBaseContext;

    public static ActivityRouter getInstance() {
        // Creates the instance on the first call; later calls return the same object.
        if (mActivityRouter == null)
            mActivityRouter = new ActivityRouter();
        return mActivityRouter;
    }

    /**
     * 初始化
     */
    public void init(@NonNull Context context, @Nullable IActivityRouteTableInitializer initializer) {
        mBaseContext = context;
        // The initializer writes straight into mRouteTable, so a null initializer leaves the table
        // as it was.
        if (initializer != null)
            initializer.initRouterTable(mRouteTable);
    }


    /**
     * 如果需要更多自定义schemes，可以使用该API
     */
    public void addMatchSchemes(@NonNull String scheme) {
        MATCH_SCHEMES.add(scheme);
    }

    /**
     * 当接收不同host的数据时，可以使用此API
     */
    public void setMatchHosts(@NonNull String... matchHosts) {
        MATCH_HOSTS.clear();
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and its
        // remove throws UnsupportedOperationException.
        List<String> asList = new ArrayList<String>(Arrays.asList(matchHosts));
        asList.remove(""); // 过滤脏数据
        asList.remove(null); // 过滤脏数据
        MATCH_HOSTS.addAll(asList);
    }

    @Override
    public boolean canOpen(String routeName) {
        // A null or empty string returns false without being parsed.
        return !TextUtils.isEmpty(routeName) && canOpen(Uri.parse(routeName));
    }

    @Override
    public boolean canOpen(@NonNull Uri uri) {
        // Any one failed check returns false. A null URI, an unlisted scheme or host, or an empty
        // first path all end the check before the route table is consulted.
        if (uri == null || !isMatchScheme(uri.getScheme()) || !isMatchHost(uri.getHost()) || TextUtils.isEmpty(UrlUtils.getFirstPath(uri)))
            return false;
        HashMap<String, String> parameters = UrlUtils.getParameters(uri);
        return canOpen(UrlUtils.getFirstPath(uri), parameters);
    }

    @Override
    public boolean canOpen(@Nullable String routeName, Map<String, String> args) {
        // The converted Bundle is thrown away. Only the validation result of the Map check is
        // returned.
        return canOpen(routeName, args, new Bundle());
    }

    @Override
    public boolean canOpen(@Nullable String routeName, Bundle args) {
        // This Bundle check only tests String and enum entries for presence. Keys declared as i,
        // l, f, d or b pass whatever the Bundle holds.
        if (TextUtils.isEmpty(routeName))
            return false;
        Class<? extends Activity> activityClass = mRouteTable.get(routeName);
        if (activityClass != null) { // match
            Set<Map.Entry<String, RouterParamsType>> entries = generateClassParams(activityClass).entrySet();
            for (Iterator<Map.Entry<String, RouterParamsType>> i = entries.iterator(); i.hasNext(); ) {
                Map.Entry<String, RouterParamsType> stringClassEntry = i.next();
                RouterParamsType valueTypes = stringClassEntry.getValue();
                if (valueTypes.paramsType == String.class) {
                    String param = args.getString(stringClassEntry.getKey(), null);
                    if (param == null) {
                        return false;
                    }
                } else if (valueTypes.paramsType == Enum.class) {
                    String param = args.getString(stringClassEntry.getKey(), null);
                    // The value is lowercased before lookup, and the set was stored in lowercase.
                    // With "desc=[none,Json,Map]", the set holds none, json and map, so "JSON"
                    // passes and "xml" fails.
                    if (param == null || !valueTypes.enumStrings.contains(param.toLowerCase())) {
                        // Logs the allowed set and the received value at debug level before
                        // rejecting.
                        QLog.d(TAG, "\u679a\u4e3e\u503c\u6821\u9a8c\u5931\u8d25\uff0c\u9700\u8981" + valueTypes.enumStrings.toString() + ", \u4f20\u5165\u4e3a" + param);
                        return false;
                    }
                }
            }
            return true;
        }
        // A route name that is not in the table cannot be opened.
        return false;
    }

    @Override
    public boolean open(Context context, String routeName) {
        return !TextUtils.isEmpty(routeName) && open(context, Uri.parse(routeName));
    }

    @Override
    public boolean open(Context context, @NonNull Uri uri) {
        // Same checks as the URI canOpen, only with host tested before scheme, which gives the
        // same result.
        if (uri == null || !isMatchHost(uri.getHost()) || !isMatchScheme(uri.getScheme()) || TextUtils.isEmpty(UrlUtils.getFirstPath(uri)))
            return false;
        HashMap<String, String> parameters = UrlUtils.getParameters(uri);
        return open(context, UrlUtils.getFirstPath(uri), parameters);
    }

    @Override
    public boolean open(Context context, @Nullable String routeName, Map<String, String> args) {
        Bundle bundle = new Bundle();
        // canOpen fills the Bundle with typed values. The Bundle overload then checks it again
        // before starting. If conversion fails, the && stops there and the partly filled Bundle is
        // dropped.
        return canOpen(routeName, args, bundle) && open(context, routeName, bundle);
    }

    @Override
    public boolean open(Context context, String routeName, Bundle bundle) {
        boolean result = canOpen(routeName, bundle);
        if (result) {
            if (context == null)
                context = mBaseContext;
            Class activityClass = mRouteTable.get(routeName);
            Intent intent = new Intent(context, activityClass);
            // A context that is not an Activity, such as the Application, has no task to start
            // into. Without FLAG_ACTIVITY_NEW_TASK, Android throws when startActivity is called.
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // putExtras copies the Bundle's current entries into the Intent.
            intent.putExtras(bundle);
            bundle.putString("RouteName", routeName);// 加入之后就无效了
            context.startActivity(intent);
        }
        return result;
    }

    /**
     * Each declared key must be present and non-empty in args, then it is stored in the Bundle
     * under its declared type. For example, "key=i" with args {key:"12", from:"push"} gives putInt
     * key 12 and putString from "push". With key "abc", parsing throws and the method returns
     * false.
     */
    private boolean canOpen(@Nullable String routeName, Map<String, String> args, Bundle bundle) {
        if (TextUtils.isEmpty(routeName))
            return false;
        Class<? extends Activity> activityClass = mRouteTable.get(routeName);
        if (activityClass != null) { // match
            Set<Map.Entry<String, RouterParamsType>> entries = generateClassParams(activityClass).entrySet();
            for (Iterator<Map.Entry<String, RouterParamsType>> i = entries.iterator(); i.hasNext(); ) {
                Map.Entry<String, RouterParamsType> entry = i.next();
                String param = args.get(entry.getKey());
                // An empty value is rejected even for a key declared as String.
                if (TextUtils.isEmpty(param)) {
                    return false;
                }
                RouterParamsType valueTypes = entry.getValue();
                try {
                    if (valueTypes.paramsType == Integer.class) {
                        // A value outside the int range, such as "3000000000", throws
                        // NumberFormatException and is caught below.
                        bundle.putInt(entry.getKey(), Integer.valueOf(param));
                    } else if (valueTypes.paramsType == Long.class) {
                        bundle.putLong(entry.getKey(), Long.valueOf(param));
                    } else if (valueTypes.paramsType == Float.class) {
                        bundle.putFloat(entry.getKey(), Float.valueOf(param));
                    } else if (valueTypes.paramsType == Double.class) {
                        bundle.putDouble(entry.getKey(), Double.valueOf(param));
                    } else if (valueTypes.paramsType == Boolean.class) {
                        // Boolean.valueOf never throws. Anything other than "true" in any letter
                        // case, such as "yes", becomes false.
                        bundle.putBoolean(entry.getKey(), Boolean.valueOf(param));
                    } else if (valueTypes.paramsType == Enum.class) {
                        if (!valueTypes.enumStrings.contains(param.toLowerCase())) {
                            QLog.d(TAG, "\u679a\u4e3e\u503c\u6821\u9a8c\u5931\u8d25\uff0c\u9700\u8981" + valueTypes.enumStrings.toString() + ", \u4f20\u5165\u4e3a" + param);
                            return false;
                        }
                        // The value is stored in its original letter case, not the lowercased form
                        // used for the check.
                        bundle.putString(entry.getKey(), param);
                    } else {
                        bundle.putString(entry.getKey(), param);
                    }
                } catch (NumberFormatException e) {
                    // Returns false with the Bundle partly filled. Callers only keep it when the
                    // result is true.
                    QLog.e(TAG, "canOpen", e);
                    return false;
                }
            }
            //添加多余的
            Set<Map.Entry<String, String>> more = args.entrySet();
            for (Iterator<Map.Entry<String, String>> i = more.iterator(); i.hasNext(); ) {
                Map.Entry<String, String> item = i.next();
                // Extra arguments go in as Strings only. Declared keys already hold their typed
                // values, and this check keeps those values from being overwritten.
                if (!bundle.containsKey(item.getKey())) {
                    bundle.putString(item.getKey(), item.getValue());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against MATCH_SCHEMES. A null or empty scheme never matches.
     */
    private boolean isMatchScheme(String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            for (String matchScheme : MATCH_SCHEMES) {
                if (TextUtils.equals(matchScheme, scheme))
                    return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against MATCH_HOSTS. A null or empty host never matches.
     */
    private boolean isMatchHost(String host) {
        if (!TextUtils.isEmpty(host)) {
            for (String matchHost : MATCH_HOSTS) {
                if (TextUtils.equals(matchHost, host))
                    return true;
            }
        }
        return false;
    }

    /**
     * 该方法有缓存Class，所以针对每个Activity来说只会解析一遍
     */
    private Map<String, RouterParamsType> generateClassParams(Class<?> cla) {
        // If two threads miss the cache at the same time, both may parse. cacheClassParams keeps
        // the first map stored.
        Map<String, RouterParamsType> result = mActivityParams.get(cla);
        if (result == null) {
            result = new HashMap<>();
            RouterMap annotation = cla.getAnnotation(RouterMap.class);
            // A class without RouterMap caches an empty map, so its route needs no parameters.
            if (annotation == null)
                return cacheClassParams(cla, result);
            String[] strings = annotation.key();
            for (String s : strings) {
                // Limit 2 splits only at the first '='. "key=i" gives [key, i], "a=b=c" gives [a,
                // b=c], and a bare "title" gives [title], which is treated as String. The key part
                // is used untrimmed.
                String[] classAndValue = s.split("=", 2);
                if (classAndValue.length == 1)
                    result.put(classAndValue[0], new RouterParamsType(String.class));
                else {
                    // Only the first character of the lowercased, trimmed type picks the type.
                    // "Int" maps to Integer, "double" to Double, and "s" or any unknown letter to
                    // String.
                    String classValue = classAndValue[1].toLowerCase().trim();
                    switch (classValue.charAt(0)) {
                        case '[':
                            //枚举类型
                            String enumValue = classValue.substring(1, classValue.length() - 1);
                            String[] enumNames = enumValue.split(",");
                            Set<String> set = new HashSet<>();
                            for (String v : enumNames) {
                                // Entries are trimmed and lowercased so they match the lowercased
                                // values checked later.
                                set.add(v.trim().toLowerCase());
                            }
                            result.put(classAndValue[0], new RouterParamsType(Enum.class).setEnumStrings(set));
                            break;
                        case 'f':
                            result.put(classAndValue[0], new RouterParamsType(Float.class));
                            break;
                        case 'd':
                            result.put(classAndValue[0], new RouterParamsType(Double.class));
                            break;
                        case 'i':
                            result.put(classAndValue[0], new RouterParamsType(Integer.class));
                            break;
                        case 'l':
                            result.put(classAndValue[0], new RouterParamsType(Long.class));
                            break;
                        case 'b':
                            result.put(classAndValue[0], new RouterParamsType(Boolean.class));
                            break;
                        default:
                            result.put(classAndValue[0], new RouterParamsType(String.class));
                            break;
                    }
                }
            }
            // Reassigned to whichever map won the race in the cache, so every caller shares one
            // instance.
            result = cacheClassParams(cla, result);
        }
        return result;
    }

    /**
     * If another caller registered a map for this class first, that map is returned instead.
     */
    private Map<String, RouterParamsType> cacheClassParams(Class<?> cla, Map<String, RouterParamsType> result) {
        // putIfAbsent returns the existing map, or null when this call stored result. The cast is
        // unchecked because the parameter is Class<?>.
        Map<String, RouterParamsType> map = mActivityParams.putIfAbsent((Class<? extends Activity>) cla, result);
        return map != null ? map : result;
    }

    /**
     * paramsType is one of String, Integer, Long, Float, Double or Boolean, or Enum as a marker
     * for a fixed set of strings. enumStrings is set only for the Enum marker.
     */
    private static class RouterParamsType {
        Class<?> paramsType;
        Set<String> enumStrings;

        RouterParamsType(Class<?> paramsType) {
            this.paramsType = paramsType;
        }

        /**
         * Returns this so it can be chained onto the constructor when the entry is stored.
         */
        RouterParamsType setEnumStrings(Set<String> enumStrings) {
            this.enumStrings = enumStrings;
            return this;
        }
    }
}
