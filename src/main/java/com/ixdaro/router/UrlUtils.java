package com.ixdaro.router;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;

public class UrlUtils {

    /**
     * The first path segment, which is the route name: "evvitia://app/article?id=5" gives
     * "article". Null when the uri has no path.
     */
    public static String getFirstPath(Uri uri) {
        List<String> segments = uri.getPathSegments();
        return segments == null || segments.isEmpty() ? null : segments.get(0);
    }

    /**
     * The decoded query parameters; for a repeated name the last value wins.
     */
    public static HashMap<String, String> getParameters(Uri uri) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        if (uri.isOpaque()) {
            return parameters;
        }
        for (String name : uri.getQueryParameterNames()) {
            List<String> values = uri.getQueryParameters(name);
            parameters.put(name, values.isEmpty() ? "" : values.get(values.size() - 1));
        }
        return parameters;
    }
}
