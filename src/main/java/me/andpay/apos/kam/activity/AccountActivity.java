/*
 * Hosts a two-tab pager for recording one journal entry, with expense at index 0 and income at
 * index 1, plus a title bar whose confirm button saves or updates through the fragment on the
 * current tab. doCreate reads an optional serialized JournalEntry and a purpose string from the
 * intent, builds the pager and indicator, and picks the starting tab from the entry's journal
 * type. The shared pageId field is set on create and on every page change, and the confirm button
 * reads it to choose a fragment. Both tabs come from one adapter that caches a single fragment per
 * position, so the handlers reach the same instances the pager shows.
 */
package me.andpay.apos.kam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseFragmentActivity;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.activity.vpi.TabPageIndicator;
import me.andpay.apos.kam.fragment.AccountExpendFragment;
import me.andpay.apos.kam.fragment.AccountIncomeFragment;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.util.LogUtil;

public class AccountActivity extends AposBaseFragmentActivity {
	/** 支出标签索引 **/
	public static final int TYPE_EXPEND = 0;
	/** 收入标签索引 **/
	public static final int TYPE_INCOME = 1;
	
	/**
	 * Tab titles, indexed by TYPE_EXPEND and TYPE_INCOME; its length also sets the page count.
	 */
	private static final String[] TITLE = {"支出", "收入"};
	
	/**
	 * 类别参数
	 */
	public static final String ACCOUNTTYPE="accountType";
	public static final int REQUESTCODE_CAMERA=1005;
	public static final int REQUESTCODE_CATE=1000;
	public static final int REQUESTCODE_PAYEE=1001;
	public static final int REQUESTCODE_ACCOUNTS=1002;
	public static final int REQUESTCODE_TIME=1003;
	public static final int REQUESTCODE_MERCH=1004;
	private static final String TAG = AccountActivity.class.getSimpleName();

	private TiTitleBar titleBar;

	// 默认为支出界面
	private String pageTag = AccountExpendFragment.class.getSimpleName();

	/**
	 * Index of the tab shown now; it starts at the expense tab and is read by the title-bar
	 * confirm handler.
	 */
	public int pageId = AccountActivity.TYPE_EXPEND;

	private FragmentPagerAdapter adapter;

	private ViewPager pager;

	private FragmentManager fm;

	/**
	 * Entry being edited, deserialized from the intent; stays null when no bytes were passed.
	 */
	public JournalEntry journalEntry;
	
	public String accountMoney;
	
	/**
	 * Value of PURPOSE_KEY; "PURPOSE_ADD" means save and "PURPOSE_UPDATE" means update, and any
	 * other value, including null, makes the confirm button do nothing.
	 */
	public String purpose;

	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		setContentView(R.layout.kam_record_sum_layout);

		Intent intent = getIntent();
		// Both hasExtra and the null check are needed, since the key may be present with a null
		// array.
		if (intent.hasExtra("journalEntry")) {
			byte[] bytes = getIntent().getByteArrayExtra("journalEntry");
			if(null != bytes){
				journalEntry = JacksonSerializer.newPrettySerializer().deserialize(JournalEntry.class, bytes);
			}
		}
		if(intent.hasExtra("PURPOSE_KEY")){
			purpose = intent.getStringExtra("PURPOSE_KEY");
		}

		fm = getSupportFragmentManager();
		// The title-bar listeners read the adapter field only when clicked, so the adapter can be
		// created after them.
		initTitleBar();

		adapter = new TabPageIndicatorAdapter(fm);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(
				R.id.indicator);
		indicator.setViewPager(pager);

		//根据类型显示当前界面
		if (journalEntry != null) {
			// A type of "A" opens the expense tab and "B" the income tab; any other type keeps the
			// default expense tab.
			if (journalEntry.getJournalType().equals("A")) {
				indicator.setCurrentItem(AccountActivity.TYPE_EXPEND);
				pageId = AccountActivity.TYPE_EXPEND;
			} else if (journalEntry.getJournalType().equals("B")) {
				indicator.setCurrentItem(AccountActivity.TYPE_INCOME);
				pageId = AccountActivity.TYPE_INCOME;
			}
		}
		
		// On each switch the newly shown fragment receives the other tab's fragment through
		// setSameData, and in add mode it also shows its keyboard.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {

				pageId = index;

