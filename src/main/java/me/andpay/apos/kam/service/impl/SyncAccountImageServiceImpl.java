/*
 * Queues locally stored images of journal entries and goods for upload, then uploads them.
 * generateSyncTasks scans journal pictures and goods icons and skips any without an existing file
 * path or whose file name already starts with "uuid_". For each remaining image it asks the
 * attachment service for one upload slot and inserts a wait-sync record. syncImageData stops early
 * while any upload record is flagged readyUpload; otherwise it runs startSyncImage on each pending
 * upload record. startSyncImage retries the upload, deletes the record on success, renames the
 * file to "uuid_" plus the item id and rewrites the owner's image reference. The readyUpload flag
 * stored on each record is the state shared between these steps.
 */
package me.andpay.apos.kam.service.impl;

import com.google.inject.Inject;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.attachment.AttachmentService;
import me.andpay.apos.dao.WaitSyncImageDao;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.JournalEntry;
import me.andpay.apos.dao.model.QueryWaitSyncImageCond;
import me.andpay.apos.dao.model.WaitSyncImage;
import me.andpay.apos.kam.constant.KamAttrValues;
import me.andpay.apos.kam.form.QueryJournalEntryCondForm;
import me.andpay.apos.kam.service.CreateWaitSyncImageRequest;
import me.andpay.apos.kam.service.GoodsService;
import me.andpay.apos.kam.service.JournalEntryService;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.QueryGoodsRequest;
import me.andpay.apos.kam.service.QueryWaitSyncImageRequest;
import me.andpay.apos.kam.service.SyncAccountImageService;
import me.andpay.apos.kam.service.UpdateGoodsRequest;
import me.andpay.apos.kam.service.UpdateJournalEntryRequest;
import me.andpay.apos.kam.service.UpdateWaitSyncImageRequest;
import me.andpay.apos.lam.util.UploadUrlUtil;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.NetWorkUtil;
import me.andpay.timobileframework.util.OkHttpUploadUtil;

public class SyncAccountImageServiceImpl implements SyncAccountImageService {

	/**
	 * Upper bound on upload attempts per record in startSyncImage; with 5, a record whose uploads
	 * keep failing is tried five times per sync run.
	 */
	public static final int UPLOAD_TIMES = 5;

	public static final int DOWNLOAD_TIMES = 5;

	@Inject
	private GoodsService goodsService;

	@Inject
	private JournalEntryService journalEntryService;

	@Inject
	private WaitSyncImageDao waitSyncImageDao;

	@Inject
	private TiApplication application;

	private AttachmentService attachmentService;

	/**
	 * Overwritten on every startSyncImage call with the result of the network speed check.
	 */
	boolean highDefinition;

	@Override
	public boolean generateSyncTasks() {
		QueryJournalEntryCondForm journalCond = new QueryJournalEntryCondForm();
		List<JournalEntry> journals = this.journalEntryService.queryJournalEntrys(journalCond);
		for (JournalEntry entry : journals) {
			if (entry == null) {
				continue;
			}
			if (StringUtil.isBlank(entry.getPicture())) {
				continue;
			}

			File iconFile = this.getSourceFile(entry.getPicture());
			if (iconFile == null || !iconFile.exists()) {
				continue;
			}

			// After a successful upload the file is renamed with this prefix, so an already
			// uploaded image is not queued again.
			if (iconFile.getName().startsWith("uuid_")) {
				continue;
			}

			// One slot of type "0.H" per image; the slot's idUnderType becomes the record's item
			// id and later the uploaded file's new name.
			List<AttachmentItem> attachmentItems = this.attachmentService.applyAttachmentUpload("0.H", 1);
			if (attachmentItems == null || attachmentItems.isEmpty()) {
				return false;
			}

			CreateWaitSyncImageRequest createReq = this.getCreateWaitSyncImageRequest(attachmentItems.get(0), iconFile, entry.getJournalId(), 0);
			// The result is ignored; createWaitSyncImage refuses a file name that is already
			// queued, so rerunning this method does not duplicate records.
			this.createWaitSyncImage(createReq);
		}

		QueryGoodsRequest request = new QueryGoodsRequest();
		List<GoodsInvertory> goodsList = this.goodsService.queryGoodsInvertorys(request);
		for (GoodsInvertory goods : goodsList) {
			if (goods == null) {
				continue;
			}

			if (StringUtil.isBlank(goods.getGoodsIcon())) {
				continue;
			}

			File iconFile = this.getSourceFile(goods.getGoodsIcon());
			if (iconFile == null || !iconFile.exists()) {
				continue;
			}

			if (iconFile.getName().startsWith("uuid_")) {
				continue;
			}

			List<AttachmentItem> attachmentItems = this.attachmentService.applyAttachmentUpload("0.H", 1);
			if (attachmentItems == null || attachmentItems.isEmpty()) {
				return false;
			}

			CreateWaitSyncImageRequest createReq = this.getCreateWaitSyncImageRequest(attachmentItems.get(0), iconFile, goods.getGoodsId(), 1);
			this.createWaitSyncImage(createReq);
		}

		return true;
	}

