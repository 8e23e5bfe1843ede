/*
 * Builds a random peer id by hashing 256 SecureRandom bytes with MD5, Base64-encoding the digest
 * URL-safe without padding and prefixing "HR".
 */
package com.evtetec.hrp2p;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class IdGenerator {
    public static String generateId() {
        byte[] salt = new byte[256];
        SecureRandom rng = new SecureRandom();
        rng.nextBytes(salt);
        String str;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(salt);
            // The 16-byte digest encodes to 22 characters, so taking the first 12 stays in range
            // and ids are 14 characters long.
            str = "HR" + Base64.encodeToString(digest.digest(), Base64.URL_SAFE | Base64.NO_PADDING).substring(0,12);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Without MD5 the id falls back to "HR" plus a random float's text.
            str = "HR" + rng.nextFloat();
        }
        return str;
    }
}
