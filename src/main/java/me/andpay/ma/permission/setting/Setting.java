/*
 * Hands out write requests for a setting. The static block picks one factory for the whole
 * process: the M factory on API 23 and above, the L factory below. Each write() call builds a
 * fresh request for the stored source through that shared factory.
 */
package me.andpay.ma.permission.setting;

import android.os.Build;

import me.andpay.ma.permission.setting.write.LWriteRequestFactory;
import me.andpay.ma.permission.setting.write.MWriteRequestFactory;
import me.andpay.ma.permission.setting.write.WriteRequest;
import me.andpay.ma.permission.source.Source;

/**
 * Read and write settings.
 */
public class Setting {

    private static SettingRequestFactory SETTING_REQUEST_FACTORY;

    static {
        // Runs once when the class loads, so every Setting instance uses the same factory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) SETTING_REQUEST_FACTORY = new MWriteRequestFactory();
        else SETTING_REQUEST_FACTORY = new LWriteRequestFactory();
    }

    private Source mSource;

    public Setting(Source source) {
        this.mSource = source;
    }

    /**
     * Write permission to whitelist.
     */
    public WriteRequest write() {
        return SETTING_REQUEST_FACTORY.create(mSource);
    }

    /**
     * Request factory.
     */
    public interface SettingRequestFactory {
        /**
         * create a write request.
         *
         * @param source target source.
         *
         * @return {@link WriteRequest}.
         */
        WriteRequest create(Source source);
    }

}
