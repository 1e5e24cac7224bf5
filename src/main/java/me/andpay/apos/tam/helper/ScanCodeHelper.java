/*
 * Supports a scan-code payment amount screen. It reads the amount typed into an EditText and
 * checks it against per-pay-mode minimum and maximum limits held in a BizParaSet. It sets the
 * field's hint from the maximum limit. For the Alipay mode it derives a randomized recommended
 * amount from a JSON config stored under "alipayAmtRecomCfg". The two static maps turn a pay mode
 * into the parameter keys for its limits, and every limit lookup goes through getBizParaValue. A
 * missing or blank parameter switches a check off instead of failing.
 */
package me.andpay.apos.tam.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.widget.EditText;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlResult;
import me.andpay.apos.R;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.tam.constant.PayModes;
import me.andpay.apos.tam.model.RecomAmt;
import me.andpay.apos.tam.model.RecomAmtConfig;
import me.andpay.apos.tam.model.ValidateResult;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

public final class ScanCodeHelper {

    private static final String TAG = "ScanCodeHelper";

    /**
     * Each parsed config entry's recomMode is compared with this value, and only the first entry
     * that matches is used.
     */
    private static final String RECOM_CONFIG_VERSION = "01"; //推荐金额配置版本号

    /**
     * One shared Jackson mapper, used both to build the generic list type and to parse the
     * recommendation config.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    /**
     * Maps a pay mode to the BizParaSet key of its minimum single-transaction amount. The
     * maximum-amount map below has the same four modes.
     */
    private static Map<String, String> payModesMinSetKey = new HashMap<>();

    private static Map<String, String> payModesMaxSetKey = new HashMap<>();

    static {
        payModesMinSetKey.put(PayModes.ALIPAY, "alipayMinTxnAmt");
        payModesMinSetKey.put(PayModes.UNION_PAY, "upwpayMinTxnAmt");
        payModesMinSetKey.put(PayModes.WEIXIN_PAY, "wechatMinTxnAmt");
        payModesMinSetKey.put(PayModes.QQ_PAY, "qqwalletMinTxnAmt");

        payModesMaxSetKey.put(PayModes.ALIPAY, "alipayMaxTxnAmt");
        payModesMaxSetKey.put(PayModes.UNION_PAY, "upwpayMaxTxnAmt");
        payModesMaxSetKey.put(PayModes.WEIXIN_PAY, "wechatMaxTxnAmt");
        payModesMaxSetKey.put(PayModes.QQ_PAY, "qqwalletMaxTxnAmt");
    }

    /**
     * Stops the soft keyboard from showing when the field gains focus. Up to API 10 it clears the
     * input type. From API 21 it uses the public setter. In between it calls the setter by
     * reflection.
     */
    @SuppressLint("NewApi")
    public static void disableShowInput(EditText editText) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            editText.setInputType(InputType.TYPE_NULL);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            // Both reflective names are tried separately. A failure in either is swallowed, so a
            // device lacking one method still tries the other.
            try {
                final Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }

