/*
 * Fetches the current user's coupons, one page of them, through the coupon wallet service as a
 * parallel login task. It then records in the app context whether any came back and tells the scm
 * main fragment to refresh its coupon sign. executeTask marks FINISH or ERROR and returns the
 * list, or null when the call throws. afterExecuteTask turns that result into the "my_coupon_sign"
 * flag unless the task was cancelled, and reports its task event to the task manager in every
 * case.
 */
package me.andpay.apos.lam.task;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.andpay.ac.term.api.cw.CouponInfo;
import me.andpay.ac.term.api.cw.CouponWalletService;
import me.andpay.ac.term.api.cw.QueryCouponInfoCond;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.cp.CpProvider;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.apos.scm.fragment.MyScmMainFragment;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.timobileframework.util.LogUtil;

public class GetCouponTask extends AposLoginTask<List<CouponInfo>> {
    private final static String taskTag = GetCouponTask.class.getName();
    private CouponWalletService couponService;

    public GetCouponTask() {
        super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
    }

    @Override
    public void beforeExecuteTask() {
        super.beforeExecuteTask();
        // Records this task as the most recently started one in the app context, where other code
        // can read it back under "lastRunnerTaskName".
        aposContext.getAppContext().setAttribute("lastRunnerTaskName", this.taskName);
    }

    @Override
    public List<CouponInfo> executeTask() {

        QueryCouponInfoCond cond = new QueryCouponInfoCond();
        Set<String> statuses = new HashSet<String>();
        statuses.add("1");
        statuses.add("0");
        cond.setStatuses(statuses);
        cond.setOrders("issueTime-");

        Integer offset = 0;
        // Only the first page is requested: offset 0 and at most
        // CpProvider.MAX_COUPON_QUERY_RECORD entries, so coupons past that limit are not seen by
        // this task.
        Integer max = CpProvider.MAX_COUPON_QUERY_RECORD;
        List<CouponInfo> infos = null;
        try {
            infos = couponService.queryCouponInfos(cond, offset.intValue(), max);
            setTaskStatus(TaskStatus.FINISH);
        } catch (Throwable e) {
            setTaskStatus(TaskStatus.ERROR);
        }

        return infos;
    }

    @Override
    public void afterExecuteTask(List<CouponInfo> result) {
        super.afterExecuteTask(result);

        if (taskStatus != TaskStatus.CANCEL) {
            if (result != null
                    && result.size() > 0)
                aposContext.getAppContext().setAttribute("my_coupon_sign",
                        Boolean.valueOf(true));
            else
                aposContext.getAppContext().setAttribute("my_coupon_sign",
                        Boolean.valueOf(false));

            MessageUtil.getInstance().sendMessage(
                    MyScmMainFragment.class.getName(), TaskConstant.MESSAGE_MY_COUPON_SIGN);
        }

        // Outside the cancel check, so the task manager receives this task's event even when the
        // sign was not updated.
        taskManager.dealWithTaskEvent(generateTaskEvent());
        LogUtil.d(taskTag, "has finished");
    }

    @Override
    public boolean canExecuteTask() {
        return true;
    }
}
