/*
 * Turns strings into Base64 text, either from plain UTF-8 bytes or from AES-encrypted bytes, and
 * reverses the encryption. encrypt and decrypt must be given the same key string. Both report any
 * failure by returning an empty string instead of throwing.
 */
package com.dalvevan.volume.trapbooster.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtil {

    public static String encode(String s) {

        try {
            byte[] data = s.getBytes("UTF-8");
            // Base64.DEFAULT inserts line breaks and a trailing newline, so this output differs in
            // form from the NO_WRAP text that encrypt produces.
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            return base64;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encrypt(String Data, String KEY) {
        String strData="";
        try {
            // The key's bytes come from the platform default charset and must total 16, 24 or 32
            // bytes. Any other length makes init throw, which leaves the result empty.
            SecretKeySpec key = new SecretKeySpec((KEY).getBytes(), "AES");
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, key);
            byte[] encVal = c.doFinal(Data.getBytes());
            strData= Base64.encodeToString(encVal, Base64.NO_WRAP);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return strData;
    }

    public static String decrypt(String data, String keyU) {
        byte[] decodedValue=null;
        String strData="";
        if(data==null||data.equals("")){
            return strData;
        }
        try {
            SecretKeySpec key = new SecretKeySpec((keyU).getBytes(), "AES");
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            // Bad Base64, a wrong key or bad padding all end here with decodedValue still null, so
            // the method returns an empty string.
            decodedValue = c.doFinal(Base64.decode(data, Base64.NO_WRAP));
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        try {
            if(decodedValue!=null){
                strData=new String(decodedValue);
            }
        } catch (Exception ex) {
            return strData;
        }
        return strData;
    }
}
