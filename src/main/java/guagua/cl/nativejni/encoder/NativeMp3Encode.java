package guagua.cl.nativejni.encoder;

/**
 * 
 * mp3的编码类
 * 
 * 
 */
public class NativeMp3Encode
{

    /**
     * Every method here is a static native and this class loads no library, so the native code
     * must be loaded before the first call.
     */
    private static String tag = "NaticeMp3Encode";

    /**
     * 获取该编码器对应的编码音频帧的长度
     * 
     * @return int 帧长度
     */
    public static native int getFrameLength();

    /**
     * 初始化Mp3编码器
     * 
     * @param channels
     *            音频的通道个数
     * @param mp3samplerate
     *            音频的采样率
     * @param brate
     *            音频的比特率
     * @param audio_quaility
     *            音频的编码质量
     * @return int型
     */
    public static native int NaticeMp3Encode(int channels, int mp3samplerate, int brate,
        int audio_quaility);

    /**
     * 编码每帧音频
     * 
     * @param inData
     *            输入的音频数据
     * @param outData
     *            编码后输出的数据
     * @return int型，编码后的音频流长度
     */
    public static native int encodeFrame(byte[] inData, byte[] outData);

}
