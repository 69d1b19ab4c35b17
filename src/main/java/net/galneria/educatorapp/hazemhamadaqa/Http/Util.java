/*
 * Turns a string into its MD5 digest written as lowercase hex, or returns null if the MD5
 * algorithm is not available.
 */
package net.galneria.educatorapp.hazemhamadaqa.Http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {

    public static final String md5(final String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF makes the signed byte 0–255, so byte -1 gives "ff" rather than
                // "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // A byte such as 0x0a gives "a" and is padded to "0a", so each of the 16 bytes
                // adds two characters, for 32 in all.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
