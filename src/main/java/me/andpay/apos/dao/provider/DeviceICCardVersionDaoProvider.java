/*
 * Gives out a fresh DeviceICCardVersionDao on each get() call, using the schema version declared
 * on the DeviceICCardVersion model.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.DeviceICCardVersionDao;
import me.andpay.apos.dao.model.DeviceICCardVersion;
import me.andpay.ma.sqlite.core.anno.TableName;

public class DeviceICCardVersionDaoProvider implements Provider<DeviceICCardVersionDao> {

    @Inject
    private Application application;

    @Override
    public DeviceICCardVersionDao get() {
        TableName tableName = DeviceICCardVersion.class.getAnnotation(TableName.class);

        // Because the version comes from the model annotation, changing that annotation is enough
        // to change the version each new DAO receives.
        DeviceICCardVersionDao dao = new DeviceICCardVersionDao(
                application.getApplicationContext(), null, null, tableName.version());

        return dao;
    }
}
