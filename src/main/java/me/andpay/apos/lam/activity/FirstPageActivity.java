/*
 * Launch entry point. It colours the status bar, then either starts initialisation at once or,
 * when AppCrashUtil reports too many crashes, first shows a blocking prompt that clears cached app
 * data. Initialisation applies the channel config, caches the outer target from the intent,
 * records an optional "frontFragmentTag" extra, shows the logo layout sized to the screen and runs
 * MyTask. MyTask does the heavier setup off the main thread, then starts "com_start_flow" and
 * finishes this activity.
 */
package me.andpay.apos.lam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.common.task.WeakAsyncTask;
import me.andpay.apos.common.util.AppCrashUtil;
import me.andpay.apos.common.util.ConfigApplicationUtil;
import me.andpay.apos.common.util.ConfigCollectorUtil;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.common.util.StatusBarUtil;
import me.andpay.apos.outer.OuterGuider;
import me.andpay.apos.tam.factory.PageDisplayConfigFactory;
import me.andpay.ma.lib.ui.dialog.PromptDialog;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 应用入口
 *
 */
public class FirstPageActivity extends AppCompatActivity {

	/**
	 * Holds at most the "frontFragmentTag" entry; whether it is empty decides which startFlow
	 * overload onPostExecute uses.
	 */
	private Map<String,String> submitMap = new HashMap<>();
	/**
	 * Static, and reassigned to the same value each time initApp runs.
	 */
	public static String CRASH_TAG;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBar();
		// In the crash branch no layout is set and initApp waits until the user confirms the
		// dialog.
		if (AppCrashUtil.overMaxCrashTimes(getApplicationContext())) {
			handleCrashTimes(this);
		} else {
			initApp();
		}
	}

	private void setImageView() {
		try {
			int width = DensityUtil.getDisplayWidth(this);
			int height = DensityUtil.getDisplayHeight(this);
			ImageView luncher_logo = findViewById(R.id.luncher_logo);
			ViewGroup.LayoutParams layoutParams = luncher_logo.getLayoutParams();
			// Each side is 60% of the display, truncated by the cast; a 1080x1920 screen gives a
			// 648x1152 px logo box.
			layoutParams.width = (int) (width * 0.6d);
			layoutParams.height = (int) (height * 0.6d);
			luncher_logo.setLayoutParams(layoutParams);
		}catch (Exception e){
			// Any exception, such as a missing view or null layout params, leaves the logo at its
			// layout-defined size.
			return;
		}

	}

	protected void setStatusBar() {
		StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.common_background_1));
	}

	private void initApp(){
		ConfigApplicationUtil.configWithAppChannel(getApplication());
		FirstPageActivity.CRASH_TAG = "crash.me.andpay.apos";
		Intent intent = getIntent();
		OuterGuider.cacheOuterInterestedTarget(intent);
		if(intent.hasExtra("frontFragmentTag")){
			submitMap.put("frontFragmentTag", intent.getStringExtra("frontFragmentTag"));
		}
		// The content view must be set before setImageView, which looks up the logo view in it.
		setContentView(R.layout.lam_firstpage_layout);
		setImageView();
		new MyTask(this).execute();
	}

	private void handleCrashTimes(Activity activity) {
		PromptDialog promptDialog = new PromptDialog(activity,"温馨提示","系统监测到您的登录有异常，请重新登录");
		promptDialog.setButtonText("我知道了");
		// Not cancelable, so the sure button is the only way forward: it dismisses the dialog,
		// clears cached data, then initialises.
		promptDialog.setCancelable(false);
		promptDialog.setSureButtonOnclickListener(v -> {
			promptDialog.dismiss();
			AppCrashUtil.clearAppCacheData(activity.getApplicationContext());
			initApp();
		});
		promptDialog.show();
	}

	/**
	 * Being a static nested class, it holds no implicit outer reference; WeakAsyncTask hands the
	 * activity to each callback instead.
	 */
	private static class MyTask extends WeakAsyncTask<Void, Void, Void, FirstPageActivity> {

		private MyTask(FirstPageActivity activity) {
			super(activity);
		}

		@Override
		protected Void doInBackground(FirstPageActivity activity, Void... params) {
			// All setup steps share one try, so a failure skips the remaining steps and the pause,
			// but onPostExecute still starts the flow.
			try {
				ConfigApplicationUtil.configApplication(activity.getApplication());
				ConfigCollectorUtil.configExceptionCollector();
				AppCrashUtil.configCrashHandler(activity.getApplication());
				PageDisplayConfigFactory.init();
				// Adds a fixed 500 ms pause after setup, keeping the launch page visible at least
				// that long after the setup calls.
				Thread.sleep(500);
			}catch (Exception e){
				LogUtil.e(this.getClass().getName(), "init crash or mta  error" ,e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(FirstPageActivity activity, Void aVoid) {
			super.onPostExecute(activity, aVoid);
			if(activity.submitMap.size() == 0){
				TiFlowControlImpl.instanceControl().startFlow(activity,"com_start_flow");
			}else{
				TiFlowControlImpl.instanceControl().startFlow(activity,"com_start_flow",activity.submitMap);
			}
			// Finishing here removes the launch page, so going back from the flow does not return
			// to it.
			activity.finish();
		}
	}

}
