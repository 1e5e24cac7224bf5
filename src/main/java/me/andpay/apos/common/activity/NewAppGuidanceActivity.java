/*
 * Shows a scene's guidance images one at a time; the scene name comes from the
 * "app_guidance_scene" intent extra. initSceneImg parses the scene's JSON from the app config,
 * checks the images with GuidanceImgUtil, and shows the bitmap stored under the scene name plus
 * index. Clicks on the image are routed to NewAppGuidanceEventController, and changePicture steps
 * to the next image or closes the screen after the last. Whenever data or a bitmap is missing, the
 * screen closes itself. setSceneShow records a show flag in the app config for known scenes, and
 * show and click events are published with a "v_newGuidance_" prefix.
 */
package me.andpay.apos.common.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import me.andpay.ac.term.api.accs.model.AppGuidanceResult;
import me.andpay.apos.R;
import me.andpay.apos.common.event.NewAppGuidanceEventController;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.BitmapFileUtil;
import me.andpay.apos.common.util.GuidanceImgUtil;
import me.andpay.apos.common.util.StatusBarUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_new_app_guidance)
public class NewAppGuidanceActivity extends AposBaseActivity {
    @InjectView(R.id.new_app_guidance_img)
    @EventDelegate(toEventController = NewAppGuidanceEventController.class
            , delegateClass = View.OnClickListener.class
            , isPassFastClick = true)
    ImageView imageView;

    List<String> imgList;
    List<AppGuidanceResult> results;
    List<Bitmap> bitmaps;
    /**
     * Index of the image on screen; the bitmap key is the scene name plus this index, so scene
     * "posAndroidV2" at index 1 reads "posAndroidV21".
     */
    int postion = 0;
    private String myScene = "";

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        myScene = getIntent().getStringExtra("app_guidance_scene");
        StatusBarUtil.setColor(this, getResources().getColor(R.color.common_background_14_70per));
        initSceneImg(myScene);
        setSceneShow(myScene);
    }


    public void initSceneImg(String myScene) {
        // The config attribute named after the scene holds the serialized AppGuidanceResult; an
        // empty value closes the screen.
        String resultStr = (String) getAppConfig().getAttribute(myScene);
        try {
            if (!StringUtil.isEmpty(resultStr)) {
                AppGuidanceResult result = JacksonSerializer.newPrettySerializer().deserialize(AppGuidanceResult.class, resultStr);
                if (result == null)
                    finish();
                //解析result拿到imgList 返回给改变的方法
                imgList = result.getImageList();
                if (imgList == null || imgList.size() == 0) {
                    finish();
                    return;
                }

                if (!GuidanceImgUtil.imgIsReady(result)) {
                    finish();
                    return;
                }
                // The first image is always read at index 0.
                Bitmap bitmap = BitmapFileUtil.readImage(myScene + postion);
                if (bitmap == null) {
                    finish();
                    return;
                }
                imageView.setImageBitmap(bitmap);
                // The show event is published only after the first bitmap is on screen.
                collectEvent(myScene + "_show");
            } else
                finish();
        } catch (Exception e) {
            // Any exception, including a JSON parse failure, also closes the screen.
            e.printStackTrace();
            finish();
        }
    }


    /**
     * The click event is published before bounds are checked, so the click that closes the screen
     * is counted too. With 3 images, clicks move the index 0 to 1 to 2, and the third click makes
     * it 3, which is not below 3, so the screen finishes.
     */
    public void changePicture() {
        collectEvent(myScene + "_click");
        if (imgList == null) {
            finish();
            return;
        }
        int size = imgList.size();
        if (++postion < size) {
            Bitmap bitmap = BitmapFileUtil.readImage(myScene + postion);
            if (bitmap == null) {
                finish();
                return;
            }
            imageView.setImageBitmap(bitmap);
        } else
            finish();
    }

    /**
     * Only these four scene names set their flag to "2"; any other name leaves the config
     * unchanged. It runs after initSceneImg even when that method has already called finish.
     */
    private void setSceneShow(String myScene) {
        switch (myScene) {
            case "newHomeAndroidV2":
                AposContextUtil.getAppConfig(this).setAttribute("new_home_show", "2");
                break;
            case "posAndroidV2":
                AposContextUtil.getAppConfig(this).setAttribute("pos_show", "2");
                break;
            case "fastPayAposAndroidV2":
                AposContextUtil.getAppConfig(this).setAttribute("fast_pay_apos_show", "2");
                break;
            case "fastPayNposAndroidV2":
                AposContextUtil.getAppConfig(this).setAttribute("fast_pay_npos_show", "2");
                break;
        }
    }

    private void collectEvent(String suffix) {
        EventPublisherManager.getInstance().publishOriginalEvent("v_newGuidance_" + suffix, null);
    }

}
