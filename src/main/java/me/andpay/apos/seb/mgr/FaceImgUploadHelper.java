/*
 * Runs batches of attachment uploads in the background and reports each batch's result once on the
 * main thread. startUpload wraps a task map in a FaceImgTaskGroup and registers it. A background
 * block then fetches one upload token per task, and once the tokens are saved, every task is
 * uploaded on a cached thread pool. Each finished task counts down the group's latch, and
 * successes also leave the task map. When the count reaches zero, the callback gets either all
 * successes, or the successes so far with the failure message. Groups with a failed upload are
 * recorded in failedGroups. retry reruns only their pending tasks, while the next startUpload
 * drops them along with groups that have no callback.
 */
package me.andpay.apos.seb.mgr;

import android.app.Application;

import com.google.inject.Inject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.common.service.UploadSebFileService;
import me.andpay.apos.common.util.ItemConvertUtil;
import me.andpay.apos.lam.util.UploadUrlUtil;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.mgr.callback.UploadStatusCallback;
import me.andpay.apos.seb.model.FaceImgUploadTask;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

public class FaceImgUploadHelper {

    private static final String TAG = FaceImgUploadHelper.class.getName();

    @Inject
    private UploadSebFileService uploadSebFileService;

    @Inject
    private UploadTokenService uploadTokenService;

    @Inject
    private Application application;

    /**
     * Tasks of all groups share this pool, which creates threads as needed, so every task of a
     * group can upload at the same time.
     */
    private ExecutorService executorService = Executors.newCachedThreadPool();
    /**
     * Live groups by id. Groups leave it only through cancel, which removeInvalidTaskGroup also
     * uses.
     */
    private ConcurrentHashMap<String, FaceImgTaskGroup> taskGroupMap = new ConcurrentHashMap<>();
    /**
     * Used as a set of ids of groups that had a failed upload; only the keys are read.
     */
    private ConcurrentHashMap<String, String> failedGroups = new ConcurrentHashMap<>(2);

    //根据uploadTaskMap创建任务组并开始上传，返回任务组id
    public synchronized String startUpload(Map<String, FaceImgUploadTask> uploadTaskMap, UploadStatusCallback uploadStatusCallback) {
        if (uploadTaskMap == null || uploadTaskMap.size() < 1) {
            return null;
        } else {
            //清除无回调或失败的任务组
            removeInvalidTaskGroup();

            // The id comes from the map's hash code. A second call with an equal-hash map returns
            // the existing id at once, and its callback is not attached.
            final String taskGroupId = Integer.toHexString(uploadTaskMap.hashCode());
            if (taskGroupMap.containsKey(taskGroupId)) {
                return taskGroupId;
            }
            FaceImgTaskGroup taskGroup = new FaceImgTaskGroup(taskGroupId);
            taskGroup.setTaskMap(uploadTaskMap);
            taskGroup.setUploadStatusCallback(uploadStatusCallback);

            // The group is registered before tokens are requested, so retry and cancel can find it
            // while the background fetch runs.
            taskGroupMap.put(taskGroupId, taskGroup);

            getUploadTokens(taskGroup);
            return taskGroupId;
        }
    }

    //重试任务组
    public boolean retry(String taskGroupId) {
        // Unknown or blank ids return false, so a cancelled group cannot be retried.
        if (!containsTaskGroup(taskGroupId)) {
            return false;
        }
        if (failedGroups.containsKey(taskGroupId)) {
            failedGroups.remove(taskGroupId);
        }
        FaceImgTaskGroup taskGroup = taskGroupMap.get(taskGroupId);
        // Turns failure callbacks back on and resizes the latch to the pending tasks before any
        // task restarts. Example: after 2 of 3 tasks succeeded, the latch is reset to 1 and only
        // the remaining task is uploaded.
        taskGroup.setFailedCallbackFlag(true);
        taskGroup.reset();
        // Saved tokens are reused; a group whose token fetch failed requests them again.
        if (taskGroup.isHasToken()) {
            executeTaskGroup(taskGroup);
        } else {
            getUploadTokens(taskGroup);
        }
        return true;
    }

    //取消任务组
    public void cancel(String taskGroupId) {
        // Tasks already started keep running and still report through their own reference to the
        // group.
        if (containsTaskGroup(taskGroupId)) {
            taskGroupMap.remove(taskGroupId);
        }
    }

    //判断任务组是否存在
    public boolean containsTaskGroup(String taskGroupId) {
        if (!StringUtil.isBlank(taskGroupId)) {
            if (taskGroupMap != null && taskGroupMap.containsKey(taskGroupId)) {
                return true;
            }
        }
        return false;
    }

