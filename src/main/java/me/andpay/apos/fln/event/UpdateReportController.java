/*
 * Listens for UpdateReportEvent and forwards it to the screen NewLoanFragment is currently
 * showing, if that screen is a PrepareScreen or LoanAfterScreen. The work happens in the
 * background-thread callback, and the main-thread callback is empty.
 */
package me.andpay.apos.fln.event;

import me.andpay.apos.fln.base.UpdateReportEvent;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.screen.LoanAfterScreen;
import me.andpay.apos.fln.screen.PrepareScreen;
import me.andpay.timobileframework.mvc.controller.AbstractViewController;

/**
 * 刷新报告监听
 *
 */
public class UpdateReportController extends AbstractViewController<UpdateReportEvent>{

  @Override
  public void onEventMainThread(UpdateReportEvent event) {

  }

  @Override
  public void onEventBackgroundThread(UpdateReportEvent event) {
    NewLoanFragment fragment = (NewLoanFragment) this.getFragment();

    // Any other screen type drops the event, and so does a null screen, since instanceof is false
    // for null.
    if(fragment.getIndexScreen() instanceof PrepareScreen){
      ((PrepareScreen)fragment.getIndexScreen()).updateReport(event);
    }else if (fragment.getIndexScreen() instanceof LoanAfterScreen){
      ((LoanAfterScreen)fragment.getIndexScreen()).updateReport(event);
    }
  }
}
