/*
 * Java front for a native audio decoder and player. The static block loads three native libraries
 * when the class is first initialised, and every method except readAudioData is a native entry
 * point. Most calls take a dataOffset argument. The instance keeps one in a public field, which
 * readAudioData passes on for the caller.
 */
package guagua.cl.nativejni.decoder;

import android.util.Log;

import java.util.Vector;

/**
 * The class is responsible for playing audio file.
 */
public class NativePlayer
{

    static
    {
        try
        {
            // Loaded when the class is initialised, before any native method on it can be called.
            System.loadLibrary("ffmpeg");
            System.loadLibrary("GGAudioPlayer-jni");
            System.loadLibrary("mp3enc");
        }
        catch (Exception e)
        {
            Log.e("NativePlayer", "NativePlayer:" + e.toString());
        }
    }

    /**
     * Starts at 0; readAudioData passes this field, while the other native methods take the value
     * as an explicit argument.
     */
    public int dataOffset = 0;
    public int frameOffset = 0;

    /* get/set file path for decode loop */
    /**
     * 
     * @param path
     *            file path
     */
    public native int setNativeDataSource(String path, int nEndpos);

    /* play control */

    public native boolean isPlayerPause(int dataOffset);

    public native int setNativePause(int dataOffset);

    public native int nativeRestart(int dataOffset);

    public native int setNativeSeek(int dataOffset, int seekTime);

    public native int setNativeEnd(int dataOffset);

    /* method for obtain audio frame parameter */
    public native int getSamplingRate(int dataOffset);

    public native int getChannelCount(int dataOffset);

    public native int getDuration(int dataOffset);

    public native int getBytePerSample(int dataOffset);

    /**
     * Private, so it is reached only through readAudioData, which supplies the instance's
     * dataOffset.
     */
    private native int getNativeAudioData(Vector<Object> vTemp, int dataOffset);

    public native int getFrameTime(int dataOffset);

    public native int setResample(int dataOffset, int sampleRate);

    public native int mixMV(String photopath, String mvpath, String srtpath, int srttype,
        int sourcetype, int sourceweight, int savetype, int width, int height);

    public final int readAudioData(Vector<Object> vTemp)
    {

        // Returns the native result unchanged.
        return getNativeAudioData(vTemp, dataOffset);
    }

}
