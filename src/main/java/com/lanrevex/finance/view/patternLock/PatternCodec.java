/*
 * Converts a list of dots to a string of decimal digits and back, using each dot's index in a
 * row-major grid.
 */
package com.lanrevex.finance.view.patternLock;

import java.util.ArrayList;
import java.util.List;

public class PatternCodec {

    public static String encode(PatternLockView mPatternLockView, List<PatternLockView.Dot> dots) {
        // A null list encodes to an empty string.
        if (dots == null) return "";

        final int size = dots.size();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < size; i++) {
            PatternLockView.Dot dot = dots.get(i);

            // With dotCount 3, the dot at row 2, column 1 gives 2*3 + 1 = 7, which is appended as
            // "7".
            int y = dot.getRow() * mPatternLockView.getDotCount();
            int x = dot.getColumn();

            sb.append(y + x);
        }

        return sb.toString();
    }

    public static List<PatternLockView.Dot> decode(PatternLockView mPatternLockView, String encoded) {
        List<PatternLockView.Dot> dots = new ArrayList<>();
        int x, y;

        for (int i = 0; i < encoded.length(); i++) {
            final char c = encoded.charAt(i);
            int number = Character.getNumericValue(c);

            // Each character is read as a single digit. For example, '7' with dotCount 3 gives row
            // 7/3 = 2 and column 7%3 = 1.
            y = number / mPatternLockView.getDotCount();
            x = number % mPatternLockView.getDotCount();

            dots.add(PatternLockView.Dot.of(y, x));
        }

        return dots;
    }
}
