/*
 * Reads a user's stored A/B test parameter values and converts them to string, boolean, int,
 * double or float. Each getter falls back to the caller's default when the user id is blank, when
 * no row matches, or when the value cannot be parsed. All five getters share one lookup that takes
 * the first row matching the user and name.
 */
package me.andpay.mobile.abt.service;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.mobile.abt.dao.ABTestParameterDao;
import me.andpay.mobile.abt.model.ABTestParameter;
import me.andpay.mobile.abt.model.QueryABTestParameterCond;
import me.andpay.ti.util.StringUtil;

public class ABTestParameterService {

    @Inject
    private ABTestParameterDao abTestParameterDao;

    public String getStringParameterValue(String distinctId, String parameterName,
            String defaultValue) {
        if (StringUtil.isBlank(distinctId))
            return defaultValue;
        try {
            // A row whose stored value is null yields null here rather than defaultValue.
            return getABTestParameter(distinctId, parameterName).getParameterValue();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public boolean getBooleanParameterValue(String distinctId, String parameterName,
            boolean defaultValue) {
        if (StringUtil.isBlank(distinctId))
            return defaultValue;
        try {
            String pv = getABTestParameter(distinctId, parameterName).getParameterValue();
            // parseBoolean never throws: any text other than "true" in any case, including null,
            // gives false rather than defaultValue.
            return Boolean.parseBoolean(pv);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public int getIntegerParameterValue(String distinctId, String parameterName,
            int defaultValue) {
        if (StringUtil.isBlank(distinctId))
            return defaultValue;
        try {
            String pv = getABTestParameter(distinctId, parameterName).getParameterValue();
            // Decimal text such as "1.5" makes parseInt throw, so defaultValue is returned.
            return Integer.parseInt(pv);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public double getDoubleParameterValue(String distinctId, String parameterName,
            double defaultValue) {
        if (StringUtil.isBlank(distinctId))
            return defaultValue;
        try {
            String pv = getABTestParameter(distinctId, parameterName).getParameterValue();
            // Text such as "abc" throws NumberFormatException and gives defaultValue, while "2.5"
            // parses to 2.5.
            return Double.parseDouble(pv);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public float getFloatParameterValue(String distinctId, String parameterName,
            float defaultValue) {
        if (StringUtil.isBlank(distinctId))
            return defaultValue;
        try {
            String pv = getABTestParameter(distinctId, parameterName).getParameterValue();
            return Float.parseFloat(pv);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private ABTestParameter getABTestParameter(String distinctId, String parameterName) {
        QueryABTestParameterCond cond = new QueryABTestParameterCond();
        cond.setDistinctId(distinctId);
        cond.setParameterName(parameterName);
        List<ABTestParameter> parameterList = abTestParameterDao.query(cond, 0, 1);
        // There is no empty check: an empty list throws IndexOutOfBoundsException, and every
        // caller catches it and returns its default.
        return parameterList.get(0);
    }

}
