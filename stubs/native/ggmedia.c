/*
 * Stand-in for libggmedia, the native side of com.eldanex.player.StreamingPlayer (a player of one
 * stream URL). No stream is fetched or decoded here: each player gets a slot (its play id, kept in
 * the Java field mNativeContext) that keeps what it is given (whether it needs video and audio,
 * the view size, playing, muted) and answers from it; _renderVideo gives -1 (no frame). With no
 * stream there is nothing to tell the Java side (postEventFromNative).
 */
#include <jni.h>
#include <string.h>

#define PLAYERS 16

typedef struct {
    int used;
    jboolean video, audio;
    int playing, muted;
    jint viewWidth, viewHeight;
} Player;

static Player players[PLAYERS];
static jfieldID contextField;

static Player *get(JNIEnv *env, jobject thiz) {
    jint slot = (*env)->GetIntField(env, thiz, contextField) - 1;
    return slot >= 0 && slot < PLAYERS && players[slot].used ? &players[slot] : NULL;
}

JNIEXPORT void JNICALL Java_com_eldanex_player_StreamingPlayer_native_1initialize(JNIEnv *env, jclass cls) {
    contextField = (*env)->GetFieldID(env, cls, "mNativeContext", "I");
}

JNIEXPORT jint JNICALL Java_com_eldanex_player_StreamingPlayer_native_1setup(JNIEnv *env, jobject thiz,
        jobject weakThis, jstring url, jboolean video, jboolean audio, jint fillBufferCount, jint fillPlayCount,
        jint lowBufferCount, jint drainBufferCount, jint drainPlayCount, jstring quality, jstring stat) {
    int i;
    for (i = 0; i < PLAYERS; i++) {
        if (!players[i].used) {
            memset(&players[i], 0, sizeof(Player));
            players[i].used = 1;
            players[i].video = video;
            players[i].audio = audio;
            (*env)->SetIntField(env, thiz, contextField, i + 1);
            return i;
        }
    }
    return -1;
}

static void release(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    if (p != NULL) {
        p->used = 0;
    }
    (*env)->SetIntField(env, thiz, contextField, 0);
}

JNIEXPORT void JNICALL Java_com_eldanex_player_StreamingPlayer_native_1finalize(JNIEnv *env, jobject thiz) {
    release(env, thiz);
}

JNIEXPORT void JNICALL Java_com_eldanex_player_StreamingPlayer__1release(JNIEnv *env, jobject thiz) {
    release(env, thiz);
}

JNIEXPORT void JNICALL Java_com_eldanex_player_StreamingPlayer__1play(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    if (p != NULL) {
        p->playing = 1;
    }
}

JNIEXPORT void JNICALL Java_com_eldanex_player_StreamingPlayer__1stop(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    if (p != NULL) {
        p->playing = 0;
    }
}

JNIEXPORT jboolean JNICALL Java_com_eldanex_player_StreamingPlayer_isPlaying(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    return p != NULL && p->playing ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_eldanex_player_StreamingPlayer__1renderVideo(JNIEnv *env, jobject thiz) {
    return -1;
}

JNIEXPORT void JNICALL Java_com_eldanex_player_StreamingPlayer_setViewSize(JNIEnv *env, jobject thiz,
        jint width, jint height) {
    Player *p = get(env, thiz);
    if (p != NULL) {
        p->viewWidth = width;
        p->viewHeight = height;
    }
}

JNIEXPORT jboolean JNICALL Java_com_eldanex_player_StreamingPlayer_enableVideoChannel(JNIEnv *env, jobject thiz,
        jboolean enable) {
    Player *p = get(env, thiz);
    if (p == NULL) {
        return JNI_FALSE;
    }
    p->video = enable;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_eldanex_player_StreamingPlayer_enableAudioChannel(JNIEnv *env, jobject thiz,
        jboolean enable) {
    Player *p = get(env, thiz);
    if (p == NULL) {
        return JNI_FALSE;
    }
    p->audio = enable;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_eldanex_player_StreamingPlayer_mute(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    if (p != NULL) {
        p->muted = 1;
    }
}

JNIEXPORT void JNICALL Java_com_eldanex_player_StreamingPlayer_unmute(JNIEnv *env, jobject thiz) {
    Player *p = get(env, thiz);
    if (p != NULL) {
        p->muted = 0;
    }
}
