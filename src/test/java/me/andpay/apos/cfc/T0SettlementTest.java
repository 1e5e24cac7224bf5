package me.andpay.apos.cfc;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.activity.T0StlActivity;
import me.andpay.apos.stub.server.StubTxnStore;

/**
 * The merchant's unsettled purchases are offered for same-day settlement.
 */
@RunWith(RobolectricTestRunner.class)
public class T0SettlementTest extends AposTestSupport {

	@Test
	public void unsettledPurchasesAreOffered() throws Exception {
		Party party = AposTestSupport.login();
		for (String amt : new String[] { "100.00", "250.00" }) {
			TxnRecord txn = new TxnRecord();
			txn.setTxnType(StubTxnStore.TXN_TYPE_PURCHASE);
			txn.setTxnFlag("S");
			txn.setTxnPartyId(party.getPartyId());
			txn.setSalesAmt(new BigDecimal(amt));
			txn.setTxnFee(BigDecimal.ZERO);
			StubTxnStore.add(txn);
		}
		T0StlActivity activity = AposTestSupport.start(T0StlActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), T0StlActivity.class));
		assertEquals("2", ((TextView) activity.findViewById(R.id.stl_t0_count_tv)).getText().toString());
	}
}
