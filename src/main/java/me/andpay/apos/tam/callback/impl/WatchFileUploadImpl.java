/*
 * Receives file-upload results for WatchPicturesActivity and, for both success and failure, only
 * writes an info log line under the tag "watch".
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.common.callback.FileUploadCallback;
import me.andpay.apos.tam.activity.WatchPicturesActivity;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.util.LogUtil;

@CallBackHandler
public class WatchFileUploadImpl implements  FileUploadCallback {
    private WatchPicturesActivity watchPicturesActivity;

    public WatchFileUploadImpl(WatchPicturesActivity watchPicturesActivity) {
	this.watchPicturesActivity = watchPicturesActivity;
    }

    @Override
    public void uploadSuccess(MicroAttachmentItem microAttachmentItem) {
	LogUtil.i("watch", "shangchuanchenggong");
    }

    @Override
    public void uploadFailed(String s, String s1) {
	// The failure arguments are not included in the log.
	LogUtil.i("watch", "shangchuanchenggong");
    }
}
