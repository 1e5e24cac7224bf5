/*
 * Encrypts a login password with the RSA public key fetched from UserAuthService. Six random
 * digits are prefixed to the password, the result is encrypted with the Base64-decoded key, and
 * the ciphertext is returned Base64-encoded. Failures yield null and are reported as events rather
 * than thrown, except that a blank key gives null with no event.
 */
package me.andpay.apos.lam.util;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.ti.s3.client.SimpleRSACryptoUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class RSAUtil {

    private static String publicEncrypt(String publicKeyStr,
                                        String src) {
        try {
            String tail = RSAUtil.generateRandomArray(6);
            // Trimming after the digit prefix can only drop trailing whitespace from the password.
            // For example, tail "042917" and password "ab1" give the platform-default-charset
            // bytes of "042917ab1".
            byte[] dataBytes = (tail + src).trim().getBytes();
            byte[] keyBytes = MyBase64.getDecoder().decode(publicKeyStr);
            byte[] publicKey = SimpleRSACryptoUtil.encryptByPublicKey(dataBytes,
                    keyBytes, true);
            String pkStr = MyBase64.getEncoder()
                    .encodeToString(publicKey);
            return pkStr;
        } catch (Exception e) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("errorMsg", e.getLocalizedMessage());
            EventPublisherManager.getInstance().publishOriginalEvent("u_publicEncrypt_failed", map);
            return null;
        }
    }

    private static String generateRandomArray(int len) {
        char[] c = new char[len];
        String s = "0123456789";
        for (int i = 0; i < len; i++) {
            // Math.random() lies in [0,1), so the index runs from 0 to 9 and each char is a digit.
            c[i] = s.charAt((int) (Math.random() * 10));
        }
        return String.valueOf(c);

    }

    public static String passwordEncrypt(UserAuthService userAuthService, String password, Application application) {
        try {
            String nearestPubicKey = userAuthService.getLoginPwdPublicKey();
            if (StringUtil.isNotBlank(nearestPubicKey)) {
                return publicEncrypt(nearestPubicKey, password);
            }
        } catch (Throwable t) {
            // publicEncrypt already catches its own exceptions and returns null, so this event
            // mainly covers failures of getLoginPwdPublicKey.
            Map<String, String> map = new HashMap<String, String>();
            map.put("errorMsg", ErrorMsgUtil.parseError(application.getApplicationContext(), t));
            EventPublisherManager.getInstance().publishOriginalEvent("u_passwordEncrypt_failed", map);
        }
        return null;
    }


}
