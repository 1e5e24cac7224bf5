package me.andpay.apos.scm.status.handler;

import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.status.CardReaderStatus;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * Updates only the title and header; content panels stay as the previous status left them.
 */
@HandlerStatus(status=CardReaderStatus.MATCH_SUCCESS)
public class MatchSuccessCardReaderStatusHandler extends
		CardReaderStatusHandler {

	private CardReaderManager cardReaderManager;
	
	@Override
	public void updateView(ScmCardReaderSetControl setContrl) {
		
		ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setContrl.getCurActivity();
		cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, curActivity);
		updateTitleBar(curActivity);
		updateHeaderView(curActivity);
		curActivity.unlockClick();
	}

	@Override
	void doAction(ScmCardReaderSetControl setContrl) {
		// The base doAction is empty.
		super.doAction(setContrl);
 		ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setContrl.getCurActivity();
		// Runs after the view update, so the success header is set before the activity steps back.
		curActivity.previousSetup();
	}
	
	/** 更新标题栏 **/
	private void updateTitleBar(ScmCardReaderStatusActivity curActivity) {
		curActivity.setTitle("匹配成功");
		curActivity.showRightTv(true);
		curActivity.showLeftTv(false);
	}

	/** 更新移动页头 **/
	private void updateHeaderView(ScmCardReaderStatusActivity curActivity) {
		
		curActivity.statusHeadLay.setVisibility(View.VISIBLE);
		curActivity.statusHeadTv.setText("设备已成功匹配");
		curActivity.statusHeadLay.setBackgroundColor(curActivity.getResources().getColor(R.color.common_background_9));
	}

}
