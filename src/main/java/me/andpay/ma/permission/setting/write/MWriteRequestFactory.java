/*
 * Builds an MWriteRequest for the given source; Setting picks this factory on API level 23 and
 * above.
 */
package me.andpay.ma.permission.setting.write;

import me.andpay.ma.permission.setting.Setting;
import me.andpay.ma.permission.source.Source;

/**
 * Write request factory.
 */
public class MWriteRequestFactory implements Setting.SettingRequestFactory {

    @Override
    public WriteRequest create(Source source) {
        return new MWriteRequest(source);
    }

}
