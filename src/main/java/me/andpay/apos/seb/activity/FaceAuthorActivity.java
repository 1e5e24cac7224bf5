/*
 * Asks the user to grant face-authentication authorization and returns the answer to the activity
 * that started it. Clicks on the agree and disagree buttons go to FaceAuthorEventController.
 * isAgreeFaceAuthor packs the boolean into a result and closes the screen, and
 * scanFaceAuthorAgreement opens the agreement text in the common web view. A phrase inside the
 * content text is made clickable through FaceAuthorClickableSpan.
 */
package me.andpay.apos.seb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.event.FaceAuthorEventController;
import me.andpay.apos.common.helper.FaceAuthorClickableSpan;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.PropertiesUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_face_author)
public class FaceAuthorActivity extends AposBaseActivity {
	
    @InjectView(R.id.com_titlebar)
    private TiTitleBar mTiTitleBar;
    
    @InjectView(R.id.tv_face_author_content)
	private TextView contentTv;
    
    @EventDelegate(delegateClass = View.OnClickListener.class, 
    		toEventController = FaceAuthorEventController.class, isPassFastClick = true)
    @InjectView(R.id.btn_face_author_agree)
    private Button agreeBtn;
    
    @EventDelegate(delegateClass = View.OnClickListener.class, 
    		toEventController = FaceAuthorEventController.class, isPassFastClick = true)
    @InjectView(R.id.btn_face_author_not_agree)
    private Button notAgreeBtn;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        
        // The status bar and the title bar use the same background color.
        setStatusBar(R.color.common_background_38);
        setLightMode(true);
        initTitleBar();
        initPrivacyContent();
    }
    
    private void initPrivacyContent() {
		String contentStr = contentTv.getText().toString();
		
		String display = getResources().getString(R.string.app_face_author_display);
		// The clickable range is found by searching the layout's text for the display string, so
		// the text must contain that string verbatim; if it is absent the text stays plain and
		// nothing is clickable.
		int index = StringUtil.indexOf(contentStr, display);
		
		if (index >= 0) {
			SpannableString spannable = new SpannableString(contentStr);
			// The span runs from index to index plus the display length, end exclusive; for
			// example, a 6-character display found at index 10 covers 10 to 16.
			int endPoint = index + StringUtil.length(display);
			spannable.setSpan(new FaceAuthorClickableSpan(this), index, endPoint, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentTv.setText(spannable);
			// Without LinkMovementMethod the span would not receive taps; the transparent
			// highlight color removes the colored press highlight.
			contentTv.setMovementMethod(LinkMovementMethod.getInstance());
			contentTv.setHighlightColor(Color.TRANSPARENT);
		}
	}

    private void initTitleBar(){
    	mTiTitleBar.setTitle("人脸认证授权");
    	mTiTitleBar.setTitleTextColor(this.getResources().getColor(R.color.common_text_33));
    	mTiTitleBar.getTitle().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    	mTiTitleBar.setTitleBarBackground(R.color.common_background_38);
    }
    
    /** 
     * 返回是否同意人脸认证授权
     */
    public void isAgreeFaceAuthor(boolean isAgree){
        // The result is always RESULT_OK, even on refusal, so the caller must read the
        // is_face_author boolean to learn the choice; finish then closes this screen.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("is_face_author", isAgree);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

	
    /**
     * 展示协议内容
     */
    public void scanFaceAuthorAgreement(){
        // Opens the common web view through an action name converted by IntentUtil, passing the
        // protocol host from properties, the face-authorization agreement URL and its title as
        // extras.
        Intent openScanIntent = new Intent();
        openScanIntent.setAction(IntentUtil.convertAction(this, "com.commonWebView.activity"));
        openScanIntent.putExtra("host", PropertiesUtil.getStringValue("protocol_http_host"));
        openScanIntent.putExtra("url", ProtocolUtil.getFaceAuthor(getTiApplication()));
        openScanIntent.putExtra("title", ResourceUtil.getString(this, R.string.agreement_face_author_display));
        startActivity(openScanIntent);
    }
}
