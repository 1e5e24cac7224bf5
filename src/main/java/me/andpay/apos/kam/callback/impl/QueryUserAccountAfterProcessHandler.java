/*
 * Takes the result of an account query, drops every account flagged hidden, and loads the visible
 * ones into the account list screen. The hidden count and the visible count are written onto the
 * activity before the list is shown. The list's adapter is created and attached on the first
 * result and refilled on later ones. The error hooks switch the screen to a network-error or
 * no-data view before handing off to the base handler, and a retry after a network error reruns
 * the full account query.
 */
package me.andpay.apos.kam.callback.impl;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.UserAccount;
import me.andpay.apos.kam.activity.UserAccountListActivity;
import me.andpay.apos.kam.adapter.UserAccountAdapter;
import me.andpay.apos.kam.service.QueryUserAccountRequest;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 查询账号的AfterProcessHandler
 */
public class QueryUserAccountAfterProcessHandler extends AfterProcessWithErrorHandler {

    private UserAccountListActivity activity;
    private QueryUserAccountRequest form;

    public QueryUserAccountAfterProcessHandler(Activity activity, QueryUserAccountRequest form) {
        super(activity);
        this.activity = (UserAccountListActivity) activity;
        this.form = form;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterRequest(ModelAndView modelAndView) {
        List<UserAccount> UserAccounts = (List<UserAccount>) modelAndView.getValue("queryUserAccounts");
        LinkedList<UserAccount> userAccountList = new LinkedList<UserAccount>();

        // Example: a result of 5 accounts with 2 hidden gives hiddenSize 2 and 3 rows, so
        // accountSize becomes 3. A null or empty result gives 0 and an empty list, which still
        // reaches the adapter below.
        int hiddenSize = 0;  // 隐藏的账户
        if (UserAccounts != null && UserAccounts.size() > 0) {
            for (int i = 0; i < UserAccounts.size(); i++) {
                UserAccount userAccount = UserAccounts.get(i);
                if (userAccount.getHidden()) {
                    hiddenSize++;
                    continue;
                }
                userAccountList.add(UserAccounts.get(i));
            }
        }
        activity.hiddenSize = hiddenSize;

        // The form given to the adapter comes from the model under the key "queryCodition", not
        // from the constructor argument; this local shadows the field.
        QueryUserAccountRequest form = (QueryUserAccountRequest) modelAndView.getValue("queryCodition");
        // Holding the activity's lock keeps the missing-adapter check and the adapter's creation
        // together for any other code that locks the same activity.
        synchronized (activity) {
            activity.accountSize = userAccountList.size();
            // On the first result the adapter is set on the refresh layout and stored on the
            // activity, so every later result takes the else branch and reuses it.
            if (activity.getAdapter() == null) {
                UserAccountAdapter adapter = initAdapter(form, userAccountList);
                activity.getRefresh_layout().setAdapter(adapter);
                activity.setAdapter(adapter);
            } else {
                // A reused adapter gets destory, then the new form, then the new rows, in that
                // order, instead of being replaced.
                activity.getAdapter().destory();
                activity.getAdapter().setForm(form);
                activity.getAdapter().addValues(userAccountList);
            }

            activity.getAdapter().notifyDataSetChanged();

            activity.showListView();
        }

    }

    private UserAccountAdapter initAdapter(QueryUserAccountRequest form, LinkedList<UserAccount> userAccountList) {
        return new UserAccountAdapter(userAccountList, activity, form);
    }


    @Override
    protected void processNetworkError() {
        activity.showNetErrorView();

        super.processNetworkError();
    }

    @Override
    protected void processBizException(Throwable e) {
        activity.showNoDataView();

        super.processBizException(e);
    }

    @Override
    public void processOtherError(Throwable e) {
        activity.showNetErrorView();

        super.processOtherError(e);
    }

    /**
     * Retrying after a network error reruns queryAllAccounts, whose result comes back through
     * afterRequest.
     */
    @Override
    protected void refreshAfterNetworkError() {
        activity.queryAllAccounts();
    }
}