            try {
                final Method setSoftInputShownOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns zero for a null view or for text that is blank after StringUtil.trimAll. Otherwise
     * the cleaned text is parsed by APOSNumberFormat.
     */
    public static BigDecimal getSalesAmt(EditText editText) {
        if (editText == null)
            return BigDecimal.ZERO;
        String salesstr = editText.getText().toString();
        salesstr = StringUtil.trimAll(salesstr);
        if (StringUtil.isBlank(salesstr))
            return BigDecimal.ZERO;

        return APOSNumberFormat.parse(salesstr);
    }

    /**
     * Returns null when the set is null or the key is blank, so callers can pass a key looked up
     * from the mode maps without checking it first.
     */
    public static String getBizParaValue(BizParaSet stlParaSet, String key) {
        if (stlParaSet == null)
            return null;
        if (StringUtil.isBlank(key))
            return null;

        return MapUtil.get(stlParaSet.getBizParas(), key);
    }

    /**
     * Gives a recommended amount only for ALIPAY and whole-hundred amounts. It takes the first
     * configured range containing txnamt; both ends are inclusive, a missing start counts as 0 and
     * a missing end as 10000. It adds a random float between the range's min and max float
     * amounts. If the pay mode's maximum limit leaves less headroom than maxFloatAmt, the float is
     * capped to that headroom. Example: txnamt 300, range 0–1000 with floats 1–20, limit 310:
     * headroom 10 ≤ 20, so maxFloat becomes 10 and the result is 300 plus a value in 1–10.
     */
    public static BigDecimal getAlipayRecommendAmt(String payMode, BizParaSet stlParaSet, BigDecimal txnamt) {
        if (!PayModes.ALIPAY.equals(payMode))
            return null;

        if (txnamt == null)
            return null;

        // The remainder of division by 100 must be zero. For example, 250 leaves 50 and returns
        // null, while 300 leaves 0 and continues.
        BigDecimal[] result = txnamt.divideAndRemainder(new BigDecimal(100));
        if (result.length >= 2 && result[1].compareTo(BigDecimal.ZERO) != 0)
            return null;

        String jsonstr = getBizParaValue(stlParaSet, "alipayAmtRecomCfg");
        if (StringUtil.isBlank(jsonstr))
            return null;

        RecomAmtConfig recomCfg = getRecomAmtConfig(jsonstr);
        if (recomCfg == null)
            return null;

        List<RecomAmt> recomAmts = recomCfg.getRecomAmts();
        if (CollectionUtil.isEmpty(recomAmts))
            return null;

        for (RecomAmt recomAmt : recomAmts) {
            BigDecimal fromAmt = recomAmt.getFromAmt() == null ? BigDecimal.ZERO : recomAmt.getFromAmt();
            BigDecimal toAmt = recomAmt.getToAmt() == null ? new BigDecimal("10000") : recomAmt.getToAmt();

            if (txnamt.compareTo(fromAmt) >= 0 && txnamt.compareTo(toAmt) <= 0) {
                String maxStlAmt = getBizParaValue(stlParaSet, MapUtil.get(payModesMaxSetKey, payMode));
                BigDecimal minFloatAmt = recomAmt.getMinFloatAmt() == null ? BigDecimal.ZERO : recomAmt.getMinFloatAmt();
                BigDecimal maxFloatAmt = recomAmt.getMaxFloatAmt() == null ? BigDecimal.ZERO : recomAmt.getMaxFloatAmt();
                if (StringUtil.isNotBlank(maxStlAmt) && (new BigDecimal(maxStlAmt).subtract(txnamt).compareTo(maxFloatAmt) <= 0))
                    maxFloatAmt = new BigDecimal(maxStlAmt).subtract(txnamt);

                BigDecimal floatAmt = getRandomFloat(minFloatAmt, maxFloatAmt);
                return txnamt.add(floatAmt);
            }
        }

        return null;
    }

    /**
     * Picks a value from min up to max using nextDouble, which is in [0,1). It then rounds to 2
     * decimals with HALF_UP, because new BigDecimal(double) keeps the full binary expansion.
     * Example: min 1, max 10, nextDouble 0.5 gives 5.5, which becomes 5.50.
     */
    private static BigDecimal getRandomFloat(BigDecimal min, BigDecimal max) {
        double maxInt = max.doubleValue();
        double minInt = min.doubleValue();


        Random random = new Random();
        double tmpresult = (maxInt - minInt) * random.nextDouble() + minInt;
        BigDecimal floatAmt = new BigDecimal(tmpresult);
        return floatAmt.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Parses cfgStr as a JSON array of RecomAmtConfig. A parse error is swallowed and the method
     * then returns null. Otherwise it returns the first non-null entry whose recomMode is "01", or
     * null if none matches.
     */
    private static RecomAmtConfig getRecomAmtConfig(String cfgStr) {
        if (StringUtil.isNotBlank(cfgStr)) {
            JavaType collectionType = getCollectionType(ArrayList.class, RecomAmtConfig.class);

            List<RecomAmtConfig> recomCfgs = new ArrayList<>();
            try {
                recomCfgs = mapper.readValue(cfgStr, collectionType);
            } catch (IOException e) {
            }
            if (CollectionUtil.isNotEmpty(recomCfgs)) {
                for (RecomAmtConfig recomCfg : recomCfgs) {
                    if (recomCfg != null && RECOM_CONFIG_VERSION.equals(recomCfg.getRecomMode()))
                        return recomCfg;
                }
            }
        }
        return null;
    }

    /**
     * Builds a parametric type such as ArrayList<RecomAmtConfig>, so that Jackson creates typed
     * elements and not plain maps.
     */
    private static JavaType getCollectionType(Class<?> collectionClass, Class<?>... elementClasses) {
        return mapper.getTypeFactory().constructParametricType(collectionClass, elementClasses);
    }

    /**
     * Acts only when the field is null-checked and empty, so typed text is never overridden by a
     * hint. Without a maximum limit it uses the default hint. Otherwise the limit is shown without
     * trailing zeros, for example "5000.00" becomes "5000".
     */
    public static void setSalesAmtHintText(Context context, String payMode, EditText editText, BizParaSet stlParaSet) {
        if (editText != null && !StringUtil.isNotBlank(editText.getText().toString())) {
            String maxStlAmt = getBizParaValue(stlParaSet, MapUtil.get(payModesMaxSetKey, payMode));
            if (StringUtil.isBlank(maxStlAmt))
                editText.setHint(R.string.scancode_amt_default_hint);
            else
                editText.setHint(String.format(context.getResources().getString(R.string.scancode_amt_hint), new BigDecimal(maxStlAmt).stripTrailingZeros().toPlainString()));
        }
    }

    /**
     * Always returns two results, the minimum check first and the maximum check second. A true
     * flag means the limit is broken. A null amount or a blank limit leaves that flag false.
     * Example: limit 10–5000 and amount 5.00 give [true, false].
     */
    public static List<ValidateResult> validateSalesAmt(String payMode, BigDecimal amt, BizParaSet stlParaSet) {
        String minStlAmt = getBizParaValue(stlParaSet, MapUtil.get(payModesMinSetKey, payMode));
        String maxStlAmt = getBizParaValue(stlParaSet, MapUtil.get(payModesMaxSetKey, payMode));

        boolean overMinStlAmt = false, overMaxStlAmt = false;
        if (amt != null) {
            if (StringUtil.isNotBlank(minStlAmt))
                overMinStlAmt = amt.compareTo(new BigDecimal(minStlAmt)) < 0;
            if (StringUtil.isNotBlank(maxStlAmt))
                overMaxStlAmt = amt.compareTo(new BigDecimal(maxStlAmt)) > 0;
        }

        List<ValidateResult> validateresults = new ArrayList<>();
        validateresults.add(new ValidateResult(overMinStlAmt, String.format("单笔最低%s元", getPrettyAmtStr(minStlAmt))));
        validateresults.add(new ValidateResult(overMaxStlAmt, String.format("单笔上限%s元", getPrettyAmtStr(maxStlAmt))));
        return validateresults;

    }

    /**
     * Returns the first non-null result whose settle type equals stlTypeCode. It returns null for
     * an empty list, a blank code or no match.
     */
    public static TrialScanCodeStlResult getTrialScanCodeStlResult(List<TrialScanCodeStlResult> stlResults, String stlTypeCode) {
        if (CollectionUtil.isNotEmpty(stlResults) && StringUtil.isNotBlank(stlTypeCode)) {
            for (TrialScanCodeStlResult stlResult : stlResults) {
                if (stlResult != null && stlTypeCode.equals(stlResult.getSettleType()))
                    return stlResult;
            }
        }
        return null;
    }

    /**
     * Strips trailing zeros and uses toPlainString so that "100.00" prints as "100" and not
     * "1E+2".
     */
    private static String getPrettyAmtStr(String amtStr) {
        if (StringUtil.isBlank(amtStr))
            return null;
        return new BigDecimal(amtStr).stripTrailingZeros().toPlainString();
    }

}
