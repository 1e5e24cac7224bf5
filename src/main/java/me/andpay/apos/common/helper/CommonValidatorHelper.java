/*
 * Decides whether a campaign may go ahead by reading its needRealName property. When the property
 * calls for a real-name check, it delegates to an injected RealNameValidator. The two public
 * overloads share the same rule and differ only in whether an activity or a fragment supplies the
 * context and the validator method.
 */
package me.andpay.apos.common.helper;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.common.constant.CampaignStates;
import me.andpay.apos.common.validator.RealNameValidator;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 全局参数校验辅助类
 *
 */
public class CommonValidatorHelper {

    /**
     * 判断活动中是否有需要实名
     */
    public static boolean isRealNameValidator(Activity activity, CampaignInfo campaignInfo) {
        // A campaign without properties needs no check, but campaignInfo itself must not be null.
        if (campaignInfo.getProperties() == null) {
            return true;
        }

        String nameValue = campaignInfo.getProperties().get("needRealName");
        // Apart from CampaignStates.NONE_VALUE, which is compared by reference, and "0", any value
        // runs the validator. For example, "1" runs it and "0" skips it.
        if (CampaignStates.NONE_VALUE != nameValue && !"0".equals(nameValue)) {
            if (!realNameValidator(activity)) return false;
        }
        return true;
    }

    /**
     * 判断活动中是否有需要实名
     */
    public static boolean isRealNameValidator(Fragment fragment, CampaignInfo campaignInfo) {
        if (campaignInfo.getProperties() == null) {
            return true;
        }

        String nameValue = campaignInfo.getProperties().get("needRealName");
        if (CampaignStates.NONE_VALUE != nameValue && !"0".equals(nameValue)) {
            if (!realNameValidator(fragment)) return false;
        }
        return true;
    }

    private static boolean realNameValidator(Fragment fragment) {
        RealNameValidator realNameValidator = RoboGuiceUtil.getInjectObject(RealNameValidator.class,
                fragment.getActivity());
        // When no validator can be injected, the check passes, so its absence never blocks the
        // campaign.
        if (realNameValidator != null) {// 需要实名验证
            return realNameValidator.validateFragmentBeforeDelegate(
                    fragment, null);
        }

        return true;
    }

    private static boolean realNameValidator(Activity activity) {
        RealNameValidator realNameValidator = RoboGuiceUtil.getInjectObject(RealNameValidator.class,
                activity);
        // The null second argument is passed as is to the validator for the activity case as well.
        if (realNameValidator != null) {// 需要实名验证
            return realNameValidator.validateActivityBeforeDelegate(
                    activity, null);
        }

        return true;
    }
}
