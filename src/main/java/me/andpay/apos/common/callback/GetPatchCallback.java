package me.andpay.apos.common.callback;

/**
 * 补丁下载结果
 */
public interface GetPatchCallback {

	void afterDownloadPatchFile(String patchFileName, String patchFilePath, String patchFileMD5);
}
