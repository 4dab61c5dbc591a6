/*
 * Bundles a request object, its response, the API entry it targets and an error code, typed by
 * generic request and response classes. The final URL has no setter; format builds it from the API
 * entry's url pattern.
 */
package com.evvitia.ui.net;

public class NetEvent<Q extends NetRequestBase, S extends NetResponseBase> {

    private Q requestData;
    private S responseData;
    private NetConfigs.API apiId;
    private int errorCode;
    /**
     * 最终请求到的完整url
     */
    private String url;

    public Q getRequestData() {
        return requestData;
    }

    public void setRequestData(Q requestData) {
        this.requestData = requestData;
    }

    public S getResponseData() {
        return responseData;
    }

    public void setResponseData(S responseData) {
        this.responseData = responseData;
    }

    public NetConfigs.API getApiId() {
        return apiId;
    }

    public NetEvent<Q, S> setApiId(NetConfigs.API apiId) {
        this.apiId = apiId;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Uses the API entry's url as a String.format pattern, e.g. pattern "item/%d" with argument 7
     * gives "item/7"; with no apiId set the url keeps its previous value, null at first.
     */
    public void format(Object... args) {
        if (apiId != null) {
            this.url = String.format(apiId.url, args);
        }
    }
}
