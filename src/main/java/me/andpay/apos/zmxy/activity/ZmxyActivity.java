/*
 * Shows a sesame credit score screen. doCreate reads the score passed as the string extra
 * "zmxyScore". getData turns it into a SesameModel holding the score, a rating label, the 350–950
 * scale, header and footer texts, and five contiguous bands for SesameCreditPanel to draw. The
 * title bar back button publishes a tracking event before finishing, while the hardware back key
 * finishes without publishing it.
 */
package me.andpay.apos.zmxy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.zmxy.panel.SesameCreditPanel;
import me.andpay.apos.zmxy.panel.SesameItemModel;
import me.andpay.apos.zmxy.panel.SesameModel;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.zmxy_layout)
public class ZmxyActivity extends AposBaseActivity {

	private static final String         TAG = ZmxyActivity.class.getName();

	@InjectView(R.id.com_titlebar)
	private TiTitleBar                  titleBar;

	@InjectView(R.id.panel)
	public SesameCreditPanel            panel;

	/**
	 * Formats today's date as year.month.day with dots for the evaluation footer.
	 */
	private SimpleDateFormat            formater = new SimpleDateFormat("yyyy.MM.dd");

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();

		Intent data = getIntent();
		String zmxyScore = data.getStringExtra("zmxyScore");
		// A missing or non-numeric extra makes Integer.parseInt throw NumberFormatException here,
		// so callers must pass the score as decimal text.
		panel.setDataModel(getData((Integer.parseInt(zmxyScore))));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initTitleBar() {
		titleBar.setTitle("芝麻信用");
		View.OnClickListener backListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				EventPublisherManager.getInstance().publishOriginalEvent("v_zmxy_zmxyScorePage_backBtn", null);
				finish();
			}
		};
		titleBar.setLeftOperationBack("返回", backListener);
	}

	public SesameModel getData(int zmxyScore) {
		SesameModel dm = new SesameModel();

		dm.setUserTotal(zmxyScore);

		// Each lower bound is inclusive: 600 fails < 600 and passes < 650, so it is rated 信用良好.
		// Scores under 350 still take the first branch, and the last test always holds once
		// reached.
		if (zmxyScore < 550)
			dm.setAssess("信用较差");
		else if (zmxyScore < 600)
			dm.setAssess("信用中等");
		else if (zmxyScore < 650)
			dm.setAssess("信用良好");
		else if (zmxyScore < 700)
			dm.setAssess("信用优秀");
		else if (zmxyScore >= 700)
			dm.setAssess("信用极好");

		dm.setTotalMin(350);
		dm.setTotalMax(950);
		dm.setFirstText("BETA");
		dm.setTopText("因为信用 所以简单");
		dm.setFourText("评估时间:" + formater.format(new Date()));

		// The five bands tile 350–950 with each max equal to the next min, and they use the same
		// cut points as the rating chain above, so changing one needs the same change in the
		// other.
		List<SesameItemModel> listItemDm = new ArrayList<SesameItemModel>();
		{
			SesameItemModel itemDm = new SesameItemModel();
			itemDm.setArea("较差");
			itemDm.setMin(350);
			itemDm.setMax(550);
			listItemDm.add(itemDm);
		}

		{
			SesameItemModel itemDm = new SesameItemModel();
			itemDm.setArea("中等");
			itemDm.setMin(550);
			itemDm.setMax(600);
			listItemDm.add(itemDm);
		}

		{
			SesameItemModel itemDm = new SesameItemModel();
			itemDm.setArea("良好");
			itemDm.setMin(600);
			itemDm.setMax(650);
			listItemDm.add(itemDm);
		}

		{
			SesameItemModel itemDm = new SesameItemModel();
			itemDm.setArea("优秀");
			itemDm.setMin(650);
			itemDm.setMax(700);
			listItemDm.add(itemDm);
		}

		{
			SesameItemModel itemDm = new SesameItemModel();
			itemDm.setArea("极好");
			itemDm.setMin(700);
			itemDm.setMax(950);
			listItemDm.add(itemDm);
		}

		dm.setSesameItemModels(listItemDm);

		return dm;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here, finishing directly; every other key falls through to
		// the base handler.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
