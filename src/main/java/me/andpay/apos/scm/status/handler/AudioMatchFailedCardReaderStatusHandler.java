/*
 * Renders the audio-interface match-failure state of the setup screen. It fetches the card reader
 * manager from the activity's injector, sets the title bar, and shows the failure header in its
 * colour. It hides every panel except the audio failure panel and selects the button for the
 * current reader type, then unlocks clicks. It only changes views, because the inherited doAction
 * does nothing.
 */
package me.andpay.apos.scm.status.handler;

import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.ScmCardReaderStatusActivity;
import me.andpay.apos.scm.status.CardReaderStatus;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.util.RoboGuiceUtil;

@HandlerStatus(status=CardReaderStatus.AUDIO_MATCH_FAILED)
public class AudioMatchFailedCardReaderStatusHandler extends
		CardReaderStatusHandler {
	
	/**
	 * Re-fetched on every updateView and read in updateContentView, so it holds a valid manager
	 * only once updateView has started.
	 */
	private CardReaderManager cardReaderManager;

	@Override
	public void updateView(ScmCardReaderSetControl setControl) {
		// The cast requires the held activity to be a ScmCardReaderStatusActivity.
		ScmCardReaderStatusActivity curActivity = (ScmCardReaderStatusActivity) setControl.getCurActivity();
		cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, curActivity);
		updateTitleBar( curActivity);
		updateHeaderView(curActivity);
		updateContentView(curActivity);
		// Releases the click lock that the matching and current-device states take.
		curActivity.unlockClick();
	}
	
	/** 更新标题栏 **/
	private void updateTitleBar(ScmCardReaderStatusActivity curActivity) {
		curActivity.setTitle("匹配失败");
		curActivity.showRightTv(true);
		curActivity.showLeftTv(true);
	}

	/** 更新移动页头 **/
	private void updateHeaderView(ScmCardReaderStatusActivity curActivity) {
		curActivity.statusHeadLay.setVisibility(View.VISIBLE);
		curActivity.statusHeadTv.setText("设备匹配失败");
		curActivity.statusHeadLay.setBackgroundColor(curActivity.getResources().getColor(R.color.common_background_23));
	}

	/** 更新移动内容 **/
	private void updateContentView(ScmCardReaderStatusActivity curActivity) {
		
		curActivity.searchAndLastMatchLay.setVisibility(View.GONE);
		// 禁用 搜索
		curActivity.searchingTv.setVisibility(View.GONE);
		// 禁用 匹配中
		curActivity.matchingTv.setVisibility(View.GONE);
		// 动画
		curActivity.animationView.clearAnimation();
		curActivity.animationView.setVisibility(View.GONE);
		// 显示 音频匹配失败
		curActivity.audioMatchFailedLay.setVisibility(View.VISIBLE);
		// 禁用 蓝牙匹配失败
		curActivity.bluetoothMatchFailedLay.setVisibility(View.GONE);
		// 禁用 匹配成功
		curActivity.matchSuccessStatusLay.setVisibility(View.GONE);
		
		curActivity.loadingBar.setVisibility(View.GONE);
		// 选中当前刷卡器类型对应的按钮
		int cid = cardReaderManager.getCardReaderType();
		// Only codes 7, 1, 2 and 6 map to a button; any other code leaves all four unselected, and
		// buttons selected earlier are not cleared here.
		if (cid == 7) {
			curActivity.aposOneSBtn.setSelected(true);
		}else if (cid == 1) {
			curActivity.aposOneBtn.setSelected(true);
		}else if (cid == 2) {
			curActivity.aposTwoBtn.setSelected(true);
		}else if (cid == 6) {
			curActivity.aposSixBtn.setSelected(true);
		}
	}
	
}
