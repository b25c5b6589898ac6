package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC speech SDK: an error of a recognition, with its code and text.
 */
public class SpeechError extends Exception {
    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
