/*
 * Turns a face-detection result into upload tasks keyed by attachment item type, ready to be
 * handed to the uploader as one group. Each original photo becomes a task whose type and action
 * come from FaceDetectionUtil. When the detection result type is "0", the calibrated best image
 * and, if present, the environment image are added under fixed types. The two overloads differ in
 * four ways. The one taking a context tags tasks with service type 1, shares one data map holding
 * the context's mobile number across all tasks, and can add a face-video task. The other tags
 * tasks with service type 3 and sets no data map.
 */
package me.andpay.apos.seb.mgr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.FaceImgUploadTask;
import me.andpay.apos.seb.util.FaceDetectionUtil;
import me.andpay.facepp.model.AndpayFaceDetectionResult;
import me.andpay.facepp.model.YuvImgData;
import me.andpay.ti.util.MapUtil;

public class FaceImgGenerator {

    /**
     * Returns null when either photo map of the result is null. Otherwise it returns a fresh map,
     * which is empty only if there are no original photos, no face video and the result type is
     * not "0".
     */
    public static Map<String, FaceImgUploadTask> generateFaceImgTask(ExpandBusinessContext context, AndpayFaceDetectionResult result, String detectionResultType) {
        Map<String, YuvImgData> originImgMap = result.getOriginPhotoMap();
        Map<String, YuvImgData> calibratedImgMap = result.getPhotoMap();

        if (originImgMap != null && calibratedImgMap != null) {
            Map<String, FaceImgUploadTask> uploadTaskMap = new HashMap<>();
            // One map instance is given to every task built here, so a change made to it through
            // one task shows in all of them.
            Map<String, String> dataMap = new HashMap<>();
            dataMap.put("mobile", context.getMobile());
            Iterator<String> it = originImgMap.keySet().iterator();
            while (it.hasNext()) {
                FaceImgUploadTask task = new FaceImgUploadTask();
                String photoKey = it.next();
                String attachItemType = FaceDetectionUtil.getMicroAttachItemType(photoKey);
                task.setMicroAttachItemType(attachItemType);
                task.setPhotoPath(originImgMap.get(photoKey).getImgPath());
                task.setDetectionResultType(detectionResultType);
                task.setPhotoType(FaceDetectionUtil.getActionType(photoKey, result.getActionTypes()));
                task.setParaServiceType(1);
                task.setDataMap(dataMap);
                // Keys come from FaceDetectionUtil, so two photo keys that map to the same type
                // leave only the later task in the map.
                uploadTaskMap.put(attachItemType, task);
            }

            // The video task is added only when the face video map is non-empty. Its path is taken
            // from the "video_face1" entry.
            if(MapUtil.isNotEmpty(result.getFaceVideoMap())){
                FaceImgUploadTask task = new FaceImgUploadTask();
                String attachItemType = "45";
                task.setMicroAttachItemType(attachItemType);
                task.setPhotoPath(MapUtil.get(result.getFaceVideoMap(),"video_face1"));
                task.setDetectionResultType(detectionResultType);
                task.setPhotoType("11");
                task.setParaServiceType(1);
                task.setDataMap(dataMap);
                uploadTaskMap.put(attachItemType, task);
            }

            // Precondition: for result type "0", the calibrated map must hold "image_best",
            // because its image path is read without a null check.
            if ("0".equals(detectionResultType)) {
                //最佳人脸照片上传
                FaceImgUploadTask task = new FaceImgUploadTask();
                String attachItemType = "26";
                task.setMicroAttachItemType(attachItemType);
                task.setPhotoPath(calibratedImgMap.get("image_best").getImgPath());
                task.setDetectionResultType(detectionResultType);
                task.setPhotoType("5");
                task.setParaServiceType(1);
                task.setDataMap(dataMap);
                uploadTaskMap.put(attachItemType, task);

                //环境照片上传
                if (calibratedImgMap.keySet().contains("image_env")) {
                    FaceImgUploadTask envtask = new FaceImgUploadTask();
                    String attachItemType1 = "27";
                    envtask.setMicroAttachItemType(attachItemType1);
                    envtask.setPhotoPath(calibratedImgMap.get("image_env").getImgPath());
                    envtask.setDetectionResultType(detectionResultType);
                    envtask.setPhotoType("6");
                    envtask.setParaServiceType(1);
                    envtask.setDataMap(dataMap);
                    uploadTaskMap.put(attachItemType1, envtask);
                }
            }
            return uploadTaskMap;
        } else {
            return null;
        }
    }

    /**
     * Follows the same steps as the overload above, but without the video task or data map. The
     * service type 3 set here makes the uploader publish its events under the other set of names.
     */
    public static Map<String, FaceImgUploadTask> generateFaceImgTask(AndpayFaceDetectionResult result, String detectionResultType) {
        Map<String, YuvImgData> originImgMap = result.getOriginPhotoMap();
        Map<String, YuvImgData> calibratedImgMap = result.getPhotoMap();

        if (originImgMap != null && calibratedImgMap != null) {
            Map<String, FaceImgUploadTask> uploadTaskMap = new HashMap<>();
            Iterator<String> it = originImgMap.keySet().iterator();
            while (it.hasNext()) {
                FaceImgUploadTask task = new FaceImgUploadTask();
                String photoKey = it.next();
                String attachItemType = FaceDetectionUtil.getMicroAttachItemType(photoKey);
                task.setMicroAttachItemType(attachItemType);
                task.setPhotoPath(originImgMap.get(photoKey).getImgPath());
                task.setDetectionResultType(detectionResultType);
                task.setPhotoType(FaceDetectionUtil.getActionType(photoKey, result.getActionTypes()));
                task.setParaServiceType(3);
                uploadTaskMap.put(attachItemType, task);
            }

            if ("0".equals(detectionResultType)) {
                //最佳人脸照片上传
                FaceImgUploadTask task = new FaceImgUploadTask();
                String attachItemType = "26";
                task.setMicroAttachItemType(attachItemType);
                task.setPhotoPath(calibratedImgMap.get("image_best").getImgPath());
                task.setDetectionResultType(detectionResultType);
                task.setPhotoType("5");
                task.setParaServiceType(3);
                uploadTaskMap.put(attachItemType, task);

                //环境照片上传
                if (calibratedImgMap.keySet().contains("image_env")) {
                    FaceImgUploadTask envtask = new FaceImgUploadTask();
                    String attachItemType1 = "27";
                    envtask.setMicroAttachItemType(attachItemType1);
                    envtask.setPhotoPath(calibratedImgMap.get("image_env").getImgPath());
                    envtask.setDetectionResultType(detectionResultType);
                    envtask.setPhotoType("6");
                    envtask.setParaServiceType(3);
                    uploadTaskMap.put(attachItemType1, envtask);
                }
            }
            return uploadTaskMap;
        } else {
            return null;
        }
    }
}
