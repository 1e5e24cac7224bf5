/*
 * Shows up to four memo photos in a ViewPager above a row of four thumbnails, lets the user add
 * photos from the camera or gallery, retake or delete one, and returns the final path list as
 * JSON. Paths live in loadPaths, keyed by thumbnail view id and filled from the first slot onward,
 * so page i lines up with thumbnail i; savePhotoPath and removeImg keep that packing. Each change
 * (a camera or album result, a delete, a missing file) ends in notifyViewpager, which rebuilds
 * every page, reloads images and selects the last page. Local files appear only once
 * PictureCompressionService calls compressionSuccess, which also swaps the stored path for the
 * compressed one.
 */
package me.andpay.apos.tam.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.inject.Inject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.PictureCompressionCallback;
import me.andpay.apos.common.permission.PermissionRequestListener;
import me.andpay.apos.common.permission.RuntimeRationale;
import me.andpay.apos.common.permission.XPermissionHelper;
import me.andpay.apos.common.service.PictureCompressionService;
import me.andpay.apos.common.util.FileUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.tam.WatchPicturesUtil;
import me.andpay.apos.tam.event.WatchPicturesEventControl;
import me.andpay.ma.permission.XPermission;
import me.andpay.ma.permission.option.Option;
import me.andpay.ma.permission.runtime.Permission;
import me.andpay.ma.permission.runtime.PermissionRequest;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Listens to page changes to keep the thumbnail highlight in step, receives compression results,
 * and receives camera-permission outcomes.
 */
