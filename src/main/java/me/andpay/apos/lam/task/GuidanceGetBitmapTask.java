/*
 * Downloads the guidance images for each scene listed by GuidanceImgUtil and saves each image
 * locally under the scene name plus its index. For each scene, executeTask first runs
 * initalStatus, then asks the guidance service for that scene's result at the device's image
 * scale. It caches that result as JSON in app config under the scene name and starts a Fresco
 * fetch for every image not yet saved. afterExecuteTask stores "has_get_guide_image" as "1" after
 * a pass with no exception and "0" otherwise, and canExecuteTask skips the task once it is "1".
 * The flag does not wait for the Fresco fetches to deliver their bitmaps.
 */
package me.andpay.apos.lam.task;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.inject.Inject;

import java.io.IOException;
import java.util.List;

import me.andpay.ac.term.api.accs.TermAppGuidanceService;
import me.andpay.ac.term.api.accs.model.AppGuidanceResult;
import me.andpay.ac.term.api.accs.model.ObtainAppGuidanceReq;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.BitmapFileUtil;
import me.andpay.apos.common.util.GuidanceImgUtil;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;

/**
 * 引导图下载
 * 根据scene拉取并保存引导图
 */
public class GuidanceGetBitmapTask extends AposLoginTask<Boolean>{
    private final static String taskTag = GuidanceGetBitmapTask.class.getName();

    @Inject
    private Application application;

    private TermAppGuidanceService termAppGuidanceService;

    @Inject
    private AposContext aposContext;


    public GuidanceGetBitmapTask() {
        super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public boolean canExecuteTask() {
       // Any value other than "1", including null before the first run, lets the task run.
       return !"1".equals((String)aposContext.getAppConfig().getAttribute("has_get_guide_image"));
    }

    @Override
    public Boolean executeTask() {
        for (String scene : GuidanceImgUtil.getScenes()) {
            // Sets the scene's show marker in app config before fetching, so the marker is written
            // even when the fetch below throws.
            initalStatus(scene);
            AppGuidanceResult appGuidanceResult=null;
            try {
                appGuidanceResult = getAppGuidanceResultByScene(scene);
                if(null!=appGuidanceResult)
                    downloadImgList(appGuidanceResult);
            } catch (Exception e) {
                // One failing scene ends the loop, so later scenes are not fetched on this run,
                // and the flag becomes "0" so the task is allowed to run again.
                return false;
            }
        }

        return true;
    }

    @Override
    public void afterExecuteTask(Boolean success) {
        super.afterExecuteTask(success);
        // A null result counts as a failure and stores "0".
        if(null!=success&&success){
            aposContext.getAppConfig().setAttribute("has_get_guide_image","1");
        }else{
            aposContext.getAppConfig().setAttribute("has_get_guide_image","0");
        }
    }

    public AppGuidanceResult getAppGuidanceResultByScene(String scene) throws AppBizException {
        // Returned as it is when the service gives null, so callers always receive a non-null
        // object.
        AppGuidanceResult appGuidanceResult=new AppGuidanceResult();
        ObtainAppGuidanceReq appGuidanceReq=new ObtainAppGuidanceReq();
        appGuidanceReq.setSceneName(scene);
        appGuidanceReq.setImageScale(GuidanceImgUtil.getScale(application));
        AppGuidanceResult newAppGuidanceResult=termAppGuidanceService.obtainAppGuidance(appGuidanceReq);
        if(null==newAppGuidanceResult)
            return appGuidanceResult;
        // The result is serialized into app config under the scene name and then read back, so the
        // value returned is the deserialized copy of what was stored.
        aposContext.getAppConfig().setAttribute(scene, JacksonSerializer.newPrettySerializer()
                .serializeAsString(newAppGuidanceResult));
        String appGuidanceResultJsonString = (String) aposContext.getAppConfig()
                .getAttribute(scene);
        if (!StringUtil.isEmpty(appGuidanceResultJsonString)) {
            appGuidanceResult = JacksonSerializer.newPrettySerializer().deserialize(
                    AppGuidanceResult.class, appGuidanceResultJsonString);
        }
        return appGuidanceResult;
    }

    public void downloadImgList(AppGuidanceResult appGuidanceResult) throws InterruptedException {
        if(null==appGuidanceResult)return;
        List<String> imageList = appGuidanceResult.getImageList();
        if(null==imageList)return;
        for (int i = 0; i < imageList.size(); i++) {
            // An image already saved under the scene name plus its index is not downloaded again.
            // For example, scene "posAndroidV2" at index 2 is checked as "posAndroidV22", and only
            // missing positions are fetched.
            Bitmap currentImg = BitmapFileUtil.readImage(appGuidanceResult.getSceneName() + i);
            if(null==currentImg){
                downLoadImg(imageList.get(i),appGuidanceResult.getSceneName(),i);
            }
        }
    }

    private void downLoadImg(String originUrl,final String scene,final int position) {
        if(null==originUrl)return;
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(originUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Passes this task as the caller context of the Fresco request; the fetch runs
        // asynchronously after this method returns.
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                try {
                    BitmapFileUtil.saveImage(scene+position, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {

            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * 判断是第几次展示
     */
    public void initalStatus(String scene){
        // For the four named scenes, stores "1" under the scene's show key the first time it is
        // empty and leaves it alone afterwards. Any other scene name changes nothing, and since
        // nothing follows the switch, each return behaves like its break.
        switch (scene){
            case "newHomeAndroidV2":
                if(StringUtil.isEmpty((String) aposContext.getAppConfig().getAttribute("new_home_show"))){
                    aposContext.getAppConfig().setAttribute("new_home_show", "1");
                }else{
                    return;
                }
                break;
            case "posAndroidV2":
                if(StringUtil.isEmpty((String) aposContext.getAppConfig().getAttribute("pos_show"))){
                    aposContext.getAppConfig().setAttribute("pos_show", "1");
                }else{
                    return;
                }
                break;
            case "fastPayAposAndroidV2":
                if(StringUtil.isEmpty((String) aposContext.getAppConfig().getAttribute("fast_pay_apos_show"))){
                    aposContext.getAppConfig().setAttribute("fast_pay_apos_show", "1");
                }else{
                    return;
                }
                break;
            case "fastPayNposAndroidV2":
                if(StringUtil.isEmpty((String) aposContext.getAppConfig().getAttribute("fast_pay_npos_show"))){
                    aposContext.getAppConfig().setAttribute("fast_pay_npos_show", "1");
                }else{
                    return;
                }
                break;
        }
    }

}