	@Override
	public boolean syncImageData() {
		// 检查是否有正在上传的文件
		QueryWaitSyncImageRequest checkReq = new QueryWaitSyncImageRequest();
		checkReq.setReadyUpload(true);
		checkReq.setSyncType(KamAttrValues.SYNCIMAGETYPE_UPLOAD);
		List<WaitSyncImage> checkItems = this.queryWaitSyncImages(checkReq);
		if (checkItems == null) {
			return false;
		}

		// Any record still flagged readyUpload counts as an upload in progress, so this run starts
		// nothing new.
		if (checkItems.size() > 0) {
			return true;
		}

		// 上传同步
		QueryWaitSyncImageRequest uploadreq = new QueryWaitSyncImageRequest();
		uploadreq.setSyncType(KamAttrValues.SYNCIMAGETYPE_UPLOAD);
		// This query filters only on sync type, so records flagged readyUpload are not excluded by
		// the condition itself.
		List<WaitSyncImage> startUploadItems = this.queryWaitSyncImages(uploadreq);
		if (startUploadItems == null || startUploadItems.isEmpty()) {
			return false;
		}

		for (WaitSyncImage image : startUploadItems) {
			this.startSyncImage(image);
		}

		return true;
	}

	@Override
	public List<WaitSyncImage> queryWaitSyncImages(QueryWaitSyncImageRequest cond) {
		List<WaitSyncImage> result = new ArrayList<WaitSyncImage>();
		QueryWaitSyncImageCond queryCond;
		if (cond == null) {
			queryCond = new QueryWaitSyncImageCond();
		} else {
			queryCond = BeanUtils.copyProperties(QueryWaitSyncImageCond.class, cond);
		}

		result = this.waitSyncImageDao.query(queryCond, 0, -1);

		return result;
	}

	@Override
	public OperateResult updateWaitSyncImage(UpdateWaitSyncImageRequest req) {
		OperateResult<Void> result = new OperateResult<Void>();
		if (StringUtil.isBlank(req.getFileName())) {
			result.setSuccess(false);
			result.setMessage("更新上传的文件名为空");
			return result;
		}

		if (StringUtil.isBlank(req.getItemId())) {
			result.setSuccess(false);
			result.setMessage("更新上传的文件标识为空");
			return result;
		}

		if (StringUtil.isBlank(req.getItemType())) {
			result.setSuccess(false);
			result.setMessage("更新上传的文件类型为空");
			return result;
		}

		QueryWaitSyncImageRequest getReq = new QueryWaitSyncImageRequest();
		getReq.setFileName(req.getFileName());
		getReq.setImageOwner(req.getImageOwner());
		List<WaitSyncImage> waitUpdateItems = this.queryWaitSyncImages(getReq);
		if (waitUpdateItems != null && waitUpdateItems.size() <= 0) {
			result.setSuccess(false);
			result.setMessage("更新上传的文件不存在");
			return result;
		}

		WaitSyncImage item = BeanUtils.copyProperties(WaitSyncImage.class, req);
		long id = this.waitSyncImageDao.update(item);
		if (id <= 0) {
			result.setSuccess(false);
			result.setMessage("更新上传队列失败");
		} else {
			result.setSuccess(true);
			result.setMessage("更新上传队列成功");
		}

		return result;
	}

