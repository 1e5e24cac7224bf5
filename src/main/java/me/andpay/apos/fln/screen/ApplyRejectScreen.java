/*
 * Builds the loan-rejected screen inside the container it is given. inflateScreenView inflates the
 * layout and puts a sized speech icon on the button. It hands the arrow text view to
 * glintArrowText and fills the "D{}" placeholder in the heading with the next allowed application
 * date from getNextApplyTime. Finally it publishes the page-start event. Both click targets are
 * annotated to delegate their clicks to ApplyRejectScreenEventController.
 */
package me.andpay.apos.fln.screen;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.apos.R;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.fln.base.AbstractIndexScreen;
import me.andpay.apos.fln.screen.event.ApplyRejectScreenEventController;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class ApplyRejectScreen extends AbstractIndexScreen {
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ApplyRejectScreenEventController.class, isPassFastClick = true)
    private TextView directorText;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ApplyRejectScreenEventController.class, isPassFastClick = true)
    private Button teaseButton;

    @Override
    public void inflateScreenView(ViewGroup content) {
        LayoutInflater inflater = LayoutInflater.from(this.newLoanFragment.getActivity().getApplication());
        View root = inflater.inflate(R.layout.fln_reject_screen, content, true);
        this.teaseButton = (Button) root.findViewById(R.id.fln_reject_screen_tease_btn);
        Drawable speakDrawable = this.newLoanFragment.getResources().getDrawable(R.drawable.com_speed_credit_loan_speak_icon);
        int d2pw = DensityUtil.dip2px(this.newLoanFragment.getTiApplication(), 18);
        int d2ph = DensityUtil.dip2px(this.newLoanFragment.getTiApplication(), 23);
        int d2pdiff = DensityUtil.dip2px(this.newLoanFragment.getTiApplication(), 22);
        // setCompoundDrawables draws nothing unless bounds are set first. With 18, 23 and 22 dp
        // the bounds are left -4, top 1, right 18, bottom 23 dp. That gives a 22 dp square icon,
        // shifted 4 dp left and 1 dp down.
        speakDrawable.setBounds(d2pw - d2pdiff, d2ph - d2pdiff, d2pw, d2ph);
        this.teaseButton.setCompoundDrawables(speakDrawable, null, null, null);
        this.directorText = (TextView) root.findViewById(R.id.fln_reject_screen_director_text);
        // This local named directorText is the arrow text view. It shadows the field assigned on
        // the line above, which keeps the director text.
        TextView directorText = (TextView)root.findViewById(R.id.fln_reject_screen_arrow_text);
        glintArrowText(directorText);
        TextView h2 = (TextView) root.findViewById(R.id.fln_reject_screen_h2_text);
        // Every "D{}" in the layout's heading text is replaced with the date string. If the text
        // has no placeholder, the heading stays unchanged.
        h2.setText(h2.getText().toString().replace("D{}", getNextApplyTime()));
        EventPublisherManager.getInstance().publishOriginalEvent("p_fln_applyRejectPage_start", null);
    }

    private String getNextApplyTime(){
        Calendar calendar = Calendar.getInstance();
        // Defaults to one month from today. Calendar clamps the day, so the 31st rolls to the last
        // day of a shorter month. The date is overwritten below when the latest loan record
        // carries a next-apply date.
        calendar.add(Calendar.MONTH, 1);
        LoanRecord loanRecord = LoanUtil.getLoanRecordByMaxIdLoanAgreementAndAll(this.newLoanFragment.getEvalResult().getLoanApplicantInfo());
        if (loanRecord != null && loanRecord.getNextApplyDate() != null) {
            calendar.setTime(loanRecord.getNextApplyDate());
        }
        Date date = calendar.getTime();
        // Formats as year.month.day, e.g. "yyyy.MM.dd" gives four-digit year, two-digit month and
        // day, using the device's default time zone.
        DateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(date);
    }

    @Override
    public boolean isProcessRequest() {
        return false;
    }

    @Override
    public boolean showBannerAndMarquee() {
        return true;
    }
}
