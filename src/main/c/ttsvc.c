/*
 * libttsvc: the native half of norlavex.com.cn.demo.tts.vc.voiceprocessor.
 *
 * dispose(pitchShift, chNum, samplesPerChannel, data, target) reads chNum interleaved channels of
 * samplesPerChannel float samples from data, mixes them to one channel and writes to target the same
 * length with the pitch multiplied by pitchShift (2.0 an octave up, 0.5 one down, 1.0 unchanged).
 * It is a phase vocoder. Hann-windowed frames of FRAME samples, a quarter of a frame apart, go through
 * an FFT. How far each bin's phase moved since the last frame, beyond what the bin's own frequency
 * explains, gives the true frequency of what the bin holds. Each bin's magnitude moves to the bin
 * pitchShift times as high, carrying its true frequency times pitchShift, and each output bin's phase
 * adds that frequency up frame after frame. The inverse FFT of the moved bins, windowed again, is added
 * to the output at the frame's own place, so the length and the timing stay those of the input.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define FRAME 2048
#define HOP (FRAME / 4)
/* What the squared windows of the frames over one sample add up to at a hop of a quarter frame. */
#define WINDOW_GAIN 1.5

/* In-place radix-2 FFT of FRAME complex values; the inverse is not scaled. */
static void fft(double *re, double *im, int inverse) {
    for (int i = 1, j = 0; i < FRAME; i++) {
        int bit = FRAME >> 1;
        for (; j & bit; bit >>= 1) j ^= bit;
        j |= bit;
        if (i < j) {
            double t = re[i]; re[i] = re[j]; re[j] = t;
            t = im[i]; im[i] = im[j]; im[j] = t;
        }
    }
    for (int len = 2; len <= FRAME; len <<= 1) {
        double angle = (inverse ? 2.0 : -2.0) * M_PI / len;
        for (int k = 0; k < len / 2; k++) {
            double wr = cos(angle * k), wi = sin(angle * k);
            for (int a = k; a < FRAME; a += len) {
                int b = a + len / 2;
                double xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
                re[b] = re[a] - xr;
                im[b] = im[a] - xi;
                re[a] += xr;
                im[a] += xi;
            }
        }
    }
}

/* Writes to out the n samples of mono with their pitch multiplied by pitchShift. */
static void shift(const float *mono, int n, double pitchShift, float *out) {
    const int bins = FRAME / 2 + 1;
    const double binAdvance = 2.0 * M_PI * HOP / FRAME; /* phase that bin 1 moves over one hop */
    double *re = malloc(sizeof(double) * FRAME), *im = malloc(sizeof(double) * FRAME);
    double *window = malloc(sizeof(double) * FRAME);
    double *lastPhase = calloc(bins, sizeof(double)), *sumPhase = calloc(bins, sizeof(double));
    double *outMag = malloc(sizeof(double) * bins), *outBin = malloc(sizeof(double) * bins);
    for (int k = 0; k < FRAME; k++) window[k] = 0.5 - 0.5 * cos(2.0 * M_PI * k / FRAME);
    for (int i = 0; i < n; i++) out[i] = 0.0f;

    for (int start = HOP - FRAME; start < n; start += HOP) {
        for (int k = 0; k < FRAME; k++) {
            int i = start + k;
            re[k] = (i >= 0 && i < n) ? window[k] * mono[i] : 0.0;
            im[k] = 0.0;
        }
        fft(re, im, 0);
        for (int k = 0; k < bins; k++) outMag[k] = outBin[k] = 0.0;
        for (int k = 0; k < bins; k++) {
            double phase = atan2(im[k], re[k]);
            double moved = phase - lastPhase[k] - k * binAdvance;
            lastPhase[k] = phase;
            moved -= 2.0 * M_PI * floor(moved / (2.0 * M_PI) + 0.5);
            int to = (int) floor(k * pitchShift + 0.5);
            if (to >= bins) continue;
            outMag[to] += hypot(re[k], im[k]);
            outBin[to] = (k + moved / binAdvance) * pitchShift;
        }
        for (int k = 0; k < bins; k++) {
            sumPhase[k] += outBin[k] * binAdvance;
            re[k] = outMag[k] * cos(sumPhase[k]);
            im[k] = outMag[k] * sin(sumPhase[k]);
            if (k > 0 && k < FRAME / 2) {
                re[FRAME - k] = re[k];
                im[FRAME - k] = -im[k];
            }
        }
        fft(re, im, 1);
        for (int k = 0; k < FRAME; k++) {
            int i = start + k;
            if (i >= 0 && i < n) out[i] += (float) (window[k] * re[k] / (FRAME * WINDOW_GAIN));
        }
    }
    free(re); free(im); free(window); free(lastPhase); free(sumPhase); free(outMag); free(outBin);
}

JNIEXPORT void JNICALL Java_norlavex_com_cn_demo_tts_vc_voiceprocessor_dispose(
        JNIEnv *env, jclass cls, jfloat pitchShift, jint chNum, jint samplesPerChannel,
        jfloatArray data, jfloatArray target) {
    int n = samplesPerChannel;
    if (n <= 0 || chNum <= 0) return;
    jfloat *in = (*env)->GetFloatArrayElements(env, data, NULL);
    float *mono = malloc(sizeof(float) * n);
    float *out = malloc(sizeof(float) * n);
    for (int i = 0; i < n; i++) {
        float sum = 0.0f;
        for (int c = 0; c < chNum; c++) sum += in[i * chNum + c];
        mono[i] = sum / chNum;
    }
    (*env)->ReleaseFloatArrayElements(env, data, in, JNI_ABORT);
    shift(mono, n, pitchShift, out);
    (*env)->SetFloatArrayRegion(env, target, 0, n, out);
    free(mono);
    free(out);
}
