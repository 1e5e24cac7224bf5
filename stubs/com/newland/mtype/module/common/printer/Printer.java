// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.printer;

import android.graphics.Bitmap;
import java.util.concurrent.TimeUnit;

public interface Printer {
    void init();
    void print(int align, Bitmap bitmap, long timeout, TimeUnit unit);
    void print(String text, long timeout, TimeUnit unit);
    void setFontType(LiteralType literalType, FontSettingScope scope, FontType fontType);
    void setWordStock(WordStockType type);
}
