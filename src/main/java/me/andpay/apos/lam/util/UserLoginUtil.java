/*
 * Keeps recently used login names as a JSON array string under the "login_alternative_user"
 * attribute of the TiContext, capped at ALTERNATIVE_USER_COUNT with the newest last. Callers save
 * a name, list the names, or ask whether any other name is remembered. Also turns the stored
 * "device_info" DeviceInfo into a map and opens the registration protocol in the common web view.
 */
package me.andpay.apos.lam.util;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.ObjectMapConvertor;
import me.andpay.timobileframework.util.PropertiesUtil;

public class UserLoginUtil {

    /**
     * The largest number of names saveAlternativeLoginUser keeps; past it, the oldest is dropped.
     */
    public static final int ALTERNATIVE_USER_COUNT = 3;

    /**
     * Answers whether the stored list holds any name besides loginName, working on a freshly
     * deserialized copy so the stored value is unchanged. ["a","b"] with "a" leaves ["b"] and
     * gives true, while ["a"] with "a" leaves nothing and gives false. A blank or empty stored
     * value also gives false.
     */
    public static boolean hasAlternativeLoginUser(TiContext tiContext, String loginName) {
        String result = (String) tiContext.getAttribute("login_alternative_user");

        if (StringUtil.isBlank(result)) {
            return false;
        }

        List<String> nameList = JacksonSerializer.newPrettySerializer().deserialize
                (ArrayList.class, result);

        if(nameList==null || nameList.size()==0){
            return false;
        }

        if (nameList.contains(loginName)) {
            nameList.remove(loginName);
        }

        if (nameList.size() > 0) {

            return true;
        }

        return false;
    }

    /**
     * Always returns a new modifiable list, empty when nothing is stored, so callers need no null
     * check.
     */
    public static List<String> getAlternativeLoginUserList(TiContext tiContext) {
        List<String> result = new ArrayList<String>();

        String alternativeUserListString = (String) tiContext.getAttribute(
                "login_alternative_user");
        if (StringUtil.isNotBlank(alternativeUserListString)) {
            result.addAll(JacksonSerializer.newPrettySerializer().deserialize
                    (ArrayList.class, alternativeUserListString));
        }

        return result;
    }

    public static void saveAlternativeLoginUser(TiContext tiContext, String value) {
        List<String> nameList = new ArrayList<String>();

        String alternativeUserListString = (String) tiContext.getAttribute(
                "login_alternative_user");
        if (StringUtil.isNotBlank(alternativeUserListString)) {

            nameList = JacksonSerializer.newPrettySerializer().deserialize
                    (ArrayList.class, alternativeUserListString);


            //检查一下是否有相同的，有的话将相同的名字删除
            Iterator<String> listIterator = nameList.iterator();
            // Removes every copy of value, so re-saving a known name moves it to the end. For
            // example, ["a","b","c"] plus "a" becomes ["b","c"], which is under the cap, so "a" is
            // appended to give ["b","c","a"].
            while (listIterator.hasNext()) {
                String mobile = listIterator.next();
                if (mobile.equals(value)) {
                    listIterator.remove();
                }
            }

            // Examples: ["a","b"] plus "c" gives ["a","b","c"]; ["a","b","c"] plus "d" gives
            // ["b","c","d"].
            if (nameList.size() == 0) {
                nameList.add(value);
            } else if (nameList.size() < ALTERNATIVE_USER_COUNT) {
                nameList.add(value);
            } else {
                nameList.remove(0);//移除第一个
                nameList.add(ALTERNATIVE_USER_COUNT - 1, value);//将当前的放至最后一个
            }
        } else {
            nameList.add(value);
        }

        // The whole list is written back, replacing the previous string.
        tiContext.setAttribute("login_alternative_user",
                JacksonSerializer.newPrettySerializer().serializeAsString
                        (nameList));
    }

    /**
     * Reads the DeviceInfo stored by BaseDeviceInfoUtil.setDeviceInfo and converts it into a map
     * with ObjectMapConvertor.describe.
     */
    public static Map<String, String> getDeviceInfoMap(TiContext tiContext) {
        DeviceInfo deviceInfo = (DeviceInfo) tiContext.getAttribute("device_info");
        return ObjectMapConvertor.describe(deviceInfo);
    }

    /**
     * Opens the common web view with the protocol host property, the register protocol URL and the
     * register agreement title passed as extras.
     */
    public static void showProtocolMenuView(TiActivity tiActivity){
        Intent intent = new Intent();
        intent.setAction(IntentUtil.convertAction(tiActivity,
                "com.commonWebView.activity"));
        intent.putExtra("host",
                PropertiesUtil.getStringValue("protocol_http_host"));
        intent.putExtra("url",
                ProtocolUtil.getRegisterProtocol(tiActivity.getTiApplication()));
        intent.putExtra("title", ResourceUtil.getString(tiActivity,
                R.string.agreement_register_protocol_display));
        tiActivity.startActivity(intent);
    }
}
