package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek MSC speech SDK: the text a recognition gives (JSON in the real SDK).
 */
public class RecognizerResult {
    private final String text;

    public RecognizerResult(String text) {
        this.text = text;
    }

    public String getResultString() {
        return text;
    }
}
