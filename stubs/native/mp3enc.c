/*
 * Stand-in for libmp3enc, the MP3 encoder behind guagua.cl.nativejni.encoder.NativeMp3Encode. It
 * keeps the settings it is given (channels, sample rate, bit rate in kbit/s, quality) and makes
 * each encoded frame a layer III frame of the size those settings give: a real frame header and,
 * as its data, the PCM samples it was handed (no compression is done).
 */
#include <jni.h>
#include <string.h>

static jint channels, sampleRate, bitRate, quality;

static const int rates[3][3] = { { 44100, 48000, 32000 }, { 22050, 24000, 16000 }, { 11025, 12000, 8000 } };
static const int mpeg1Rates[15] = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };
static const int mpeg2Rates[15] = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 };

/* Samples of one frame: 1152 for MPEG-1 (32 kHz and above), 576 below. */
static int samplesPerFrame(void) {
    return sampleRate >= 32000 ? 1152 : 576;
}

/* The bytes of 16-bit PCM that make one frame. */
JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_encoder_NativeMp3Encode_getFrameLength(JNIEnv *env, jclass cls) {
    return samplesPerFrame() * channels * 2;
}

/* Keeps the settings: 0, or -1 when they are no MP3 format. */
JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_encoder_NativeMp3Encode_NaticeMp3Encode(JNIEnv *env, jclass cls,
        jint ch, jint rate, jint brate, jint q) {
    if (ch < 1 || ch > 2 || rate <= 0 || brate <= 0) {
        return -1;
    }
    channels = ch;
    sampleRate = rate;
    bitRate = brate;
    quality = q;
    return 0;
}

/* One frame into out: its length, or -1 when the settings have no frame or out is too small. */
JNIEXPORT jint JNICALL Java_guagua_cl_nativejni_encoder_NativeMp3Encode_encodeFrame(JNIEnv *env, jclass cls,
        jbyteArray in, jbyteArray out) {
    int version = -1, rateIndex = -1, bitIndex = -1, i, j, size, inLength, outLength, dataLength;
    const int *bitRates;
    unsigned char header[4];
    for (i = 0; i < 3; i++) {
        for (j = 0; j < 3; j++) {
            if (rates[i][j] == sampleRate) {
                version = i;
                rateIndex = j;
            }
        }
    }
    if (version < 0) {
        return -1;
    }
    bitRates = version == 0 ? mpeg1Rates : mpeg2Rates;
    for (i = 1; i < 15; i++) {
        if (bitRates[i] == bitRate) {
            bitIndex = i;
        }
    }
    if (bitIndex < 0) {
        return -1;
    }
    size = (version == 0 ? 144000 : 72000) * bitRate / sampleRate;
    outLength = (*env)->GetArrayLength(env, out);
    if (outLength < size) {
        return -1;
    }
    header[0] = 0xFF;
    header[1] = (unsigned char) (version == 0 ? 0xFB : version == 1 ? 0xF3 : 0xE3);
    header[2] = (unsigned char) ((bitIndex << 4) | (rateIndex << 2));
    header[3] = (unsigned char) (channels == 1 ? 0xC0 : 0x00);
    (*env)->SetByteArrayRegion(env, out, 0, 4, (const jbyte *) header);
    inLength = (*env)->GetArrayLength(env, in);
    dataLength = inLength < size - 4 ? inLength : size - 4;
    if (dataLength > 0) {
        jbyte *samples = (*env)->GetByteArrayElements(env, in, NULL);
        (*env)->SetByteArrayRegion(env, out, 4, dataLength, samples);
        (*env)->ReleaseByteArrayElements(env, in, samples, JNI_ABORT);
    }
    if (dataLength < size - 4) {
        jbyte zeros[512];
        memset(zeros, 0, sizeof(zeros));
        for (i = 4 + (dataLength > 0 ? dataLength : 0); i < size; i += sizeof(zeros)) {
            (*env)->SetByteArrayRegion(env, out, i, size - i < (int) sizeof(zeros) ? size - i : (int) sizeof(zeros), zeros);
        }
    }
    return size;
}
