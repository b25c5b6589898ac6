/*
 * Stand-in for libmediaplayer, the native side of com.eldanex.player.RtpMobilePlayer: the player of
 * a live room's mics (RTP audio and video from the room's media server, the CMS). No stream is
 * fetched or decoded here: the player keeps what it is given (its user and room, the media server
 * and session key, the mic count, each mic's speaker, audio and video format, view size and play
 * states) and answers the state queries from it; RenderAudio gives 0 bytes and RenderVideo -1 (no
 * frame). Playing starts when the player listens with a media server set: it then tells the Java
 * side playerStateCallBack(1, 0) (connected); each speaker set on a mic while playing gets
 * playerStateCallBack(10, mic) (the mic's media is there).
 */
#include <jni.h>
#include <string.h>

#define MICS 8

typedef struct {
    jlong userId, channelId, micId;
    jboolean devPlay[4];
    jboolean rendering;
    jint viewWidth, viewHeight;
    jbyte channels;
    jint sampleRate;
    jshort bytesPerSample, periodSize, frameSize, compressedBytes;
    jbyte pixelFormat, renderMode;
    jshort compressType, width, height, frameRate;
} Mic;

static struct {
    int created;
    jlong userId, roomId, sessionKey;
    char cmsAddr[256], rtpAddr[256];
    jint cmsPort, rtpPort;
    int listening;
    int micCount;
    Mic mics[MICS];
} player;

static void callback(JNIEnv *env, jobject thiz, jint status, jint index) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID mid = (*env)->GetMethodID(env, cls, "playerStateCallBack", "(II)V");
    if (mid != NULL) {
        (*env)->CallVoidMethod(env, thiz, mid, status, index);
    }
}

static int loggedIn(void) {
    return player.cmsAddr[0] != 0 && player.cmsPort > 0;
}

static int playing(void) {
    return player.listening && loggedIn();
}

static Mic *mic(jint index) {
    return index >= 0 && index < MICS ? &player.mics[index] : NULL;
}

