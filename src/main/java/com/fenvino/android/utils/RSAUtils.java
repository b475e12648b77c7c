package com.fenvino.android.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;

/**
 * Signs gateway requests and encrypts the sign with the RSA public key the gateway hands out
 * (fenvino_server_gateway_rsa). The mylJm* steps are the transforms the response's sort string
 * names, applied by the caller in order.
 */
public class RSAUtils {

    private static final String RSA = "RSA";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * MD5 (hex) of the params sorted by key as k=v joined with &, followed by &date=date.
     */
    public static String getSign(Map<String, Object> map, String date) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        sb.append("&date=").append(date);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    //反转
    public static String mylJmReversal(String s) {
        return new StringBuilder(s).reverse().toString();
    }

    //转Base64
    public static String mylJmBase64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    //前面加，
    public static String mylJmPre(String s) {
        return "," + s;
    }

    //后面加，
    public static String mylJmEnd(String s) {
        return s + ",";
    }

    /**
     * One RSA block; type 1 gives Base64 (no wrap), any other type hex.
     */
    public static String encryptByPublicKey(String data, String publicKey, int type) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
        return encode(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), type);
    }

    /**
     * Encrypts data of any length block by block (key size less the 11 bytes of PKCS#1 padding
     * per block) and joins the blocks; type as in encryptByPublicKey.
     */
    public static String encryptByPublicKey2(String data, String publicKey, int type) throws Exception {
        RSAPublicKey key = (RSAPublicKey) getPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        int block = key.getModulus().bitLength() / 8 - 11;
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < bytes.length; offset += block) {
            out.write(cipher.doFinal(bytes, offset, Math.min(block, bytes.length - offset)));
        }
        return encode(out.toByteArray(), type);
    }

    private static PublicKey getPublicKey(String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    private static String encode(byte[] bytes, int type) {
        if (type == 1) {
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
