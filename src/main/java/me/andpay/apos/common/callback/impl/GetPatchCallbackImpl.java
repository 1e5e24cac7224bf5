/*
 * Patch-download callback bound to an activity; the constructor stores that TiActivity, and the
 * download notification supplies the patch file's name, local path and MD5 checksum.
 */
package me.andpay.apos.common.callback.impl;

import me.andpay.apos.common.callback.GetPatchCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class GetPatchCallbackImpl implements GetPatchCallback {

    private TiActivity tiActivity;

    public GetPatchCallbackImpl(TiActivity tiActivity) {
        this.tiActivity = tiActivity;
    }

    @Override
    public void afterDownloadPatchFile(String patchFileName, String patchFilePath, String patchFileMD5) {
    }
}
