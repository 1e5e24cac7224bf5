/*
 * Backs the loan detail screen: it fetches the repayment detail and any extra repay fee
 * asynchronously, totals the selected schedule amounts, and runs a bottom dialog for choosing a
 * repay way. Each query shows the view's progress dialog, submits an async EventRequest with a
 * QueryDetailCallbackImpl bound to this presenter, and expects the matching success or fail method
 * to be called back, which dismisses the progress dialog. The last successful detail response is
 * kept in a field for the view to read. Amounts and the repay-way list are read from the view on
 * each call, not cached here.
 */
package me.andpay.apos.fln.contract.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.nglcs.domain.loan.PaymentMethod;
import me.andpay.ac.term.api.nglcs.service.repay.QueryExtraFeeRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryExtraFeeResponse;
import me.andpay.ac.term.api.nglcs.service.repay.QueryRepayDetailRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryRepayDetailResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.fln.adapter.FlnLoanRepayWayAdapter;
import me.andpay.apos.fln.adapter.LoanDetailAdapter;
import me.andpay.apos.fln.callback.impl.QueryDetailCallbackImpl;
import me.andpay.apos.fln.contract.FlnLoanDetailContract;
import me.andpay.apos.fln.model.LoanDetailRepayInfo;
import me.andpay.apos.fln.model.RepayWayInfoModel;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;

public class FlnLoanDetailPresenter implements FlnLoanDetailContract.Presenter {

  private FlnLoanDetailContract.View flnLoanDetailView;

  /**
   * Stays null until queryLoanDetailSuccess runs; each later success replaces it.
   */
  private QueryRepayDetailResponse queryRepayDetailResponse;

  public FlnLoanDetailPresenter(FlnLoanDetailContract.View flnLoanDetailView) {
    this.flnLoanDetailView = flnLoanDetailView;
  }

  @Override
  public void dismissProgressDialog() {
    flnLoanDetailView.dismissProgressDialog();
  }

  @Override
  public void showPromptDialog(String msg) {
    new AlertDialog.Builder(flnLoanDetailView.getTiActivity())
        .setMessage(msg)
        .setPositiveButton(android.R.string.ok, null)
        .show();
  }

  @Override
  public void queryLoanDetail() {
    flnLoanDetailView.showProgressDialog();
    QueryRepayDetailRequest queryRepayDetailRequest = new QueryRepayDetailRequest();
    EventRequest eventRequest = flnLoanDetailView.getEventRequest();
    // The request object is sent with no fields set.
    eventRequest.open("/fln/queryLoanRecord.action", "queryLoanDetail", EventRequest.Pattern.async);
    eventRequest.getSubmitData().put("param_query_detail_request", queryRepayDetailRequest);
    eventRequest.callBack(new QueryDetailCallbackImpl(this));
    eventRequest.submit();
  }

  @Override
  public QueryRepayDetailResponse getRepayDetailResponse() {
    return queryRepayDetailResponse;
  }

  @Override
  public void queryLoanDetailSuccess(QueryRepayDetailResponse queryRepayDetailResponse) {
    flnLoanDetailView.dismissProgressDialog();
    // Stored before notifying the view, so anything the view reads through getRepayDetailResponse
    // during that callback sees the new response.
    this.queryRepayDetailResponse = queryRepayDetailResponse;
    flnLoanDetailView.queryLoanDetailSuccess();
  }

  @Override
  public void queryLoanDetailFail(String errerMsg) {
    flnLoanDetailView.dismissProgressDialog();
    // A failed detail load hides the content, and the toast falls back to a fixed message when the
    // error text is blank.
    flnLoanDetailView.hideView();
    String msg = StringUtil.isBlank(errerMsg) ? "数据加载失败" : errerMsg;
    ToastTools.centerToast(flnLoanDetailView.getTiActivity(), msg);
  }

  @Override
  public void queryRepayFee(BigDecimal totalRepayAmount, String repayWay) {
    // compareTo returning 1 means strictly greater than zero, so null, 0.00 or a negative total
    // skips the request and only hides the repay pay view. For example, 0.00 compared to ZERO
    // gives 0, so no fee query is sent.
    if(totalRepayAmount != null && totalRepayAmount.compareTo(BigDecimal.ZERO) == 1) {
      QueryExtraFeeRequest request = new QueryExtraFeeRequest();
      request.setRepayAmt(totalRepayAmount);
      request.setPaymentMethod(repayWay);
      flnLoanDetailView.showProgressDialog();
      EventRequest eventRequest = flnLoanDetailView.getEventRequest();
      eventRequest.open("/fln/queryLoanRecord.action", "queryRepayFee", EventRequest.Pattern.async);
      eventRequest.getSubmitData().put("query_repay_fee_request", request);
      eventRequest.callBack(new QueryDetailCallbackImpl(this));
      eventRequest.submit();
    }else{
      flnLoanDetailView.hideRepayPayView();
    }
  }

  @Override
  public void queryRepayFeeSuccess(QueryExtraFeeResponse response) {
    flnLoanDetailView.dismissProgressDialog();
    flnLoanDetailView.showRepayFee(response);
  }

  @Override
  public void queryRepayFeeFail(String errerMsg) {
    flnLoanDetailView.dismissProgressDialog();
    // Hiding the pay view on failure keeps a fee from an earlier query from staying on screen.
    flnLoanDetailView.hideRepayPayView();
    String msg = StringUtil.isBlank(errerMsg) ? "数据加载失败" : errerMsg;
    ToastTools.centerToast(flnLoanDetailView.getTiActivity(), msg);
  }

