/*
 * Loads two server parameter maps used by ActionResponseCatcher, an error-message dictionary and
 * an error-message translator, and keeps a fallback copy of each. The dictionary is kept as JSON
 * in app config and the translator as JSON in a private cache file. executeTask pushes whichever
 * maps arrived into ActionResponseCatcher and returns true only when both did. When the result is
 * false or null, afterExecuteTask reloads both maps from their cached copies, so the catcher still
 * holds maps after a failed or partial fetch. The task runs when no party is logged in yet, or for
 * a party whose privileges contain the key "B8".
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import me.andpay.ac.term.api.info.TermParaService;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.util.IOUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.FileUtil;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 错误信息映射
 */
public class GetCreditErrMsgConfigTask extends AposLoginTask<Boolean> {

    public static final String CR_ERR_MSG_DICT_KEY = "ci-common-err-catcher";

    public static final String CR_ERR_MSG_TRANSLATOR_KEY = "ci-common-err-translator";

    private static final String CR_ERR_MSG_TRANSLATOR_CACHE_FILE = "cr_err_msg_translator_cache";

    private static final String TAG = GetCreditErrMsgConfigTask.class.getName();

    private TermParaService termParaService;

    @Inject
    private AposContext aposContext;

    @Inject
    private TiApplication tiApplication;

    public GetCreditErrMsgConfigTask() {
        super(TAG, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
        PartyInfo party = (PartyInfo) aposContext.getAppContext().getAttribute("party");
        // With no party in the app context the task still runs; the fetch itself uses only the two
        // parameter keys.
        if(party == null) return true;

        return party.getPrivileges().containsKey("B8");
    }

    @Override
    public Boolean executeTask() {
        try {
            Map<String, String> errMsgDict = termParaService.getParaMap(CR_ERR_MSG_DICT_KEY);
            Map<String, String> creditErrMsgTranslator = termParaService.getParaMap(CR_ERR_MSG_TRANSLATOR_KEY);
            // Only a non-null dict replaces the JSON copy kept in app config, and only non-null
            // maps replace the live ones in ActionResponseCatcher below.
            if(errMsgDict != null){
                aposContext.getAppConfig().setAttribute("credit_err_msg_dict", JSON.getDefault().toJSONString(errMsgDict));
                ActionResponseCatcher.setErrMsgDict(errMsgDict);
            }
            if(creditErrMsgTranslator != null){
                ActionResponseCatcher.setErrMsgTranslator(creditErrMsgTranslator);
            }

            // Called even when the translator is null, because saveCreditErrMsgTranslator returns
            // at once for a null or empty map and so leaves the previous cache file as it was. An
            // IOException from the write jumps to the catch, which marks the task ERROR and
            // returns false, even though the maps were already applied above.
            saveCreditErrMsgTranslator(creditErrMsgTranslator);
            setTaskStatus(TaskStatus.FINISH);
            LogUtil.d(TAG, "get credit err msg dict success");
            // A map the server did not send is taken from its cache in afterExecuteTask.
            return errMsgDict != null && creditErrMsgTranslator != null;
        } catch (Exception e) {
            setTaskStatus(TaskStatus.ERROR);
        }
        // Reached only after an exception; false makes afterExecuteTask fall back to the cached
        // copies.
        return false;
    }

    @Override
    public void afterExecuteTask(Boolean aBoolean) {

        super.afterExecuteTask(aBoolean);

        // Example: the dictionary arrives but the translator is null, so executeTask returns
        // false. This branch then re-applies the dictionary from the JSON just stored and takes
        // the translator from the cache file, if one was written on an earlier run.
        if(aBoolean == null || !aBoolean){
            String cachedDictStr = (String) aposContext.getAppConfig().getAttribute("credit_err_msg_dict");
            if(StringUtil.isNotBlank(cachedDictStr)){
                Map<String, String> errMsgDict = JSON.getDefault().parseToObject(cachedDictStr, Map.class);
                ActionResponseCatcher.setErrMsgDict(errMsgDict);
            }

            Map<String, String> creditErrMsgTranslator = getCreditErrMsgTranslator();
            if(creditErrMsgTranslator != null && !creditErrMsgTranslator.isEmpty()){
                ActionResponseCatcher.setErrMsgTranslator(creditErrMsgTranslator);
            }
        }

        // Runs on every path, including after the fallback, so the task manager always receives
        // this task's event.
        taskManager.dealWithTaskEvent(generateTaskEvent());

        LogUtil.d(TAG, "get credit err msg dict task finish");

    }

    /**
     * The FileOutputStream opened below is not in append mode, so each save replaces the whole
     * file with the latest JSON. getBytes uses the default charset, the same one
     * getCreditErrMsgTranslator uses to decode the file.
     */
    private void saveCreditErrMsgTranslator(Map<String, String> creditErrMsgTranslator) throws IOException {
        if(creditErrMsgTranslator == null || creditErrMsgTranslator.isEmpty()) return;
        String creditErrMsgTranslatorStr = JSON.getDefault().toJSONString(creditErrMsgTranslator);
        if(StringUtil.isNotBlank(creditErrMsgTranslatorStr)){

            String cacheFilePath = FileUtil.getFilePath(CR_ERR_MSG_TRANSLATOR_CACHE_FILE, tiApplication.getApplicationContext());
            File officeTranslatorFile = new File(cacheFilePath);
            if (!officeTranslatorFile.exists()){
                officeTranslatorFile.createNewFile();
            }

            FileOutputStream out = new FileOutputStream(officeTranslatorFile);
            try {
                out.write(creditErrMsgTranslatorStr.getBytes());
            } finally {
                out.close();
            }

        }
    }

    private Map<String, String> getCreditErrMsgTranslator(){

        String cacheFilePath = FileUtil.getFilePath(CR_ERR_MSG_TRANSLATOR_CACHE_FILE, tiApplication.getApplicationContext());
        File cacheFile = new File(cacheFilePath);
        // Returns null when no cache was ever written; afterExecuteTask treats null and an empty
        // map alike and keeps the current translator.
        if(!cacheFile.exists()) return null;

        FileInputStream in = null;
        try {
            in = new FileInputStream(cacheFile);
            // The buffer is sized from available() and filled with a single read before the bytes
            // are parsed as JSON.
            int length = in.available();
            if(length <= 0) return null;

            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();

            String creditErrMsgTranslatorStr = new String(buffer);
            return JSON.getDefault().parseToObject(creditErrMsgTranslatorStr, Map.class);
        } catch (Exception e) {
            // Any read or parse failure yields null, so the fallback leaves the translator
            // unchanged.
            return null;
        } finally {
            // Closes the stream on the early-return and exception paths; on the normal path it was
            // already closed above.
            IOUtil.closeQuietly(in);
        }
    }

}
