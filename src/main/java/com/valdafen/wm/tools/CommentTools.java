package com.valdafen.wm.tools;

/**
 * Text helpers for list titles.
 */
public class CommentTools {

    /**
     * Turns full-width (SBC) characters into their half-width (DBC) forms, e.g. "ＡＢＣ１２３" gives
     * "ABC123" and the ideographic space gives a plain space; other characters stay as they are.
     */
    public static String toDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
                // Full-width ! to ~ sit 0xFEE0 above their ASCII counterparts.
                chars[i] = (char) (chars[i] - 0xFEE0);
            }
        }
        return new String(chars);
    }
}
