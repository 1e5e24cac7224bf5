package me.andpay.apos.common.service;

import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import me.andpay.apos.dao.PayTxnInfoDao;
import me.andpay.apos.dao.model.PayTxnInfo;

/**
 * Drops the local copies of transactions older than KEEP_DAYS days (by txnTime, yyyyMMddHHmmss);
 * the server keeps the full history.
 */
public class CleanDataService {

	public static final int KEEP_DAYS = 30;

	@Inject
	private PayTxnInfoDao payTxnInfoDao;

	public void cleanTxn() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -KEEP_DAYS);
		String oldest = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(calendar.getTime());
		for (PayTxnInfo info : payTxnInfoDao.query(null, 0, -1)) {
			if (info.getTxnTime() != null && info.getTxnTime().compareTo(oldest) < 0) {
				payTxnInfoDao.delete(info.getIdTxn());
			}
		}
	}
}
