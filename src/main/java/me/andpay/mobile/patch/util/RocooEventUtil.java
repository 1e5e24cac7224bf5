/*
 * Keeps a map of string maps as one JSON string in a private preference file, so event data
 * survives restarts. Save, read, existence check and removal all address the same file and key
 * from PatchConstant.
 */
package me.andpay.mobile.patch.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.andpay.mobile.patch.constant.PatchConstant;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

public class RocooEventUtil {

    public static void saveRocooEvent(Context context, Map<String, Map<String, String>> dataMap) {
        // A null or empty map writes nothing and leaves any earlier stored value in place.
        if (MapUtil.isEmpty(dataMap)) {
            return;
        }
        String dataString = JacksonSerializer.newPrettySerializer().serializeAsString(dataMap);
        getEditor(context).putString(PatchConstant.KEY_ROCOOFIX_EVENT_DATA, dataString).commit();
    }

    public static Map<String, Map<String, String>> getRocooEvent(Context context) {
        // Absent and blank stored values both end in the null return below.
        String dataString = getSharedPreferences(context).getString(PatchConstant.KEY_ROCOOFIX_EVENT_DATA, "");
        if (StringUtil.isBlank(dataString)) {
            return null;
        }
        Map<String, Map<String, String>> dataMap = new HashMap<>();
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // On a parse failure the stack trace is printed and the empty map created above is
            // returned, so callers see null for nothing stored but an empty map for unreadable
            // data.
            dataMap = objectMapper.readValue(dataString, new TypeReference<Map<String, Map<String, String>>>(){});
        } catch (JsonGenerationException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataMap;
    }
    
    public static void removeRocooEvent(Context context) {
        // The check skips opening an editor and committing when there is nothing to remove.
        if (hasRocooEvent(context)) {
            getEditor(context).remove(PatchConstant.KEY_ROCOOFIX_EVENT_DATA).commit();
        }
    }
    
    public static boolean hasRocooEvent(Context context) {
        return getSharedPreferences(context).contains(PatchConstant.KEY_ROCOOFIX_EVENT_DATA);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        // Each call returns a fresh editor, so every change must be committed on the editor it was
        // made with.
        return getSharedPreferences(context).edit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PatchConstant.EXTRA_ROCOOFIX_EVENT_DATA, Context.MODE_PRIVATE);
    }
}
