/*
 * Applies the scan screen's OCRConfiguration to the views of ScanIDCardActivity and prepares its
 * camera for ID card recognition. The handler keeps the activity it was built with and reads and
 * writes that activity's public view fields directly, so changeUI needs those views to exist
 * already. preAction initializes the camera manager and then the detection view, while the three
 * action steps and afterAction do nothing here and are left to subclasses.
 */
package me.andpay.apos.scan.handler;

import android.view.View;

import java.util.List;

import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.mobile.ocr.model.ErrorSample;
import me.andpay.mobile.ocr.model.IdCardResult;
import me.andpay.mobile.ocr.model.OCRConfiguration;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;

public class BaseScanIDCardHandler implements IScanCardHandler{

    /**
     * The activity whose views and configuration every step uses; replaced by
     * setScanIDCardActivity.
     */
    protected ScanIDCardActivity mScanIDCardActivity;

    public BaseScanIDCardHandler(ScanIDCardActivity scanIDCardActivity){
        mScanIDCardActivity = scanIDCardActivity;
    }

    public ScanIDCardActivity getScanIDCardActivity() {
        return mScanIDCardActivity;
    }

    public void setScanIDCardActivity(ScanIDCardActivity scanIDCardActivity) {
        this.mScanIDCardActivity = scanIDCardActivity;
    }

    @Override
    public void changeUI() {
        // Each block below sets one part of the screen from one configuration flag or text, hiding
        // that part when the flag is false or the text is blank.
        OCRConfiguration config = mScanIDCardActivity.mOCRConfiguration;
        //设置从图库选择图片栏的显示和隐藏
        if (config.isAlbumAvaliable()) {
            mScanIDCardActivity.manualRecognizeAlbumBtn.setVisibility(View.VISIBLE);
        } else {
            mScanIDCardActivity.manualRecognizeAlbumBtn.setVisibility(View.GONE);
        }
        //设置扫描界面的提示文案
        if (StringUtil.isNotBlank(config.getHintText())) {
            mScanIDCardActivity.hintTitleTv.setText(config.getHintText());
            mScanIDCardActivity.hintTitleTv.setVisibility(View.VISIBLE);
        } else {
            mScanIDCardActivity.hintTitleTv.setVisibility(View.GONE);
        }
        //设置矩形框的显隐，是否镂空
        if (config.isRectAvaliable()) {
            mScanIDCardActivity.detectIDCardView.setVisibility(View.VISIBLE);
        } else {
            mScanIDCardActivity.detectIDCardView.setVisibility(View.GONE);
        }
        // The cover setting is applied whether or not the rectangle is visible.
        mScanIDCardActivity.detectIDCardView.setRectCoverAvailable(config.isRectCoverAvaliable());

        //设置文字提示显示和隐藏
        if (StringUtil.isNotBlank(config.getAlertText())) {
            mScanIDCardActivity.alertTv.setText(config.getAlertText());
            mScanIDCardActivity.alertTv.setVisibility(View.VISIBLE);
        } else {
            mScanIDCardActivity.alertTv.setVisibility(View.GONE);
        }

        //设置错误样图
        if (config.isErrorSamplesAvaliable()) {
            mScanIDCardActivity.errorSampleLlyt.setVisibility(View.VISIBLE);
            List<ErrorSample> errorSamples = config.getErrorSamples();
            // The container was shown just above and is hidden again when the flag is on but the
            // sample list is empty.
            if (CollectionUtil.isEmpty(errorSamples)) {
                mScanIDCardActivity.errorSampleLlyt.setVisibility(View.GONE);
            } else {
                // There are three fixed slots: a list of N samples fills slots 1 to N in order and
                // hides the rest, so two samples show slots 1 and 2 and hide slot 3; a list longer
                // than three matches no branch and leaves the slots as they were.
                if (errorSamples.size() == 1) {
                    mScanIDCardActivity.errorLlyt1.setVisibility(View.VISIBLE);
                    mScanIDCardActivity.errorImg1.setImageResource(errorSamples.get(0).getImageResID());
                    mScanIDCardActivity.errorTv1.setText(errorSamples.get(0).getErrorHintText());
                    mScanIDCardActivity.errorLlyt2.setVisibility(View.GONE);
                    mScanIDCardActivity.errorLlyt3.setVisibility(View.GONE);
                }
                if (errorSamples.size() == 2) {
                    mScanIDCardActivity.errorLlyt1.setVisibility(View.VISIBLE);
                    mScanIDCardActivity.errorImg1.setImageResource(errorSamples.get(0).getImageResID());
                    mScanIDCardActivity.errorTv1.setText(errorSamples.get(0).getErrorHintText());
                    mScanIDCardActivity.errorLlyt2.setVisibility(View.VISIBLE);
                    mScanIDCardActivity.errorImg2.setImageResource(errorSamples.get(1).getImageResID());
                    mScanIDCardActivity.errorTv2.setText(errorSamples.get(1).getErrorHintText());
                    mScanIDCardActivity.errorLlyt3.setVisibility(View.GONE);
                }
                if (errorSamples.size() == 3) {
                    mScanIDCardActivity.errorLlyt1.setVisibility(View.VISIBLE);
                    mScanIDCardActivity.errorImg1.setImageResource(errorSamples.get(0).getImageResID());
                    mScanIDCardActivity.errorTv1.setText(errorSamples.get(0).getErrorHintText());
                    mScanIDCardActivity.errorLlyt2.setVisibility(View.VISIBLE);
                    mScanIDCardActivity.errorImg2.setImageResource(errorSamples.get(1).getImageResID());
                    mScanIDCardActivity.errorTv2.setText(errorSamples.get(1).getErrorHintText());
                    mScanIDCardActivity.errorLlyt3.setVisibility(View.VISIBLE);
                    mScanIDCardActivity.errorImg3.setImageResource(errorSamples.get(2).getImageResID());
                    mScanIDCardActivity.errorTv3.setText(errorSamples.get(2).getErrorHintText());
                }
            }

        } else {
            mScanIDCardActivity.errorSampleLlyt.setVisibility(View.GONE);
        }

        //设置拍摄按钮的显隐
        if (config.isCaptureBtnAvailable()) {
            mScanIDCardActivity.manualRecognizeBtn.setVisibility(View.VISIBLE);
        } else {
            mScanIDCardActivity.manualRecognizeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void preAction() {
        mScanIDCardActivity.initCameraManager();
        mScanIDCardActivity.initDetectIDCardView();
    }

    @Override
    public void doAction1() {

    }

    @Override
    public void doAction2() {

    }

    @Override
    public void doAction3() {

    }

    /**
     * Takes the recognition result but is not part of IScanCardHandler; here it does nothing.
     */
    public void afterAction(IdCardResult result) {

    }
}
