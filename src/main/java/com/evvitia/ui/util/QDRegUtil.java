/*
 * Parses article URLs. getQArticleHost pulls out the host part, and getQArticleUrlType uses it to
 * accept only hosts under the app's own domain before extracting a content type and numeric id
 * from the path.
 */
package com.evvitia.ui.util;

import android.support.annotation.Nullable;

import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.data.QDEnum;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QDRegUtil {
    /**
     * 获取URL的域名部分
     * <p>
     * 如果url为空串，或者null时，返回空串
     */
    public static String getQArticleHost(String url) {
        String qArticleHost = "";
        if (url == null || url.trim().equals("")) {
            return qArticleHost;
        }

        Pattern pattern = Pattern.compile("(http://|https://)?([^/]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(url);

        if (matcher.find()) {
            qArticleHost = matcher.group(2);
        }

        return qArticleHost;
    }

    /**
     * 获取Q站URl的类型
     * @return 类型和id；不是已知类型时返回null
     */
    @Nullable
    public static String[] getQArticleUrlType(String url) {
        String[] urlTypes = null;

        if (url == null || url.trim().equals("")) {
            return urlTypes;
        }
        String host = QDRegUtil.getQArticleHost(url);
        if (host != null && host.endsWith("newsapp.example")) {
            Pattern pattern = Pattern.compile("(" + QDEnum.QUrlEnum.ARTICLE.value + "/|"
                            + QDEnum.QUrlEnum.PAPER.value + "/|"
                            + QDEnum.QUrlEnum.CARD.value + "/|"
                            + QDEnum.QUrlEnum.MOB.value + "/)(\\d*)",
                    Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                // group() is, for example, "<type>/42", which splits into type and id. When no
                // digits follow the slash, split drops the trailing empty string, the length is 1,
                // and the lab check below decides.
                urlTypes = matcher.group().split("/");
                if (urlTypes.length == 2) {
                    QLog.w("getQArticleUrlType:", url + "---->" + urlTypes[0] + "," + urlTypes[1]);
                    return urlTypes;
                }
            }

            // Lab URLs carry no id, so a fixed id of "1" is returned.
            if (url.contains(QDEnum.QUrlEnum.LAB.value)) {
                urlTypes = new String[2];
                urlTypes[0] = QDEnum.QUrlEnum.LAB.value;
                urlTypes[1] = "1";
                return urlTypes;
            }
        }
        return null;
    }
}
