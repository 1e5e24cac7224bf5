/*
 * Appends text to a per-user log file on external storage and uploads that file to a server 30
 * seconds after each successful write. writeLog adds the text to tmpMessage, reads the file's
 * current content, rewrites the file with the old content plus the pending text, and then
 * schedules asynUploadFile through a Handler. asynUploadFile gets attachment slots from
 * terminalStatsService, uploads the file on a background thread to a URL built from each slot, and
 * deletes the file after a successful upload. writeLog and the deletion step lock the same
 * instance, so the file is never deleted while writeLog is rewriting it.
 */
package me.andpay.apos.common.service;

import android.app.Application;
import android.os.Handler;

import com.google.inject.Inject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import me.andpay.ac.term.api.ga.TerminalStatsService;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.lam.util.UploadUrlUtil;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.util.FileUtil;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.OkHttpUploadUtil;

import org.apache.http.util.EncodingUtils;

public class WriteAposLogService {

    private final static String TAG = WriteAposLogService.class.getName();

    @Inject
    private Application application;
    @Inject
    private AposContext aposContext;

    private TerminalStatsService terminalStatsService;

    /**
     * Text passed to writeLog that has not reached the file yet; it keeps growing across calls
     * until a write succeeds, so text from a failed call goes out with the next one.
     */
    private String tmpMessage = "";

    /**
     * Synchronized so that two calls, or the delete step in asynUploadFile, cannot interleave with
     * the read-then-rewrite of the file. It must run on a thread with a Looper, because it creates
     * a Handler there.
     */
    public synchronized void writeLog(String msg){
        String user="";
        File logFile;
        String res = "";
        String message="";
        // Appended before anything can fail, so the text is kept for a later call even when this
        // call returns early.
        tmpMessage += msg;
        try {
            // The file name depends on this attribute: user "u1" gives
            // <extDir>/hefu/APOSLOG_u1.txt, so each user has a separate file.
            user = (String) aposContext.getAppConfig().getAttribute("login_his_user");

            File dir = new File(FileUtil.getExtDir() + "/hefu/");
            //判断文件夹是否存在
            if (!dir.exists())
            {
                // Created on first use so that the FileOutputStream below can create the file
                // inside it.
                dir.mkdirs();
            }

            try{
                logFile = new File(FileUtil.getExtDir() + "/hefu/"+"APOSLOG_"+user+".txt");

            }catch(Exception e){
                logFile=null;
                LogUtil.e(TAG, "new file error");
            }

        } catch (Exception e) {
            LogUtil.e(TAG, "writeLog error");
            return;
        }

        try {
            try{
                // A missing file throws here and is only logged, which leaves res empty.
                FileInputStream fin = new FileInputStream(logFile);

                byte [] buffer=new byte[fin.available()];

                fin.read(buffer);

                res= EncodingUtils.getString(buffer, "UTF-8");

                fin.close();
            }catch(Exception e){
                LogUtil.e(TAG, "fetchLog error");
            }
            // If the file holds "A" and the pending text is "B", the file is rewritten as "AB".
            message = res+tmpMessage;
            FileOutputStream fout=new FileOutputStream(logFile);
            fout.write(message.getBytes());
            fout.close();

            // Cleared only after the write has succeeded, so a failed write keeps the text for the
            // next call.
            tmpMessage = "";
            // upload logFile after a delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    asynUploadFile();
                }
            }, 30000 );
        } catch (Exception e) {
            LogUtil.e(TAG, "writeLog error");
        }
    }

    /**
     * Rebuilds the path from the current attribute value and does nothing if the file is absent.
     * It runs on the Handler's thread, so the network work goes to a new thread.
     */
    private void asynUploadFile(){
        String user="";
        File logFile;
        user = (String) aposContext.getAppConfig().getAttribute("login_his_user");
        logFile = new File(FileUtil.getExtDir() + "/hefu/"+"APOSLOG_"+user+".txt");

        if(logFile.exists()){
            final File[] files= {logFile};
            Thread uploadThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String accessSecretCode = (String) aposContext.getAppConfig().getAttribute("deviceId");

                        // Asks for one slot per file; the loop below pairs the i-th returned item
                        // with files[i].
                        List<AttachmentItem> attachmentItemList = terminalStatsService.submitStatsData(accessSecretCode,"01",String.valueOf(System.currentTimeMillis()),files.length);

                        for(int i = 0;i<attachmentItemList.size();i++){
                            AttachmentItem attachmentItem = attachmentItemList.get(i);
                            StringBuffer uploadUrl = new StringBuffer(UploadUrlUtil.getAvailUploadUrl(application));
                            if (uploadUrl.indexOf("?") == -1) {
                                uploadUrl.append("?");
                            } else {
                                uploadUrl.append("&");
                            }
                            uploadUrl.append("type=").append(attachmentItem.getAttachmentType()).append("&")
                                    .append("id").append("=").append(attachmentItem.getIdUnderType());
                            // Recorded before the upload so that the delete check can tell whether
                            // writeLog grew the file in the meantime.
                            long uploadedLength = files[i].length();
                            boolean success = OkHttpUploadUtil.syncUploadFile(uploadUrl.toString(), files[i]);
                            if(success){
                                // On success the file is deleted unless writeLog changed it during
                                // the upload, so later writeLog calls start a new file.
                                synchronized (WriteAposLogService.this) {
                                    if (files[i].length() == uploadedLength) {
                                        files[i].delete();
                                    }
                                }
                            }
                        }
                    }catch(Exception e){
                        // Any failure, from submitStatsData or from the upload, is only logged,
                        // and the file stays in place for a later upload.
                        LogUtil.e(TAG, "log file upload error",e);
                    }
                }
            });
            uploadThread.start();


        }

    }
}
