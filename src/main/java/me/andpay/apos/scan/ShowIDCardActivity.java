/*
 * Screen that shows a scanned ID card image with the recognised name and number for confirmation.
 * Values come from the launching intent, with an optional attachment item parsed from JSON. Each
 * time the screen resumes it writes the name and number into the flow's ExpandBusinessContext.
 * closeFlow returns the attachment item and stored file path as a serialized OCRIDResult through
 * the activity result, while back from the title bar or key relaunches the ID scanner with the
 * real-name configuration. The confirm button is routed to ShowIDCardEventControl.
 */
package me.andpay.apos.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.scan.control.ShowIDCardEventControl;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.OCRIDResult;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.mobile.ocr.utils.ScanContants;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.BitMapUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scan_show_id_card)
public class ShowIDCardActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;

    @InjectView(R.id.biz_scan_show_id_card_img)
    public ImageView personcardimg;

    @InjectView(R.id.biz_scan_show_id_card_number)
    public TextView showIDCardnumber;

    @InjectView(R.id.biz_scan_show_id_card_name)
    public TextView showPersonName;

    @EventDelegate(delegateClass = View.OnClickListener.class,
            isNeedFormBean = false,
            toEventController = ShowIDCardEventControl.class,
            type = EventDelegate.DelegateType.eventController)
    @InjectView(R.id.biz_idcard_scan_btn)
    public Button buttonNext;

    private String cardnum;
    private String name;
    private String path;
    /**
     * Null unless the intent carries BROCAST_ITEM; closeFlow passes it on as it is.
     */
    private MicroAttachmentItem item;

    /**
     * Holds the bitmap actually displayed, rotated or not, so onDestroy can recycle it.
     */
    private Bitmap scanIDBitmap;


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        this.setStatusBar(R.color.common_background_1);
        initTitleBar();
        cardnum = getIntent().getStringExtra(ScanContants.ID_CARD_NUM);
        name = getIntent().getStringExtra(ScanContants.ID_CARD_NAME);
        path = getIntent().getStringExtra(ScanContants.ID_CARD_PATH);
        // The item extra is optional; when present its JSON string is parsed into a
        // MicroAttachmentItem.
        if (getIntent().hasExtra(ScanContants.BROCAST_ITEM)) {
            String line = getIntent().getStringExtra(ScanContants.BROCAST_ITEM);
            item = JSON.getDefault().parseToObject(line, MicroAttachmentItem.class);
        }
        showPersonName.setText(name);
        showIDCardnumber.setText(cardnum);

        Bitmap tempBitmap = BitMapUtil.getBitmap(path);
        Bitmap displayBitmap;
        // Portrait images are turned 90 degrees so the card shows in landscape; e.g. 600x900
        // becomes 900x600.
        if(tempBitmap.getWidth() < tempBitmap.getHeight()){
            displayBitmap = BitMapUtil.rotate(tempBitmap, 90);
        }else{
            displayBitmap = tempBitmap;
        }

        scanIDBitmap = displayBitmap;
        BitmapDrawable drawable = new BitmapDrawable(displayBitmap);
        personcardimg.setBackgroundDrawable(drawable);
    }

    private void initTitleBar(){
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backScan();
            }
        };
        // Unlike the bank-card screen, this bar always uses the background color and the blue back
        // icon.
        titleBar.setTitle("确认信息");
        titleBar.setTitleBarBackground(R.color.common_background_1);
        titleBar.setTitleTextColor(getResources().getColorStateList(R.color.common_text_4));
        titleBar.setLeftOperationImgBg(R.color.common_background_1);
        titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon, backListener);
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // Runs on every resume, so the flow context is refreshed with the shown name and number
        // whenever the screen comes back to the foreground.
        ExpandBusinessContext baseData = TiFlowControlImpl.instanceControl()
                .getFlowContextData(ExpandBusinessContext.class);
        baseData.setPersonName(name);
        baseData.setCertNo(cardnum);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void closeFlow() {
        // Reuses the launching intent as the result intent, so its original extras travel back
        // along with ID_CARD_RESULT.
        Intent intent = getIntent();
        OCRIDResult ocrIDResult = new OCRIDResult();
        ocrIDResult.setAttachmentIDItem(item);
        ocrIDResult.setStoredIDFile(path);
        intent.putExtra(ScanContants.ID_CARD_RESULT, JacksonSerializer.newPrettySerializer().serializeAsString(ocrIDResult));
        setResult(RESULT_OK, intent);
        finish();
    }

    public void backScan() {
        Intent intent = new Intent(this, ScanIDCardActivity.class);
        // Opens a new scanner with the real-name ID card OCR configuration as JSON and finishes
        // this screen so it is not left on the stack.
        intent.putExtra("ocr_configuration_extra",  JacksonSerializer.newPrettySerializer().serializeAsString(OCRConfigurationUtil.getRealNameIDCardConfiguration()));
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leads to the scanner; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backScan();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the displayed bitmap's pixel memory; the null and isRecycled checks stop it being
        // recycled twice.
        if (scanIDBitmap != null && !scanIDBitmap.isRecycled()) {
            scanIDBitmap.recycle();
            scanIDBitmap = null;
        }
    }

}
