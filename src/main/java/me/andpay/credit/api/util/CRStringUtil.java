/*
 * Upper-cases only the first character, so "userName" becomes "UserName"; null or blank input is
 * returned unchanged.
 */
package me.andpay.credit.api.util;

public class CRStringUtil {

    public static String firstCharToUpperCase(String s){

        if(s==null || s.trim().length() < 1){
            return s;
        }

        char[] hump = s.toCharArray();

        hump[0] = Character.toUpperCase(hump[0]);

        return new String(hump);
    }
}
