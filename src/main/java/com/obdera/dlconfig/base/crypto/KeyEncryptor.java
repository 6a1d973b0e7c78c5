package com.obdera.dlconfig.base.crypto;

import com.obdera.dlconfig.dlutil.crypto.DigestUtil;

/** Turns a cache key into the name it is stored under: its digest, the same for the same key. */
public class KeyEncryptor {
    public String encrypt(String key) {
        return DigestUtil.digest(key);
    }
}
