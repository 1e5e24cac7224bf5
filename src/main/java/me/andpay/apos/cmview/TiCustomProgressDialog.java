/*
 * Loading dialog in the CustomProgressDialog style, whose message text can be changed after
 * creation.
 */
package me.andpay.apos.cmview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.andpay.apos.R;

/**
 * 常用的等待框
 *
 */
public class TiCustomProgressDialog extends Dialog {

    private ProgressBar imageView;

    private TextView tvMsg;

    /**
     * Only this constructor inflates the layout and looks up the message view.
     */
    public TiCustomProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.com_progress_dialog_layout, null);

        tvMsg = (TextView) view.findViewById(R.id.id_tv_loadingmsg);
        imageView = (ProgressBar) view.findViewById(R.id.progressBar1);

        this.setContentView(view);

    }
    
    /**
     * Sets no content view, so tvMsg stays null and setMessage does nothing.
     */
    public TiCustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The body is empty, so focus changes trigger no extra work here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void setMessage(String message) {
        if (tvMsg != null) {
            tvMsg.setText(message);
        }
    }
    
    public void setTitile(String message) {
  
    }

}
