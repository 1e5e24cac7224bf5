/*
 * Gives out a new ICCardParamsInfoDao on every get() call, with its schema version read from the
 * ICCardParamsInfo model's TableName annotation.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.ICCardParamsInfoDao;
import me.andpay.apos.dao.model.ICCardParamsInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class ICCardParamsInfoDaoProvider implements Provider<ICCardParamsInfoDao> {

    @Inject
    private Application application;

    @Override
    public ICCardParamsInfoDao get() {
        TableName tableName = ICCardParamsInfo.class.getAnnotation(TableName.class);

        // Passes the process-wide application context so the DAO's lifetime is not tied to any
        // screen.
        ICCardParamsInfoDao dao = new ICCardParamsInfoDao(
                application.getApplicationContext(), null, null, tableName.version()
        );
        return dao;
    }
}
