/*
 * Returns a new ICCardPublicKeyInfoDao on each get() call, versioned by the TableName annotation
 * on the ICCardPublicKeyInfo model.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;

import me.andpay.apos.dao.ICCardPublicKeyInfoDao;
import me.andpay.apos.dao.model.ICCardPublicKeyInfo;
import me.andpay.ma.sqlite.core.anno.TableName;

public class ICCardPublicKeyInfoDaoProvider implements Provider<ICCardPublicKeyInfoDao> {

    @Inject
    private Application application;

    @Override
    public ICCardPublicKeyInfoDao get() {
        // Reading the version from the model keeps it declared in one place; a missing runtime
        // annotation makes this null and the next step throw.
        TableName tableName = ICCardPublicKeyInfo.class.getAnnotation(TableName.class);

        ICCardPublicKeyInfoDao dao = new ICCardPublicKeyInfoDao(
                application.getApplicationContext(), null, null, tableName.version()
        );
        return dao;
    }
}
