package me.andpay.ac.term.api.nglcs.service.basicInfo;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.basicInfo.Contact;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.nglcs-srv")
public interface BasicInfoService {

	/**
	 * 更新借款申请人的补充资料（个人、工作、联系人信息）。
	 * @param request 请求参数
	 * @throws AppBizException
	 */
	public void updateBasicInfo(UpdateBasicInfoRequest request) throws AppBizException;

	/**
	 * 上传手机通讯录。
	 * @param contacts 通讯录中的联系人
	 * @throws AppBizException
	 */
	public void updateMobileContacts(List<Contact> contacts) throws AppBizException;

	/**
	 * 上传通话记录，每条记录的键见提交通话记录请求。
	 * @param callLogs 通话记录
	 * @throws AppBizException
	 */
	public void updateCallLogs(List<Map<String, String>> callLogs) throws AppBizException;

}
