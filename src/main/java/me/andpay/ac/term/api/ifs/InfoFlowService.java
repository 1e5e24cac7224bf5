package me.andpay.ac.term.api.ifs;

import java.util.List;

import me.andpay.ac.term.api.ifs.model.InfoFlowRecord;
import me.andpay.ac.term.api.ifs.model.QueryLatestInfoRequest;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.ifs-srv")
public interface InfoFlowService {

	public List<InfoFlowRecord> queryLatestInfo(QueryLatestInfoRequest requestData) throws AppBizException;
}
