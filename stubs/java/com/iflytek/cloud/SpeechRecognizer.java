package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Stand-in for the iFlytek MSC speech SDK: the speech recognizer. It is created and keeps its
 * parameters, but no speech service is there: each startListening is taken and then answered, on
 * the main thread, with the error ERROR_COMPONENT_NOT_INSTALLED; it never listens.
 */
public final class SpeechRecognizer {
    public static final String NO_SERVICE = "没有可用的语音服务";

    private final HashMap<String, String> parameters = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    /** The listener hears SUCCESS once the recognizer exists. */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new SpeechError(ErrorCode.ERROR_COMPONENT_NOT_INSTALLED, NO_SERVICE));
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return false;
    }

    public void stopListening() {
    }

    public void cancel() {
    }
}
