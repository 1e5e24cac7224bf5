/*
 * Decides whether to launch NewAppGuidanceActivity for one of four guidance scenes, and supplies
 * helpers around that choice. showGuidance maps a route name to a scene and reads the scene's JSON
 * from the app config into an AppGuidanceResult. It requires every image of the scene to be
 * readable through BitmapFileUtil under the scene name plus index, and skips scenes whose show
 * flag in the config equals HAS_SHOWN. checkIsAllHasShown clears the bitmap cache once all four
 * flags read HAS_SHOWN. getScale turns the screen's height-to-width ratio into an int code ending
 * in 1608 or 1609.
 */
package me.andpay.apos.common.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.model.AppGuidanceResult;
import me.andpay.apos.common.activity.NewAppGuidanceActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.provider.SpecialUserProvider;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;

public class GuidanceImgUtil {

    /**
     * Values of the *_SHOW flags in the app config; only HAS_SHOWN is compared in this class.
     */
    public static final String NOT_SHOW = "1";
    public static final String HAS_SHOWN = "2";

    /**
     * Route names accepted by showGuidance; any other value returns without launching anything.
     */
    public static final String NEW_HOME_NAME = "mw-apos-home";
    public static final String FAST_PAY_ROUTE = "app://urlrouter/mpay2";
    public static final String POS_ROUTE = "weex://urlrouter/Csp";

    /**
     * Intent extra key that carries the chosen scene name to NewAppGuidanceActivity.
     */
    public static final String APP_GUIDANCE_SCENE = "app_guidance_scene";
    public static final String NEW_HOME_SHOW = "new_home_show";
    public static final String FAST_PAY_APOS_SHOW = "fast_pay_apos_show";
    public static final String FAST_PAY_NPOS_SHOW = "fast_pay_npos_show";
    public static final String POS_SHOW = "pos_show";

    public static boolean imgIsReady(AppGuidanceResult appGuidanceResult) {

        List<Bitmap> loadOvers = new ArrayList<Bitmap>();

        // A null result, or one with no images, counts as not ready.
        if (appGuidanceResult == null)
            return false;

        List<String> images = appGuidanceResult
                .getImageList();

        if (images == null || images.size() == 0) {
            return false;
        }

        int index = 0;

        int size = images.size();

        while (index < size) {
            // Cache names are the scene name followed by the image's position, so a scene named S
            // with three images reads S0, S1 and S2.
            Bitmap bitmap = BitmapFileUtil.readImage(appGuidanceResult
                    .getSceneName() + index);

            if (bitmap != null) {
                loadOvers.add(bitmap);
            }
            index ++;
        }

        // Ready only when every image loaded; one missing file makes the whole scene not ready.
        return loadOvers.size() == size;
    }

    public static int getScale(Application tiApplication) {
        int width = HardWareUtil.getScreenWidth(tiApplication);
        int height = HardWareUtil.getScreenHeight(tiApplication);

        StringBuffer scaleSb = new StringBuffer();

        scaleSb.append("30");

        double scaleSum = 1;

        // Both dimensions are ints, so the division truncates: 1920 by 1080 gives 1 and 2340 by
        // 1080 gives 2; a zero dimension keeps the default of 1.
        if (height != 0 && width != 0) {
            // 整数比例
            scaleSum = height / width;
        }
        // Snaps to the nearer of 2 and 1; a landscape size such as 1080 high by 1920 wide
        // truncates to 0 and snaps to 1.
        scaleSum = getHeightAndWidth(scaleSum);
        // A ratio of 2 yields 301608, and every other ratio yields 301609.
        if (scaleSum == 2) {
            scaleSb.append("1608");
        } else if (scaleSum == 1) {
            scaleSb.append("1609");
        } else {
            scaleSb.append("1609");
        }

        if (!StringUtil.isEmpty(scaleSb.toString())) {
            return Integer.parseInt(scaleSb.toString());
        } else {
            return 301609;
        }


    }

    /**
     * Config keys that each hold one scene's JSON; showGuidance reads the same four keys.
     */
    public static List<String> getScenes(){
        List<String > scenes = new ArrayList<String>();
        scenes.add("newHomeAndroidV2");
        scenes.add("fastPayAposAndroidV2");
        scenes.add("fastPayNposAndroidV2");
        scenes.add("posAndroidV2");
        return scenes;
    }

