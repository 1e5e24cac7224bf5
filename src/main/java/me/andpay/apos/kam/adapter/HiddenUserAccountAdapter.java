/*
 * Lists hidden user accounts grouped into sections by account template name, each row showing an
 * icon picked from that name and an unhide button. Pressing the button submits an async
 * "showAccount" request to "/kam/userAccount.action" carrying the account id, handled by
 * UserAccountOperateCallbackImpl. Section headers compute a balance total, but the view holding it
 * is kept hidden.
 */
package me.andpay.apos.kam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.activity.HiddenUserAccountListActivity;
import me.andpay.apos.kam.callback.impl.UserAccountOperateCallbackImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

public class HiddenUserAccountAdapter extends TiSectionListAdapter<UserAccount> {

	/**
	 * Serves as the inflation context, the source of submit requests and the target of the
	 * operation callback.
	 */
	private HiddenUserAccountListActivity activity;

	/**
	 * all is reset to an empty list before the accounts are added, so the adapter starts with no
	 * sections.
	 */
	public HiddenUserAccountAdapter(LinkedList<UserAccount> userAccounts, HiddenUserAccountListActivity activity) {
		this.all = new LinkedList<>();
		this.activity = activity;
		addValues(userAccounts);
	}

	/**
	 * Sums the balances of the section at index position, rounding half-up to two decimals after
	 * each addition, e.g. 10.005 then 3.1 gives 13.11. The total goes into a view that is hidden
	 * in both branches. Without a header, the divider line is shown instead.
	 */
	@Override
	protected void bindSectionHeader(View view, int position,
			boolean displaySectionHeader) {
		View section = view.findViewById(R.id.section_header);
		TextView titleView = (TextView) view.findViewById(R.id.section_right_tv);
		View line = view.findViewById(R.id.kam_accounts_list_item_line);
		LinkedList<UserAccount> accounts = getSectionItem(position);
		BigDecimal countAmt = new BigDecimal(0);
		for(int i = 0; i < accounts.size(); i++){
			countAmt = countAmt.add(accounts.get((i)).getAccountBalance()).setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		if(displaySectionHeader){
			section.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.GONE);
			titleView.setText(countAmt.toString());
			line.setVisibility(View.GONE);
			TextView sectionTv = (TextView) view.findViewById(R.id.section_tv);
			sectionTv.setText(getSections()[position].toString());
		}else{
			section.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			line.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void configureSectionView(View view, int section, int alpha) {
		TextView sectionTv = (TextView) view.findViewById(R.id.section_tv);
		sectionTv.setText(getSections()[section].toString());
	}

	/**
	 * Accounts are grouped by template name, so each template forms one section.
	 */
	@Override
	public String getSectionDesc(UserAccount iFEntity) {
		return iFEntity.getAccountTemplateName();
	}

	@Override
	public View getSectionItemView(int section, int position, View view, ViewGroup parent) {
		final UserAccount userAccount = getSectionItem(section, position);
		ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.kam_accounts_list_item_layout, null);
			holder = new ViewHolder();
			holder.line = view.findViewById(R.id.kam_accounts_list_item_line);
			holder.accountImage = (ImageView) view.findViewById(R.id.kam_account_item_img);
			holder.accountName = (TextView) view.findViewById(R.id.kam_account_item_tv);
			holder.accountAmt = (TextView) view.findViewById(R.id.kam_account_item_amt_tv);
			holder.button = (Button) view.findViewById(R.id.kam_account_item_btn);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.accountName.setText(userAccount.getAccountName());
		// The amount is hidden and the unhide button is shown on every row.
		holder.accountAmt.setVisibility(View.GONE);
		holder.button.setVisibility(View.VISIBLE);
		String accountTemplateName = userAccount.getAccountTemplateName();
		// Icon by template name: cash, debit card, credit card or network account. Other names
		// keep whatever image the recycled view had.
		if(accountTemplateName.equals("现金")){
			holder.accountImage.setImageResource(R.drawable.kam_icon_cash_img);
		}else if(accountTemplateName.equals("借记卡")){
			holder.accountImage.setImageResource(R.drawable.kam_icon_card_img);
		}else if(accountTemplateName.equals("信用卡")){
			holder.accountImage.setImageResource(R.drawable.kam_icon_credit_img);
		}else if(accountTemplateName.equals("网络账户")){
			holder.accountImage.setImageResource(R.drawable.kam_icon_network_img);
		}
		// Wraps the click in a publish-event listener named "unhideAccountBtn" and tagged with the
		// activity's class name; the request is built and sent in doClick.
		holder.button.setOnClickListener(new OnPublishEventClickListener("unhideAccountBtn", activity.getClass()
		        .getName(), new OnPublishEventClickListener.OnRealClickListener() {

            @Override
            public void doClick(View view) {
                // The request carries the account id captured for this row, so a recycled view
                // always unhides the account it currently shows.
                EventRequest request = activity.generateSubmitRequest(activity);
                request.open("/kam/userAccount.action", "showAccount", EventRequest.Pattern.async);
                request.callBack(new UserAccountOperateCallbackImpl(activity));
                request.getSubmitData().put("idAccount", userAccount.getIdAccount());
                request.submit();
            }
        }));
		return view;
	}

	public class ViewHolder {
		public View line;
		public ImageView accountImage;
		public TextView accountName;
		public TextView accountAmt;
		public Button button;
	}

	/**
	 * Every row reports id 0 for section lookups; the flat lookup below returns the position.
	 */
	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
