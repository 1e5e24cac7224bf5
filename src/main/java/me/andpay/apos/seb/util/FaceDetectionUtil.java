/*
 * Clears captured face images and maps each capture file type to codes: getMicroAttachItemType
 * gives an attachment item code, getActionType the action code, with the three action files tied
 * to the three entries of the action list.
 */
package me.andpay.apos.seb.util;

import java.io.File;
import java.util.List;

import me.andpay.facepp.constant.FaceppHttpConstant;

public class FaceDetectionUtil {

    /**
     * 清理照片
     */
    public static void cleanFaceImgs(){
        File dir = new File(FaceppHttpConstant.DIR_NAME);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                String name = f.getName();
                // 不清理头像
                if (name != null && name.endsWith(".jpg") && !"header.jpg".equals(name)) {
                    f.delete();
                }
            }
        }
    }

    /**
     * The four capture types map in order to "22" through "25"; anything else, null included,
     * yields null.
     */
    public static String getMicroAttachItemType(String type){
        if ("image_best_origin".equals(type)) {
            return "22";
        } else if ("image_action_origin1".equals(type)) {
            return "23";
        } else if ("image_action_origin2".equals(type)) {
            return "24";
        } else if ("image_action_origin3".equals(type)) {
            return "25";
        }
        return null;
    }

    /**
     * With micoActions [2, 0, 1], image_action_origin2 gives "0"; the list needs an entry for each
     * action file asked for.
     */
    public static String getActionType(String type, List<Integer> micoActions){
        if (type == null) return "-1";

        if ("image_best_origin".equals(type)) {
            // 最优照片
            return "4";

        } else if ("image_action_origin1".equals(type)) {
            // 文件1 对应动作1
            return "" + String.valueOf(micoActions.get(0));
        } else if ("image_action_origin2".equals(type)) {
            // 文件2 对应动作2
            return "" + String.valueOf(micoActions.get(1));
        } else if ("image_action_origin3".equals(type)) {
            // 文件3 对应动作3
            return "" + String.valueOf(micoActions.get(2));
        }

        return "-1";
    }
}
