/*
 * Stand-in for ML Kit's InputImage: a bitmap and its rotation. The real one (com.google.mlkit:vision-common)
 * can't run without ML Kit's own runtime: fromBitmap logs its use through MlKitContext, which throws
 * "MlKitContext has not been initialized" unless ML Kit's init provider and components have started it.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
