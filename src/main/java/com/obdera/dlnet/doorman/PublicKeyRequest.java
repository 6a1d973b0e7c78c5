package com.obdera.dlnet.doorman;

/** Fetches the gateway public key (/doorman/publicKey), kept in the preference "public_key_sp". */
public class PublicKeyRequest extends DoormanValueRequest {
    public PublicKeyRequest() {
        super("/doorman/publicKey", "public_key_sp");
    }
}