    private void getUploadTokens(FaceImgTaskGroup taskGroup) {
        FaceImgTaskGroup finalTaskGroup = taskGroup;
        AMDispatchTools.dispatchToBackground(new AMBlock() {
            @Override
            public void invokeBlock() {
                // A blocking call, so it runs on a background thread. A null, empty or short result
                // reports failure with the tasks still pending.
                List<AttachmentItem> tokens = uploadTokenService.syncGetUploadToken(
                        finalTaskGroup.getTaskMap().size(), finalTaskGroup.getServiceType(), finalTaskGroup.getMicroAttachmentTypes());
                // A token failure reports through the callback but does not add the group to
                // failedGroups. The next startUpload therefore keeps the group, and retry can
                // fetch tokens again.
                if (tokens == null || tokens.isEmpty() || !finalTaskGroup.saveUploadToken(tokens)) {//无法获取到token
                    finalTaskGroup.setFailedMsg("网络连接失败，请稍后重试");
                    dispatchToMainCallback(finalTaskGroup);
                } else {
                    executeTaskGroup(finalTaskGroup);
                }
            }
        });
    }

    /**
     * Precondition: tokens are saved, because each task reads its attachment type and id from its
     * attachment item.
     */
    private void executeTaskGroup(FaceImgTaskGroup taskGroup) {
        // A copy of the keys is walked, as the tasks started here remove theirs from the map.
        Iterator<String> it = new ArrayList<String>(taskGroup.getTaskMap().keySet()).iterator();
        while (it.hasNext()) {
            final String key = it.next();
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // The item sent to the server is keyed by the task's map key, with type and id
                    // taken from the token saved for that task.
                    FaceImgUploadTask task = taskGroup.getTaskMap().get(key);
                    MicroAttachmentItem microAttachmentItem = new MicroAttachmentItem();
                    microAttachmentItem.setMicroAttachmentType(key);
                    microAttachmentItem.setAttachmentType(task.getAttachmentItem().getAttachmentType());
                    microAttachmentItem.setIdUnderType(task.getAttachmentItem().getIdUnderType());

                    publishImgUploadStartEvent(task);

                    LogUtil.e(TAG, "task start:" + taskGroup.getTaskGroupId() + "  " + microAttachmentItem.getMicroAttachmentType());
                    // The upload blocks this pool thread, and its boolean result alone decides
                    // which branch records the outcome.
                    if (uploadSebFileService.syncUpload(microAttachmentItem, new File(task.getPhotoPath()))) {
                        dispatchSuccessTask(taskGroup, microAttachmentItem);
                        LogUtil.e(TAG, "task success:" + taskGroup.getTaskGroupId() + "  " + microAttachmentItem.getMicroAttachmentType());
                        publishImgUploadSuccessEvent(task, microAttachmentItem);
                    } else {
                        dispatchFailedMsg(taskGroup, "网络连接失败，请稍后重试");
                        LogUtil.e(TAG, "task failed:" + taskGroup.getTaskGroupId() + "  " + microAttachmentItem.getMicroAttachmentType());
                        publishImgUploadFailedEvent(task);
                    }
                }
            });
        }
    }

    //任务失败后记录失败任务组，全部任务结束时才回调一次
    private void dispatchFailedMsg(FaceImgTaskGroup taskGroup, String failedMsg) {
        // The failure is recorded even when no callback is wanted, so such a group is still
        // dropped by the next startUpload.
        synchronized (FaceImgUploadHelper.class) {
            failedGroups.put(taskGroup.getTaskGroupId(), "");
        }
        if (taskGroup.isNeedCallback()) {
            // Counting down and reading the count under the group's lock means only the task that
            // brings the count to zero dispatches the callback.
            synchronized (taskGroup) {
                taskGroup.setFailedMsg(failedMsg);
                taskGroup.getCountDownLatch().countDown();
                if (taskGroup.getCountDownLatch().getCount() == 0) {
                    LogUtil.e(TAG, "task all complete:" + taskGroup.getTaskGroupId());
                    dispatchToMainCallback(taskGroup);
                }
            }
        }
    }

    //任务成功后从任务组中删除，后续不需要再处理
    private void dispatchSuccessTask(FaceImgTaskGroup taskGroup, MicroAttachmentItem microAttachmentItem) {
        // When no callback is wanted, a success is neither recorded nor removed from the map, so a
        // later retry uploads that task again.
        if (taskGroup.isNeedCallback()) {
            synchronized (taskGroup) {
                taskGroup.getSuccessTaskList().add(microAttachmentItem);
                // Removing the task marks it done. The pending map is what retry, reset and the
                // final callback look at.
                taskGroup.getTaskMap().remove(microAttachmentItem.getMicroAttachmentType());
                taskGroup.getCountDownLatch().countDown();
                if (taskGroup.getCountDownLatch().getCount() == 0) {
                    LogUtil.e(TAG, "task all complete:" + taskGroup.getTaskGroupId());
                    dispatchToMainCallback(taskGroup);
                }
            }
        }
    }

    //回到主线程回调上传结果
    private void dispatchToMainCallback(FaceImgTaskGroup taskGroup) {
        final FaceImgTaskGroup finalTaskGroup = taskGroup;
        AMDispatchTools.dispatchToMain(new AMBlock() {
            @Override
            public void invokeBlock() {
                // Checked again on the main thread, because the flag or callback can change
                // between dispatch and run. An empty task map means every task succeeded.
                // Otherwise uploadFailed gets the successes so far and the stored failure message.
                if (finalTaskGroup.isNeedCallback()) {
                    if (finalTaskGroup.getTaskMap().isEmpty()) {
                        finalTaskGroup.getUploadStatusCallback().allUploadSuccess(taskGroup.getSuccessTaskList());
                    } else {
                        finalTaskGroup.getUploadStatusCallback().uploadFailed(taskGroup.getSuccessTaskList(), finalTaskGroup.getFailedMsg());
                    }
                }
            }
        });
    }

    //清除无回调的任务组或者失败的任务组
    private void removeInvalidTaskGroup() {
        // ConcurrentHashMap iterators are weakly consistent, so cancelling groups inside these
        // loops does not break the iteration.
        Iterator<String> it = taskGroupMap.keySet().iterator();
        while (it.hasNext()) {
            String taskGroupId = it.next();
            if (taskGroupMap.get(taskGroupId).getUploadStatusCallback() == null) {
                cancel(taskGroupId);
            }
        }

        // Every group with a failed upload is cancelled and unmarked, so a failed group can be
        // retried only until the next startUpload.
        it = failedGroups.keySet().iterator();
        while (it.hasNext()) {
            String taskGroupId = it.next();
            cancel(taskGroupId);
            failedGroups.remove(taskGroupId);
        }
    }

    private void publishImgUploadStartEvent(FaceImgUploadTask task) {
        Map<String, String> eventMap = new HashMap<>();
        if (task.getDataMap() != null) {
            eventMap.putAll(task.getDataMap());
        }
        // Start events carry the task's data map, which holds the mobile number only for tasks
        // built with a context. Failure and success events read it from the current flow context
        // instead.
        eventMap.put("picType", task.getPhotoType());
        eventMap.put("detectionResultType", task.getDetectionResultType());
        // Service type 3 selects one set of event names and every other value selects the other;
        // FaceImgGenerator sets 1 or 3.
        if (task.getParaServiceType() == 3) {
            EventPublisherManager.getInstance().publishUserDefinedEvent("fln_faceDetectionUploadImg_start", eventMap);
        } else {
            EventPublisherManager.getInstance().publishUserDefinedEvent("seb_faceppUploadImg_start", eventMap);
        }

    }

    private void publishImgUploadFailedEvent(FaceImgUploadTask task) {
        ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        Map<String, String> eventMap = new HashMap<>();
        if (context != null) {
            eventMap.put("mobile", context.getMobile());
        }
        eventMap.put("picType", task.getPhotoType());
        eventMap.put("detectionResultType", task.getDetectionResultType());
        eventMap.put("reason", "network error");
        if (task.getParaServiceType() == 3) {
            EventPublisherManager.getInstance().publishUserDefinedEvent("fln_faceDetectionUploadImg_failed", eventMap);
        } else {
            EventPublisherManager.getInstance().publishUserDefinedEvent("seb_faceppUploadImg_failed", eventMap);
        }
    }

    private void publishImgUploadSuccessEvent(FaceImgUploadTask task, MicroAttachmentItem microAttachmentItem) {
        Map<String, String> eventMap = new HashMap<>();
        ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        if (context != null) {
            eventMap.put("mobile", context.getMobile());
        }
        eventMap.put("picType", task.getPhotoType());
        eventMap.put("detectionResultType", task.getDetectionResultType());
        // Only the first URL returned for the item's id and type is sent.
        eventMap.put("picUrl", ItemConvertUtil.getFileItemsUrl(UploadUrlUtil.getAvailUploadUrl(application),
                microAttachmentItem.getIdUnderType(), microAttachmentItem.getAttachmentType()).get(0));
        if (task.getParaServiceType() == 3) {
            EventPublisherManager.getInstance().publishUserDefinedEvent("fln_faceDetectionUploadImg_success", eventMap);
        } else {
            EventPublisherManager.getInstance().publishUserDefinedEvent("seb_faceppUploadImg_success", eventMap);
        }
    }
}