				// getItem returns the cached fragment here, not a new one, because the adapter
				// keeps one instance per position.
				Fragment f = adapter.getItem(pageId);
				LogUtil.d(TAG, f.toString());
				switch (pageId) {
				case AccountActivity.TYPE_EXPEND:
					AccountExpendFragment exp = (AccountExpendFragment) f;
					if(StringUtil.isNotBlank(purpose) && purpose.equals("PURPOSE_ADD")){
						exp.showKeyboard();
					}
					
					AccountIncomeFragment inc = (AccountIncomeFragment) adapter
					.getItem(AccountActivity.TYPE_INCOME);
					exp.setSameData(inc);
					break;
				case AccountActivity.TYPE_INCOME:
					AccountIncomeFragment income = (AccountIncomeFragment) f;
					if(StringUtil.isNotBlank(purpose) && purpose.equals("PURPOSE_ADD")){
						income.showKeyboard();
					}
					
					AccountExpendFragment exps = (AccountExpendFragment) adapter
							.getItem(AccountActivity.TYPE_EXPEND);
					income.setSameData(exps);
					break;
				}
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
	}

	/**
	 * Caches one fragment per tab so that getItem, called by the activity's handlers as well as by
	 * the pager, returns the shown instance instead of creating a fresh one each time.
	 */
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		private FragmentManager fm;

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		private Fragment fmEpend;
		private Fragment fmIn;

		@Override
		public Fragment getItem(int i) {

			switch (i) {
			case AccountActivity.TYPE_EXPEND:
				if (fmEpend == null) {
					fmEpend = new AccountExpendFragment();
				}
				return fmEpend;

			case AccountActivity.TYPE_INCOME:
				if (fmIn == null) {
					fmIn = new AccountIncomeFragment();
				}
				return fmIn;
			}

			// Positions other than the two tabs give null; getCount limits the pager to 0 and 1.
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// When the FragmentManager already holds a fragment for this position, for example
			// after the activity is recreated, the base class returns it without calling getItem;
			// storing it here keeps the cache pointing at the attached fragment.
			Fragment f = (Fragment) super.instantiateItem(container, position);
			if (position == AccountActivity.TYPE_EXPEND) {
				fmEpend = f;
			} else if (position == AccountActivity.TYPE_INCOME) {
				fmIn = f;
			}
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {

			// The modulo maps a position onto a title, e.g. position 1 gives 1 % 2 = 1, the income
			// title.
			return TITLE[position % TITLE.length];
		}

		@Override
		public int getCount() {
			return TITLE.length;
		}
	}

	private void initTitleBar() {
		View.OnClickListener backClicklistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountActivity.this.finish();
			}
		};

		// Runs on the confirm button: takes the fragment for pageId and calls updateAccount in
		// update mode or saveAccount in add mode, passing the same save-view id for both tabs.
		OnPublishEventClickListener.OnRealClickListener waterRealClickListener = new OnPublishEventClickListener.OnRealClickListener() {

			@Override
			public void doClick(View v) { 

				Fragment f = adapter.getItem(pageId);
				LogUtil.d(TAG, f.toString());
				switch (pageId) {
				case AccountActivity.TYPE_EXPEND:
					AccountExpendFragment exp = (AccountExpendFragment) f;
					if (StringUtil.isNotBlank(purpose)) {
						if (purpose
								.equals("PURPOSE_UPDATE")) {
							exp.updateAccount(R.id.kam_rec_exp_save_tv);
						} else if (purpose
								.equals("PURPOSE_ADD")) {
							exp.saveAccount(R.id.kam_rec_exp_save_tv);
						}
					}
					break;
				case AccountActivity.TYPE_INCOME:
					AccountIncomeFragment income = (AccountIncomeFragment) f;
					if (StringUtil.isNotBlank(purpose)) {
						if (purpose
								.equals("PURPOSE_UPDATE")) {
							income.updateAccount(R.id.kam_rec_exp_save_tv);
						} else if (purpose
								.equals("PURPOSE_ADD")) {
							income.saveAccount(R.id.kam_rec_exp_save_tv);
						}
					}
					break;
				}  

			}
		};

		// The confirm handler is wrapped with the event name "titleBar_saveBtn" and this class's
		// name before being set as the right-hand action.
		OnPublishEventClickListener publishEventListener = new OnPublishEventClickListener(
				"titleBar_saveBtn", this.getClass().getName(),
				waterRealClickListener);

		titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
		titleBar.setTitle("记一笔");
		titleBar.setLeftOperationImg(R.drawable.com_navtop_return_img,
				backClicklistener);
		titleBar.setRightOperationImg(R.drawable.kam_ic_cab_done,
				publishEventListener);

	}

}
