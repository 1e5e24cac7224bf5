package me.andpay.ac.term.api.pfs;

import java.util.List;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.pfs-srv")
public interface PerFinService {

	public void syncDataBatch(List<PerFinData> perFinDatas);

	public List<PerFinData> queryData(QueryPerFinDataCond cond, long start, int size);
}
