/*
 * Supplies a new MessageInfoDao on each get() call, versioned by the MessageInfo model's TableName
 * annotation, and writes one info log line per call.
 */
package me.andpay.apos.dao.provider;

import android.app.Application;

import com.google.inject.Inject;

import javax.inject.Provider;

import me.andpay.apos.dao.MessageInfoDao;
import me.andpay.apos.dao.model.MessageInfo;
import me.andpay.ma.sqlite.core.anno.TableName;
import me.andpay.timobileframework.util.LogUtil;

public class MessageInfoDaoProvider implements Provider<MessageInfoDao>{
    @Inject
    private Application application;

    @Override
    public MessageInfoDao get() {
        // This runs on every get(), so each DAO handed out adds one log entry under the tag
        // "acti".
        LogUtil.i("acti","OrderInfoDao");
        TableName tableName = MessageInfo.class.getAnnotation(TableName.class);

        MessageInfoDao dao = new MessageInfoDao(application.getApplicationContext(),
                null, null, tableName.version());

        return dao;
    }

}
