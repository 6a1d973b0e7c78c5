package com.obdera.dlnet.doorman;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** The JSON body of a doorman call, with the AES key that DoormanInterceptor wraps in the public key. */
public class EncryptedRequestBody extends RequestBody {
    private final MediaType contentType;
    private final byte[] bodyBytes;
    private final String aesKey;

    private EncryptedRequestBody(MediaType contentType, byte[] bodyBytes, String aesKey) {
        this.contentType = contentType;
        this.bodyBytes = bodyBytes;
        this.aesKey = aesKey;
    }

    /** A doorman body: the JSON text, and the AES key its "params" are encrypted with. */
    public static EncryptedRequestBody create(MediaType contentType, String json, String aesKey) {
        return new EncryptedRequestBody(contentType, (json == null ? "" : json).getBytes(StandardCharsets.UTF_8), aesKey);
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public String getAesKey() {
        return aesKey;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return bodyBytes.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bodyBytes);
    }
}
