// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype;

public enum ModuleType {
    COMMON_SWIPER, COMMON_ICCARD, COMMON_PININPUT, COMMON_LCD, COMMON_CARDREADER, COMMON_EMV, COMMON_PRINTER
}