  /**
   * Sums the schedule repay amounts of the adapter rows whose status type is "pressed_type" or
   * "S", treating a null amount as 0.00. With rows pressed at 100.00 and 50.50 plus one unselected
   * row, the result is 150.50. If there is no adapter, the result is 0.00.
   */
  @Override
  public BigDecimal getAllPressedAmount() {
    //计算被选中还款金额
    BigDecimal bigDecimal = new BigDecimal("0.00");
    LoanDetailAdapter loanDetailAdapter = flnLoanDetailView.getLoanDetailAdapter();
    if (loanDetailAdapter != null) {
      List<LoanDetailRepayInfo> infos = loanDetailAdapter.getRepayInfos();
      for (LoanDetailRepayInfo repayInfo : infos) {
        if ("pressed_type".equals(repayInfo.getStatusType()) || "S".equals(repayInfo.getStatusType())) {
          if (repayInfo.getScheduleInfo() != null) {
            bigDecimal = bigDecimal.add(getBigDecimalValue(repayInfo.getScheduleInfo().getRepayAmt()));
          }
        }
      }
    }

    return bigDecimal;
  }

  @Override
  public void showRepayWayDialog() {
    // The dialog is rebuilt on every call, so the list always reflects the view's current payment
    // methods and selection.
    Dialog repayWayDialog = new Dialog(flnLoanDetailView.getTiActivity(), R.style.BottomDialogStyle);
    repayWayDialog.setContentView(R.layout.fln_loan_detail_repay_way_dialog_layout);
    Window window = repayWayDialog.getWindow();
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Only the gravity is changed, which pins the full-width dialog to the bottom of the screen.
    WindowManager.LayoutParams lp = getLp(flnLoanDetailView.getTiActivity(), window);
    window.setAttributes(lp);
    repayWayDialog.show();
    View view = repayWayDialog.findViewById(R.id.repay_way_dialog_close_img);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        repayWayDialog.dismiss();
      }
    });

    RecyclerView recyclerView = (RecyclerView) repayWayDialog.findViewById(R.id.repay_way_dialog_recyclerview);
    FlnLoanRepayWayAdapter adapter = new FlnLoanRepayWayAdapter(flnLoanDetailView.getTiActivity(), getRepayWayInfoModels());
    adapter.setItemClickListener(new FlnLoanRepayWayAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position, RepayWayInfoModel data) {
        // Picking a row closes the dialog and hands the method code and display name back to the
        // view. The close icon dismisses without changing the selection.
        repayWayDialog.dismiss();
        flnLoanDetailView.setSelectedRepayWays(data.getRepayWay(), data.getName());
      }
    });
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(flnLoanDetailView.getTiActivity());
    recyclerView.setLayoutManager(linearLayoutManager);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public boolean isAlipayPayment(String repayWay) {
    // True for any non-blank code whose first character is '4', such as "4" or "4.2". Null and
    // blank codes give false.
    return StringUtil.isNotBlank(repayWay) && repayWay.startsWith("4");
  }

  /**
   * Maps each payment method to one row model in the same order. Only the row whose code equals
   * the view's selected code is marked selected, and a null method list yields an empty list.
   */
  private List<RepayWayInfoModel> getRepayWayInfoModels() {
    List<PaymentMethod> paymentMethods = flnLoanDetailView.getPaymentMethods();
    String selectedRepayWay = flnLoanDetailView.getSelectedRepayWay();
    List<RepayWayInfoModel> infoModels = new ArrayList<>();
    if (paymentMethods != null) {
      for (PaymentMethod paymentMethod : paymentMethods) {
        RepayWayInfoModel repayWayInfoModel = new RepayWayInfoModel();
        repayWayInfoModel.setHot(paymentMethod.getHot());
        repayWayInfoModel.setName(paymentMethod.getDispValue());
        repayWayInfoModel.setLogo(getRepayWayLogoByType(paymentMethod.getMethodCode()));
        if (StringUtil.isNotBlank(selectedRepayWay) && selectedRepayWay.equals(paymentMethod.getMethodCode())) {
          repayWayInfoModel.setSelected(true);
        }
        repayWayInfoModel.setRepayWay(paymentMethod.getMethodCode());
        infoModels.add(repayWayInfoModel);
      }
    }

    return infoModels;
  }

  /**
   * Exact matches are checked first, then the prefix test, so "2.1" still reaches its own icon
   * because it is not equal to "2". Codes that match nothing give -1.
   */
  private int getRepayWayLogoByType(String type){
    if("2".equals(type)){
      return R.drawable.repay_way_ddp_logo_icon;
    }
    if("9".equals(type)){
      return R.drawable.repay_way_offline_logo_icon;
    }
    if("1".equals(type)){
      return R.drawable.repay_way_swip_logo_icon;
    }
    if(isAlipayPayment(type)){
      return R.drawable.repay_way_alipay_logo_icon;
    }
    if("5".equals(type)){
      return R.drawable.repay_way_mpay_logo_icon;
    }
    if("2.1".equals(type)){
      return R.drawable.repay_way_bankpay_logo_icon;
    }
    return -1;
  }

  /**
   * The display metrics are read but not used. Only the window's existing attributes, with gravity
   * set, are returned.
   */
  private WindowManager.LayoutParams getLp(TiActivity tiActivity, Window window) {
    WindowManager m = tiActivity.getWindowManager();
    DisplayMetrics d = new DisplayMetrics(); // 获取屏幕尺寸
    Display defaultDisplay = m.getDefaultDisplay();
    defaultDisplay.getMetrics(d);
    WindowManager.LayoutParams p = window.getAttributes();
    p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    return p;
  }

  private BigDecimal getBigDecimalValue(BigDecimal source) {
    return source != null ? source : new BigDecimal("0.00");
  }
}
