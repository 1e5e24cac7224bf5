// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.emv;

public interface EmvControllerListener {
    void onEmvFinished(boolean success, EmvTransInfo info) throws Exception;
    void onError(EmvTransController controller, Exception exception);
    void onFallback(EmvTransInfo info) throws Exception;
    void onOpenCardreaderCanceled();
    void onRequestOnline(EmvTransController controller, EmvTransInfo info) throws Exception;
    void onRequestPinEntry(EmvTransController controller, EmvTransInfo info) throws Exception;
    void onRequestSelectApplication(EmvTransController controller, EmvTransInfo info) throws Exception;
    void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo info) throws Exception;
}
