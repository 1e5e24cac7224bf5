/*
 * Creates a fresh ICCardInfoDao on each get() call from the application context and the ICCardInfo
 * model's TableName version.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.ICCardInfoDao;
import me.andpay.apos.dao.model.ICCardInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class ICCardInfoDaoProvider implements Provider<ICCardInfoDao> {

    @Inject
    private Application application;

    @Override
    public ICCardInfoDao get() {
        // This depends on ICCardInfo declaring TableName with runtime retention; without it,
        // tableName is null.
        TableName tableName = ICCardInfo.class.getAnnotation(TableName.class);

        ICCardInfoDao dao = new ICCardInfoDao(
                application.getApplicationContext(), null, null, tableName.version()
        );
        return dao;
    }
}
