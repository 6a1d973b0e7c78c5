/*
 * Percent-encodes a string for URLs while keeping letters, digits and a set of path and query
 * punctuation readable. SAFE_CHARS is filled once in the static block. encode walks the string,
 * copies safe characters and turns a space into %20. It gathers each run of other characters and
 * converts the whole run to bytes in the chosen charset, then writes each byte as %XY with
 * uppercase hex.
 */
package com.obdera.net.encoding;

import java.io.CharArrayWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.BitSet;
import java.util.Objects;

/***
 * url 编码
 */
public class UrlEncoder {
    /**
     * Indexed by char value; any char at 256 or above reads as false and so is always encoded.
     */
    static BitSet SAFE_CHARS = new BitSet(256);

    static {
        for (int i = 'a'; i <= 'z'; i++) {
            SAFE_CHARS.set(i);
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            SAFE_CHARS.set(i);
        }
        for (int i = '0'; i <= '9'; i++) {
            SAFE_CHARS.set(i);
        }

        // Space counts as safe so it stays out of byte runs; encode writes it as %20 rather than
        // '+'.
        SAFE_CHARS.set(' ');
        SAFE_CHARS.set('+');
        SAFE_CHARS.set('-');
        SAFE_CHARS.set('_');
        SAFE_CHARS.set('.');
        SAFE_CHARS.set('*');
        SAFE_CHARS.set(':');
        SAFE_CHARS.set('/');  // for File Path
        SAFE_CHARS.set('?');  // for query string
        SAFE_CHARS.set(';');  // for query string
        SAFE_CHARS.set('&');  // for query string
        SAFE_CHARS.set('=');  // for query string
    }

    /**
     * @param s           url
     * @param charsetName 字符集名称
     */
    public static String encode(String s, String charsetName) throws UnsupportedEncodingException {
        Objects.requireNonNull(s, "encode s is null");
        boolean needToChange = false;
        StringBuffer out = new StringBuffer(s.length());   // Output Buffer
        Charset charset;
        CharArrayWriter charArrayWriter = new CharArrayWriter();

        // Unknown and malformed charset names are both reported as UnsupportedEncodingException,
        // matching the declared throws clause.
        Objects.requireNonNull(charsetName, "charsetName");
        try {
            charset = Charset.forName(charsetName);
        } catch (IllegalCharsetNameException e) {
            throw new UnsupportedEncodingException(charsetName);
        } catch (UnsupportedCharsetException e) {
            throw new UnsupportedEncodingException(charsetName);
        }

        // i advances inside both branches, by one per character, plus one more when a surrogate
        // pair is consumed.
        for (int i = 0; i < s.length(); ) {
            int c = s.charAt(i);
            if (SAFE_CHARS.get(c)) {        // SAFE_CHARS Set Character
                if (c == ' ') {             // Character blank
                    c = '%';                // sub '%'
                    out.append((char) c);
                    c = '2';                // sub '2'
                    out.append((char) c);
                    c = '0';                // sub '0'
                    out.append((char) c);
                } else
                    out.append((char) c);  // Set of characters
                i++;
            } else {
                // Collecting the whole unsafe run first lets the charset encode it in one pass;
                // the loop stops at the next safe char, which the outer loop then handles.
                do {
                    charArrayWriter.write(c);
                    // A high surrogate followed by a low surrogate is written as a pair so the
                    // charset encodes one code point instead of two lone halves.
                    if (c >= 0xD800 && c <= 0xDBFF) {
                        if ((i + 1) < s.length()) {
                            int d = s.charAt(i + 1);
                            if (d >= 0xDC00 && d <= 0xDFFF) {
                                charArrayWriter.write(d);
                                i++;
                            }
                        }
                    }
                    i++;
                } while (i < s.length() && !SAFE_CHARS.get((c = s.charAt(i))));
                charArrayWriter.flush();
                // Example with UTF-8: "a b/é" gives a, %20, b and /, then é becomes bytes C3 A9
                // and is written as %C3%A9, giving "a%20b/%C3%A9".
                byte[] ba = new String(charArrayWriter.toCharArray()).getBytes(charset);
                for (int j = 0; j < ba.length; j++) {
                    out.append('%');
                    char ch;
                    // Masking with 0xF after the shift drops the sign extension of negative bytes,
                    // so 0xC3 (stored as -61) yields the digits C and 3.
                    ch = Character.forDigit((ba[j] >> 4) & 0xF, 16);
                    ch = Character.toUpperCase(ch);
                    out.append(ch);      // Hex 0xf0 to character (F0)

                    ch = Character.forDigit(ba[j] & 0xF, 16);
                    ch = Character.toUpperCase(ch);
                    out.append(ch);      // Hex 0x0f to character (0F)
                }
                // Reset so the next unsafe run starts empty.
                charArrayWriter.reset();
                needToChange = true;
            }
        }

        // The original string is returned unless at least one unsafe run was encoded.
        return (needToChange ? out.toString() : s);
    }
}
