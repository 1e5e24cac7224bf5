/*
 * Persists brief card-reader device records through the DAO. Queries pass straight through to it.
 * Saving stamps the record with the reader type and communication mode read from the card reader
 * manager, plus an update time, then tries an update and falls back to an insert. Saving and
 * deleting wrap their outcome in an OperateResult, whose success flag and message the caller
 * reads.
 */
package me.andpay.apos.scm.service;

import com.google.inject.Inject;

import java.util.Date;
import java.util.List;

import me.andpay.apos.dao.BriefDeviceInfoDao;
import me.andpay.apos.dao.model.BriefDeviceInfo;
import me.andpay.apos.dao.model.QueryBriefDeviceInfoCond;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;

public class BriefDeviceInfoService {
	@Inject
	private BriefDeviceInfoDao briefDeviceInfoDao;

	@Inject
	private CardReaderManager cardReaderManager;

	public List<BriefDeviceInfo> queryBriefDeviceInfos(
			QueryBriefDeviceInfoCond cond) {
		// Passes start 0 and count -1 along with the condition; how -1 is read is left to the DAO.
		return briefDeviceInfoDao.query(cond, 0L, -1L);
	}

	/**
	 * 保存设备简要信息，先尝试更新，更新不到记录时新增
	 */
	public OperateResult addBriefDeviceInfo(BriefDeviceInfo info) {
		OperateResult result = new OperateResult();
		int count = 0;
		// Reader type and mode come from the live manager and overwrite whatever the caller set on
		// info.
		info.setCardReaderType(cardReaderManager.getCardReaderType());
		info.setDeviceCommunicationType(cardReaderManager
				.getCommunicationMode());
		// The time is stored as a 14-digit yyyyMMddHHmmss string.
		info.setUpdateTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
		count = briefDeviceInfoDao.update(info);
		// A count of zero or less means no existing row matched, so the same info is inserted; an
		// update that touches a row reports success without inserting.
		if (count <= 0) {
			long insertCount = briefDeviceInfoDao.insert(info);
			if (insertCount <= 0) {
				result.setSuccess(false);
				result.setMessage("新增失败");
			} else {
				result.setSuccess(true);
				result.setMessage("新增成功");
			}
		} else {
			result.setSuccess(true);
			result.setMessage("新增成功");
		}

		return result;
	}

	/**
	 * 删除设备简要信息
	 */
	public OperateResult deleteBriefDeviceInfo(String deviceIdentification) {
		OperateResult result = new OperateResult();
		long count = briefDeviceInfoDao.delete(deviceIdentification);
		if (count <= 0) {
			result.setSuccess(false);
			result.setMessage("删除失败");
		} else {
			result.setSuccess(true);
			result.setMessage("删除成功");
		}

		return result;
	}
}
