/*
 * Stores and checks a per-user gesture unlock pattern and two per-user flags in a TiContext
 * attribute store, each keyed by the "login_his_user" attribute. The pattern sits under the Base64
 * of that user name. Both setting and verifying run the input through encodePassword with a key
 * built from the "login_his_pwd" attribute plus the device DUID, so a stored value only matches
 * while both stay the same. The open flag lives under the "open_gesture_password" attribute value
 * joined with the user name, and the line flag under "show_gesture_Line" plus the user name.
 */
package me.andpay.apos.common.util;

import android.content.Context;
import android.util.Log;

import com.mixpanel.android.util.Base64Coder;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.andpay.component.duid.DUIDManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;

public class GestureUtil {


    /**
     * 手势密码是否打开
     * @param tiContext
     * @return
     */
    public static  boolean isOpenGesturePassword(TiContext tiContext){
        // The key joins two attribute values, so each logged-in user gets a separate entry; a
        // blank or missing stored value reads as closed.
        String key = (String) tiContext.getAttribute("open_gesture_password") + (String) tiContext.getAttribute("login_his_user");
        String isOpen = (String) tiContext.getAttribute(key);
        if(StringUtil.isBlank(isOpen)){
            return false;
        }
        return Boolean.parseBoolean(isOpen);
    }

    /**
     * 设置手势密码是否打开
     * @param tiContext
     */
    public static void setGesturePasswordStatus(TiContext tiContext,boolean isOpen){
        String key = (String) tiContext.getAttribute("open_gesture_password") + (String) tiContext.getAttribute("login_his_user");
        tiContext.setAttribute(key,isOpen);
    }

    /**
     * 判读手是否已设置手势密码
     * @param tiContext
     * @return
     */
    public static boolean hasGesturePassword(TiContext tiContext){
        String username =  (String) tiContext.getAttribute("login_his_user");

        // Same Base64(user name) key as setGesturePassword, verifyPassword and
        // removeGesturePassword, so all four address one entry.
        String key = Base64Coder.encodeString(username);
        String gesturePassword = (String) tiContext.getAttribute(key);

        return StringUtil.isNotBlank(gesturePassword);
    }

    /**
     * 删除手势密码
     * @param tiContext
     */
    public static  void removeGesturePassword(TiContext tiContext){
        tiContext.removeAttribute(Base64Coder.encodeString((String)tiContext.getAttribute("login_his_user")));
    }

    /**
     * 设置手势密码
     * @param context
     * @param tiContext
     * @param password
     */
    public static void setGesturePassword(Context context, TiContext tiContext, TiContext appContext,String password) {

        String encodeKey = Base64Coder.encodeString((String) tiContext.getAttribute("login_his_user"));

        try {
            DUIDManager duidManager = DUIDManager.getInstance(context);
            String duid = duidManager.getLocalDUID();
            // The key material ties the encoded pattern to the saved login password and to this
            // device; if either changes, verifyPassword against an earlier stored value fails.
            String secKey = (String) tiContext.getAttribute("login_his_pwd") + duid;
            password = encodePassword(secKey, password);
        } catch (Exception e) {
            Log.e(GestureUtil.class.getName(), "encode password error!", e);
        }

        tiContext.setAttribute(encodeKey, password);
    }

    public static boolean verifyPassword(Context context, TiContext tiContext, TiContext appContext, String password) throws Exception {
        String username = (String) tiContext.getAttribute("login_his_user");
        String encode = Base64Coder.encodeString(username);
        String dbPassword = (String) tiContext.getAttribute(encode);

        // With no stored pattern nothing can match, so verification fails before any encoding
        // work.
        if(StringUtil.isBlank(dbPassword)){
            return false;
        }

        try {
            DUIDManager duidManager = DUIDManager.getInstance(context);
            String duid = duidManager.getLocalDUID();
            String secKey = (String) tiContext.getAttribute("login_his_pwd") + duid;
            password = encodePassword(secKey, password);
        } catch (Exception e) {
            Log.e(GestureUtil.class.getName(), "encode password error!", e);
            // An empty string never equals the non-blank stored value checked above, so an
            // encoding failure makes verification return false.
            password = "";
        }

        // The comparison is on Base64 ciphertext; it works because encodePassword, with the same
        // key and input, returns the same string each time.
        return dbPassword.equals(password);
    }

    public static boolean showGestureLine(TiContext tiContext) {
        // A missing or blank value reads as false.
        String key = "show_gesture_Line" + (String) tiContext.getAttribute("login_his_user");
        String isShow = (String) tiContext.getAttribute(key);
        if(StringUtil.isBlank(isShow)){
            return false;
        }
        return Boolean.parseBoolean(isShow);
    }

    public static void removeGestureLine(TiContext tiContext) {
        String key = "show_gesture_Line" + (String) tiContext.getAttribute("login_his_user");
        tiContext.removeAttribute(key);
    }

    public static void setGestureLine(TiContext tiContext, boolean isShow) {
        String key = "show_gesture_Line" + (String) tiContext.getAttribute("login_his_user");
        tiContext.setAttribute(key, isShow);
    }

    private static String encodePassword(String secKey, String data) throws Exception {
        // SHA-1 yields 20 bytes; copyOf pads them with four zero bytes to the 24 bytes a DESede
        // key takes.
        byte[] secretMD = MessageDigest.getInstance("SHA-1").digest(
                secKey.getBytes("utf-8"));
        final byte[] keyBytes = Arrays.copyOf(secretMD, 24);
        SecretKeySpec key = new SecretKeySpec(keyBytes, "DESede");
        IvParameterSpec iv = new IvParameterSpec(new byte[8]);
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);

        // Triple DES in CBC mode with PKCS5 padding, then Base64: a 4-character pattern of 4 bytes
        // pads to one 8-byte block and encodes to 12 Base64 characters.
        byte[] encryptedData = cipher.doFinal(data.getBytes("utf-8"));
        char[] encrypt64Chars = Base64Coder.encode(encryptedData);
        return new StringBuilder().append(encrypt64Chars).toString();
    }
}
