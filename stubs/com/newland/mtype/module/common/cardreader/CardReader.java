// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.cardreader;

import java.util.concurrent.TimeUnit;
import com.newland.mtype.ModuleType;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.swiper.SwiperReadModel;

public interface CardReader {
    void openCardReader(String showMsg, ModuleType[] readers, long timeout, TimeUnit unit, DeviceEventListener<OpenCardReaderEvent> listener);
    void openCardReader_ME11(ModuleType[] readers, long timeout, TimeUnit unit, SwiperReadModel[] readModels, String keyIndex, WorkingKey pinKey, byte[] amount, byte[] random, String showMsg, DeviceEventListener<OpenCardReaderEvent> listener);
}
