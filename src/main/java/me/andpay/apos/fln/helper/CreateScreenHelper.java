/*
 * Chooses which index screen to build from a loan record's status code, returning a new screen
 * instance on each call. The record must be non-null, since its status is read immediately.
 */
package me.andpay.apos.fln.helper;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.apos.fln.base.IndexScreen;
import me.andpay.apos.fln.screen.ApplyRejectScreen;
import me.andpay.apos.fln.screen.OverDueScreen;
import me.andpay.apos.fln.screen.RepaymentScreen;
import me.andpay.apos.fln.screen.WaitAuditScreen;
import me.andpay.apos.fln.screen.WithdrawDepositScreen;

public class CreateScreenHelper {

    /**
     * Several codes share a screen. "WR", "RP" and "PE" give RepaymentScreen, and "AA", "LR",
     * "LC", "PF" and "AP" give WithdrawDepositScreen. Since each code is matched exactly and once,
     * the order of the checks does not change the result.
     */
    public static IndexScreen createIndexScreen(LoanRecord loanRecord) {
        String status = loanRecord.getStatus();
        if ("OD".equals(status)) {
            return new OverDueScreen();
        }

        if ("NA".equals(status)) {
            return new ApplyRejectScreen();
        }

        if ("WR".equals(status)) {
            return new RepaymentScreen();
        }

        if ("WA".equals(status)) {
            return new WaitAuditScreen();
        }

        if ("AA".equals(status)) {
            return new WithdrawDepositScreen();
        }

        if ("LR".equals(status)) {
            return new WithdrawDepositScreen();
        }

        if ("LC".equals(status)) {
            return new WithdrawDepositScreen();
        }

        if ("RP".equals(status)) {
            return new RepaymentScreen();
        }

        if ("PE".equals(status)) {
            return new RepaymentScreen();
        }

        if ("PF".equals(status)) {
            return new WithdrawDepositScreen();
        }

        if ("AP".equals(status)) {
            return new WithdrawDepositScreen();
        }

        // Any other status, including a null status, yields null, so callers must handle a missing
        // screen.
        return null;
    }
}
