/*
 * Stand-in for ML Kit's TextRecognition: ML Kit's Chinese recogniser is not served and can't run on
 * the JVM, so the recognition is handed on to Debian's tesseract (packages tesseract-ocr and
 * tesseract-ocr-chi-sim). Its word boxes (tsv output) become the blocks, lines and elements of Text,
 * handed over through a real Play services task.
 */
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TextRecognition {
    public static TextRecognizer getClient(ChineseTextRecognizerOptions options) {
        return image -> {
            try {
                return Tasks.forResult(recognize(image.getBitmapInternal(), options.tesseractLanguage));
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        };
    }

    static Text recognize(Bitmap bitmap, String language) throws Exception {
        File png = File.createTempFile("ocr", ".png");
        try {
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Process tesseract = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", language, "tsv")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            Text text = new Text();
            Map<String, Text.TextBlock> blocks = new HashMap<>();
            Map<String, Text.Line> lines = new HashMap<>();
            try (BufferedReader tsv = new BufferedReader(new InputStreamReader(tesseract.getInputStream(), StandardCharsets.UTF_8))) {
                tsv.readLine(); // the column names
                for (String row; (row = tsv.readLine()) != null; ) {
                    // level page block paragraph line word left top width height confidence text
                    String[] f = row.split("\t", -1);
                    if (f.length < 12 || !f[0].equals("5") || f[11].trim().isEmpty()) continue;
                    int left = Integer.parseInt(f[6]), top = Integer.parseInt(f[7]);
                    Rect box = new Rect(left, top, left + Integer.parseInt(f[8]), top + Integer.parseInt(f[9]));
                    Text.TextBlock block = blocks.get(f[2]);
                    if (block == null) {
                        blocks.put(f[2], block = new Text.TextBlock());
                        text.getTextBlocks().add(block);
                    }
                    String lineKey = f[2] + "/" + f[3] + "/" + f[4];
                    Text.Line line = lines.get(lineKey);
                    if (line == null) {
                        lines.put(lineKey, line = new Text.Line());
                        block.getLines().add(line);
                    }
                    line.getElements().add(new Text.Element(f[11].trim(), box));
                    grow(line, box);
                    grow(block, box);
                }
            }
            if (tesseract.waitFor() != 0) throw new IllegalStateException("tesseract failed: " + tesseract.exitValue());
            return text;
        } finally {
            png.delete();
        }
    }

    private static void grow(Text.Part part, Rect box) {
        if (part.boundingBox == null) part.boundingBox = new Rect(box);
        else part.boundingBox.union(box);
    }
}
