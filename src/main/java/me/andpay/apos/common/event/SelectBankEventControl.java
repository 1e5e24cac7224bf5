/*
 * Handles events on the bank list screen. A click on the network-error or no-data placeholder
 * reloads the transfer or repayment bank list, based on the activity's type. A tap on a bank
 * either writes it into the current flow's context and steps back, or returns it to the caller as
 * JSON. Scroll callbacks keep a floating section header labelled with the current letter and push
 * it up as the next section arrives. Calls share state through the activity: its adapter, header
 * views and lastFirstVisibleItem.
 */
package me.andpay.apos.common.event;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.BankListActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 银行卡列表事件控制器
 * 
 */
public class SelectBankEventControl extends AbstractEventController {

    /**
     * Only the two placeholder views trigger a reload, and a type other than transfer or repayment
     * does nothing.
     */
    public void onClick(Activity activity, FormBean formBean, View source) {
        BankListActivity context = (BankListActivity) activity;
        int id = source.getId();
        if (id == R.id.com_net_error_layout || id == R.id.com_no_data_layout) {
            if ("transfer".equals(context.type)) {
                context.queryAllTransferBank();
            } else if ("repayment".equals(context.type)) {
                context.queryAllRepaymentBank();
            }
        }

    }

    public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> parent, View itemView, int position, long itemId) {
        BankListActivity context = (BankListActivity) activity;
        // A service type other than -1 means the list runs inside a flow; otherwise it was opened
        // to return a result.
        if (context.getServiceType() != -1) {
            // Adapter items are pairs whose second element is the bank.
            Pair<Integer, VasBank> elementData = (Pair<Integer, VasBank>) context.adapter.getItem(position);
            VasBank vasBank = elementData.second;

            String serviceType = TiFlowControlImpl.instanceControl().getCurrentFlowName();
            // Only these two flows take the selection; a tap in any other flow has no effect.
            if (serviceType.equals("seb_expand_real_name_certification_flow")
                    || serviceType.equals("scm_change_settlement_account_flow")) {
                ExpandBusinessContext flowContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
                flowContext.setSettleAccountPrimaryBankName(vasBank.getBankName());
                flowContext.setSettleAccountPrimaryBankIcon(vasBank.getIcon());
                flowContext.setSettleCardIssuerId(vasBank.getIssuerId());

                // The city and branch fields are cleared, so they must be chosen again for the new
                // bank.
                flowContext.setSettleAccountCityName("");
                flowContext.setSettleAccountCityCode("");
                flowContext.setSettleAccountBankName("");
                flowContext.setSettleAccountBankCnapsCode("");

                if (serviceType.equals("scm_change_settlement_account_flow")) {

                    // In the settlement account change flow, the bank name is also added to the
                    // list of modified attributes.
                    flowContext.getModifyAccountAttributeList().add("modifiedBankName");
                }
                // Goes back one step in the flow, which now holds the chosen bank.
                TiFlowControlImpl.instanceControl().previousSetup(context);
            }
        } else if (context.isEnabled) {
            Intent intent = new Intent();
            Pair<Integer, VasBank> pair = (Pair<Integer, VasBank>) context.adapter.getItem(position);
            VasBank vasBank = pair.second;
            // The caller receives the bank as JSON bytes under the extra "vasBank" and must read
            // them back as a VasBank.
            JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
            byte[] userJson = serializer.serialize(vasBank.getClass(), vasBank);
            intent.putExtra("vasBank", userJson);
            context.setResult(Activity.RESULT_OK, intent);
            context.finish();
        }
    }

    public void onScroll(Activity activity, FormBean formBean, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        BankListActivity context = (BankListActivity) activity;
        // An empty list has no section, so the header and the stored position stay as they are.
        if (totalItemCount == 0) {
            return;
        }

        int section = context.adapter.getSectionForPosition(firstVisibleItem);

        // The header is reset and relabelled only when the first visible row changes, using the
        // letter of the section's first bank.
        if (firstVisibleItem != context.lastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) context.indicateLayout.getLayoutParams();
            params.topMargin = 0;
            context.indicateLayout.setLayoutParams(params);
            context.indicateText.setText(context.adapter.getAlpha(context.perpareBankList.get(context.adapter.getPositionForSection(section))));
        }

        if (totalItemCount > 1) {// 存在两个以上的并且相邻的item中,含有section item
            // This is the first position of the section that the next row belongs to.
            int crosspostion = context.adapter.getPositionForSection(context.adapter.getSectionForPosition(firstVisibleItem + 1));
            if (crosspostion == firstVisibleItem + 1) {// 当firstVisibleItem+1的位置就是场景section
                View child = view.getChildAt(0);
                if (child != null) {
                    int height = context.indicateLayout.getHeight();
                    int bottom = child.getBottom();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) context.indicateLayout.getLayoutParams();
                    // Example: with a 40-pixel header and the first row ending at 25, topMargin
                    // becomes -15, so the next section's row pushes the header up.
                    if (bottom < height) {
                        params.topMargin = (bottom - height);
                        context.indicateLayout.setLayoutParams(params);
                    } else {
                        // The margin is reset only if it was moved, which avoids needless layout
                        // passes.
                        if (params.topMargin != 0) {
                            params.topMargin = 0;
                            context.indicateLayout.setLayoutParams(params);
                        }
                    }
                }
            }
        }
        // Stored for comparison on the next scroll callback.
        context.lastFirstVisibleItem = firstVisibleItem;
    }

    public void onScrollStateChanged(Activity activity, FormBean formBean, AbsListView view, int scrollState) {

    }

}
