package com.cynedor.facepass.chart;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Pinyin initials of Chinese names, for sorting and the letter index of province/city lists.
 * GB2312 level-1 characters are ordered by pinyin, so a character's initial is found from its
 * GB2312 code in a table of the codes where each initial starts. A few level-2 characters used in
 * city names, and 重 as read in 重庆, are listed by hand.
 */
public class PinyinHelper {
    private static PinyinHelper instance = null;

    /** First GB2312 code of each initial (I, U and V start no syllable). */
    private static final int[] BOUNDARIES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1
    };
    private static final char[] INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
    /** End of GB2312 level 1 (inclusive). */
    private static final int LEVEL1_END = 0xD7F9;

    private final Charset gb2312 = Charset.forName("GB2312");
    private final Map<Character, Character> extra = new HashMap<Character, Character>();

    private PinyinHelper() {
        String[] pairs = {"衢Q", "亳B", "濮P", "漯L", "圳Z", "莞G", "儋D", "泸L", "邳P", "嵊S", "婺W", "暨J", "重C"};
        for (String pair : pairs) {
            extra.put(pair.charAt(0), pair.charAt(1));
        }
    }

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /**
     * The upper-case pinyin initial of every character of text: Latin letters are upper-cased,
     * digits kept, any other character becomes '#'. An empty or null text gives "#".
     */
    public String getFirstLetter(String text) {
        if (text == null || text.length() == 0) {
            return "#";
        }
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            letters.append(initialOf(text.charAt(i)));
        }
        return letters.toString();
    }

    private char initialOf(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        if (c >= '0' && c <= '9') {
            return c;
        }
        Character known = extra.get(c);
        if (known != null) {
            return known;
        }
        byte[] bytes = String.valueOf(c).getBytes(gb2312);
        if (bytes.length == 2) {
            int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            if (code >= BOUNDARIES[0] && code <= LEVEL1_END) {
                for (int i = BOUNDARIES.length - 1; i >= 0; i--) {
                    if (code >= BOUNDARIES[i]) {
                        return INITIALS[i];
                    }
                }
            }
        }
        return '#';
    }
}
