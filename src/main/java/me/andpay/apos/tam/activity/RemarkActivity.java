/*
 * Lets the user edit two transaction notes, an external trace number and a memo, and sends them
 * back when done. Both start from intent extras, and txnType decides through DynamicFieldHelper
 * which fields are shown, their titles and how they are checked. Tapping "完成" checks both values;
 * a failed check shows a prompt and keeps the screen open. Otherwise the values go back either as
 * a message or as an activity result, depending on txnType. Back closes the screen and discards
 * the edits.
 */
package me.andpay.apos.tam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.DynamicFieldHelper;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.tam.event.RemarkCommonClickController;
import me.andpay.apos.tam.event.RemarkTextWatcherEventController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.tam_remark_layout)
public class RemarkActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    /**
     * Text changes in this field and in tam_remark_txnid_et go to
     * RemarkTextWatcherEventController.
     */
    @EventDelegate(delegate = "addTextChangedListener",
            delegateClass = TextWatcher.class,
            toEventController = RemarkTextWatcherEventController.class)
    @InjectView(R.id.tam_remark_remark_et)
    public EditText tam_remark_remark_et;
    @InjectView(R.id.tam_remark_line)
    private ImageView tam_remark_line;


    @EventDelegate(delegate = "addTextChangedListener",
            delegateClass = TextWatcher.class,
            toEventController = RemarkTextWatcherEventController.class)
    @InjectView(R.id.tam_remark_txnid_et)
    public EditText tam_remark_txnid_et;

    /**
     * Taps on both clear icons go to RemarkCommonClickController.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = RemarkCommonClickController.class)
    @InjectView(R.id.tam_remark_txnid_clear_img)
    public ImageView tam_remark_txnid_clear_img;

    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = RemarkCommonClickController.class)
    @InjectView(R.id.tam_remark_remark_clear_img)
    public ImageView tam_remark_remark_clear_img;
    /**
     * Set only when the intent has extras; it picks the field rules in DynamicFieldHelper and how
     * setResultData returns the values.
     */
    private String txnType;

    @Inject
    private DynamicFieldHelper helper;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        if (getIntent() != null && getIntent().getExtras() != null) {
            String extTraceNo = getIntent().getExtras().getString("extTraceNo");
            tam_remark_txnid_et.setText(extTraceNo);
            // Puts the cursor after the preset trace number so typing adds to it.
            Selection.setSelection(tam_remark_txnid_et.getEditableText(), tam_remark_txnid_et.length());
            String memo = getIntent().getExtras().getString("memo");
            tam_remark_remark_et.setText(memo);
            txnType = getIntent().getExtras().getString("txnType");
            // Both fields are passed the same line view, tam_remark_line, so its visibility ends
            // up matching the memo field set by the second call.
            setDynamicField(R.id.tam_remark_txnid_et, R.id.tam_remark_line,
                    R.id.tam_remark_txnid_tv, R.id.tam_remark_txnid_lay, extTraceNo, "extTraceNo");
            setDynamicField(R.id.tam_remark_remark_et, R.id.tam_remark_line,
                    R.id.tam_remark_remark_tv, R.id.tam_remark_remark_lay, memo, "memo");
        }
    }

    private void initTitleBar() {
        OnPublishEventClickListener returnOnClickListener = new OnPublishEventClickListener("titleBar_finishRemarkBtn",
                this.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
            @Override
            public void doClick(View v) {

                // A non-null return is a message saying the value failed the check for this field
                // and txnType; null means it passed.
                String extNotEmpty = helper.checkDate("extTraceNo", txnType,
                        tam_remark_txnid_et.getText().toString());

                String remarkNotEmpty = helper.checkDate("memo", txnType,
                        tam_remark_remark_et.getText().toString());

                if( extNotEmpty != null || remarkNotEmpty != null){
                    final PromptDialog dialog = new PromptDialog(RemarkActivity.this, "提示",
                            extNotEmpty != null ? extNotEmpty : remarkNotEmpty);

                    dialog.setSureButtonOnclickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                    // Returns without a result so the user can correct the value and press done
                    // again.
                    return;
                }
                setResultData();
                finish();
            }
        });
        titleBar.setTitle("备注");
        // The done action sits on the left of the title bar, where a back button would usually be.
        titleBar.setLeftOperationTv("完成", returnOnClickListener);
        titleBar.setLeftOperationTvColor(getResources().getColorStateList(R.color.button_text4_selector));
    }

    /**
     * 根据跳转本页面的类型选择设置返回数据的方式
     */
    private void setResultData(){
        String extTraceNoValue = tam_remark_txnid_et.getText().toString();
        String remarkValue = tam_remark_remark_et.getText().toString();

        // For this txnType the two values are sent as one message with the "##@@" separator, for
        // example "T1##@@note", and no activity result is set, so the caller gets the default
        // result.
        if ("0200".equals(txnType)) {
            MessageUtil.getInstance().sendMessage(16711682, extTraceNoValue + "##@@" + remarkValue);
        } else {
            Intent intent = new Intent();
            intent.putExtra("extTraceNo", extTraceNoValue);
            intent.putExtra("memo", remarkValue);
            // Other types get both values back as extras under the same keys they came in with.
            setResult(RESULT_OK, intent);
        }
    }
    /**
     * 设置动态字段
     */
    private void setDynamicField(int viewid,int lineid,int titleid,
                                 int layid,String value,String datakey) {
        EditText editText = (EditText)findViewById(viewid);
        ImageView lineImg = (ImageView)findViewById(lineid);
        TextView titleTx = (TextView)findViewById(titleid);
        View lay = findViewById(layid);

        //设置动态判断
        helper.setViewShowStatus(datakey,txnType,editText);
        // The title, line and row follow the field's visibility, so a field hidden for this
        // txnType hides its whole row.
        lineImg.setVisibility(editText.getVisibility());
        titleTx.setVisibility(editText.getVisibility());
        lay.setVisibility(editText.getVisibility());
        //可见才设置
        if(editText.getVisibility() == View.VISIBLE){
            // Hint and title are set only for visible fields, and the value is written again after
            // the helper has set up the field.
            helper.setTextViewHide(editText,datakey,txnType);
            helper.setTextView(titleTx,datakey,txnType);
            editText.setText(value);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes without calling setResultData, so edits are thrown away and the caller
            // gets the default result.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
