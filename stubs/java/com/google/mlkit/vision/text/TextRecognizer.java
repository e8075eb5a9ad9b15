/* Stand-in for ML Kit's TextRecognizer (the Chinese recogniser is not served). */
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer {
    Task<Text> process(InputImage image);

    /** Releases the recogniser; here each recognition's tesseract process has ended already. */
    default void close() {
    }
}
