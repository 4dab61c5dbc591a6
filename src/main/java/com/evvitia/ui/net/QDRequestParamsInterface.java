/*
 * Supplies a request's URL plus its body-or-query parameters and headers as maps.
 */
package com.evvitia.ui.net;

import java.util.Map;

public interface QDRequestParamsInterface {

    String getUrl();

    Map<String,Object> getPostNetParams();

    Map<String,Object> getHeaderNetParams();
}
