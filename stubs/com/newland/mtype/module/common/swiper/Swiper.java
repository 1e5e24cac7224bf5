// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.swiper;

import com.newland.mtype.module.common.pin.WorkingKey;

public interface Swiper {
    SwipResult readEncryptResult(SwiperReadModel[] readModels, WorkingKey key, String method, byte[] random, String showMsg);
}
