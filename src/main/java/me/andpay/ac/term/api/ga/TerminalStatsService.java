package me.andpay.ac.term.api.ga;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.util.AttachmentItem;

@LnkService(serviceGroup = "ac-term.ga-srv")
public interface TerminalStatsService {

	public List<AttachmentItem> submitStatsData(String accessSecretCode, String statsType, String timestamp, int fileCount) throws AppBizException;
}
