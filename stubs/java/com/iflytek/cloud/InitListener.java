package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC speech SDK: hears the result of creating a recognizer
 * (ErrorCode.SUCCESS or an error code).
 */
public interface InitListener {
    void onInit(int code);
}
