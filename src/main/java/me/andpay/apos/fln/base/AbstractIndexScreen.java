/*
 * Builds one screen of the loan index inside a NewLoanFragment and holds the helpers its
 * subclasses share. createScreen first clears the fragment's content area and lets the subclass
 * inflate its views. It then binds that subclass's annotated view fields to event handlers and
 * sets up the banner and marquee. The fragment kept by createScreen is reused by the error and
 * location dialogs and by the glint animation, so those need createScreen to have run first. Two
 * checks read the status of the newest loan record for the applicant.
 */
package me.andpay.apos.fln.base;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.inject.Injector;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanRecord;
import me.andpay.ac.term.api.nglcs.domain.stage.LoanApplicantInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.FragmentEventDelegateProcess;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public abstract  class AbstractIndexScreen implements IndexScreen {
	
	protected  NewLoanFragment newLoanFragment;
	
	private DispatchCenter center;
	
	private FragmentEventDelegateProcess delegateProcess;
	
	protected PromptDialog promptDialog;
	
	public AbstractIndexScreen() {
		
	}
	
	 @Override
	  public void createScreen( NewLoanFragment newLoanFragment){
		 // If the fragment is no longer active, nothing is built and any earlier fragment
		 // reference is kept.
		 if(!ActivityUtil.isActive(newLoanFragment)){
			 return;
		 }
		 
		 this.newLoanFragment = newLoanFragment;
		 
		 ViewGroup contentLay =  this.newLoanFragment.contentLay;
		 // Clearing first keeps views from an earlier screen from stacking under the new one.
		 contentLay.removeAllViews();
		 inflateScreenView(contentLay);		 		 		
			 
		 Application application = newLoanFragment.getActivity().getApplication();
	     RoboInjector injector = RoboGuice.getInjector(application);
	     
	     // The delegate processor and dispatch center are taken from the application-wide
	     // injector.
	     delegateProcess = RoboGuiceUtil.getInjectObject(FragmentEventDelegateProcess.class, application); 
	     center = RoboGuiceUtil.getInjectObject(DispatchCenter.class, application);
	     
	     // This has to come after inflateScreenView, because the subclass fields read here must
	     // already hold views.
	     injectEventDelegate(injector);
	     this.newLoanFragment.showBanner();
	     // The marquee layout is hidden on both paths. Only when showBannerAndMarquee is true is
	     // marquee content requested, for the types from marqueeType.
	     if (showBannerAndMarquee()) {
			 this.newLoanFragment.tiMarqueeLayout.setVisibility(View.GONE);
			 this.newLoanFragment.getMarquee(marqueeType());
		 } else {
			 this.newLoanFragment.tiMarqueeLayout.setVisibility(View.GONE);
		 }	     
	 }
	 
	 /**
	  * By default this returns a one-entry set; subclasses can override it to ask for other
	  * marquee types.
	  */
	 protected Set<String> marqueeType(){
		 Set<String> set = new HashSet<>();
		 set.add("CREDIT_FAST_LOAN");
		 return set;
	 }

	
	  public abstract void inflateScreenView(ViewGroup screenLay);
	  
	  public boolean showDeleteBtn(){
			return true;
	  }
	 
	  private void injectEventDelegate(RoboInjector injector) {
	        try {
	            // getDeclaredFields covers only the concrete subclass's own fields, so annotated
	            // fields inherited from a superclass are skipped.
	            Field[] fields = getClass().getDeclaredFields();
	            for (Field field : fields) {
	                processDelegateEvent(field, injector);
	            }
	        } catch (Exception e) {
	            // Any reflection or cast failure, such as an annotated field that is not a View,
	            // stops screen creation with this unchecked exception.
	            throw new RuntimeException("process delegate happend error", e);
	        }
	    }

	    private void processDelegateEvent(Field f, Injector localInjector) throws IllegalArgumentException, IllegalAccessException {
	        for (Annotation an : f.getAnnotations()) {
	            if (an instanceof EventDelegate) {
	                EventDelegate delegate = (EventDelegate) an;
	                f.setAccessible(true);
	                // The field value is cast to View, so each annotated field must hold a View,
	                // and it must be set before this runs.
	                delegateProcess.delegate(newLoanFragment, (View) f.get(this), delegate, localInjector);
	            }
	            if (an instanceof EventDelegateArray) {
	            	EventDelegateArray da = (EventDelegateArray) an;
	                f.setAccessible(true);
	                // Each entry of the array annotation is bound in turn to the same view.
	                for (EventDelegate delegate : da.value()) {
	                    delegateProcess.delegate(newLoanFragment, (View) f.get(this), delegate, localInjector);
	                }
	            }
	        }
	    }

	    protected void glintArrowText(TextView textView) {
	       textView.setAnimation(AnimationUtils.loadAnimation(newLoanFragment.getTiApplication(), R.anim.fln_index_arrow));
	    }

	    public NewLoanFragment getNewLoanFragment() {
	        return newLoanFragment;
	    }
	    
	    
	    
	    public void showError(String msg) {
	    	newLoanFragment.dismissProgressDialog();
	    	promptDialog = new PromptDialog(newLoanFragment.getActivity(), newLoanFragment.getActivity().getResources().getString(R.string.fln_main_dialog_title), msg);
	        promptDialog.setCancelable(false);
	        promptDialog.show();
	    }
	    
	    
	    public boolean checkLocation(){
	    	if(!hasLocation()){
				// The dialog can't be dismissed by cancelling; its confirm button asks the
				// fragment for a new location and then closes.
				promptDialog = new PromptDialog(newLoanFragment.getActivity(), newLoanFragment.getActivity().getResources().getString(R.string.fln_main_dialog_title), "和付APP需要您的位置信息，请打开后继续申请。");
				promptDialog.setCancelable(false);
	    		promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						newLoanFragment.requestLocationInfo();
						promptDialog.dismiss();
					}
				});
	       
				promptDialog.show();
			}
	    	// Location is checked again here rather than reused, so this still returns false while
	    	// the prompt is up unless a location has arrived in the meantime.
	    	return hasLocation();
		}
	    
	    private boolean hasLocation(){
			// A location counts only if it exists and its address is not blank.
			if(newLoanFragment.getLastLocation() == null){
				return false;
			}else{
				if(StringUtil.isBlank(newLoanFragment.getLastLocation().getAddress())){
					return false;
				}
			}
			return true;
		}
	    
	    protected boolean checkConfirmWithdrawStatus(LoanApplicantInfo loanApplicantInfo){
	    	LoanRecord loanRecord = LoanUtil.getLoanRecordByMaxIdLoanAgreement(loanApplicantInfo);
			if(loanRecord == null){
				return false;
			}
			String applyLoanStateCode = loanRecord.getStatus();
			// Only the newest record by agreement id is checked: status "AP" or "AA" gives true,
			// and any other status or no record gives false.
			if("AP".equals(applyLoanStateCode)
					||"AA".equals(applyLoanStateCode)){
				return true;
			}else{
				return false;
			}
	    }
	    
	    protected boolean checkAuditWithdrawStatus(LoanApplicantInfo loanApplicantInfo){
	    	LoanRecord loanRecord = LoanUtil.getLoanRecordByMaxIdLoanAgreement(loanApplicantInfo);
	    	
			if(loanRecord == null){
				return false;
			}
			
			String applyLoanStateCode = loanRecord.getStatus();
			// This is narrower than checkConfirmWithdrawStatus and accepts only "AP".
			if("AP".equals(applyLoanStateCode)){
				return true;
			}else{
				return false;
			}
	    }
	    
}
