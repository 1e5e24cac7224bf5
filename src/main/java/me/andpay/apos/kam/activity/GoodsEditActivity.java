/*
 * Lets the user create a new goods item or edit an existing one: name, category, stock count, unit
 * price and an optional picture. doCreate reads a serialized GoodsInvertory from the launching
 * intent. When one is present, the form is prefilled and the screen switches to edit mode;
 * otherwise it stays in add mode. The title bar check button validates the form and then submits
 * an async addGoods or updateGoods request, both handled by GoodsOperateCallbackImpl. In edit
 * mode, a changed stock count is first sent as a separate stock change request. Camera or album
 * results pass through CutPictureActivity, and the cropped file path ends up in the image view's
 * tag, which is what the request builders submit as the icon.
 */
package me.andpay.apos.kam.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.activity.CutPictureActivity;
import me.andpay.apos.common.manager.ImagesManager;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.util.FrescoImageViewUtil;
import me.andpay.apos.common.util.ItemConvertUtil;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.kam.KamProvider;
import me.andpay.apos.kam.callback.impl.GoodsOperateCallbackImpl;
import me.andpay.apos.kam.callback.impl.InvertoryOperateCallbackImpl;
import me.andpay.apos.kam.event.GoodsEditEventController;
import me.andpay.apos.kam.service.CreateGoodsRequest;
import me.andpay.apos.kam.service.CreateInvertoryRequest;
import me.andpay.apos.kam.service.OperateResult;
import me.andpay.apos.kam.service.UpdateGoodsRequest;
import me.andpay.apos.kam.util.KamCommonUtil;
import me.andpay.apos.lam.util.UploadUrlUtil;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.Permission;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.util.FileUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 商品编辑界面
 */
@ContentView(R.layout.kam_goods_edit_layout)
public class GoodsEditActivity extends AposBaseActivity implements PermissionRequestListener {
	
	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;
	
	/**
	 * Shows the goods picture. Its tag holds the local path of a picture loaded from disk, or an
	 * empty string when decoding failed, and that tag is the only source of the icon value sent on
	 * save.
	 */
	@InjectView(R.id.kam_goods_edit_img)
	public SimpleDraweeView kam_goods_edit_img;
	/**没有图片时的提示**/
	@InjectView(R.id.kam_goods_edit_no_img)
	public LinearLayout kam_goods_edit_no_img;
	/**商品名称**/
	@InjectView(R.id.kam_goods_name_edit)
	public TiCleanableEditText kam_goods_name_edit;
	/**商品类别**/
	@InjectView(R.id.kam_goods_category_tv)
	public TextView kam_goods_category_tv;
	/**商品类别整个布局**/
	@EventDelegate(delegateClass=View.OnClickListener.class,
			toEventController=GoodsEditEventController.class)
	@InjectView(R.id.kam_goods_category_layout)
	private RelativeLayout kam_goods_category_layout;
	/**库存**/
	@InjectView(R.id.kam_goods_invertory_edit)
	public TiCleanableEditText kam_goods_invertory_edit;
	/**商品价格**/
	@EventDelegate(delegate="addTextChangedListener",delegateClass=TextWatcher.class,
			toEventController=GoodsEditEventController.class)
	@InjectView(R.id.kam_goods_price_edit)
	public TiCleanableEditText kam_goods_price_edit;
	/**保存商品**/
	@EventDelegate(delegateClass=View.OnClickListener.class,
			toEventController=GoodsEditEventController.class)
	@InjectView(R.id.kam_goods_keep_btn)
	private Button kam_goods_keep_btn;
	/**继续商品**/
	@EventDelegate(delegateClass=View.OnClickListener.class,
			toEventController=GoodsEditEventController.class)
	@InjectView(R.id.kam_goods_continue_btn)
	private Button kam_goods_continue_btn;
	/**如果商品图片为空 添加图片的点击事件**/
	@EventDelegate(delegateClass=View.OnClickListener.class,
			toEventController=GoodsEditEventController.class)
	@InjectView(R.id.kam_goods_edit_img_layout)
	private RelativeLayout kam_goods_edit_img_layout;
	
	/**是否为新增状态**/
	public boolean isAddStatu = true;
	
	/**从列表中点击进入的商品信息**/
	public GoodsInvertory goodsInvertory;
	
	/**
	 * Id of the goods being edited, copied from goodsInvertory; it stays null in add mode.
	 */
	public String goodsId;
	
	/**
	 * Stock count as it was loaded, kept as text so updateGoods can tell whether the user changed
	 * it and send only the difference.
	 */
	public String lastInvertory;
	
