/*
 * Polling task that fetches the "app-common-office-translator" parameter map and persists it
 * locally. If the map holds a "locationSourceSwitch" entry, that value goes into the default
 * SharedPreferences, and the whole map is written as JSON to a private cache file. executeTask
 * returns true when the fetch and the save complete without an exception and false otherwise.
 * afterExecuteTask only reports the task event to the task manager; nothing here reads the cache
 * back.
 */
package me.andpay.apos.lam.task;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.inject.Inject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import me.andpay.ac.term.api.info.TermParaService;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.FileUtil;
import me.andpay.timobileframework.util.LogUtil;

public class GetDynamicOfficeTask extends PollingTask<Boolean> {

    public static final String OFFICE_TRANSLATOR_DICT_KEY = "app-common-office-translator";

    private static final String OFFICE_TRANSLATOR_CACHE_FILE = "app_common_office_translator_cache";

    private static final String TAG = GetDynamicOfficeTask.class.getName();

    private TermParaService termParaService;

    @Inject
    private AposContext aposContext;

    @Inject
    private TiApplication tiApplication;

    public GetDynamicOfficeTask() {
        super(TAG, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        return true;
    }

    @Override
    public Boolean executeTask() {

        try {

            Map<String, String> officeTranslator = termParaService.getParaMap(OFFICE_TRANSLATOR_DICT_KEY);
            // A null or empty map is skipped by saveOfficeTranslator, so the task still counts as
            // a success and the previous cache file and preference stay as they were.
            saveOfficeTranslator(officeTranslator);
            setTaskStatus(TaskStatus.FINISH);
            // Logs the received map as explicit JSON, null included, after the save has completed.
            LogUtil.e(TAG, "get office translator dict success" + JSON.getDefault().toExplictJSONString(officeTranslator));
            return true;

        } catch (Exception e) {
            setTaskStatus(TaskStatus.ERROR);
        }

        return false;
    }

    @Override
    public void afterExecuteTask(Boolean aBoolean) {

        super.afterExecuteTask(aBoolean);

        taskManager.dealWithTaskEvent(generateTaskEvent());

        LogUtil.d(TAG, "get office translator dict task finish");

    }

    private void saveOfficeTranslator(Map<String, String> officeTranslator) throws IOException {
        if(MapUtil.isEmpty(officeTranslator)) return;

        // Only a map that contains the key updates the preference; otherwise the stored value is
        // kept. apply() updates the in-memory preferences at once and writes them to disk
        // asynchronously.
        if (MapUtil.containsKey(officeTranslator, "locationSourceSwitch")) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(tiApplication);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("locationSourceSwitch", MapUtil.get(officeTranslator, "locationSourceSwitch"));
            editor.apply();
        }

        String officeTranslatorStr = JSON.getDefault().toJSONString(officeTranslator);
        if(StringUtil.isNotBlank(officeTranslatorStr)){

            String cacheFilePath = FileUtil.getFilePath(OFFICE_TRANSLATOR_CACHE_FILE, tiApplication.getApplicationContext());
            File officeTranslatorFile = new File(cacheFilePath);
            if (!officeTranslatorFile.exists()){
                officeTranslatorFile.createNewFile();
            }

            // Overwrites the file from the start, so the cache holds only the latest map. The
            // finally block closes the stream even when the write throws, and that IOException
            // then reaches executeTask's catch.
            FileOutputStream out = new FileOutputStream(officeTranslatorFile);
            try {
                out.write(officeTranslatorStr.getBytes());
            } finally {
                out.close();
            }

        }
    }


}
