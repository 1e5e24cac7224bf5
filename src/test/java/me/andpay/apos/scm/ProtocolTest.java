package me.andpay.apos.scm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.info.GetTermParaSetReq;
import me.andpay.ac.term.api.info.TermParaService;
import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.scm.activity.ScmProtocolSetActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.context.TiContext;

/**
 * The agreements the merchant has confirmed: the register agreement is listed for a merchant with
 * that privilege, and a row opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest extends AposTestSupport {

	@Test
	public void registerAgreementIsListedAndOpened() throws Exception {
		ScmProtocolSetActivity protocols = protocols(true);
		ListView list = (ListView) protocols.findViewById(R.id.scm_common_set_list);
		assertEquals(3, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("用户注册协议", page.getStringExtra("title"));
	}

	@Test
	public void agreementsAreListedWhenTheServerGivesNoPages() throws Exception {
		// the server gives no agreement pages for this merchant
		ScmProtocolSetActivity protocols = protocols(false);
		ListView list = (ListView) protocols.findViewById(R.id.scm_common_set_list);
		assertEquals(3, list.getAdapter().getCount());
	}

	/**
	 * Logs a merchant with the register agreement privilege in, keeps the terminal parameters the
	 * login keeps, as the server gives them (without its agreement pages unless withPages), and
	 * opens the agreements screen.
	 */
	private ScmProtocolSetActivity protocols(boolean withPages) throws Exception {
		Party party = AposTestSupport.login("04");
		TermParaSet paraSet = AposTestSupport.service(TermParaService.class).getTermParaSet(new GetTermParaSetReq());
		if (!withPages) {
			paraSet.getTermParas().remove("appMerchantProtocol");
		}
		TiContext config = AposContextUtil.getAppConfig(RuntimeEnvironment.getApplication());
		config.setAttribute(config.getAttribute("login_his_user") + party.getPartyId() + "_term_params",
				JacksonSerializer.newPrettySerializer().serializeAsString(paraSet));
		return AposTestSupport.start(ScmProtocolSetActivity.class, null);
	}
}
