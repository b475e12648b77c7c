/*
 * Checks LoginRepository.autoLogin against a local gateway whose replies the test sets with
 * answer(), and reads the requests back from its log. It makes a fresh RSA key pair, hands the
 * public key out in the key reply, and stores a third-party user id. It then waits on the main
 * looper for the listener. Next it rebuilds the expected sign from the logged login fields and
 * decrypts the sent sign with the private key. Last, it checks that the token and user were saved.
 */
package com.fenvino.android.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.fenvino.android.entity.LoginRegistereNEITY;
import com.fenvino.android.utils.RSAUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Map;

import javax.crypto.Cipher;

import com.fenvino.android.testing.GatewayTestBase;

import me.fenvino.android.utils.AppConfig;
import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.SpUtils;

/**
 * The login request that LoginRepository signs: the RSA key comes from the gateway stand-in, the
 * sign over the envelope fields is scrambled by the key's sort and encrypted with that key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = "gateway")
public class LoginRepositoryTest extends GatewayTestBase {

    /** The fields of the last request of this type, as the stand-in logged them. */
    private static Map<String, Object> sent(String type) throws Exception {
        // Keeps the last matching line, so a repeated request type yields its newest fields; with
        // no match, Gson gets null and returns null.
        String last = null;
        for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
            if (line.contains("POST " + type + " {")) {
                last = line.substring(line.indexOf('{'));
            }
        }
        return new Gson().fromJson(last, new TypeToken<Map<String, Object>>() { }.getType());
    }

    @Test
    public void autoLoginSignsTheChannelLoginWithTheGatewayKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024 bits makes each RSA block 128 bytes (1024 / 8), which the decrypt loop below relies
        // on.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        // X.509 encoding in Base64 without line breaks, so the key fits on one line inside the
        // JSON reply.
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        answer("fenvino_server_gateway_rsa", "{\"status\":\"0\",\"data\":{\"publicKey\":\"" + publicKey
                + "\",\"date\":\"20261215\",\"sort\":\"10\"}}");
        answer("fenvino_public_account_channels_login",
                "{\"status\":\"0\",\"data\":{\"token\":\"tk-1\",\"userId\":\"u-1\",\"phoneNumber\":\"13800000000\"}}");
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        SpUtils.getInstance().put("VID_INIT_USER_ID", "third-9");
        SpUtils.getInstance().put("PhoneNumber", "13800000000");

        // A one-element array lets the anonymous listener store its result in a variable that the
        // test can read.
        final Object[] result = new Object[1];
        new LoginRepository().autoLogin(RuntimeEnvironment.getApplication(), new LoginRepository.LoginListener() {
            @Override
            public void onSuccess(LoginRegistereNEITY loginResKey) {
                result[0] = loginResKey;
            }

            @Override
            public void onFail() {
                result[0] = "fail";
            }
        });
        // Runs the main looper's queued tasks up to 300 times, 20 ms apart, which is about 6
        // seconds, until a listener call sets the result.
        for (int i = 0; i < 300 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // After onFail, result[0] holds "fail" and this cast throws; after a timeout it holds
        // null, and getUserId() throws.
        assertEquals("u-1", ((LoginRegistereNEITY) result[0]).getUserId());
        Map<String, Object> login = sent("fenvino_public_account_channels_login");
        assertEquals("third-9", login.get("thirdUserId"));
        // The sign covers the envelope and the type, not the user fields added after it.
        Map<String, Object> signed = new java.util.HashMap<>(login);
        for (String key : new String[]{"sign", "thirdUserId", "phoneNumber", "accountNickname", "headAvatar"}) {
            signed.remove(key);
        }
        // Applies getSign to the remaining fields with the date string from the key reply, then
        // mylJmBase64, then mylJmReversal.
        String expected = RSAUtils.mylJmReversal(RSAUtils.mylJmBase64(RSAUtils.getSign(signed, "20261215")));
        byte[] cipherText = Base64.decode((String) login.get("sign"), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        // Each 128-byte block is decrypted on its own and the plain parts are joined in order, so
        // a sign longer than one block still compares whole.
        for (int i = 0; i < cipherText.length; i += 128) {
            plain.write(cipher.doFinal(cipherText, i, 128));
        }
        assertEquals(expected, new String(plain.toByteArray(), StandardCharsets.UTF_8));
        // The key request has to carry version "2.0".
        assertTrue(sent("fenvino_server_gateway_rsa").get("version").equals("2.0"));
        // The login is kept: the token for the next requests and the user for the next start.
        assertEquals("tk-1", AppConfig.token);
        assertEquals("tk-1", SpUtils.getInstance().getString("token"));
        assertEquals("u-1", SpUtils.getInstance().getString("userId"));
        assertTrue(SpUtils.getInstance().getBoolean("IS_LOGIN"));
    }
}
