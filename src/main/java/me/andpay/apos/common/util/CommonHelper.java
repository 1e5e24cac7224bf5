/*
 * Gives shared helpers for the logged-in session, text styling, relative time labels and fee
 * strings. It reads login and party data from two framework contexts obtained through
 * AposContextUtil: the app config context and the app runtime context. Config attributes written
 * through these helpers are scoped to the current party and user by a composed fingerprint key.
 * Runtime attributes use the raw key.
 */
package me.andpay.apos.common.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.util.Date;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;

public class CommonHelper {
    
    public static String getPartyId(Context context) {
        return (String) AposContextUtil.getAppConfig(context).getAttribute("login_select_party_id");
    }
    
    public static String getLoginUserName(Context context) {
        return (String) AposContextUtil.getAppContext(context).getAttribute("login_curr_user");
    }
    
    public static PartyInfo getPartyInfo(Context context) {
        return (PartyInfo) AposContextUtil.getAppContext(context).getAttribute("party");
    }
    
    public static PartySettleInfo getPartySettleInfo(Context context){
    	return (PartySettleInfo) AposContextUtil.getAppContext(context).getAttribute("partySettleInfo");
    	
    }
    
    /**
     * Builds "partyId_userName_key", for example party "P1", user "u" and key "k" give "P1_u_k". A
     * null party or user is appended as the text "null", so the key becomes "null_u_k" and is
     * still usable.
     */
    public static String getFingerprint(Context context, String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(getPartyId(context));
        sb.append("_");
        sb.append(getLoginUserName(context));
        sb.append("_");
        sb.append(key);
        return sb.toString();
    }
    
    /**
     * The value lands under the fingerprint, so getConfigAttr and removeConfigAttr only find it
     * while the same party and user are logged in.
     */
    public static void cacheConfigAttr(Context context, String key, String value) {
        String fingerprint = getFingerprint(context, key);
        AposContextUtil.getAppConfig(context).setAttribute(fingerprint, value);
    }
    
    public static Object getConfigAttr(Context context, String key) {
        String fingerprint = getFingerprint(context, key);
        return AposContextUtil.getAppConfig(context).getAttribute(fingerprint);
    }
    
    public static void removeConfigAttr(Context context, String key) {
        String fingerprint = getFingerprint(context, key);
        AposContextUtil.getAppConfig(context).removeAttribute(fingerprint);
    }
    
    /**
     * No fingerprint is applied here, so a runtime attribute is shared across users and parties
     * until something overwrites or removes it.
     */
    public static <T> void cacheRuntimeAttr(Context context, String key, T value) {
        AposContextUtil.getAppContext(context).setAttribute(key, value);
    }
    
    public static <T> T getRuntimeAttr(Context context, String key) {
        T t = (T) AposContextUtil.getAppContext(context).getAttribute(key);
        return t;
    }
    
    /**
     * Returns null for blank text, a negative index or start > end. A color of 0 skips the color
     * span. A non-positive size skips the size span, which the single-argument AbsoluteSizeSpan
     * treats as pixels.
     */
    public static SpannableString getTextSpanStyle(String str, int start, int end, int color, int textSize){
        if(StringUtil.isBlank(str) || start < 0 || end < 0 || start > end){
            return null;
        }
        SpannableString colorSpan = new SpannableString(str);
        if(color != 0){
            colorSpan.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(textSize > 0){
            colorSpan.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        return colorSpan;
    }
    
    /**
     * Past dates at least one whole day old print as yyyy-MM-dd. Otherwise it prints whole hours
     * ("小时前") or minutes ("分钟前"); for example 90 minutes ago gives minute=90, then 90/60 = "1小时前".
     * A future date gives negative counts and lands in the minutes branch with a negative number.
     */
    public static String filterInfoCardTime(Date date){
        if (date == null){
            return null;
        }else{
            Date now = new Date();
            int days = daysBetween(now, date);
            String stringDate = null;
            if (days >= 1){
                stringDate = DateUtil.format("yyyy-MM-dd", date);
            }else{
                int minute = minutesBetween(now, date);
                if (minute >= 60){
                    stringDate = (minute/60) + "小时前";
                }else{
                    stringDate = minute + "分钟前";
                }
            }
            return stringDate;
        }
    }
    
    
    /**
     * Long division truncates toward zero, so a gap of 23h59m counts as 0 days.
     */
    private static int daysBetween(Date now , Date returnDate){
        long millisPerDay = 1000 * 24 * 60 * 60;//一天的毫秒数
        long diff = now.getTime() - returnDate.getTime();
        long day = diff / millisPerDay;//计算差多少天
        return (int)day;
    }
    
    private static int minutesBetween(Date now , Date returnDate){
        long millisPerMinute = 1000 * 60;//一分钟的毫秒数
        long diff = now.getTime() - returnDate.getTime();
        long minute = diff / millisPerMinute;//计算差多少分钟
        return (int)minute;
    }
    
    /**
     * pcrRatio is a fraction: 0.006 becomes 0.600, then "0.6%". A singleFee of 3.00 becomes
     * "3元/笔", and with both set the result is "0.6%+3元/笔". Null or non-positive inputs contribute
     * nothing, so both missing gives "".
     */
    public static String getServiceFee(BigDecimal pcrRatio, BigDecimal singleFee) {
        String ratioStr = "";
        if (pcrRatio != null && pcrRatio.compareTo(BigDecimal.ZERO) > 0) {
            BigDecimal ratioTmp = pcrRatio.multiply(new BigDecimal("100"));
            ratioStr = ratioTmp.stripTrailingZeros().toPlainString() + "%";
        }
        
        if (singleFee != null && singleFee.compareTo(BigDecimal.ZERO) > 0) {
            if (StringUtil.isNotBlank(ratioStr)) {
                ratioStr += "+";
            }
            ratioStr += (singleFee.stripTrailingZeros().toPlainString() + "元/笔");
        }
        return ratioStr;
    }
}
