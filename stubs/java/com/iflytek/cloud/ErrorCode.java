package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC speech SDK: the result codes the stand-in gives.
 */
public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech service (component) is installed on the device. */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private ErrorCode() {
    }
}
