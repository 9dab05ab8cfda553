/*
 * Lenient number parsing that returns zero instead of throwing on null or malformed text, plus
 * helpers to blend two ARGB colours and to join two string arrays.
 */
package com.velteza.android.ghin.util;

public class ParseUtils {

    public static double parseDouble(String string) {
        // Zero is also a valid parse result, so callers can't tell "0" apart from bad input; the
        // same holds for the float, int and long versions.
        double value = 0;
        try {
            value = Double.parseDouble(string);
        } catch (Exception e) {}

        return value;
    }

    public static int blendColors(int one, int two, float percent) {
        // Each 8-bit channel is mixed as one*percent + two*(1-percent) and truncated; for example,
        // percent 0.25 with channels 200 and 100 gives 50 + 75 = 125. A percent of 1 returns one,
        // and 0 returns two.
        float p1 = (one >> 24 & 0xff) * percent + (two >> 24 & 0xff) * (1 - percent);
        float p2 = (one >> 16 & 0xff) * percent + (two >> 16 & 0xff) * (1 - percent);
        float p3 = (one >> 8 & 0xff) * percent + (two >> 8 & 0xff) * (1 - percent);
        float p4 = (one >> 0 & 0xff) * percent + (two >> 0 & 0xff) * (1 - percent);

        return ((int) p4) & 0xff | ((((int) p3) & 0xff) << 8) | ((((int) p2) & 0xff) << 16)
                | ((((int) p1) & 0xff) << 24);
    }

    public static String[] concatArrays(String[] first, String[] second) {
        int firstLength = first.length;
        int secondLength = second.length;
        String[] result = new String[firstLength + secondLength];
        System.arraycopy(first, 0, result, 0, firstLength);
        System.arraycopy(second, 0, result, firstLength, secondLength);
        return result;
    }

    public static float parseFloat(String string) {
        float value = 0;
        try {
            value = Float.parseFloat(string);
        } catch (Exception e) {}

        return value;
    }

    public static int parseInt(String string) {
        int value = 0;
        try {
            value = Integer.parseInt(string);
        } catch (Exception e) {}

        return value;
    }

    public static long parseLong(String string) {
        long value = 0;
        try {
            value = Long.parseLong(string);
        } catch (Exception e) {}

        return value;
    }

}
