// Stand-in for AMap search's AMapException: an error code (1000 for success) and its message.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** AMap's code for a client-side failure it has no other code for. */
    public static final int CODE_AMAP_CLIENT_UNKNOWN_ERROR = 1900;

    private final int errorCode;

    public AMapException() {
        super("请求正常");
        errorCode = CODE_AMAP_SUCCESS;
    }

    public AMapException(String errorMessage) {
        super(errorMessage);
        errorCode = CODE_AMAP_CLIENT_UNKNOWN_ERROR;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
