/*
 * Handles the current-device state by showing only the loading bar and starting a match with the
 * reader already chosen. updateView hides the header and every panel, sets the success title with
 * no left button, and locks clicks. processStatus then calls doAction, which hands the activity
 * and a new ScmCardReaderMatchCallback to the match action.
 */
package me.andpay.apos.scm.status.handler;

import android.view.View;

import me.andpay.apos.cardreader.CardReaderMatchAction;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.callback.impl.ScmCardReaderMatchCallback;
import me.andpay.apos.scm.status.CardReaderStatus;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.timobileframework.util.RoboGuiceUtil;

@HandlerStatus(status=CardReaderStatus.CURRENT_DEVICE)
public class CurrentDeviceStatusHandler extends CardReaderStatusHandler{

	/**
	 * Set in updateView and used by doAction, so doAction relies on updateView having run first,
	 * which processStatus guarantees.
	 */
	private CardReaderMatchAction matchAction;

	@Override
	void updateView(ScmCardReaderSetControl setContrl) {
		ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setContrl.getCurActivity();
		matchAction = RoboGuiceUtil.getInjectObject(CardReaderMatchAction.class, curActivity);
		updateTitleBar(curActivity);
		updateHeaderView(curActivity);
		updateContentView(curActivity);
		// Clicks stay locked while the match runs; the match-success and match-failed handlers
		// unlock them.
		curActivity.lockClick();
	}

	@Override
	protected void doAction(ScmCardReaderSetControl setContrl) {
        ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setContrl.getCurActivity();
        matchAction.doMatch(curActivity, new ScmCardReaderMatchCallback(curActivity));
    }

    /** 更新标题栏 **/
	private void updateTitleBar(ScmCardReaderStatusActivity curActivity) {
		curActivity.setTitle("匹配成功");
		curActivity.showRightTv(true);
		curActivity.showLeftTv(false);
	}

	/** 更新移动页头 **/
	private void updateHeaderView(ScmCardReaderStatusActivity curActivity) {
		// The header is hidden altogether rather than recoloured as the other states do.
		curActivity.statusHeadLay.setVisibility(View.GONE);
	}

	/** 更新移动内容 **/
	private void updateContentView(ScmCardReaderStatusActivity curActivity) {
		
		curActivity.searchAndLastMatchLay.setVisibility(View.GONE);
		// 禁用 搜索
		curActivity.searchingTv.setVisibility(View.GONE);
		// 禁用 匹配中
		curActivity.matchingTv.setVisibility(View.GONE);
		// 禁用 音频匹配失败
		curActivity.audioMatchFailedLay.setVisibility(View.GONE);
		// 禁用 蓝牙匹配失败
		curActivity.bluetoothMatchFailedLay.setVisibility(View.GONE);
		// 禁用 匹配成功
		curActivity.matchSuccessStatusLay.setVisibility(View.GONE);
		
		curActivity.loadingBar.setVisibility(View.VISIBLE);
	}

}
