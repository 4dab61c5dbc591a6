/*
 * Parses in-app content links. getQArticleHost returns the optional scheme plus host.
 * getQArticleUrlType accepts only URLs whose host contains the configured domain key, then finds
 * the first known content type followed by digits. It returns the type and id, plus the decoded
 * '#' fragment when one is present. It returns null otherwise, except for the LAB fallback.
 */
package com.evvitia.util;

import android.support.annotation.Nullable;

import com.evvitia.controller.DevConfigManager;
import com.evvitia.data.QDEnum.QUrlEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.ixdaro.log.QLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QDRegUtil {

    public static String getQArticleHost(String url) {
        if (null != url && !url.trim().equals("")) {
            String pattern = "(http://|https://)?([^/]*)";
            Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher m = r.matcher(url);
            if (m.find()) {
                return m.group();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Nullable
    public static String[] getQArticleUrlType(String url) {
        if (null != url && !url.trim().equals("")) {
            // The check is a substring match, so any host containing the key passes, subdomains
            // included.
            if (getQArticleHost(url).contains(MManagerCenter.getManager(DevConfigManager.class).getDomainKey())) {
                // Each known type is followed by "/" and then zero or more digits; a link
                // containing "<type>/123?x" matches "<type>/123".
                String pattern = "(" + QUrlEnum.ARTICLE.value + "/|" + QUrlEnum.PAPER.value + "/|" + QUrlEnum.CARD.value + "/|"+ QUrlEnum.CATEGORY.value + "/|"+ QUrlEnum.COLUMN.value + "/|"+ QUrlEnum.TAG.value + "/|"+ QUrlEnum.MOB.value + "/|"+ QUrlEnum.TOTS.value + "/|"+ QUrlEnum.CHOICE.value + "/|"+ QUrlEnum.WHO.value + "/|"+ QUrlEnum.WEEKLY.value + "/|"+ QUrlEnum.FEATUREDARTICLE.value + "/|"+ QUrlEnum.SUBJECT.value + "/)(\\d*)";
                Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                Matcher m = r.matcher(url);
                if (m.find()) {
                    String urlS = m.group();
                    String[] split = urlS.split("/");
                    // "<type>/123" splits into type and id, but a bare "<type>/" yields one
                    // element because split drops trailing empty strings, so it falls through.
                    if (split.length == 2) {
                        QLog.w("getQArticleUrlType:", url + "---->" + split[0] + "," + split[1]);
                        // The last piece after any '#' is taken as the fragment.
                        String[] split2 = url.split("#");
                        if (split2.length >= 2){
                            try {
                                // 把 # 后的内容解码后作为第三项返回
                                String fragment = URLDecoder.decode(split2[split2.length - 1],"UTF-8");
                                // The copy extends the array to three slots before the decoded
                                // fragment fills the third.
                                split = Arrays.copyOf(split, 3);
                                split[2] = fragment;
                            } catch (UnsupportedEncodingException e) {
                                QLog.e("QDRegUtil", "getQArticleUrlType", e);
                            } catch (IllegalArgumentException e) {
                                // Malformed percent escapes throw here; the two-element result is
                                // still returned without a fragment.
                                QLog.e("QDRegUtil", "getQArticleUrlType", e);
                            }
                        }
                        return split;
                    }
                }
                // The fallback for allowed hosts with no type-and-id match is the LAB type with id
                // "1".
                if (url.contains(QUrlEnum.LAB.value)) {
                    return new String[]{QUrlEnum.LAB.value, "1"};
                }
            }
        }
        // Null for a blank URL, a foreign host, or no match.
        return null;
    }


}
