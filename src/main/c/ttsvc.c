/*
 * libttsvc: the native half of norlavex.com.cn.demo.tts.vc.voiceprocessor.
 *
 * dispose(pitchShift, chNum, samplesPerChannel, data, target) reads chNum interleaved channels of
 * samplesPerChannel float samples from data, mixes them to one channel and writes to target the same
 * length with the pitch multiplied by pitchShift (2.0 an octave up, 0.5 one down, 1.0 unchanged).
 * It overlaps Hann-windowed grains at half a grain's hop: each grain starts where it stands in the
 * input and reads it pitchShift times as fast, so the pitch changes and the length does not.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define GRAIN 1024

static float sample_at(const float *mono, int n, double pos) {
    if (pos < 0 || pos >= n - 1) return 0.0f;
    int i = (int) pos;
    double f = pos - i;
    return (float) (mono[i] * (1.0 - f) + mono[i + 1] * f);
}

JNIEXPORT void JNICALL Java_norlavex_com_cn_demo_tts_vc_voiceprocessor_dispose(
        JNIEnv *env, jclass cls, jfloat pitchShift, jint chNum, jint samplesPerChannel,
        jfloatArray data, jfloatArray target) {
    int n = samplesPerChannel;
    if (n <= 0 || chNum <= 0) return;
    jfloat *in = (*env)->GetFloatArrayElements(env, data, NULL);
    float *mono = malloc(sizeof(float) * n);
    float *out = calloc(n, sizeof(float));
    for (int i = 0; i < n; i++) {
        float sum = 0.0f;
        for (int c = 0; c < chNum; c++) sum += in[i * chNum + c];
        mono[i] = sum / chNum;
    }
    (*env)->ReleaseFloatArrayElements(env, data, in, JNI_ABORT);

    const int hop = GRAIN / 2;
    for (int start = -hop; start < n; start += hop) {
        for (int k = 0; k < GRAIN; k++) {
            int o = start + k;
            if (o < 0 || o >= n) continue;
            double window = 0.5 - 0.5 * cos(2.0 * M_PI * k / GRAIN);
            out[o] += (float) (window * sample_at(mono, n, start + k * (double) pitchShift));
        }
    }
    (*env)->SetFloatArrayRegion(env, target, 0, n, out);
    free(mono);
    free(out);
}
