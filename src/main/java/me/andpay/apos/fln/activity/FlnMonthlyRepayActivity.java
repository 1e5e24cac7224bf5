/*
 * Shows a loan plan's monthly repayment schedule in a list. The plan arrives as JSON under the
 * month_repay_data extra. initListView deserializes it and hands its schedule entries to
 * MonthRepayAdapter. Both the title bar back button and the hardware back key simply finish the
 * activity.
 */
package me.andpay.apos.fln.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.loan.LoanPlanInfo;
import me.andpay.ac.term.api.nglcs.domain.loan.LoanRepayScheduleInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.fln.adapter.MonthRepayAdapter;
import me.andpay.ti.util.JacksonSerializer;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fln_monthly_repay_layout)
public class FlnMonthlyRepayActivity extends AposBaseActivity {

    /**
     * Intent extra key under which callers pass the LoanPlanInfo JSON.
     */
    public static final String MONTN_REPAY_DATA = "month_repay_data";

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.fln_monthly_repay_listview)
    private ListView listView;

    private MonthRepayAdapter adapter;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        initListView();
    }

    private void initTitleBar() {
        View.OnClickListener leftOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlnMonthlyRepayActivity.this.finish();
            }
        };
        titleBar.setTitle("每月还款");
        titleBar.setLeftOperationBack("返回", leftOnClickListener);
    }

    private void initListView() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(MONTN_REPAY_DATA)) {
            String loanPlanInfoStr = intent.getStringExtra(MONTN_REPAY_DATA);
            LoanPlanInfo loanPlanInfo = JacksonSerializer.newPrettySerializer()
                    .deserialize(LoanPlanInfo.class, loanPlanInfoStr);
            // A missing extra, a null plan or a null schedule list leaves the list without an
            // adapter, so no rows are shown. An empty schedule list still gets an adapter, which
            // has nothing to display.
            if (loanPlanInfo != null && loanPlanInfo.getLoanRepayScheduleInfos() != null) {
                List<LoanRepayScheduleInfo> loanRepayScheduleInfos = loanPlanInfo.getLoanRepayScheduleInfos();
                adapter = new MonthRepayAdapter(this, loanRepayScheduleInfos);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so no other handler runs, and the activity closes without setting
        // a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
