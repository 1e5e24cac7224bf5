/*
 * Creates a new ExceptionPayTxnInfoDao on every get() call, versioned by the TableName annotation
 * on the ExceptionPayTxnInfo model.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.ExceptionPayTxnInfoDao;
import me.andpay.apos.dao.model.ExceptionPayTxnInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class ExceptionPayTxnDaoProvider implements Provider<ExceptionPayTxnInfoDao> {

    /**
     * Filled by the injector's field injection, so get() works only on a provider the injector has
     * created or injected.
     */
    @Inject
    private Application application;
    @Override
    public ExceptionPayTxnInfoDao get() {
        TableName tableName = ExceptionPayTxnInfo.class.getAnnotation(TableName.class);

        ExceptionPayTxnInfoDao dao = new ExceptionPayTxnInfoDao(
                application.getApplicationContext(), null, null, tableName.version()
        );
        return dao;
    }
}
