package base64;

import java.util.Base64;

/**
 * Stand-in for a small Base64 library that is not served: encodes with java.util.Base64.
 */
public class Base64Encoder {
    public String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
