package me.andpay.ac.term.api.settle;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.stl-srv")
public interface SettleOrderService {

	public List<SettleOrder> querySettleOrder(QuerySettleOrderCond cond, long start, int size) throws AppBizException;
}
