/* Stand-in for ML Kit's Chinese recogniser options: the language that TextRecognition hands on. */
package com.google.mlkit.vision.text.chinese;

public class ChineseTextRecognizerOptions {
    public final String tesseractLanguage = "chi_sim";

    public static class Builder {
        public ChineseTextRecognizerOptions build() {
            return new ChineseTextRecognizerOptions();
        }
    }
}
