package me.andpay.apos.common.callback;

import java.util.List;

import me.andpay.ac.term.api.info.mc.AposAnnouncement;

/**
 * 跑马灯公告查询结果
 */
public interface MarqueeCallback {

	void queryMarqueeSuccess(List<AposAnnouncement> aposAnnouncements);
}