@ContentView(R.layout.tam_watch_pictures_layout)
public class WatchPicturesActivity extends AposBaseActivity implements ViewPager.OnPageChangeListener, ValueContainer, PictureCompressionCallback,
		PermissionRequestListener{

    /**
     * Created on the first notifyViewpager call and reused afterwards through setData.
     */
    private ViewPagerAdapter adapter;

    @InjectView(R.id.view_pager)
	private ViewPager viewPager;
    
    @InjectView(R.id.tam_watch_picture_background1)
	private LinearLayout imgBackground1;

    @InjectView(R.id.tam_watch_picture_background2)
	private LinearLayout imgBackground2;
    
    @InjectView(R.id.tam_watch_picture_background3)
	private LinearLayout imgBackground3;

    @InjectView(R.id.tam_watch_picture_background4)
	private LinearLayout imgBackground4;
    
	/**
	 * Thumbnail clicks go to WatchPicturesEventControl; the view ids of these four views are also
	 * the keys of loadPaths.
	 */
	@EventDelegate(delegateClass=View.OnClickListener.class,
			       isPassFastClick=true, 
			       toEventController=WatchPicturesEventControl.class )
    @InjectView(R.id.simple_point1_iv)
	private SimpleDraweeView imageView1;
	@EventDelegate(delegateClass=View.OnClickListener.class,
			       isPassFastClick=true, 
			       toEventController=WatchPicturesEventControl.class )
    @InjectView(R.id.simple_point2_iv)
	private SimpleDraweeView imageView2;
	@EventDelegate(delegateClass=View.OnClickListener.class,
			       isPassFastClick=true, 
			       toEventController=WatchPicturesEventControl.class )
    @InjectView(R.id.simple_point3_iv)
	private SimpleDraweeView imageView3;
	@EventDelegate(delegateClass=View.OnClickListener.class,
			       isPassFastClick=true, 
			       toEventController=WatchPicturesEventControl.class )
    @InjectView(R.id.simple_point4_iv)
	private SimpleDraweeView imageView4;
	
	// 保存需要显示的图片的路径
	public List<String> memoPicturesPath;
	// 保存需要显示的图片的background
	private List<LinearLayout> backgrounds;
	// 保存需要显示的图片
	private List<SimpleDraweeView> imgs;
	
	/**
	 * Resume and cancel clicks also go to WatchPicturesEventControl; both buttons are enabled only
	 * while photos are shown.
	 */
	@EventDelegate(delegateClass=View.OnClickListener.class,
			       toEventController=WatchPicturesEventControl.class )
    @InjectView(R.id.tam_watch_picture_resume)
	private Button resumeBtn;

	@EventDelegate(delegateClass=View.OnClickListener.class, 
			       toEventController=WatchPicturesEventControl.class )
    @InjectView(R.id.tam_watch_picture_cancel)
	private Button calcleBtn;
	
	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	private LayoutInflater inflater;
	
	/**
	 * Index of the selected page, set by setSelectBackground.
	 */
	private int curPage = 0;
	
	/**
	 * Last scroll state reported by onPageScrollStateChanged.
	 */
	private int curState = 0;

	/**
	 * Target path of the current camera capture, written by startTakePhoto and read back in
	 * onActivityResult.
	 */
	private String fileName = "";

	/**
	 * Page views rebuilt by notifyViewpager; the adapter holds this same list after setData.
	 */
	private List<View> pages;

	/**
	 * View id of the selected thumbnail: the slot removeImg deletes, a retake replaces, and
	 * savePhotoPath overwrites once all four slots are full.
	 */
	public int currentPointId;

	/**
	 * When true, the next camera or album result replaces the current slot instead of taking the
	 * next free one.
	 */
	public boolean isRetaken = false;

	/**
	 * 图片压缩服务
	 */
	@Inject
	private PictureCompressionService pictureCompressionService;
	
	public CommonDialog dialog;
	
	/**
	 * Thumbnail id to photo path; its iteration order is the order the done button returns.
	 */
	public Map<Integer, String> loadPaths;

	/**
	 * Set when loadImage finds a missing file; with hasDialogShowed it lets notifyViewpager offer
	 * the source dialog at most once.
	 */
	public boolean hasPictrueDeleted = false;
	
	public boolean hasDialogShowed = false;

	@InjectView(R.id.com_no_data_layout)
	private View com_no_data_layout;

	@InjectView(R.id.com_no_data_text)
	private TextView com_no_data_text;
	
	/**
	 * initPhoto must run before initPages because it fills memoPicturesPath; when it launches the
	 * camera or album instead, the list stays null and initPages shows the empty view until the
	 * result arrives.
	 */
	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		initPhoto();
		
		initPages();
		
		initTitleBar();
	}

	public void initTitleBar() {
		com_no_data_text.setText("暂无图片");
		
		titleBar.setTitle("查看图片");

		// The title-bar back button asks for confirmation instead of finishing directly.
		OnPublishEventClickListener topBackClickListener = new OnPublishEventClickListener("titleBar_watchPicturesBackBtn",
				                       getClass().getName(),
				                       new OnPublishEventClickListener.OnRealClickListener() {
					@Override								
					public void doClick(View view){
						showBackDialog();
					}
		});
		titleBar.setLeftOperationBack("返回",topBackClickListener);

		OnPublishEventClickListener topClickListener = new OnPublishEventClickListener("titleBar_watchPicturesBtn",
                getClass().getName(),
                new OnPublishEventClickListener.OnRealClickListener() {
                    @Override
                    public void doClick(View view) {
                        // Collects paths in map iteration order and returns them as a JSON string
                        // extra, while the input arrived as a byte-array extra.
                        List<String> memoPaths = new ArrayList<>();
                        for (Integer  imgId : loadPaths.keySet()) {
							memoPaths.add(loadPaths.get(imgId));
						}
                        Intent intent = new Intent();
			   		    intent.putExtra("memoPicturesPath", JacksonSerializer.newPrettySerializer().serialize(memoPaths.getClass(), memoPaths));
                        setResult(RESULT_OK,intent);
                        finish();
                    	EventPublisherManager.getInstance().publishOriginalEvent("v_tam_photoGalleryPage_doneBtn", null);
                    }
        });
		titleBar.setRightOperationTv("完成",topClickListener);
	}
	
	public void showViewPager(){
		this.viewPager.setVisibility(View.VISIBLE);
		this.com_no_data_layout.setVisibility(View.GONE);
		this.resumeBtn.setEnabled(true);
		this.calcleBtn.setEnabled(true);
	}

	/**
	 * Also clears every thumbnail highlight and resets each thumbnail to the placeholder selector.
	 */
	public void showNoDataView() {
		this.viewPager.setVisibility(View.GONE);
		this.com_no_data_layout.setVisibility(View.VISIBLE);
		this.resumeBtn.setEnabled(false);
		this.calcleBtn.setEnabled(false);
		for (LinearLayout lin : backgrounds) {
			lin.setSelected(false);
		}
		for (SimpleDraweeView img : imgs) {
			img.setImageResource(R.drawable.tam_watch_pictures_selector);
		}
	}


	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}


	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}
	
	/**
	 * 初始化图片
	 */
	private void initPhoto(){
		Intent intent = this.getIntent();
	    if(null == intent) return ;
		if (intent.hasExtra("postVuncherToWatch")) {
			String type = intent.getStringExtra("postVuncherToWatch");
			if (StringUtil.isNotEmpty(type) && type.equals("watchTakeCameta")) {
				requestCameraPermission();
				return ;
			}
			if (StringUtil.isNotEmpty(type) && type.equals("watchAlbum")) {
				getFromAlbum();
				return ;
			} 
		}
		if (intent.hasExtra("memoPictures")) {
			byte[] picInfoByts = getIntent().getByteArrayExtra("memoPictures");
			memoPicturesPath = JacksonSerializer.newPrettySerializer().deserialize(List.class, picInfoByts);			
		}
	}
	
	public void getFromAlbum() {
		Intent pickIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickIntent.setType("image/*");
		startActivityForResult(pickIntent, WatchPicturesUtil.TAKE_ALBUM_REQUEST_CODE);
	}
	
	/**
	 * The timestamped name gives each capture a new file; the camera writes to the Uri built by
	 * FileUtil.getCompatNUri, so onActivityResult uses fileName rather than the returned intent.
	 */
	public void startTakePhoto() {
		String saveDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
				.getAbsolutePath()
				+ File.separator + "hefu" + "/memo";
		File dir = new File(saveDir);
		// The directory is created before the camera is asked to write into it.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		this.fileName = saveDir + File.separator + "memo_" + System.currentTimeMillis()
				+ ".jpg";
		File file = new File(fileName);
		Uri picUri = FileUtil.getCompatNUri(getApplicationContext(), file);
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra("orientation", 0);
		it.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
		startActivityForResult(it, WatchPicturesUtil.TAKE_PHOTO_REQUEST_CODE);
	}

	/**
	 * 初始化页面
	 */
    public void initPages(){
        pages = new ArrayList<View>();

    	backgrounds = new ArrayList<LinearLayout>();
        imgs = new ArrayList<SimpleDraweeView>();

        // A LinkedHashMap keeps insertion order, which becomes the order of the returned list.
        loadPaths = new LinkedHashMap<Integer, String>();
        if(null != memoPicturesPath && memoPicturesPath.size() > 0){
            for (String memoPath : memoPicturesPath) {
            	savePhotoPath(loadPaths, memoPath);
            }
        }

		inflater = LayoutInflater.from(this);

        imgs.add(this.imageView1);
        imgs.add(this.imageView2);
        imgs.add(this.imageView3);
        imgs.add(this.imageView4);
            
    	backgrounds.add(this.imgBackground1);
        backgrounds.add(this.imgBackground2);
        backgrounds.add(this.imgBackground3);
        backgrounds.add(this.imgBackground4);
		
		// The first thumbnail starts selected.
		currentPointId = this.imageView1.getId();		
		imgBackground1.setSelected(true);
		
        if(loadPaths != null && loadPaths.size() > 0){
			notifyViewpager();
		} else {
			showNoDataView();
		}
	}

    /**
     * Rebuilds all pages and thumbnails from loadPaths and selects the last photo.
     */
    public void notifyViewpager() {
		// After a missing file emptied the list, the source dialog is offered instead of a redraw,
		// but only if it has not been shown yet.
		if (!hasDialogShowed && hasPictrueDeleted) {
			if (null == loadPaths || loadPaths.size() <= 0) {
				isRetaken = false;
				initDialog();
				return ;
			}
		} 
		
    	showViewPager();
    	
    	int size = imgs.size();
    	// Cleared in place because the adapter may hold this same list.
    	pages.clear();
		for (int j = 0; j < size; j++) {
			int imgViewId = imgs.get(j).getId();
			if (loadPaths.containsKey(imgViewId)) {
				// Inflated without a parent; the adapter attaches it in instantiateItem.
				View page = inflater.inflate(R.layout.tam_watch_page_layout, null);
				SimpleDraweeView targetSimpleDraweeView = page.findViewById(R.id.tam_watch_picture_item_photo_img);
				String filePath = loadPaths.get(imgViewId);
				// Size snapshot taken before loading, so a shrink reveals that loadImage hit a
				// missing file.
				int filled = loadPaths.size();

				loadImage(filePath, targetSimpleDraweeView, imgViewId);
				if (loadPaths.size() < filled) {
					// The file was missing: loadImage dropped its slot and has already redrawn.
					return;
				}
				// The same path is loaded a second time into the thumbnail, so each local photo
				// goes through compression once per view.
				loadImage(filePath, imgs.get(j), imgViewId);
				pages.add(page);
			} else {
				this.imgs.get(j).setImageResource(R.drawable.tam_watch_pictures_selector);
			}
		}

		if (null == adapter) {
			adapter = new ViewPagerAdapter(pages);
			viewPager.setAdapter(adapter);
			viewPager.addOnPageChangeListener(this);
		} else {
			adapter.setData(pages);
			adapter.notifyDataSetChanged();
		}

		// Selects the last photo; with three photos pos is 2, showing page 2 and highlighting the
		// third thumbnail.
		if(loadPaths.size() > 0){
			int pos = loadPaths.size() - 1;
			viewPager.setCurrentItem(pos);
			setSelectBackground(pos);
		} 
	}

    /**
     * Also updates currentPointId, so a delete or retake after swiping targets the photo on
     * screen.
     */
    public void setSelectBackground(int position){
    	for(LinearLayout back : backgrounds){
    		back.setSelected(false);
    	}
    	backgrounds.get(position).setSelected(true);
    	curPage = position;
    	currentPointId = imgs.get(position).getId();
    }

    /**
     * On confirmation removes the selected photo, then redraws or shows the empty view if none
     * remain.
     */
    public void deletePhoto(){
    	final OperationDialog dialog = new OperationDialog(this,"提示","确认删除该照片？",true);
    	dialog.setCancelButtonName("取消");
    	dialog.setSureButtonName("确定");
    	dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				EventPublisherManager.getInstance().publishOriginalEvent("v_tam_photoGalleryPage_confirmDeleteBtn", null);
			}
		});
    	dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				removeImg();
				
				if(loadPaths != null && loadPaths.size() > 0){
					notifyViewpager();
				} else {
					showNoDataView();
				}
				
				EventPublisherManager.getInstance().publishOriginalEvent("v_tam_photoGalleryPage_cancelDeleteBtn", null);
			}
		});
    	dialog.show();
    }

	/**
	 * Drops the current slot and repacks the rest from the first slot; with slots 1, 2, 3 holding
	 * A, B, C, deleting slot 2 leaves {1:A, 3:C}, which becomes {1:A, 2:C}. The field is replaced
	 * by a new map, so callers must read loadPaths again afterwards.
	 */
	public void removeImg() {
		loadPaths.remove(currentPointId);

        LinkedHashMap<Integer, String> newHashMap = new LinkedHashMap<>();
        for (Integer integer : loadPaths.keySet()) {
			savePhotoPath(newHashMap, loadPaths.get(integer));
		}
        
        loadPaths = newHashMap;
	}
    
    /**
     * Handles three cases: a path with URI-style "type=" and "&id=" parts is loaded directly, an
     * existing local file goes through compression, and a missing file is dropped from the list.
     */
    private void loadImage(String filePath,
			SimpleDraweeView targetSimpleDraweeView, int imgViewId) {
		if (StringUtil.isNotBlank(filePath)) {
			if (filePath.contains("type=") && filePath.contains("&id=")) {
				Uri imageUri = Uri.parse(filePath);
				ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageUri)
						.setAutoRotateEnabled(true)
						.setLocalThumbnailPreviewsEnabled(true)
						.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
						.build();
				// Passing the old controller lets Fresco reuse it for the view.
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
						.setImageRequest(request)
						.setOldController(targetSimpleDraweeView.getController())
						.build();

				targetSimpleDraweeView.setImageURI(imageUri);
				targetSimpleDraweeView.setController(controller);
				targetSimpleDraweeView.setTag(filePath);
			} else {
				if (new File(filePath).exists()) {
					File orignImagePath = new File(filePath);
					// Hands the file to the compression service with this activity as the
					// callback; the view shows the image only when compressionSuccess arrives for
					// it.
					pictureCompressionService.compressionPicture(WatchPicturesActivity.this, "03", orignImagePath, targetSimpleDraweeView);
				} else {
					// A missing file removes its slot, the later ones closing up, and redraws.
					// hasPictrueDeleted lets notifyViewpager offer the source dialog if nothing is
					// left.
					hasPictrueDeleted = true;
					// Points currentPointId at this slot so removeImg drops the missing photo and
					// not the selected one.
					currentPointId = imgViewId;
					removeImg();
					if(loadPaths != null && loadPaths.size() > 0){
						notifyViewpager();
					} else {
						showNoDataView();
					}
				}
			}
		}
	}
    
    @Override
	public void compressionSuccess(File file, final SimpleDraweeView draweeView) {
		// Posted to the UI thread because it updates views and loadPaths.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String filePath = file.getAbsolutePath();
				
				// 用压缩后的文件路径替换原始路径
				for (Integer key : loadPaths.keySet()) {
					String value =loadPaths.get(key);
					// Matches by stripping "COMP_" from the result: a result at .../COMP_x.jpg
					// matches an entry .../x.jpg, which is then replaced by the compressed path.
					if (filePath.replace("COMP_", "").contains(value)) {
						loadPaths.put(key, filePath);
					}
				}
				
				// Builds a file-scheme Uri for the compressed file so Fresco can load it.
				Uri uri = new Uri.Builder().scheme("file").path(filePath).build();
				ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
						.setAutoRotateEnabled(true)
						.setLocalThumbnailPreviewsEnabled(true)
						.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
						.build();
				
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
						.setImageRequest(request)
						.setOldController(draweeView.getController())
						.build();
				
				draweeView.setImageURI(uri);
				draweeView.setController(controller);
				draweeView.setTag(filePath);
			}
		});
	}

	@Override
	public void compressionFailed(String path, String errorResp) {

	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Resets the stored state when a drag (ViewPager state 1) comes to rest on the last page.
		if (curPage == pages.size() - 1 && positionOffsetPixels == 0
				&& curState == 1) {
			curState = 0;
		}

	}
	@Override
	public void onPageSelected(int position) {
		// Keeps the thumbnail highlight, curPage and currentPointId in step with the page the user
		// swiped to.
		setSelectBackground(position);
		
		Animation animation = new TranslateAnimation(curPage,position, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(100);

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		curState = state;
	}

	/**
	 *  回调函数处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 从权限设置页返回
		if(requestCode == 13377){
            // Requests the permission again on return from that page.
            requestCameraPermission();
            return ;
        }
		
		if (resultCode == RESULT_OK) {
			// TAKE_PHOTO_REQUEST_CODE is the camera request from startTakePhoto. The photo was written to the
			// fileName field, so data is not read.
			if (requestCode == WatchPicturesUtil.TAKE_PHOTO_REQUEST_CODE) {
				// Removing before putting moves the entry to the end of the map's iteration order,
				// which changes the order of the returned list and of any later repacking.
				if (isRetaken) {
					loadPaths.remove(currentPointId);
					loadPaths.put(currentPointId, fileName);
				} else {
					savePhotoPath(loadPaths, fileName);
				}

				notifyViewpager();
			} else if (requestCode == WatchPicturesUtil.TAKE_ALBUM_REQUEST_CODE) {
				if (data != null && data.getData() != null) {
					// Resolves the picked image's file path from the returned intent.
					String fileName = IntentUtil.getPhotoPathFromIntent(this, data);
					
					if(isRetaken){
			        	loadPaths.remove(currentPointId);
						loadPaths.put(currentPointId, fileName);
					} else {
						savePhotoPath(loadPaths, fileName);
					}
						
					notifyViewpager();
				} 
			}
		} else {
			// Any non-OK result with nothing loaded keeps the empty view, for example when the
			// camera opened from initPhoto is backed out of.
			if (null == loadPaths || loadPaths.size() <= 0) {
				showNoDataView();
			}
		}
	}
	
	/**
	 * Fills the next free slot by map size: with two entries the new path goes under imageView3's
	 * id; once four are stored it overwrites the entry under currentPointId.
	 */
	public void savePhotoPath(Map<Integer, String> photoPaths, String fileName){
		int size = photoPaths.size();
		if(size == 0){
			photoPaths.put(imageView1.getId(), fileName);
		} else if(size == 1){
			photoPaths.put(imageView2.getId(), fileName);
		} else if(size == 2){
			photoPaths.put(imageView3.getId(), fileName);
		} else if(size == 3){
			photoPaths.put(imageView4.getId(), fileName);
		} else {
			photoPaths.put(currentPointId, fileName);
		}
	}
	
	/**
	 * Maps a thumbnail id to pages 0 to 3 and selects it; any other id only updates
	 * currentPointId.
	 */
	public void setPosition(int imgViewId){
		currentPointId = imgViewId;
		
		switch (imgViewId) {
		case R.id.simple_point1_iv:
			this.viewPager.setCurrentItem(0);
			setSelectBackground(0);
			break;
		case R.id.simple_point2_iv:
			this.viewPager.setCurrentItem(1);
			setSelectBackground(1);
			break;
		case R.id.simple_point3_iv:
			this.viewPager.setCurrentItem(2);
			setSelectBackground(2);
			break;
		case R.id.simple_point4_iv:
			this.viewPager.setCurrentItem(3);
			setSelectBackground(3);
			break;

		default:
			break;
		}

	}

	/**
	 * Serves the inflated page views; each view is its own key object.
	 */
	class ViewPagerAdapter extends PagerAdapter {
         private List<View> list;

         
         public ViewPagerAdapter(List<View> list){
        	 this.list = list;
         }
         
         public void setData(List<View> list) {
			 this.list = list;
		 }

		@Override
		public int getCount() {
			if(list != null && list.size() > 0){
				return list.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				((ViewPager) container).addView(list.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			try {
				((ViewPager) container).removeView((View) object);// 删除页卡
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged drop and re-create every page, which is
			// needed because notifyViewpager inflates fresh views each time.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * Offers camera, album or cancel; hasDialogShowed is set first so notifyViewpager will not
	 * offer it again.
	 */
	public void initDialog(){
        hasDialogShowed = true;
		final Dialog dialog = new Dialog(this,R.style.Theme_dialog_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View updateDialog = inflater.inflate(R.layout.tam_watch_picture_dialog_layout, null);
		Button btnTakePhoto = (Button) updateDialog.findViewById(R.id.btn_take_photo);
		Button btnPickPhoto = (Button) updateDialog.findViewById(R.id.btn_pick_photo);
		Button btnCancel = (Button) updateDialog.findViewById(R.id.btn_cancel);

		dialog.setContentView(updateDialog);

		btnTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				
				// The camera opens only after the permission is granted, in onGranted.
				requestCameraPermission();
				Map<String,String> props = new HashMap<String, String>();
				props.put("imageSource","0");
				EventPublisherManager.getInstance().publishOriginalEvent("v_tam_photoGalleryPage_imageSourceBtn",props);
			}
		});

		btnPickPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				
				getFromAlbum();
				Map<String,String> props = new HashMap<String, String>();
				props.put("imageSource","1");
				EventPublisherManager.getInstance().publishOriginalEvent("v_tam_photoGalleryPage_imageSourceBtn",props);
			}
		});

		// Cancel only closes the dialog; the imageSource values 0, 1 and 2 tell the three buttons
		// apart in the published event.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				Map<String,String> props = new HashMap<String, String>();
				props.put("imageSource","2");
				EventPublisherManager.getInstance().publishOriginalEvent("v_tam_photoGalleryPage_imageSourceBtn",props);
			}
		});
		
		// Back or an outside tap leaves the empty view in place when nothing is loaded.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				if (null == loadPaths || loadPaths.size() <= 0) {
					showNoDataView();
				}
			}
		});

		dialog.show();
	}
	
	/**
	 * On confirmation finishes with RESULT_CANCELED, discarding all edits; opening the dialog
	 * publishes its own event.
	 */
	private void showBackDialog() {
		final OperationDialog dialog = new OperationDialog(this,"提示","确认放弃修改并返回吗？",true);
    	dialog.setCancelButtonName("取消");
    	dialog.setSureButtonName("确定");
    	dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				EventPublisherManager.getInstance().publishOriginalEvent("v_tam_photoGalleryPage_cancelDismissBtn", null);
			}
		});
    	dialog.setSureButtonOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				setResult(RESULT_CANCELED);
				finish();
				EventPublisherManager.getInstance().publishOriginalEvent("v_tam_photoGalleryPage_confirmDismissBtn", null);
			}
		});
    	dialog.show();
		EventPublisherManager.getInstance().publishOriginalEvent("v_tam_photoGalleryPage_dismissBtn", null);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed and routed to the same confirmation as the title-bar
		// back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showBackDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The outcome arrives in onGranted or onCanceled; the settings page may be offered, and a
	 * return with request code 13377 runs this again.
	 */
	private void requestCameraPermission() {
		Option option = XPermission.with(this);
		PermissionRequest permissionRequest = option.runtime().permission(Permission.Group.CAMERA);

		XPermissionHelper.getInstance().context(this)
				.option(option)
				.permissionRequest(permissionRequest)
				.rationale(new RuntimeRationale())
				.needShowSettingPage(true)
				.callback(this)
				.requestPermission();
	}

	@Override
	public void onGranted(List<String> grantedPermissions) {
		// The camera launches only from here, once the permission is granted.
		startTakePhoto();
	}

	@Override
	public void onCanceled() {
		// Only a toast is shown; the activity stays on the current view.
		ToastTools.centerToast(WatchPicturesActivity.this, "和付需要相机权限，执行程序！");
	}
}