	/**
	 * Cleared by the title bar check button before validating; nothing in this class sets it back
	 * to true.
	 */
	public boolean isContinuStatu = true;
	
	/**
	 * Last bitmap decoded by setLocalGoodsIcon; onDestroy recycles it.
	 */
	public Bitmap tmpBmp;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		// initData must run before initTitleBar, because the title text is chosen from the
		// isAddStatu value that initData sets.
		initData();
		initTitleBar();
	}
	
	private void initData() {
		// With no extras there is nothing to prefill, so the screen keeps its default add mode.
		if(null == this.getIntent() || null == this.getIntent().getExtras())
			return;
		
		// The goods arrives as serialized bytes under the goodsInvertory key and is deserialized
		// into a GoodsInvertory.
		byte[] datas = this.getIntent().getByteArrayExtra("goodsInvertory");
		if(datas != null){
			goodsInvertory = JacksonSerializer.newPrettySerializer().deserialize(GoodsInvertory.class, datas);
		}
		
		if(null == goodsInvertory){
			isAddStatu = true;
		}else{
			// In edit mode the second button is relabelled as a delete action; its click still
			// goes to GoodsEditEventController.
			kam_goods_continue_btn.setText("删除");
			
			isAddStatu = false;
			goodsId = goodsInvertory.getGoodsId();
			
			kam_goods_name_edit.setText(goodsInvertory.getGoodsName());
			// Moves the cursor to the end of the prefilled name so that typing appends to it.
			Selection.setSelection(kam_goods_name_edit.getEditableText(), kam_goods_name_edit.length());
			
			kam_goods_category_tv.setText(goodsInvertory.getGoodsCategory());
			
			//设置库存
			lastInvertory = goodsInvertory.getInvertory()+"";
			// The stock is shown as plain integer text, the same text just saved in lastInvertory
			// for change detection.
			kam_goods_invertory_edit.setText(goodsInvertory.getInvertory()+"");
			// The price is shown rounded half-up to two decimals, for example 12.345 becomes 12.35
			// and 8 becomes 8.00.
			kam_goods_price_edit.setText(goodsInvertory.getUnitPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			
			//设置图片
			setGoodsIcon(goodsInvertory.getGoodsIcon());
		}
	}
	
	/**
	 * Resolves the icon in this order. A path to an existing file is loaded directly. Otherwise, a
	 * value starting with uuid_ is looked up as that name plus .jpg in the goods file directory,
	 * and if it is not there it is fetched over the network. Any other missing path, or an empty
	 * value, leaves the picture views untouched.
	 */
	private void setGoodsIcon(String goodsIcon) {
		if(StringUtil.isNotEmpty(goodsIcon)){
			File imgFile = new File(goodsIcon);
			if(!imgFile.exists()){
				if(goodsIcon.startsWith("uuid_")){
					File file = new File(KamCommonUtil.getGoodsFilePath(), goodsIcon+".jpg");
					if(file.exists()){
						setLocalGoodsIcon(KamCommonUtil.getGoodsFilePath()+goodsIcon+".jpg");
					}else{
						setNetImage(goodsIcon);
					}
				}
			}else{
				setLocalGoodsIcon(goodsIcon);
			}
		}
	}

	/**
	 * Shows the image view at once and asks Fresco to load the picture from the upload server;
	 * this path never sets the view's tag.
	 */
	private void setNetImage(String goodsIcon) {
		this.kam_goods_edit_img.setVisibility(View.VISIBLE);
		this.kam_goods_edit_no_img.setVisibility(View.GONE);
		
		// Skips starting a load once the activity is finishing.
		if(isFinishing()) return;
		
		if(StringUtil.isNotBlank(goodsIcon) && goodsIcon.startsWith("uuid_")){
			// Keeps only the second underscore-separated piece, for example uuid_abc gives abc and
			// uuid_abc_def also gives abc.
			String[] ss = goodsIcon.split("_");
			goodsIcon = ss[1];
		}
		Activity activity = this;
		// Only onFinalImageSet does anything, reasserting the image-visible state on the UI
		// thread; a failed load leaves the view visible and empty.
		ControllerListener listener = new ControllerListener<ImageInfo>() {
			@Override
			public void onSubmit(String s, Object o) {
			}

			@Override
			public void onFinalImageSet(String s, ImageInfo imageInfo,
					Animatable animatable) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						kam_goods_edit_img.setVisibility(View.VISIBLE);
						kam_goods_edit_no_img.setVisibility(View.GONE);
					}
				});
			}

			@Override
			public void onIntermediateImageSet(String s, ImageInfo imageInfo) {
			}

			@Override
			public void onIntermediateImageFailed(String s, Throwable throwable) {
			}

			@Override
			public void onFailure(String s, Throwable throwable) {
			}
			@Override
			public void onRelease(String id) {

			}
		};
		String memoId = goodsIcon;
		// The download URL is the first entry ItemConvertUtil returns for the currently available
		// upload server and this id.
		Uri url = Uri.parse(ItemConvertUtil.getFileItemsUrl(UploadUrlUtil.getAvailUploadUrl(getApplication()),
				memoId, "0.H").get(0));
		FrescoImageViewUtil.loadImageWithControllerListener(kam_goods_edit_img, url,listener);
	}

	/**
	 * Decodes the file through ImagesManager with a 500 by 500 size hint. On success the path is
	 * stored in the view's tag for the request builders. On failure the tag is blanked and the
	 * no-image hint is shown, so no icon is submitted.
	 */
	private void setLocalGoodsIcon(String goodsIcon) {
		tmpBmp = ImagesManager.getInstance().ForceLoadBitmap(goodsIcon, new int[]{500,500});
		if(tmpBmp != null){
			this.kam_goods_edit_img.setVisibility(View.VISIBLE);
			kam_goods_edit_img.setImageBitmap(tmpBmp);
			kam_goods_edit_img.setTag(goodsIcon);
			
			this.kam_goods_edit_no_img.setVisibility(View.GONE);
		}else{
			this.kam_goods_edit_img.setVisibility(View.GONE);
			this.kam_goods_edit_img.setTag("");
			
			this.kam_goods_edit_no_img.setVisibility(View.VISIBLE);
		}
	}

	/**初始化标题**/
	private void initTitleBar() {
		//返回点击事件
		View.OnClickListener backClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};

		//标题栏右边按钮
		OnPublishEventClickListener rightClickListener = 
				new OnPublishEventClickListener("titleBar_goodsEditBtn", this.getClass().getName(), 
						new OnPublishEventClickListener.OnRealClickListener(){
					@Override
					public void doClick(View v) {
						// The flag is cleared before validation, so it stays false even when
						// validation fails.
						isContinuStatu = false;
						if(validateGoods()){
							// The mode chosen in initData decides which request is sent.
							if(isAddStatu){
								addGoods();
							}else{
								updateGoods();
							}
						}
					}
				});
		
		if(isAddStatu){
			titleBar.setTitle("新增商品");
		}else{
			titleBar.setTitle("编辑商品");
		}
		titleBar.setLeftOperationBack("返回", backClickListener);
		titleBar.setRightOperationImg(R.drawable.com_icon_select_check_img, rightClickListener);
	}
	
	/**
	 * 新增商品
	 */
	public void addGoods(){
		// Submits the form as an async addGoods action; GoodsOperateCallbackImpl receives the
		// outcome.
		EventRequest request = this.generateSubmitRequest(this);
		request.open("/kam/goods.action", "addGoods", EventRequest.Pattern.async);
		request.callBack(new GoodsOperateCallbackImpl(this));
		
		CreateGoodsRequest createGoodsRequest = this.createGoodsRequest();
		request.getSubmitData().put("createGoodsRequest", createGoodsRequest);
		
		request.submit();
	}

	/**创建商品**/
	private CreateGoodsRequest createGoodsRequest() {
		// Reads every field straight from the views. validateGoods has only checked that they are
		// non-empty, so the stock must parse as an int and the price as a BigDecimal, or a
		// NumberFormatException is thrown here.
		CreateGoodsRequest createGoodsRequest = new CreateGoodsRequest();
		
		createGoodsRequest.setGoodsName(kam_goods_name_edit.getText().toString());
		createGoodsRequest.setGoodsCategory(kam_goods_category_tv.getText().toString());
		
		createGoodsRequest.setInvertory(Integer.parseInt(kam_goods_invertory_edit.getText().toString().trim()));
		createGoodsRequest.setUnitPrice(new BigDecimal(kam_goods_price_edit.getText().toString()));
		
		// The icon is sent only when the picture view is shown and its tag holds a non-empty path
		// set by setLocalGoodsIcon.
		if(kam_goods_edit_img.isShown() && StringUtil.isNotEmpty((String)kam_goods_edit_img.getTag())){
			createGoodsRequest.setGoodsIcon((String)kam_goods_edit_img.getTag());
		}
		
		// The owner is the enterprise party chosen at login, read from app config; it is left
		// unset when none is stored.
		String enterprisePartyId = (String)getAppConfig().getAttribute("login_select_party_id");
		if(StringUtil.isNotEmpty(enterprisePartyId)){
			createGoodsRequest.setGoodsOwner(enterprisePartyId);
		}
		return createGoodsRequest;
	}
	
	/**
	 * 修改商品
	 */
	public void updateGoods(){
		// A changed stock count is sent first as its own synchronous addInvertory request. It
		// carries the signed difference with change type C; for example, 10 loaded and 7 entered
		// gives -3. The goods update follows as a separate async request.
		if(StringUtil.isNotEmpty(lastInvertory)){
			if(!lastInvertory.equals(kam_goods_invertory_edit.getText().toString().trim())){
				EventRequest request = this.generateSubmitRequest(this);
				request.open("/kam/goods.action", "addInvertory", EventRequest.Pattern.sync);
				request.callBack(new InvertoryOperateCallbackImpl(this));
				
				CreateInvertoryRequest createInvertoryRequest = new CreateInvertoryRequest();
				createInvertoryRequest.setGoodsId(goodsId);
				createInvertoryRequest.setChangeQuantity(Integer.parseInt(kam_goods_invertory_edit.getText().toString().trim())-
						Integer.parseInt(lastInvertory));
				createInvertoryRequest.setChangeType("C");
				request.getSubmitData().put("createInvertoryRequest", createInvertoryRequest);
				
				request.submit();
			}
		}
		
		EventRequest request = this.generateSubmitRequest(this);
		request.open("/kam/goods.action", "updateGoods", EventRequest.Pattern.async);
		request.callBack(new GoodsOperateCallbackImpl(this));
		// An empty goodsId stops here before the update is submitted, though a stock change may
		// already have been sent above.
		if(StringUtil.isEmpty(goodsId))return;
		
		UpdateGoodsRequest updateGoodsRequest = updateGoodsRequest();
		request.getSubmitData().put("updateGoodsRequest", updateGoodsRequest);
		
		request.submit();
	}
	
	/**修改商品请求**/
	private UpdateGoodsRequest updateGoodsRequest() {
		// Mirrors createGoodsRequest field for field, adding goodsId so the existing record is
		// targeted.
		UpdateGoodsRequest updateGoodsRequest = new UpdateGoodsRequest();
		
		updateGoodsRequest.setGoodsId(goodsId);
		updateGoodsRequest.setGoodsName(kam_goods_name_edit.getText().toString());
		updateGoodsRequest.setGoodsCategory(kam_goods_category_tv.getText().toString());
		updateGoodsRequest.setInvertory(Integer.parseInt(kam_goods_invertory_edit.getText().toString().trim()));
		updateGoodsRequest.setUnitPrice(new BigDecimal(kam_goods_price_edit.getText().toString()));
		
		if(kam_goods_edit_img.isShown() && StringUtil.isNotEmpty((String)kam_goods_edit_img.getTag())){
			updateGoodsRequest.setGoodsIcon((String)kam_goods_edit_img.getTag());
		}
		
		String enterprisePartyId = (String)getAppConfig().getAttribute("login_select_party_id");
		if(StringUtil.isNotEmpty(enterprisePartyId)){
			updateGoodsRequest.setGoodsOwner(enterprisePartyId);
		}
		return updateGoodsRequest;
	}

	/**验证提交的商品信息*/
	public boolean validateGoods(){
		// Checks name, category, stock and price in that order and toasts only the first empty
		// one; formats are not checked.
		if(StringUtil.isEmpty(kam_goods_name_edit.getText().toString())){
			ToastTools.centerToast(this, "请输入商品名称");
			return false;
		}else if(StringUtil.isEmpty(kam_goods_category_tv.getText().toString())){
			ToastTools.centerToast(this, "请选择商品类别");
			return false;
		}else if(StringUtil.isEmpty(kam_goods_invertory_edit.getText().toString())){
			ToastTools.centerToast(this, "请输入商品库存");
			return false;
		} else if (StringUtil.isEmpty(kam_goods_price_edit.getText().toString())) {
			ToastTools.centerToast(this, "请输入商品单价");
			return false;
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The category picked on the category screen comes back as the cate_key extra.
		if(requestCode == KamProvider.KAM_GOODS_CATEGORY_REQUEST_CODE){
			if(resultCode != RESULT_OK)
				return;
			if(null == data || null == data.getExtras())
				return;
			
			String goodsCategory = data.getStringExtra("cate_key");
			kam_goods_category_tv.setText(goodsCategory);
		}else if(requestCode == KamProvider.KAM_GOODS_EDIT_TAKE_PHOTO_REQUEST_CODE){
			// The camera writes to the fixed temp.jpg that startCamera deleted beforehand, so a
			// missing or zero-length file is treated as no photo.
			String path = FileUtil.getExtDir() + "/hefu/" + "temp.jpg";
			File file = new File(path);
			if(!file.exists())
				return;

			if(file.length() == 0)
				return;
			

			// Camera and album results both go to CutPictureActivity with request code 10 and type
			// goodsEditTakePhoto; the cropped result is handled in the code 10 branch below.
			Intent paramIntent = new Intent(this,CutPictureActivity.class);
			paramIntent.putExtra("image", new Uri.Builder().scheme("picture").appendPath(path).build());
			paramIntent.putExtra("cutPictureType","goodsEditTakePhoto");
			startActivityForResult(paramIntent,10);
		}else if(requestCode == KamProvider.KAM_GOODS_EDIT_PHOTO_ALBUM_REQUEST_CODE){
			if(data == null)
				return;

			if(data.getData() == null)
				return;

			Uri uri = data.getData();
			if(uri == null)
				return;

			Intent paramIntent = new Intent();
			paramIntent.setClass(this, CutPictureActivity.class);
			paramIntent.putExtra("image", uri);
			paramIntent.putExtra("cutPictureType","goodsEditTakePhoto");
			startActivityForResult(paramIntent,10);
		}else if(requestCode == 10){
			if(resultCode != RESULT_OK)
				return;
			if(null == data || null == data.getExtras())
				return;

			// The cropped image path arrives as goodsImgPath and goes through setGoodsIcon, which
			// loads it locally when the file exists.
			String path = data.getStringExtra("goodsImgPath");
			setGoodsIcon(path);
		}else if(requestCode == 13377){
			this.requestCameraPermission();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the last decoded local bitmap once the activity is destroyed.
		if(null != tmpBmp)
			tmpBmp.recycle();
	}

	/**
	 * When the result's extra data is a GoodsInvertory with a non-blank icon, that goods is handed
	 * to an image upload; otherwise nothing happens.
	 */
	public void uploadGoodsImage(OperateResult result){
		GoodsInvertory data = null;
		if(result.getExtData() instanceof GoodsInvertory){
			data = (GoodsInvertory) result.getExtData();
		}
		
		if(null != data && StringUtil.isNotBlank(data.getGoodsIcon()) ){
			startUploadMemoImage(data);
		}
	}
	private void startUploadMemoImage(GoodsInvertory data){
		// Submits the whole GoodsInvertory as syncData to syncUploadImage with no callback
		// registered, so this screen receives no outcome.
		EventRequest request = this.generateSubmitRequest(this);
		
		request.open("/kam/SyncAccountImageAction.action", "syncUploadImage", 
				EventRequest.Pattern.async);		
		
		request.getSubmitData().put("syncData", data);
		request.submit();
		
	}


	/**
	 * Asks for the camera permission group through XPermissionHelper, with a rationale and the
	 * option of the settings page; the answer arrives in onGranted or onCanceled.
	 */
	public void requestCameraPermission() {
		Option fileOption = XPermission.with(this);
		PermissionRequest request = fileOption.runtime().permission(Permission.Group.CAMERA);
		XPermissionHelper.getInstance()
				.context(this)
				.option(fileOption)
				.permissionRequest(request)
				.rationale(new RuntimeRationale())
				.needShowSettingPage(true)
				.callback(this)
				.requestPermission();
	}

	@Override
	public void onGranted(List<String> permissions) {
		// Any grant opens the camera; the granted list is not inspected.
		startCamera();
	}

	private void startCamera() {
		try {
			// Creates the hefu folder if needed and deletes any old temp.jpg, so the take-photo
			// branch in onActivityResult only sees a file written by this capture.
			File f = new File(FileUtil.getExtDir() + "/hefu/");
			if(!f.exists())
				f.mkdirs();

			FileUtil.deleteFile(FileUtil.getExtDir() + "/hefu/" + "temp.jpg");

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File imageFile = new File(FileUtil.getExtDir() + "/hefu/" + "temp.jpg");
			// The camera is told to write the full photo to temp.jpg through the Uri from
			// getCompatNUri.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					me.andpay.apos.common.util.FileUtil.getCompatNUri(getApplicationContext(), imageFile));
			startActivityForResult(intent, KamProvider.KAM_GOODS_EDIT_TAKE_PHOTO_REQUEST_CODE);
		} catch (Exception e) {
			e.printStackTrace();
			ToastTools.centerToast(this, "无法打开相机");
		}
	}

	@Override
	public void onCanceled() {
		ToastTools.centerToast(this, "和付需要相机权限，执行程序！");
	}
}
