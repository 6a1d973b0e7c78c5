package base64;

import java.util.Base64;

/**
 * Stand-in for a small Base64 library that is not served: decodes with java.util.Base64.
 */
public class Base64Decoder {
    public byte[] decode(String data) {
        return Base64.getDecoder().decode(data.trim());
    }
}
