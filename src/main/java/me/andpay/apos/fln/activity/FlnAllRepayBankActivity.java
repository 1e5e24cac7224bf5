/*
 * Lists the user's saved bank cards and returns the chosen card, or an add-new choice, to the
 * screen that started it. A presenter created in doCreate loads the list for the repayAmount extra
 * and supplies the list adapter. Item clicks and get-data actions go to an event controller. The
 * injected card and institution DAOs reach the presenter through the view contract. finishActivity
 * sends the result back as JSON under "repayBankResult" with RESULT_OK, while the back paths
 * finish without setting a result.
 */
package me.andpay.apos.fln.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.inject.Inject;

import me.andpay.ac.term.api.nglcs.domain.bankacct.BankAccountInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.fln.contract.FlnAllRepayBankContract;
import me.andpay.apos.fln.contract.presenter.FlnAllRepayBankPresenter;
import me.andpay.apos.fln.event.FlnAllRepayBankEventController;
import me.andpay.apos.fln.model.FlnAllRepayBankResult;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fln_all_repay_bank_layout)
public class FlnAllRepayBankActivity extends AposBaseActivity implements FlnAllRepayBankContract.View {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.fln_all_repay_bank_listview)
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class,
            toEventController = FlnAllRepayBankEventController.class)
    private ListView listView;

    @InjectView(R.id.com_common_getdata_layout)
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
            toEventController = FlnAllRepayBankEventController.class)
    public TiCommonGetDataView tiCommonGetDataView;

    @Inject
    private CardInfoDao cardInfoDao;

    @Inject
    private InstitutionDao institutionDao;

    private FlnAllRepayBankContract.Presenter allRepayBankPresenter;

    private CommonDialog commonDialog;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        // The presenter must exist before initData, which calls getData on it.
        allRepayBankPresenter = new FlnAllRepayBankPresenter(this);

        initTitleBar();
        initData();
    }

    private void initTitleBar() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        };

        // The add button finishes with a null account, which finishActivity turns into the add-new
        // flag.
        View.OnClickListener addListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity(null);

                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_bankRepayMyBanksPage_clickAddBtn", null);
            }
        };

        titleBar.setTitle("我的银行卡");
        titleBar.setLeftOperationBack("返回", backListener);
        titleBar.setRightOperationTv("添加", addListener);
    }

    public void initData() {
        String repayAmount = "0";
        // When the extra is missing, the list is loaded for an amount of "0".
        if (getIntent().hasExtra("repayAmount")) {
            repayAmount = getIntent().getStringExtra("repayAmount");
        }

        allRepayBankPresenter.getData(repayAmount);
    }

    @Override
    public EventRequest getEventRequest() {
        return generateSubmitRequest(this);
    }

    @Override
    public void showProgressDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this, "正在加载数据...");
            commonDialog.setCancelable(false);
        }
        if (!commonDialog.isShowing() && !isFinishing()) {
            commonDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (commonDialog == null) return;
        if (commonDialog.isShowing() && !isFinishing()) {
            commonDialog.cancel();
            commonDialog = null;
        }
    }

    @Override
    public void showView() {
        listView.setVisibility(View.VISIBLE);
        tiCommonGetDataView.setVisibility(View.GONE);
    }

    @Override
    public void hideView() {
        listView.setVisibility(View.GONE);
        tiCommonGetDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMsg(String msg) {
        PromptDialog dialog = new PromptDialog(this, getResources().getString(R.string.fln_main_dialog_title), msg);
        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void initDataListView() {
        // The adapter comes from the presenter, which owns the list data.
        listView.setAdapter(allRepayBankPresenter.getDataAdapter());
    }

    @Override
    public CardInfoDao getCardInfoDao() {
        return cardInfoDao;
    }

    @Override
    public InstitutionDao getInstitutionDao() {
        return this.institutionDao;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        allRepayBankPresenter = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and takes the same path as the title bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public TiActivity getTiActivity() {
        return this;
    }

    /**
     * A null account means the user chose to add a new card; otherwise the flag is false and the
     * account is carried along.
     */
    public void finishActivity(BankAccountInfo bankAccountInfo) {
        FlnAllRepayBankResult bankResult = new FlnAllRepayBankResult();
        if (bankAccountInfo == null) {
            bankResult.setAddNewRepayBank(true);
        } else {
            bankResult.setAddNewRepayBank(false);
            bankResult.setBankAccountInfo(bankAccountInfo);
        }

        Intent intent = new Intent();
        intent.putExtra("repayBankResult",
                JacksonSerializer.newPrettySerializer().serializeAsString(FlnAllRepayBankResult.class, bankResult));
        // RESULT_OK with a non-null intent is what the caller's onActivityResult needs before it
        // reads the extra.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void finishPage() {
        // No result is set here, so the caller receives Activity's default cancelled result and
        // ignores it.
        finish();

        EventPublisherManager.getInstance().publishOriginalEvent("v_fln_bankRepayMyBanksPage_backBtn", null);
    }
}
