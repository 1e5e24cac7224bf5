package me.andpay.apos.tcm.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tcm.event.UsePhotoEventController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Shows the photo just taken; "use" hands its path back to the previous step.
 */
@ContentView(R.layout.tcm_show_picture_layout)
public class ShowPictureActivity extends AposBaseActivity {

	public String filePath;

	@InjectView(R.id.tcm_show_picture_img)
	public ImageView pictureImg;

	@EventDelegate(type = EventDelegate.DelegateType.eventController,
			toEventController = UsePhotoEventController.class,
			delegateClass = View.OnClickListener.class, isNeedFormBean = false)
	@InjectView(R.id.tcm_show_picture_use_btn)
	public Button useBtn;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		filePath = getIntent().getStringExtra("file_path");
		if (filePath != null) {
			pictureImg.setImageBitmap(BitmapFactory.decodeFile(filePath));
		}
	}
}
