/*
 * Stand-in for libGGAudioPlayer-jni, the audio file decoder behind
 * guagua.cl.nativejni.decoder.NativePlayer. Nothing is decoded here: each opened file gets a slot
 * (the handle setNativeDataSource answers, which the Java side keeps as dataOffset) that keeps what
 * it is given (the path, the end position, the rate to resample to, paused, the seek position) and
 * answers from it. Its format is unknown (rate 0 until a resample rate is set, 0 channels, length
 * 0) and getNativeAudioData gives no data (0 bytes). mixMV makes no video (-1).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define SLOTS 16

typedef struct {
    int used;
    char path[1024];
    jint endPos, sampleRate, paused, seekTime;
} Slot;

static Slot slots[SLOTS];

static Slot *slot(jint handle) {
    return handle >= 0 && handle < SLOTS && slots[handle].used ? &slots[handle] : NULL;
}

/* Opens the file: the slot's handle, or -1 when it can't be read or no slot is free. */
JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_setNativeDataSource(JNIEnv *env, jobject thiz,
        jstring path, jint endPos) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(name, "rb");
    int i, found = -1;
    if (file != NULL) {
        fclose(file);
        for (i = 0; i < SLOTS && found < 0; i++) {
            if (!slots[i].used) {
                memset(&slots[i], 0, sizeof(Slot));
                slots[i].used = 1;
                strncpy(slots[i].path, name, sizeof(slots[i].path) - 1);
                slots[i].endPos = endPos;
                found = i;
            }
        }
    }
    (*env)->ReleaseStringUTFChars(env, path, name);
    return found;
}

JNIEXPORT jboolean JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_isPlayerPause(JNIEnv *env, jobject thiz, jint h) {
    Slot *s = slot(h);
    return s != NULL && s->paused ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_setNativePause(JNIEnv *env, jobject thiz, jint h) {
    Slot *s = slot(h);
    if (s == NULL) return -1;
    s->paused = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_nativeRestart(JNIEnv *env, jobject thiz, jint h) {
    Slot *s = slot(h);
    if (s == NULL) return -1;
    s->paused = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_setNativeSeek(JNIEnv *env, jobject thiz, jint h,
        jint seekTime) {
    Slot *s = slot(h);
    if (s == NULL) return -1;
    s->seekTime = seekTime;
    return 0;
}

/* Closes the file and frees its slot. */
JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_setNativeEnd(JNIEnv *env, jobject thiz, jint h) {
    Slot *s = slot(h);
    if (s == NULL) return -1;
    s->used = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_getSamplingRate(JNIEnv *env, jobject thiz, jint h) {
    Slot *s = slot(h);
    return s == NULL ? 0 : s->sampleRate;
}

JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_getChannelCount(JNIEnv *env, jobject thiz, jint h) {
    return 0;
}

JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_getDuration(JNIEnv *env, jobject thiz, jint h) {
    return 0;
}

JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_getBytePerSample(JNIEnv *env, jobject thiz, jint h) {
    return 0;
}

JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_getNativeAudioData(JNIEnv *env, jobject thiz,
        jobject vector, jint h) {
    return slot(h) == NULL ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_getFrameTime(JNIEnv *env, jobject thiz, jint h) {
    return 0;
}

JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_setResample(JNIEnv *env, jobject thiz, jint h,
        jint sampleRate) {
    Slot *s = slot(h);
    if (s == NULL) return -1;
    s->sampleRate = sampleRate;
    return 0;
}

JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_decoder_NativePlayer_mixMV(JNIEnv *env, jobject thiz, jstring photoPath,
        jstring mvPath, jstring srtPath, jint srtType, jint sourceType, jint sourceWeight, jint saveType, jint width,
        jint height) {
    return -1;
}
