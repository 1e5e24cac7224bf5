/*
 * Shows the details of one repayment transaction. The transaction arrives as a serialized
 * VasTxnRecord in the launching intent. doCreate sets up the title bar and then calls initData,
 * which reads the record back and fills the injected views: a status icon chosen by the
 * transaction flag, the formatted amount and time, the transaction id, and the receiving and
 * paying card numbers split into groups of four by segmentCardNo. The title-bar back button and
 * the hardware back key both just finish the activity.
 */
package me.andpay.apos.pmm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.pmm_repayment_detail_layout)
public class RepaymentDetailActivity extends AposBaseActivity {
    
    
    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;
    
    @InjectView(R.id.pmm_repayment_status_hint_img)
    private ImageView pmm_repayment_status_hint_img;//status icon
    
    @InjectView(R.id.pmm_repayment_detail_amount_text)
    private TextView pmm_repayment_detail_amount_text;//amount
    
    @InjectView(R.id.pmm_repayment_detail_date_text)
    private TextView pmm_repayment_detail_date_text;//timestamp
    
    @InjectView(R.id.pmm_repayment_detail_id_text)
    private TextView pmm_repayment_detail_id_text;//id
    
    @InjectView(R.id.pmm_repayment_to_account_number_text)
    private TextView pmm_repayment_to_account_number_text;//收款卡号
    
    @InjectView(R.id.pmm_repayment_to_account_institution_text)
    private TextView pmm_repayment_to_account_institution_text;//收款银行机构
    
    @InjectView(R.id.pmm_repayment_payer_number_text)
    private TextView pmm_repayment_payer_number_text;//付款卡号
    
    @InjectView(R.id.pmm_repayment_payer_institution_text)
    private TextView pmm_repayment_payer_institution_text;//付款银行机构
    
    
    
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
        initData();
	}
	
	
	private void initTitleBar(){
		View.OnClickListener listener = new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				RepaymentDetailActivity.this.finish();
			}
		};
		titleBar.setTitle("还款明细");
		titleBar.setLeftOperationBack("返回", listener);
	}
    
    private void initData( ) {
        Intent intent = getIntent();
        // With no intent or no extras, nothing is read and every view keeps its layout default.
        if (intent != null && intent.getExtras() != null) {
            // The record is read back from the byte-array extra "vasTxnRecord", so the sender must
            // store it there in a form this Jackson serializer can turn into a VasTxnRecord.
            VasTxnRecord vasTxnRecord = JacksonSerializer.newPrettySerializer( )
                    .deserialize(VasTxnRecord.class, intent.getByteArrayExtra("vasTxnRecord"));
            // Flag "S" picks the success icon, "P" picks the in-progress icon, and any other
            // value, null included, falls through to the error icon; the constant-first equals
            // keeps a null flag from throwing.
            if ("S".equals(vasTxnRecord.getTxnFlag( ))) {
                pmm_repayment_status_hint_img.setImageResource(R.drawable.com_icon_hint_succeed_img);
            } else if ("P".equals(vasTxnRecord.getTxnFlag( ))) {
                //处理中
                pmm_repayment_status_hint_img.setImageResource(R.drawable.com_icon_hint_repayment_img);
            } else {
                //失败
                pmm_repayment_status_hint_img.setImageResource(R.drawable.com_icon_hint_error_img);
            }
            // This request map supplies the receiving side, under the keys "shortInAcctNo" and
            // "inBankName", and it is dereferenced below without a null check.
            Map<String, String> vasRequestContent = vasTxnRecord.getVasRequestContent( );
            pmm_repayment_detail_amount_text.setText(StringConvertor.convert2Currency(vasTxnRecord.getAmt( )));
            pmm_repayment_detail_date_text
            .setText(StringUtil.format("yyyy-MM-dd HH:mm:ss", vasTxnRecord.getTxnTime( )));
            pmm_repayment_detail_id_text.setText(vasTxnRecord.getTxnId( ));
            // The receiving card number comes from the request map, while the paying card number
            // and issuer below come from the record itself.
            pmm_repayment_to_account_number_text.setText(segmentCardNo(vasRequestContent.get("shortInAcctNo")));
            pmm_repayment_to_account_institution_text.setText(vasRequestContent.get("inBankName"));
            pmm_repayment_payer_number_text.setText(segmentCardNo(vasTxnRecord.getShortCardNo( )));
            pmm_repayment_payer_institution_text.setText(vasTxnRecord.getIssuerName( ));
        }
    }
    
    /**
     * Groups a card number into blocks of four separated by spaces; a null input gives "", and an
     * input shorter than four comes back unchanged. For example, "6222021234" builds " 6222 0212
     * 34", and the final trim turns it into "6222 0212 34".
     */
    private String segmentCardNo( String cardNo) {
        if (cardNo == null) {
            return "";
        }
        if (cardNo.length( ) < 4) {
            return cardNo;
        }
        StringBuffer buffer = new StringBuffer( );
        int i = 0;
        while (i < cardNo.length( )) {
            // Every block is preceded by a space, including the first, which is why the result is
            // trimmed on return.
            buffer.append(" ");
            // Only the last block can be shorter than four, when the length is not a multiple of
            // four; it takes whatever characters remain.
            if (4 + i > cardNo.length( )) {
                buffer.append(cardNo.substring(i, cardNo.length( )));
            } else {
                buffer.append(cardNo.substring(i, 4 + i));
            }
            i += 4;
        }
        return buffer.toString( ).trim( );
    }
	
	/**
	 * The back key finishes directly, the same as the title-bar back button.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {  
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish( );
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
