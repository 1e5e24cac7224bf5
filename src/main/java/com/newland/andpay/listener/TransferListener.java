package com.newland.andpay.listener;

import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.swiper.SwipResult;

/**
 * 交易监听：IC卡走 EMV 流程回调，磁条卡刷卡成功后回调 onSwipMagneticCard
 */
public interface TransferListener extends EmvControllerListener {

    void onSwipMagneticCard(SwipResult swipResult, int maxPinInputLen, int operateMode, int pinInputTimeOut,
            String showInfo);
}
