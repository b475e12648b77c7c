/*
 * Checks RSAUtils' signing and public-key encryption against a key pair that the test generates
 * itself. getSign must depend only on the map's entries and the date. The output of
 * encryptByPublicKey and encryptByPublicKey2 must decrypt with the matching private key, block by
 * block, back to the plain text. Robolectric supplies android.util.Base64 for both the code under
 * test and the helper.
 */
package com.fenvino.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RSAUtilsTest {

    /**
     * Decodes the cipher text, cuts it into blockBytes-sized pieces and decrypts each piece on its
     * own with PKCS#1 padding, joining the UTF-8 results in order. A text that needed two blocks
     * comes back from 256 bytes split at 128.
     */
    private static String decrypt(KeyPair pair, String base64, int blockBytes) throws Exception {
        byte[] all = Base64.decode(base64, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < all.length; i += blockBytes) {
            out.append(new String(cipher.doFinal(all, i, blockBytes), StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    @Test
    public void visitorSignIsEncryptedWithTheGatewayKeyBlockByBlock() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte cipher blocks, which is the 128 passed to decrypt below.
        // PKCS#1 padding leaves at most 117 plain bytes per block.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        Map<String, Object> params = new HashMap<>();
        params.put("type", "fenvino_public_account_visitor");
        params.put("version", "3.0");
        String sign = RSAUtils.getSign(params, "20261215");
        // The sign does not depend on the map's order, only on its entries and the date.
        Map<String, Object> reordered = new LinkedHashMap<>();
        reordered.put("version", "3.0");
        reordered.put("type", "fenvino_public_account_visitor");
        assertEquals(sign, RSAUtils.getSign(reordered, "20261215"));
        assertNotEquals(sign, RSAUtils.getSign(reordered, "20261216"));

        // sort "10" of the gateway: Base64, then reversal; a text longer than one block (117 bytes).
        String text = RSAUtils.mylJmEnd(RSAUtils.mylJmReversal(RSAUtils.mylJmBase64(sign))) + sign + sign;
        String cipherText = RSAUtils.encryptByPublicKey2(text, publicKey, 1);
        // Getting the whole multi-block text back shows that the blocks are cut and joined in the
        // right order.
        assertEquals(text, decrypt(pair, cipherText, 128));
        // The 8-byte date fits in one block, so this also covers the single-block path of
        // encryptByPublicKey.
        assertEquals("20261215", decrypt(pair, RSAUtils.encryptByPublicKey("20261215", publicKey, 1), 128));
    }
}
