package me.andpay.apos.fln;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.FamilyInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.HouseInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.JobInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.PartyAdditionInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.PcrReportInfo;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.fln.activity.FlnLoanDetailActivity;
import me.andpay.apos.stub.server.StubLoanStore;
import me.andpay.ma.lib.location.constants.LocationSourceSwitch;

/**
 * What the loan tests share: the phone's own location service where the merchant is, the
 * applicant's data the server keeps, a loan of 3000.00 in three terms opened from the 借钱 tab, and
 * a repay way picked on its detail.
 */
class FlnTestSupport {

	/** Places of the repay ways in the loan detail's list. */
	static final int AUTOMATIC = 0, SWIPE = 1, BANK_CARD = 2, OFFLINE = 3;

	/**
	 * The address Android's geocoder finds for the merchant's position.
	 */
	@Implements(Geocoder.class)
	public static class StreetGeocoder {

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setAdminArea("上海市");
			address.setLocality("上海市");
			address.setAddressLine(0, "上海市黄浦区南京东路1号");
			return Arrays.asList(address);
		}
	}

	/** The user lets the app read the contacts (and what else is given). */
	static void allow(String... permissions) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
	}

	/** As {@link #allow(String...)}, and the app asks the phone's own location service where it is. */
	static void allowLocation(String... permissions) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(LocationSourceSwitch.LOCATION_SOURCE_SWITCH, LocationSourceSwitch.ORIGINAL).commit();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		allow(permissions);
	}

	/** A merchant with a loan line logs in, having let the app read the contacts. */
	static HomePageActivity borrowerLogsIn() throws Exception {
		allow();
		return AposTestSupport.loginThroughScreens("L1");
	}

	/** The server keeps the merchant's ICBC debit card, as the default card or not; gives the merchant's loan data. */
	static StubLoanStore.Loan icbcCard(HomePageActivity home, boolean isDefault) throws Exception {
		StubLoanStore.Loan server = StubLoanStore.loan(AposTestSupport.party(home).getPartyId());
		server.bankAccounts.add(card(77L, "6222021234567890", "工商银行", isDefault));
		return server;
	}

	/** The phone finds itself in Shanghai. */
	static void locate() throws InterruptedException {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.23);
		fix.setLongitude(121.47);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		AposTestSupport.pump();
	}

	/** The applicant's family, house, job and credit report the server keeps. */
	static PartyAdditionInfo applicant(EvalResult evalResult) {
		PartyAdditionInfo info = evalResult.getBasicInfo().getPartyAdditionInfo();
		FamilyInfo family = new FamilyInfo();
		family.setMarriageStatus("N");
		info.setFamilyInfo(family);
		HouseInfo house = new HouseInfo();
		house.setCity("上海市");
		house.setAddress("南京路1号");
		info.setHouseInfo(house);
		JobInfo job = new JobInfo();
		job.setJobType("O");
		job.setCompanyName("某公司");
		job.setCompanyCity("上海市");
		job.setCompanyAddress("淮海路2号");
		info.setJobInfo(job);
		PcrReportInfo pcr = new PcrReportInfo();
		pcr.setPcrReportStatus("S");
		evalResult.setPcrReportInfo(pcr);
		return info;
	}

	static BankAccountInfo card(long id, String no, String bank, boolean isDefault) {
		BankAccountInfo card = new BankAccountInfo();
		card.setIdBankAccount(id);
		card.setAccountNo(no);
		card.setAccountBank(bank);
		card.setAccountHolderMobileNo("13900001234");
		card.setCardType("2");
		card.setDefaultAcct(isDefault);
		return card;
	}

	/**
	 * The merchant logged in on the home page has a loan of 3000.00 in three terms on the server;
	 * the 借钱 tab's repay button opens its detail.
	 */
	static FlnLoanDetailActivity loanDetail(HomePageActivity home) throws Exception {
		StubLoanStore.addLoan(AposTestSupport.party(home).getPartyId(), new BigDecimal("3000.00"), 3);
		AposTestSupport.showTab(home, HomePageActivity.TAG_FASTLOAN);
		AposTestSupport.tap(home, R.id.fln_after_loan_btn1);
		return (FlnLoanDetailActivity) AposTestSupport.follow(home);
	}

	/** Picks the repay way at the given place of the detail's list, and taps 立即还款. */
	static void repayBy(FlnLoanDetailActivity detail, int way) throws Exception {
		AposTestSupport.tap(detail, R.id.fln_loan_detail_repay_way_rl);
		Dialog dialog = ShadowDialog.getLatestDialog();
		AposTestSupport.checkScreen(dialog.getWindow().getDecorView());
		RecyclerView ways = (RecyclerView) dialog.findViewById(R.id.repay_way_dialog_recyclerview);
		AposTestSupport.tap(ways.findViewHolderForAdapterPosition(way).itemView);
		AposTestSupport.pump();
		AposTestSupport.tap(detail, R.id.fln_loan_detail_repay_btn);
		AposTestSupport.pump();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