    /**
     * Each early return leaves the guide unshown: no app config, no party, apply status "4", or a
     * user that SpecialUserProvider reports.
     */
    public static void showGuidance(Context context, String targetUrl) {

        if (context == null)
            return;

        if (AposContextUtil.getAppConfig(context) == null)
            return;

        PartyInfo party = (PartyInfo) AposContextUtil.getAppContext(context).getAttribute("party");

        if (party == null)
            return;

        if ("4".equals(party.getApplyStatus()))
            return;

        if (AposContextUtil.getAppContext(context) == null)
            return;

        String loginUserName = (String) (AposContextUtil.getAppContext(context)
                .getAttribute("login_curr_user"));

        if (SpecialUserProvider.isSpecialUser(loginUserName))
            return;


        // Only the APOS and NPOS brands load a fast-pay scene; for any other brand the freshly
        // constructed result is what reaches imgIsReady.
        boolean isApos = "APOS".equals(party.getBrandCode());
        boolean isNpos = "NPOS".equals(party.getBrandCode());

        AppGuidanceResult appGuidanceResult = new AppGuidanceResult();

        Intent intent = new Intent(context, NewAppGuidanceActivity.class);

        try {
            switch (targetUrl){
                case NEW_HOME_NAME://new
                {
                    // The new-home guide also needs both privileges that checkPrivilege tests.
                    if (!checkPrivilege(party)) {
                        return;
                    }
                    appGuidanceResult = JacksonSerializer.newPrettySerializer().deserialize(
                            AppGuidanceResult.class,
                            (String) AposContextUtil.getAppConfig(context).getAttribute("newHomeAndroidV2"));
                    if (!imgIsReady(appGuidanceResult))
                        return;

                    String isNewHomeShow = (String) AposContextUtil.getAppConfig(context)
                            .getAttribute(NEW_HOME_SHOW);
                    // The shown flag is read after the image check, so a scene with images still
                    // missing never reaches it.
                    if (isNewHomeShow.equals(HAS_SHOWN)) {
                        return;
                    }
                    intent.putExtra(APP_GUIDANCE_SCENE, "newHomeAndroidV2");
                }
                break;
                case FAST_PAY_ROUTE://fast pay
                {
                    String fastPayShow = "";

                    // isApos and isNpos are tested separately, so the config entry, intent extra
                    // and flag come from whichever brand matched.
                    if (isApos) {
                        appGuidanceResult = JacksonSerializer.newPrettySerializer().deserialize(
                                AppGuidanceResult.class,
                                (String) AposContextUtil.getAppConfig(context).getAttribute("fastPayAposAndroidV2"));
                        intent.putExtra(APP_GUIDANCE_SCENE, "fastPayAposAndroidV2");
                        fastPayShow = (String) AposContextUtil.getAppConfig(context)
                                .getAttribute(FAST_PAY_APOS_SHOW);
                    }

                    if (isNpos) {
                        appGuidanceResult = JacksonSerializer.newPrettySerializer().deserialize(
                                AppGuidanceResult.class,
                                (String) AposContextUtil.getAppConfig(context).getAttribute("fastPayNposAndroidV2"));
                        intent.putExtra(APP_GUIDANCE_SCENE, "fastPayNposAndroidV2");
                        fastPayShow = (String) AposContextUtil.getAppConfig(context).getAttribute(FAST_PAY_NPOS_SHOW);

                    }

                    if (!imgIsReady(appGuidanceResult))
                        return;

                    if (fastPayShow.equals(HAS_SHOWN)) {
                        return;
                    }
                }
                break;
                case POS_ROUTE://pos
                {
                    appGuidanceResult = JacksonSerializer.newPrettySerializer().deserialize(
                            AppGuidanceResult.class,
                            (String) AposContextUtil.getAppConfig(context).getAttribute("posAndroidV2"));
                    if (!imgIsReady(appGuidanceResult))
                        return;
                    String posShow = (String) AposContextUtil.getAppConfig(context).getAttribute(POS_SHOW);

                    if (posShow.equals(HAS_SHOWN)) {
                        return;
                    }
                    intent.putExtra(APP_GUIDANCE_SCENE, "posAndroidV2");
                }
                break;
                default:
                    return;
            }


            // Starting an activity from a plain Context, rather than an Activity, requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }catch (Exception e) {
            // Any exception, such as one from deserialization, is printed and no activity is
            // started.
            e.printStackTrace();
        }
    }

    /**
     * Grants only when the party's privilege map has both "C13" and "04" as keys; values are not
     * looked at, and a null party yields false.
     */
    public static boolean checkPrivilege(PartyInfo partyInfo) {
        if (partyInfo == null) {
            return false;
        }

        boolean result = false;

        Map<String, String> privilegeMap = new HashMap<String, String>();

        Map<String, String> privileges = partyInfo.getPrivileges();

        if (privileges.containsKey("C13")
                && privileges.containsKey("04")) {
            result = true;
        }

        return result;
    }

    public static boolean checkIsAllHasShown(AposContext aposContext){

        if (aposContext == null)
            return false;

        // Each flag must equal HAS_SHOWN; a null flag fails, since HAS_SHOWN is the receiver of
        // equals.
        if (allSceneHasShown((String) aposContext.getAppConfig().getAttribute(NEW_HOME_SHOW),
                (String) aposContext.getAppConfig().getAttribute(FAST_PAY_APOS_SHOW),
                (String) aposContext.getAppConfig().getAttribute(FAST_PAY_NPOS_SHOW),
                (String) aposContext.getAppConfig().getAttribute(POS_SHOW))) {
            // With every guide shown, the cached guide images that imgIsReady checks are dropped.
            BitmapFileUtil.clearCaches();
            return true;
        }
        return false;
    }

    private static boolean allSceneHasShown(String newHomeShow,
                                            String fastPayAposShow,
                                            String fastPayNposShow,
                                            String posShow) {
        return HAS_SHOWN
                .equals(newHomeShow)
                && HAS_SHOWN
                .equals(fastPayAposShow)
                && HAS_SHOWN
                .equals(fastPayNposShow)
                && HAS_SHOWN.equals(posShow);
    }

    /**
     * Returns the candidate from getDefaultHeightAndWidth nearest to targetValue; on a tie the
     * later candidate wins because of <=, so 1.5 returns 1 and 1.8 returns 2.
     */
    public static double getHeightAndWidth(double targetValue) {

        double[] heightAndWidth = getDefaultHeightAndWidth();

        double scaleSize = Math.abs(targetValue- heightAndWidth[0]);

        double firstValue = heightAndWidth[0];

        for (double value : heightAndWidth
             ) {
            double temp = targetValue - value;
            if (Math.abs(temp) <= Math.abs(scaleSize)) {
                scaleSize = Math.abs(temp) ;
                firstValue = value;
            }
        }


        return firstValue;
    }

    public static double[] getDefaultHeightAndWidth() {
        // Candidate ratios, tested in this order by getHeightAndWidth.
        return new double[]{2,1};
    }

}
