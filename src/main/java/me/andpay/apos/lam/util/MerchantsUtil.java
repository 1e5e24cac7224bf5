/*
 * Handles the merchant (party) step of login. refreshDepartmentTags turns a party's privilege
 * codes into flag attributes on the app context. SelectParty shows a list dialog of the given
 * parties, backed by PopupAdapter. Picking a party closes the dialog, submits an async
 * "/lam/init.action" initMerchantConfig request carrying that party's id, and shows a
 * non-cancelable waiting dialog through showProcessingDialog. On StartAppActivity, cancelling the
 * list instead moves startup on and finishes the activity.
 */
package me.andpay.apos.lam.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.PrivilegeConfig;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.lam.activity.NewLoginVerificationCodeActivity;
import me.andpay.apos.lam.activity.NewUserLoginActivity;
import me.andpay.apos.lam.activity.StartAppActivity;
import me.andpay.apos.lam.activity.UserLoginActivity;
import me.andpay.apos.lam.callback.LoginCallback;
import me.andpay.ma.lib.ui.dialog.ActivityUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class MerchantsUtil {

    /**
     * Each privilege code found in the party's privilege map sets one app-context attribute whose
     * key and value are the same string. Absent codes leave existing attributes untouched, so
     * flags set by an earlier call stay set. The privilege map must not be null, since containsKey
     * is called on it directly.
     */
    public static void refreshDepartmentTags(AposContext appContext, PartyInfo partyInfo) {
        Map<String, String> privileges = partyInfo.getPrivileges();
        if (privileges.containsKey("01")) {
            appContext.getAppContext().setAttribute("fresh_txn_flag", "fresh_txn_flag");
        }
        if (privileges.containsKey("05")) {
            appContext.getAppContext().setAttribute("fresh_refund_flag", "fresh_refund_flag");
        }
        if (privileges.containsKey("06")) {
            // Code "06" carries a config string, and next_txn is set unless its OP01 entry equals
            // "0": OP01 "1" sets it, OP01 "0" does not.
            PrivilegeConfig config = PrivilegeConfig.parse(privileges.get("06"));
            if (!"0".equals(config.getString("OP01"))) {
                appContext.getAppContext().setAttribute("next_txn", "next_txn");
            }
        }
        if (privileges.containsKey("04")) {
            appContext.getAppContext().setAttribute("fresh_coupon_flag", "fresh_coupon_flag");
        }
        if (privileges.containsKey("A0")) {
            appContext.getAppContext().setAttribute("fresh_settle_flag", "fresh_settle_flag");
        }
        if (privileges.containsKey("A3")) {
            appContext.getAppContext().setAttribute("fresh_transfer_record_flag", "fresh_transfer_record_flag");
        }
        if (privileges.containsKey("A4")) {
            appContext.getAppContext().setAttribute("fresh_credit_record_flag", "fresh_credit_record_flag");
        }
        if (privileges.containsKey("A5")) {
            appContext.getAppContext().setAttribute("fresh_cfc_record_flag", "fresh_cfc_record_flag");
        }
    }

    /**
     * 返回商户选择弹窗
     *
     * @param activity
     * @param partyList
     * @param nextSetup
     */
    public static void SelectParty(final TiActivity activity, final List<Party> partyList, LoginCallback nextSetup) {
        // 选择商户弹窗

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it becomes the dialog's content view.
        RelativeLayout popupParentView = (RelativeLayout) inflater.inflate(
                R.layout.lam_merchant_select_layout, null);
        final PopupAdapter popupAdapter = new PopupAdapter(activity, partyList);
        ListView listView = (ListView) popupParentView
                .findViewById(R.id.lam_merchant_select_list);
        listView.setAdapter(popupAdapter);

        final Dialog popupDialog = new Dialog(activity, R.style.Theme_dialog_style1);

        // If the activity isn't active, this returns before showing the dialog or attaching any
        // listener. Neither the party request nor the StartAppActivity fallback then runs, and
        // nextSetup is never called.
        if(!ActivityUtil.isActive(activity)){
            return;
        }

        // Android requires window features to be requested before content is set, so these two
        // calls can't be swapped.
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(popupParentView);
        popupDialog.show();

        // Only StartAppActivity gets a cancel path: cancelling moves its startup on with
        // "success3" and closes it. On other activities a cancel just closes the dialog.
        if (activity instanceof StartAppActivity) {
            popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ((StartAppActivity) activity).nextSetup("success3");
                    //关闭当前页面
                    activity.finish();
                }
            });
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                TextView tv = (TextView) view.findViewById(R.id.lam_merchant_item_name);
                // dismiss() closes the dialog without firing the cancel listener above, so
                // choosing a merchant does not run nextSetup("success3") or finish().
                popupDialog.dismiss();
                // Positions map straight to partyList indices, since PopupAdapter returns list
                // entries by index.
                Party party = (Party) popupAdapter.getItem(position);
                // Loads the chosen party's config asynchronously. The result is delivered to
                // nextSetup only when one was passed in.
                EventRequest eventRequest = activity.generateSubmitRequest(activity);
                // 查询某个商户登录的mapping
                eventRequest.open("/lam/init.action",
                        "initMerchantConfig", EventRequest.Pattern.async);
                // The party id travels in the submit data under "PARTY_ID" for initMerchantConfig.
                eventRequest.getSubmitData().put("PARTY_ID",
                        party.getPartyId());

                if (null != nextSetup) {
                    eventRequest.callBack(nextSetup);
                }
                eventRequest.submit();

                // Runs as soon as the async submit returns, so the waiting dialog appears while
                // initMerchantConfig is still in flight.
                showProcessingDialog(activity);
            }
        });
    }

    /**
     * 弹出登录等待框
     *
     * @param activity
     */
    public static void showProcessingDialog(TiActivity activity) {
        // Only UserLoginActivity, NewUserLoginActivity and NewLoginVerificationCodeActivity get a
        // dialog, and any other activity type gets nothing. Each new CommonDialog replaces
        // whatever the activity's loginDialog field held, and setCancelable(false) stops a back
        // press from closing it.
        if (activity instanceof UserLoginActivity) {
            ((UserLoginActivity) activity).loginDialog = new CommonDialog(activity,
                    activity.getResources().getString(R.string.lam_logining_dialog_str1));
            ((UserLoginActivity) activity).loginDialog.setCancelable(false);
            ((UserLoginActivity) activity).loginDialog.show();
        } else if (activity instanceof NewUserLoginActivity) {
            ((NewUserLoginActivity) activity).loginDialog = new CommonDialog(activity,
                    activity.getResources().getString(R.string.lam_logining_dialog_str1));
            ((NewUserLoginActivity) activity).loginDialog.setCancelable(false);
            ((NewUserLoginActivity) activity).loginDialog.show();
        } else if (activity instanceof NewLoginVerificationCodeActivity) {
            ((NewLoginVerificationCodeActivity) activity).loginDialog = new CommonDialog(activity,
                    activity.getResources().getString(R.string.lam_logining_dialog_str1));
            ((NewLoginVerificationCodeActivity) activity).loginDialog.setCancelable(false);
            ((NewLoginVerificationCodeActivity) activity).loginDialog.show();
        }
    }

    //弹出选择商户界面的adapter类
    private static class PopupAdapter extends BaseAdapter {
        private Context context;
        private List<Party> partyList;

        /**
         * Keeps a reference to the caller's list rather than a copy; a null list fails at
         * getCount.
         */
        public PopupAdapter(Context context, List<Party> partyList) {
            this.context = context;
            this.partyList = partyList;
        }

        @Override
        public int getCount() {
            return partyList.size();
        }

        @Override
        public Object getItem(int index) {
            return partyList.get(index);
        }

        @Override
        public long getItemId(int index) {
            // The row id is just the position, matching the index getItem uses.
            return index;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // Rows are recycled. A view is inflated, and its name TextView cached in a ViewHolder
            // tag, only the first time; a reused convertView hands back that holder and skips
            // findViewById.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(
                        R.layout.lam_merchant_item_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView) convertView
                        .findViewById(R.id.lam_merchant_item_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Party party = partyList.get(index);
            // The label is the party name followed by its brand code in full-width parentheses;
            // for example, name "A" with brand code "B" shows "A（B）".
            viewHolder.nameText.setText(party.getPartyName() + "（"
                    + party.getBrandCode() + "）");
            return convertView;
        }

        private class ViewHolder {
            public TextView nameText;
        }
    }
}
