package me.andpay.apos.scm.status.handler;

import me.andpay.apos.scm.status.ScmCardReaderSetControl;

/**
 * One subclass per status. updateView and doAction are package-private, so subclasses must live in
 * this package.
 */
public abstract class CardReaderStatusHandler {

	/**
	 * 处理状态，由两步构成
	 * <ul>
	 * 	 <li>1. 修改界面</li>
	 * 	 <li>2. 触发动作</li>
	 * </ul>
	 */
	public void processStatus(ScmCardReaderSetControl setContrl){
		// 更新显示
		updateView(setContrl);
		// 触发动作
		doAction(setContrl);
	}
	
	/**
	 * 更新显示
	 */
	abstract void updateView(ScmCardReaderSetControl setContrl);
	
	/**
	 * 触发动作
	 */
	void doAction(ScmCardReaderSetControl setContrl){};

}
