/*
 * Loads the ttsvc native library; disposefloat allocates a samplesPerChannel-long float buffer,
 * has native dispose fill it from data, and returns it.
 */
package norlavex.com.cn.demo.tts.vc;

public class voiceprocessor {

    static { System.loadLibrary("ttsvc"); }


    public synchronized static float[] disposefloat(float pitchShift, int chNum, int samplesPerChannel, float[] data) {
        float[] target = new float[samplesPerChannel];
        dispose(pitchShift, chNum, samplesPerChannel, data, target);
        return target;
    }
    private static native void dispose(float pitchShift, int chNum, int samplesPerChannel, float[] data, float[] target);
}