	@Override
	public OperateResult createWaitSyncImage(CreateWaitSyncImageRequest req) {
		OperateResult<Void> result = new OperateResult<Void>();
		if (StringUtil.isBlank(req.getFileName())) {
			result.setSuccess(false);
			result.setMessage("待上传的文件名为空");
			return result;
		}

		if (StringUtil.isBlank(req.getItemId())) {
			result.setSuccess(false);
			result.setMessage("待上传的文件标识为空");
			return result;
		}

		if (StringUtil.isBlank(req.getItemType())) {
			result.setSuccess(false);
			result.setMessage("待上传的文件类型为空");
			return result;
		}

		QueryWaitSyncImageRequest getReq = new QueryWaitSyncImageRequest();
		getReq.setFileName(req.getFileName());
		List<WaitSyncImage> waitUpdateItems = this.queryWaitSyncImages(getReq);
		if (waitUpdateItems != null && waitUpdateItems.size() > 0) {
			result.setSuccess(false);
			result.setMessage("待上传的文件已存在");
			return result;
		}

		WaitSyncImage item = BeanUtils.copyProperties(WaitSyncImage.class, req);
		long id = this.waitSyncImageDao.insert(item);
		if (id <= 0) {
			result.setSuccess(false);
			result.setMessage("新增上传队列失败");
		} else {
			result.setSuccess(true);
			result.setMessage("新增上传队列成功");
		}

		return result;
	}

	@Override
	public OperateResult deleteWaitSyncImage(Integer idImage) {
		OperateResult<Void> result = new OperateResult<Void>();
		long id = this.waitSyncImageDao.delete(idImage);
		if (id <= 0) {
			result.setSuccess(false);
			result.setMessage("删除上传队列失败");
		} else {
			result.setSuccess(true);
			result.setMessage("删除上传队列成功");
		}

		return result;
	}

	/**
	 * Returns false only when the file is missing or an exception escapes. It returns true even
	 * when every attempt fails, in which case the record stays queued with readyUpload cleared.
	 */
	private boolean startSyncImage(WaitSyncImage needUploadImage) {
		AttachmentItem item = new AttachmentItem();
		item.setAttachmentType(needUploadImage.getItemType());
		item.setIdUnderType(needUploadImage.getItemId());

		File uploadFile = new File(needUploadImage.getFileName());
		if (!uploadFile.exists()) {
			return false;
		}

		DecimalFormat df = new DecimalFormat("#.00");
		// Size logged in megabytes: 3145728 bytes gives 3.00M, while 524288 bytes gives .50M
		// because the pattern has no mandatory integer digit.
		Double msize = uploadFile.length() / 1024d / 1024d;
		String strsize = df.format(msize) + "M";
		LogUtil.e(this.getClass().getName(), strsize);

		try {
			// 检查网络是否为高速网络
			highDefinition = NetWorkUtil.isHighNetWork(application.getApplicationContext());

			String url = UploadUrlUtil.getAvailUploadUrl(application);
			StringBuffer urlBuf = new StringBuffer(url);
			// The separator depends on whether the base URL already has a query string; a base
			// without "?" ends up as base?type=0.H&id=<item id>.
			if (urlBuf.indexOf("?") == -1) {
				urlBuf.append("?");
			} else {
				urlBuf.append("&");
			}
			urlBuf.append("type=").append(item.getAttachmentType());
			urlBuf.append("&id=").append(item.getIdUnderType());

			// The task is flagged readyUpload and saved before any attempt, so syncImageData
			// treats it as in progress. The flag is cleared again below when every attempt fails,
			// and in the catch block when an exception escapes.
			needUploadImage.setReadyUpload(true);
			UpdateWaitSyncImageRequest updateReq = BeanUtils.copyProperties(UpdateWaitSyncImageRequest.class, needUploadImage);
			this.updateWaitSyncImage(updateReq);

			boolean uploadSuccess = false;
			// Once an attempt succeeds, the next pass hits the break at the top of the loop, so a
			// success is never followed by another upload.
			for (int index = 0; index < UPLOAD_TIMES; index++) {
				if (uploadSuccess) {
					break;
				}
				uploadSuccess = OkHttpUploadUtil.syncUploadFile(urlBuf.toString(), uploadFile);
				if (uploadSuccess) {
					// The record is deleted before the rename, and the rename result is not
					// checked. A failed rename therefore leaves a file without the "uuid_" prefix
					// and no queue record, so a later generateSyncTasks would queue it again.
					this.deleteWaitSyncImage(needUploadImage.getIdImage());

					String name = uploadFile.getName();
					int dot = name.lastIndexOf('.');
					String separator = "uuid_";
					// Keeps the original extension: "IMG01.jpg" with item id "A1" becomes
					// "uuid_A1.jpg", and a name without a dot becomes "uuid_A1".
					String formatName = separator + item.getIdUnderType() + (dot >= 0 ? name.substring(dot) : "");
					
					// The file keeps its directory; only its name changes.
					uploadFile.renameTo(new File(uploadFile.getParent(), formatName));

					// 更新存在的地方引用文件的名称为最新名称
					this.updateStorageImageName(needUploadImage);
				}
			}

			if (!uploadSuccess) {
				needUploadImage.setReadyUpload(false);
				updateReq = BeanUtils.copyProperties(UpdateWaitSyncImageRequest.class, needUploadImage);
				this.updateWaitSyncImage(updateReq);
			}

			// The flag was cleared above when all attempts failed, so the next syncImageData call
			// will retry this record.
			return true;
		} catch (Exception e) {
			LogUtil.e(this.getClass().getName(), "file upload error", e);
			needUploadImage.setReadyUpload(false);
			UpdateWaitSyncImageRequest updateReq = BeanUtils.copyProperties(UpdateWaitSyncImageRequest.class, needUploadImage);
			this.updateWaitSyncImage(updateReq);
			return false;
		}
	}

