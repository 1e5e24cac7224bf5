/*
 * Screen with one button that wipes the app's local data. On click it clears the SharedPreferences
 * file named after TiApplication. It then deletes the internal files directory and the internal
 * and external cache directories. It sends the BROADCAST_CLOSEAPP_ACTION broadcast and finishes
 * itself.
 */
package me.andpay.apos.common.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import me.andpay.apos.R;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.FileUtil;

public class AposCleanAppDataActivity extends AposActivity{

  public Button cleanBtn;

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    setContentView(R.layout.com_clean_appdata_layout);
    cleanBtn = (Button) this.findViewById(R.id.com_clearData_btn);
    cleanBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The preferences file name is TiApplication's simple class name, opened with mode 0
        // (private).
        SharedPreferences.Editor editor = getApplication().getSharedPreferences(TiApplication.class.getSimpleName(), 0).edit();
        editor.clear();
        // commit writes synchronously, so the preferences are cleared before the files are deleted
        // and the close broadcast goes out.
        editor.commit();

        FileUtil.deleteDirectory(getFilesDir());
        FileUtil.deleteDirectory(getCacheDir());
        FileUtil.deleteDirectory(getExternalCacheDir());

        // Whatever is registered for BROADCAST_CLOSEAPP_ACTION handles closing the other screens.
        Intent intent = new Intent("BROADCAST_CLOSEAPP_ACTION");
        sendBroadcast(intent);

        AposCleanAppDataActivity.this.finish();

      }
    });
  }


}