static void copy(JNIEnv *env, jstring s, char *to) {
    to[0] = 0;
    if (s != NULL) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        strncpy(to, c, 255);
        to[255] = 0;
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_nativePlayerInit(JNIEnv *env, jobject thiz) {
    memset(&player, 0, sizeof(player));
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_nativePlayerRelease(JNIEnv *env, jobject thiz) {
    memset(&player, 0, sizeof(player));
}

JNIEXPORT jboolean JNICALL Java_com_eldanex_player_RtpMobilePlayer_nativePlayerIsCreated(JNIEnv *env, jobject thiz) {
    return player.created ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_nativePlayerCreate(JNIEnv *env, jobject thiz,
        jlong userId, jlong roomId, jstring cmsAddr, jstring rtpAddr, jint rtpPort) {
    player.created = 1;
    player.userId = userId;
    player.roomId = roomId;
    copy(env, cmsAddr, player.cmsAddr);
    copy(env, rtpAddr, player.rtpAddr);
    player.rtpPort = rtpPort;
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_nativeClose(JNIEnv *env, jobject thiz) {
    player.created = 0;
    player.listening = 0;
    player.cmsAddr[0] = 0;
    player.cmsPort = 0;
}

JNIEXPORT jboolean JNICALL Java_com_eldanex_player_RtpMobilePlayer_SetRadioMicListenState(JNIEnv *env, jobject thiz,
        jboolean listen) {
    int was = playing();
    player.listening = listen ? 1 : 0;
    if (!was && playing()) {
        callback(env, thiz, 1, 0);
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_eldanex_player_RtpMobilePlayer_GetRadioMicListenState(JNIEnv *env, jobject thiz) {
    return player.listening ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_SetUserSessionKey(JNIEnv *env, jobject thiz, jlong key) {
    player.sessionKey = key;
}

JNIEXPORT jboolean JNICALL Java_com_eldanex_player_RtpMobilePlayer_SetCmsAddr(JNIEnv *env, jobject thiz,
        jbyte appId, jshort subId, jstring addr, jint port) {
    int was = playing();
    copy(env, addr, player.cmsAddr);
    player.cmsPort = port;
    if (!was && playing()) {
        callback(env, thiz, 1, 0);
    }
    return loggedIn() ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_eldanex_player_RtpMobilePlayer_GetCmsLoginState(JNIEnv *env, jobject thiz,
        jbyte appId, jshort subId) {
    return loggedIn() ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_SetMicCount(JNIEnv *env, jobject thiz,
        jbyte appId, jshort count) {
    player.micCount = count;
}

JNIEXPORT jboolean JNICALL Java_com_eldanex_player_RtpMobilePlayer_SetSpeakerInfo(JNIEnv *env, jobject thiz,
        jbyte appId, jshort subId, jlong userId, jlong channelId, jlong micId) {
    Mic *m = mic(subId);
    if (m == NULL) {
        return JNI_FALSE;
    }
    m->userId = userId;
    m->channelId = channelId;
    m->micId = micId;
    if (userId != 0 && playing()) {
        callback(env, thiz, 10, subId);
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_eldanex_player_RtpMobilePlayer_GetSpeakerInfo(JNIEnv *env, jobject thiz,
        jbyte appId, jshort subId, jlong userId, jlong channelId, jlong micId) {
    Mic *m = mic(subId);
    return m != NULL && m->userId == userId && m->channelId == channelId && m->micId == micId ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jlong JNICALL Java_com_eldanex_player_RtpMobilePlayer_GetCurrentSpeaker(JNIEnv *env, jobject thiz,
        jbyte appId, jshort subId) {
    Mic *m = mic(subId);
    return m != NULL ? m->userId : 0;
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_SetDevPlayState(JNIEnv *env, jobject thiz,
        jbyte appId, jshort subId, jbyte playType, jboolean state) {
    Mic *m = mic(subId);
    if (m != NULL && playType >= 0 && playType < 4) {
        m->devPlay[playType] = state;
    }
}

JNIEXPORT jboolean JNICALL Java_com_eldanex_player_RtpMobilePlayer_GetDevPlayState(JNIEnv *env, jobject thiz,
        jbyte appId, jshort subId, jbyte playType) {
    Mic *m = mic(subId);
    return m != NULL && playType >= 0 && playType < 4 && m->devPlay[playType] ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_SetAudioConfig(JNIEnv *env, jobject thiz,
        jbyte appId, jshort subId, jbyte channels, jint sampleRate, jshort bytesPerSample, jshort periodSize,
        jshort frameSize, jshort compressedBytes) {
    Mic *m = mic(subId);
    if (m != NULL) {
        m->channels = channels;
        m->sampleRate = sampleRate;
        m->bytesPerSample = bytesPerSample;
        m->periodSize = periodSize;
        m->frameSize = frameSize;
        m->compressedBytes = compressedBytes;
    }
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_SetVideoConfig(JNIEnv *env, jobject thiz,
        jbyte appId, jshort subId, jbyte pixelFormat, jshort compressType, jshort width, jshort height,
        jshort frameRate, jbyte renderMode) {
    Mic *m = mic(subId);
    if (m != NULL) {
        m->pixelFormat = pixelFormat;
        m->compressType = compressType;
        m->width = width;
        m->height = height;
        m->frameRate = frameRate;
        m->renderMode = renderMode;
    }
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_SetViewSize(JNIEnv *env, jobject thiz,
        jint position, jint width, jint height) {
    Mic *m = mic(position);
    if (m != NULL) {
        m->viewWidth = width;
        m->viewHeight = height;
    }
}

JNIEXPORT jint JNICALL Java_com_eldanex_player_RtpMobilePlayer_RenderVideo(JNIEnv *env, jobject thiz, jint position) {
    return -1;
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_StopRenderVideo(JNIEnv *env, jobject thiz, jint position) {
    Mic *m = mic(position);
    if (m != NULL) {
        m->rendering = JNI_FALSE;
    }
}

JNIEXPORT void JNICALL Java_com_eldanex_player_RtpMobilePlayer_ResumeRenderVideo(JNIEnv *env, jobject thiz) {
    int i;
    for (i = 0; i < MICS; i++) {
        player.mics[i].rendering = JNI_TRUE;
    }
}

JNIEXPORT jint JNICALL Java_com_eldanex_player_RtpMobilePlayer_RenderAudio(JNIEnv *env, jobject thiz,
        jbyteArray data, jint length) {
    return 0;
}
