/*
 * Answers a refetch request by running the fragment's record query again with the fragment's
 * current cond.
 */
package me.andpay.apos.pmm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.pmm.fragment.RepaymentRecordFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RepaymentRecordFragmentOperationController extends AbstractEventController {

    public RepaymentRecordFragmentOperationController(){}

    @Override
    public void onRefetch(Fragment fragment, FormBean formBean) {
        RepaymentRecordFragment repaymentRecordFragment = (RepaymentRecordFragment) fragment;
        // Reusing cond keeps whatever filter the fragment last applied instead of starting a fresh
        // query.
        repaymentRecordFragment.queryRecords(repaymentRecordFragment.cond);
    }
}
