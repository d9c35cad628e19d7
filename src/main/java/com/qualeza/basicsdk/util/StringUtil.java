/*
 * Text helpers: one replaces HTML character references with the characters they name, and the
 * other tests for null or whitespace-only text.
 */
package com.qualeza.basicsdk.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Matches &name;, decimal &#n; with up to 7 digits, and hex &#xh; with up to 6 digits. These
     * digit limits keep Integer.parseInt within int range.
     */
    private static final Pattern ENTITY = Pattern.compile("&(#[xX][0-9a-fA-F]{1,6}|#[0-9]{1,7}|[a-zA-Z]+);");

    /**
     * 还原 html 转义字符（&amp;lt; &amp;amp; &amp;#39; 等）；null 返回 ""
     */
    public static String htmlEscapeCharsToString(String source) {
        if (source == null) {
            return "";
        }
        // Without an ampersand there is nothing to replace, so the same String instance is
        // returned.
        if (source.indexOf('&') < 0) {
            return source;
        }
        Matcher m = ENTITY.matcher(source);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String r = null;
            if (e.charAt(0) == '#') {
                boolean hex = e.length() > 1 && (e.charAt(1) == 'x' || e.charAt(1) == 'X');
                // For "#x41" the hex flag skips two characters and parses "41" in base 16 to 65,
                // giving "A". "#65" is parsed in base 10 to the same value.
                int cp = Integer.parseInt(e.substring(hex ? 2 : 1), hex ? 16 : 10);
                // Numbers above U+10FFFF are not valid code points, so the reference is left as
                // written.
                if (Character.isValidCodePoint(cp)) {
                    r = new String(Character.toChars(cp));
                }
            } else if ("lt".equals(e)) {
                r = "<";
            } else if ("gt".equals(e)) {
                r = ">";
            } else if ("amp".equals(e)) {
                r = "&";
            } else if ("quot".equals(e)) {
                r = "\"";
            } else if ("apos".equals(e)) {
                r = "'";
            } else if ("nbsp".equals(e)) {
                r = " ";
            }
            // Unknown names such as &copy; keep their original text. quoteReplacement stops a
            // decoded "$" or "\" from being read as a group reference by appendReplacement.
            m.appendReplacement(sb, Matcher.quoteReplacement(r == null ? m.group() : r));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * @return null、空串或只有空白字符时为 true
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isWhitespace is used, so tabs and newlines also count as blank.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
