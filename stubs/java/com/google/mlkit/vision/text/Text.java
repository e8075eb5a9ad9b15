/*
 * Stand-in for ML Kit's Text (the Chinese recogniser is not served): the recognised blocks, their
 * lines and the lines' elements (words), each with its text and bounding box.
 */
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class Text {
    private final List<TextBlock> blocks = new ArrayList<>();

    public List<TextBlock> getTextBlocks() {
        return blocks;
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (TextBlock block : blocks) text.append(block.getText()).append('\n');
        return text.toString().trim();
    }

    /** A part of the text and the box around it; the box grows with each part added under it. */
    static class Part {
        final String text;
        Rect boundingBox;

        Part(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }
    }

    public static class Element extends Part {
        Element(String text, Rect box) {
            super(text, box);
        }
    }

    public static class Line extends Part {
        private final List<Element> elements = new ArrayList<>();

        Line() {
            super("", null);
        }

        public List<Element> getElements() {
            return elements;
        }

        @Override
        public String getText() {
            StringBuilder text = new StringBuilder();
            for (Element element : elements) text.append(element.getText());
            return text.toString();
        }
    }

    public static class TextBlock extends Part {
        private final List<Line> lines = new ArrayList<>();

        TextBlock() {
            super("", null);
        }

        public List<Line> getLines() {
            return lines;
        }

        @Override
        public String getText() {
            StringBuilder text = new StringBuilder();
            for (Line line : lines) text.append(line.getText()).append('\n');
            return text.toString().trim();
        }
    }
}
