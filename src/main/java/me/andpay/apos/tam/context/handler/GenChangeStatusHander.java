package me.andpay.apos.tam.context.handler;

import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.service.WriteAposLogService;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * 刷卡交易各状态的处理器，每个子类用 {@code @HandlerStatus} 注明所处理的状态。
 * 处理分三步：
 * <ul>
 *   <li>1. preAction：返回 true 时已转到别的状态，本处理器不再继续</li>
 *   <li>2. changeUI：修改界面</li>
 *   <li>3. changeAction：触发动作</li>
 * </ul>
 */
public abstract class GenChangeStatusHander {

	protected AposContext aposContext;

	protected WriteAposLogService writeAposLogService;

	protected CardInfoDao cardInfoDao;

	protected InstitutionDao institutionDao;

	/**
	 * 处理状态。处理器在 TamModule 中按状态注册，全局共用一个实例，所以用到的服务在处理时从当前界面的
	 * injector 中取得。
	 */
	public void changeStatus(TxnControl txnControl) {
		TiActivity activity = txnControl.getCurrActivity();
		aposContext = RoboGuiceUtil.getInjectObject(AposContext.class, activity);
		writeAposLogService = RoboGuiceUtil.getInjectObject(WriteAposLogService.class, activity);
		cardInfoDao = RoboGuiceUtil.getInjectObject(CardInfoDao.class, activity);
		institutionDao = RoboGuiceUtil.getInjectObject(InstitutionDao.class, activity);

		if (preAction(txnControl)) {
			return;
		}
		changeUI(txnControl);
		changeAction(txnControl);
	}

	/**
	 * 返回 true 表示状态已被转走，不再修改界面和触发动作。
	 */
	protected boolean preAction(TxnControl txnControl) {
		return false;
	}

	/**
	 * 修改界面
	 */
	protected abstract void changeUI(TxnControl txnControl);

	/**
	 * 触发动作
	 */
	protected abstract void changeAction(TxnControl txnControl);

}
