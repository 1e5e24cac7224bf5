// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.cardreader;

import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.swiper.SwipResult_ME11;

public class OpenCardReaderEvent implements com.newland.mtype.event.DeviceEvent {
    private final ModuleType[] openedCardReaders;
    private final SwipResult_ME11 swipResult;
    private final Exception exception;
    private final boolean userCanceled;
    public OpenCardReaderEvent(ModuleType[] openedCardReaders, SwipResult_ME11 swipResult, Exception exception, boolean userCanceled) {
        this.openedCardReaders = openedCardReaders;
        this.swipResult = swipResult;
        this.exception = exception;
        this.userCanceled = userCanceled;
    }
    public ModuleType[] getOpenedCardReaders() {
        return openedCardReaders;
    }
    public SwipResult_ME11 getSwipResult_ME11() {
        return swipResult;
    }
    public Exception getException() {
        return exception;
    }
    public boolean isUserCanceled() {
        return userCanceled;
    }
    public boolean isSuccess() {
        return exception == null && !userCanceled;
    }
}
