// Stand-in for the Hyphenate chat SDK (native, vendor server): in-process IM store.
package com.hyphenate.util;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

/**
 * One token per character. A Chinese character's target is the upper-case initial of its pinyin,
 * found by where the Chinese collator (pinyin order) places it among the first characters of each
 * initial; any other character is its own target.
 */
public class HanziToPinyin {
    private static final HanziToPinyin instance = new HanziToPinyin();
    private static final String FIRSTS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String INITIALS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    public static HanziToPinyin getInstance() {
        return instance;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        for (int i = 0; i < input.length(); i++) {
            Token t = new Token();
            // The SDK's target for a Chinese character is its whole pinyin syllable in upper case;
            // here it is only the initial letter.
            t.target = target(input.charAt(i));
            tokens.add(t);
        }
        return tokens;
    }

    private String target(char ch) {
        String s = String.valueOf(ch);
        if (Character.UnicodeScript.of(ch) == Character.UnicodeScript.HAN) {
            for (int i = FIRSTS.length() - 1; i >= 0; i--) {
                if (collator.compare(s, FIRSTS.substring(i, i + 1)) >= 0) {
                    return INITIALS.substring(i, i + 1);
                }
            }
        }
        return s;
    }

    public static class Token {
        public String target;
    }
}
