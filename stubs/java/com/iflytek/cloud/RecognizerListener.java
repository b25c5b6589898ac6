package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC speech SDK: hears one recognition (the result, or its error).
 */
public interface RecognizerListener {
    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
