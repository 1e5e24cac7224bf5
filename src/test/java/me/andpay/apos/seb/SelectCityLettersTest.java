package me.andpay.apos.seb;

import static me.andpay.apos.AposTestSupport.next;
import static me.andpay.apos.AposTestSupport.textOnScreen;
import static me.andpay.apos.seb.SebTestSupport.application;
import static me.andpay.apos.seb.SebTestSupport.reopenAccount;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.apos.seb.activity.SelectCityActivity;

/**
 * The city chooser that the settlement account opens heads the first city of each pinyin initial
 * with its letter.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCityLettersTest extends AposTestSupport {

	@Test
	public void eachInitialIsHeadedByItsLetter() throws Exception {
		Map<String, String> errors = new HashMap<String, String>();
		errors.put("settleAccountCityCode", "开户城市有误");
		SelectAccountActivity account = reopenAccount(application("0"), errors);
		tap(account, R.id.biz_select_bank_city_lay);
		SelectCityActivity city = next(account, SelectCityActivity.class);
		// 北京市, 广东省, 上海市: each starts a group of its own
		assertEquals("B", textOnScreen(city.sortListView.getChildAt(0), R.id.sort_list_indicator));
		assertEquals("G", textOnScreen(city.sortListView.getChildAt(1), R.id.sort_list_indicator));
	}
}
