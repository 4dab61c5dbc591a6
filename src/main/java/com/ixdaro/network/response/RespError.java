package com.ixdaro.network.response;

/**
 * 请求失败的封装
 * The error type is the server's meta.status when the server answered with an error status (for
 * example 10004 login expired, 10011 phone already registered, 10020 phone not registered), the
 * HTTP status for an HTTP error without an envelope, or one of the negative local types below.
 */
public class RespError {

    /**
     * 网络不通或超时
     */
    public static final int ERROR_TYPE_NETWORK = -1;
    /**
     * 返回数据无法解析
     */
    public static final int ERROR_TYPE_PARSE = -2;
    /**
     * 数据或参数错误
     */
    public static final int ERROR_TYPE_PARAMS = -3;
    /**
     * 数据没有变化(http 304)
     */
    public static final int ERROR_TYPE_NOT_MODIFIED = 304;

    private final int mQdResponseErrorType;
    private final String mMessage;

    public RespError(String message) {
        this(ERROR_TYPE_PARAMS, message);
    }

    public RespError(int qdResponseErrorType, String message) {
        mQdResponseErrorType = qdResponseErrorType;
        mMessage = message;
    }

    public static RespError paramsError(String message) {
        return new RespError(ERROR_TYPE_PARAMS, message);
    }

    public static RespError notModifiedError() {
        return new RespError(ERROR_TYPE_NOT_MODIFIED, "not modified");
    }

    public int getQdResponseErrorType() {
        return mQdResponseErrorType;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "RespError{type=" + mQdResponseErrorType + ", message='" + mMessage + "'}";
    }
}
