/*
 * Splits strings on "-" or "," and turns text with <<<...>>> markers into colored text shown in a
 * TextView. The methods are separate static helpers and share no state.
 */
package com.market.club.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;

public class StringUtils {
    /** 分割出生年月日 **/
    public static int splitBirthday(String birthday, int i) {
        String[] strExp = birthday.split("-");
        // An index past the last part gives 1 instead of throwing. For example, "1990-05-20" with
        // i=1 gives 5, and with i=3 gives 1. A part that is not a number makes Integer.valueOf
        // throw NumberFormatException.
        if (i >= strExp.length) {
            return 1;
        }
        return Integer.valueOf(strExp[i]);
    }

    /** 分割地址 **/
    public static String splitAddress(String birthday, int i) {
        String[] strExp = birthday.split("-");
        // Same out-of-range rule as splitBirthday, but the fallback is the empty string.
        if (i >= strExp.length) {
            return "";
        }
        return strExp[i];
    }

    /** 通过逗号分割成集合 **/
    public static ArrayList<String> splitDouhao(String fullString) {
        ArrayList<String> eachString = new ArrayList<>();
        // Input with no comma gives an empty list, not a one-element list. "a,b,c" gives [a, b,
        // c]: the last piece is added inside the loop once no comma is left.
        while (fullString.contains(",")) {
            int commaIndex = fullString.indexOf(",");
            eachString.add(fullString.substring(0, commaIndex));

            int start = commaIndex + 1;
            // A trailing comma leaves an empty remainder, so "a," gives [a, ""].
            fullString = start >= fullString.length() ? "" : fullString.substring(start, fullString.length());

            if (!fullString.contains(",")) {
                eachString.add(fullString);
            }
        }
        return eachString;
    }

    /** 分割<<<，>>>,然后给中间的文字设置颜色 **/
    public static void splitRegistInfo(String fullString, TextView textView, String hexColor) {
        int color = Color.parseColor(hexColor);
        StringBuilder sb = new StringBuilder();
        ArrayList<Integer> number = new ArrayList<>();
        String qianzhui = "";
        while (fullString.contains("<<<") || fullString.contains(">>>")) {
            int startIndex = fullString.indexOf("<<<");
            int endIndex = fullString.indexOf(">>>");
            // Span positions refer to the output text, where the markers are removed. The start is
            // shifted by the text already emitted, and the end also drops the three "<<<"
            // characters. For "ab<<<cd>>>e" this records 2 and 4, the output is "abcde", and "cd"
            // is colored.
            number.add(startIndex + sb.length());
            number.add(endIndex + sb.length() - 3);
            String zhongjian = fullString.substring(startIndex + 3, endIndex);
            if (fullString.contains("<<<")) {
                qianzhui = fullString.substring(0, fullString.indexOf("<<<"));
            }
            sb.append(qianzhui).append(zhongjian);
            int newStart = endIndex + 3;
            fullString = fullString.substring(newStart, fullString.length());
        }
        SpannableString hua;
        // Text after the last ">>>" is appended uncolored.
        if (!"".equals(fullString)) {
            hua = new SpannableString(sb.toString() + fullString);
        } else {
            hua = new SpannableString(sb.toString());
        }
        // Positions are stored in start/end pairs, and each pair becomes one span.
        for (int i = 0; i < number.size() / 2; i++) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            hua.setSpan(colorSpan, number.get(2 * i), number.get(2 * i + 1), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(hua);
    }
}
