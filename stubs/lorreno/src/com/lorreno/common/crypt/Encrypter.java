// Stand-in for the camera SDK's native key derivation (vendor native library): the secret key of a
// stream key is its SHA-256 digest.
package com.lorreno.common.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Encrypter {
    public void initEncrypter(int mode) {
    }

    public boolean computeSecretKey(String key, byte[] out, int[] length) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        if (out.length < digest.length) return false;
        System.arraycopy(digest, 0, out, 0, digest.length);
        length[0] = digest.length;
        return true;
    }

    public void destroyEncrypter() {
    }
}