	/**
	 * Image category 1 updates the goods icon and category 0 updates the journal picture; other
	 * values change nothing. The owner is looked up by id, and only the first match is updated.
	 * The stored reference is "uuid_" plus the item id, with no extension.
	 */
	private void updateStorageImageName(WaitSyncImage waitSyncImage) {
		if (waitSyncImage == null) {
			return;
		}

		String imageOwnerId = waitSyncImage.getImageOwnerId();
		String itemId = waitSyncImage.getItemId();
		if(StringUtil.isBlank(imageOwnerId) || StringUtil.isBlank(itemId)){
			return;
		}

		int imageCategory = waitSyncImage.getImageCategory();
		switch (imageCategory) {
			case 1:// 商品更新

				UpdateGoodsRequest updateGoods = new UpdateGoodsRequest();
				QueryGoodsRequest queryGoods = new QueryGoodsRequest();
				queryGoods.setGoodsId(imageOwnerId);
				List<GoodsInvertory> goodsList = this.goodsService.queryGoodsInvertorys(queryGoods);
				GoodsInvertory goods = null;

				if (goodsList != null && goodsList.size() > 0) {
					goods = goodsList.get(0);
				}
				if (goods == null) {
					return;
				}

				updateGoods = BeanUtils.copyProperties(UpdateGoodsRequest.class, goods);
				updateGoods.setGoodsIcon("uuid_"+itemId);
				this.goodsService.updateGoods(updateGoods);
				break;
			case 0:
				// 流水更新
				UpdateJournalEntryRequest updateJournal = new UpdateJournalEntryRequest();
				QueryJournalEntryCondForm queryJournal = new QueryJournalEntryCondForm();
				queryJournal.setJournalId(imageOwnerId);
				List<JournalEntry> journalList = this.journalEntryService.queryJournalEntrys(queryJournal);
				JournalEntry journal = null;

				if (journalList != null && journalList.size() > 0) {
					journal = journalList.get(0);
				}
				if (journal == null) {
					return;
				}

				updateJournal = BeanUtils.copyProperties(UpdateJournalEntryRequest.class, journal);
				updateJournal.setPicture("uuid_"+itemId);
				this.journalEntryService.updateJournalEntry(updateJournal);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a pending upload record: absolute file path as file name, creation time as
	 * yyyyMMddHHmmss, zero attempts and readyUpload false, so syncImageData sees it as not yet in
	 * progress.
	 */
	private CreateWaitSyncImageRequest getCreateWaitSyncImageRequest(AttachmentItem attachmentItem, File uploadFile, String imageOwnerId, Integer imageCategory) {
		CreateWaitSyncImageRequest result = new CreateWaitSyncImageRequest();
		result.setSyncType(KamAttrValues.SYNCIMAGETYPE_UPLOAD);
		result.setImageOwnerId(imageOwnerId);
		result.setImageCategory(imageCategory);
		result.setFileName(uploadFile.getAbsolutePath());
		result.setCreateDate(StringUtil.format("yyyyMMddHHmmss", new Date()));
		result.setItemId(attachmentItem.getIdUnderType());
		result.setItemType("0.H");
		result.setTimes(0);
		result.setReadyUpload(false);
		return result;
	}

	/**
	 * Only names containing "/" are treated as paths; a bare name such as "photo.jpg" yields null,
	 * as does a path whose file does not exist.
	 */
	private File getSourceFile(String fileName) {
		if (StringUtil.isBlank(fileName)) {
			return null;
		}
		File file = null;
		if (fileName.contains("/")) {
			file = new File(fileName);
			if (!file.exists()) {
				return null;
			}
		} else {
			return null;
		}
		return file;
	}
}
