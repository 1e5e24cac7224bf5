package me.andpay.apos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.inject.Guice;
import com.google.inject.Injector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import me.andpay.apos.dao.ExceptionPayTxnInfoDao;
import me.andpay.apos.dao.PayTxnInfoDao;
import me.andpay.apos.dao.model.ExceptionPayTxnInfo;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.dao.model.QueryExceptionPayTxnInfoCond;
import me.andpay.apos.dao.model.QueryPayTxnInfoCond;
import me.andpay.apos.dao.provider.ExceptionPayTxnDaoProvider;
import me.andpay.apos.dao.provider.PayTxnDaoProvider;

/**
 * Local data goes through the DAOs their providers make, as the screens get them: a transaction
 * stored by one DAO is read back by a new one, as after the screen is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDataDaoTest {

	private final Injector injector = Guice.createInjector(binder -> binder.bind(Application.class)
			.toInstance(RuntimeEnvironment.getApplication()));

	@Test
	public void transactionIsReadBackAfterRestart() {
		PayTxnInfo info = new PayTxnInfo();
		info.setTxnId("T20240101000001");
		info.setTermTraceNo("000123");
		info.setSalesAmt(new BigDecimal("88.50"));
		info.setTxnStatus("S");
		injector.getInstance(PayTxnDaoProvider.class).get().insert(info);

		PayTxnInfoDao reopened = injector.getInstance(PayTxnDaoProvider.class).get();
		QueryPayTxnInfoCond cond = new QueryPayTxnInfoCond();
		cond.setTxnId("T20240101000001");
		List<PayTxnInfo> found = reopened.query(cond, 0L, 10L);
		assertEquals(1, found.size());
		assertEquals("000123", found.get(0).getTermTraceNo());
		assertEquals(0, new BigDecimal("88.50").compareTo(found.get(0).getSalesAmt()));
		assertTrue(reopened.query(null, 0L, -1L).size() == 1);
	}

	@Test
	public void pendingTransactionsAreFoundByAnyOfTheirStatuses() {
		ExceptionPayTxnInfoDao dao = injector.getInstance(ExceptionPayTxnDaoProvider.class).get();
		for (String status : new String[] { "0", "1", "2" }) {
			ExceptionPayTxnInfo info = new ExceptionPayTxnInfo();
			info.setTxnId("T" + status);
			info.setExpcetionStatus(status);
			dao.insert(info);
		}
		QueryExceptionPayTxnInfoCond cond = new QueryExceptionPayTxnInfoCond();
		cond.setExpcetionStatuses(new HashSet<String>(Arrays.asList("0", "1")));
		List<ExceptionPayTxnInfo> pending = dao.query(cond, 0L, -1L);
		assertEquals(2, pending.size());
		for (ExceptionPayTxnInfo info : pending) {
			assertTrue(!"2".equals(info.getExpcetionStatus()));
		}
	}
}
