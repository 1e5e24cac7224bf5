/*
 * Queues a local picture for upload to the server. The action reads the syncData parameter, turns
 * a journal entry or a goods record into a CreateWaitSyncImageRequest, and hands that request to
 * SyncAccountImageService. To build the request it first checks that the picture path is set and
 * the file exists, then asks the attachment service for one upload item and copies that item's id
 * in. A missing parameter, blank path, missing file or empty server reply ends the call with null,
 * and nothing is queued. A queued request starts with zero retries and is not yet marked ready for
 * upload.
 */
package me.andpay.apos.kam.action;

import com.google.inject.Inject;

import java.io.File;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.attachment.AttachmentService;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.kam.constant.KamAttrValues;
import me.andpay.apos.kam.service.CreateWaitSyncImageRequest;
import me.andpay.apos.kam.service.SyncAccountImageService;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 *同步账本图像控制器
 */
@ActionMapping(domain = SyncAccountImageAction.DOMAIN_NAME)
public class SyncAccountImageAction extends MultiAction{
	
	public static final String DOMAIN_NAME = "/kam/SyncAccountImageAction.action";
	
	//同步上传本地图像
	public static final String SYNCUPLOADIMAGE = "syncUploadImage";
	
	private AttachmentService attachmentService;
	
	@Inject
	private SyncAccountImageService syncAccountImageService;
	
	/**
	 * 同步上传本地图像
	 */
	public ModelAndView syncUploadImage(ActionRequest request) {
		//接收要同步的数据对象，此对象可能是JournalEntry或者GoodsInvertory
		Object syncData = request.getParameterValue("syncData");
		
		// Without data there is nothing to queue. Every path of this method returns null, so
		// callers learn nothing from the return value.
		if(syncData == null){
			return null;
		}
		
		CreateWaitSyncImageRequest createWaitSyncImageRequest = getCreateWaitSyncImageRequest(syncData);
		// A null request means the picture path was blank, the file was missing on disk, or the
		// server gave no upload item.
		if(createWaitSyncImageRequest == null){
			return null;
		}
		
		// This service call is the only effect of the action; the request goes in with times 0 and
		// readyUpload false.
		syncAccountImageService.createWaitSyncImage(createWaitSyncImageRequest);
		
		return null;
	}
	
	/**
	 * 封装创建待同步图像请求
	 * @param syncData
	 * @return
	 */
	private CreateWaitSyncImageRequest getCreateWaitSyncImageRequest(Object syncData){
		CreateWaitSyncImageRequest createWaitSyncImageRequest = new CreateWaitSyncImageRequest();
	
		//如果是流水
		if(syncData instanceof JournalEntry){
			JournalEntry journalEntry = (JournalEntry)syncData;
			
			// A blank picture path means the entry has no image, so no request is built and no
			// server item is reserved.
			if(StringUtil.isBlank(journalEntry.getPicture())){
				return null;
			}
			
			// A path that no longer exists on disk is also skipped. The absolute path is stored so
			// the recorded name does not depend on the current directory.
			File pictureFile = new File(journalEntry.getPicture());
			if(!pictureFile.exists()){
				return null;
			}
			
			//文件全路径
			createWaitSyncImageRequest.setFileName(pictureFile.getAbsolutePath());
			
			//图像类型(0,流水图像,1,产品图像)
			createWaitSyncImageRequest.setImageCategory(0);
			
			//图像所属对象ID
			createWaitSyncImageRequest.setImageOwnerId(journalEntry.getJournalId());
			
			
		}else if(syncData instanceof GoodsInvertory){
			GoodsInvertory goods = (GoodsInvertory)syncData;
			// Goods go through the same checks as journal entries, but the path comes from the
			// goods icon and the owner id from the goods id.
			if(StringUtil.isBlank(goods.getGoodsIcon())){
				return null;
			}
			
			
			File pictureFile = new File(goods.getGoodsIcon());
			if(!pictureFile.exists()){
				return null;
			}
			
			//文件全路径
			createWaitSyncImageRequest.setFileName(pictureFile.getAbsolutePath());
			
			//图像类型(0,流水图像,1,产品图像)
			createWaitSyncImageRequest.setImageCategory(1);
			
			//图像所属对象ID
			createWaitSyncImageRequest.setImageOwnerId(goods.getGoodsId());
			
		}
		
		// The server item is reserved only after the file checks pass, so a missing picture never
		// uses an upload slot. A null result here drops the whole request.
		AttachmentItem attachmentItem = getAttachmentItem();
		if(attachmentItem == null){
			return null;
		}
		//同步类型（上传、下载）
		createWaitSyncImageRequest.setSyncType(KamAttrValues.SYNCIMAGETYPE_UPLOAD);
		
		//创建日期
		createWaitSyncImageRequest.setCreateDate(StringUtil.format("yyyyMMddHHmmss", new Date()));
		
		//申请附件项目ID
		createWaitSyncImageRequest.setItemId(attachmentItem.getIdUnderType());
		
		//申请附件类型
		createWaitSyncImageRequest.setItemType("0.H");

		
		//重试次数
		createWaitSyncImageRequest.setTimes(0);
		
		//是否准备就绪（调用了文件上传接口）
		createWaitSyncImageRequest.setReadyUpload(false);
		
		// The create date is a 14-digit stamp from year down to second with no separators, so a
		// time of 14:05:09 ends in "140509". The item type is the same one used when applying for
		// the item.
		return createWaitSyncImageRequest;
	}
	
	/**
	 * 申请服务器文件项名称信息
	 * @return
	 */
	public AttachmentItem getAttachmentItem() {
		//服务器需要的业务凭证类型
		String itemType = "0.H";
		int count = 1;//申请附件项目数
		
		// Asks for exactly one item of the type the request later records.
		List<AttachmentItem> reqAttachmentItems = attachmentService.applyAttachmentUpload(itemType, count);
		
		// Only the first returned item is used; a null or empty list yields null.
		if(reqAttachmentItems != null && !reqAttachmentItems.isEmpty()){
			return reqAttachmentItems.get(0);
		}
		
		return null;
		
    }
}
