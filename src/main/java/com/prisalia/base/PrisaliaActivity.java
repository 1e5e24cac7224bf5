package com.prisalia.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prisalia.R;

/**
 * SDK各页面的宿主：标题栏加一个Fragment，Fragment类名和参数由intentForFragment放入Intent。
 * 返回键、窗口焦点和页面结果都转给该Fragment。
 */
public class PrisaliaActivity extends FragmentActivity {

    private static final String KEY_FRAGMENT = "PRISALIA_KEY_FRAGMENT";

    private ActionBar mActionBar;
    private BaseDoFragment mFragment;

    public static Intent intentForFragment(Context context, Class<?> fragmentClass) {
        return new Intent(context, PrisaliaActivity.class).putExtra(KEY_FRAGMENT, fragmentClass.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.prisalia_activity);
        mActionBar = new ActionBar(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            mFragment = (BaseDoFragment) Fragment.instantiate(this, extras.getString(KEY_FRAGMENT), extras);
            getSupportFragmentManager().beginTransaction().add(R.id.prisalia_content, mFragment).commitNow();
        } else {
            mFragment = (BaseDoFragment) getSupportFragmentManager().findFragmentById(R.id.prisalia_content);
        }
    }

    public ActionBar getPrisaliaActionBar() {
        return mActionBar;
    }

    @Override
    public void onBackPressed() {
        mFragment.back();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mFragment.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 页面的标题栏。
     */
    public static class ActionBar {
        private final View mTitleBar;
        private final TextView mTitleView;
        private final ImageView mBackButton;

        ActionBar(PrisaliaActivity activity) {
            mTitleBar = activity.findViewById(R.id.prisalia_title_bar);
            mTitleView = (TextView) activity.findViewById(R.id.prisalia_title);
            mBackButton = (ImageView) activity.findViewById(R.id.prisalia_back_btn);
        }

        public void setTitle(String title) {
            mTitleView.setText(title);
        }

        public View getTitleBar() {
            return mTitleBar;
        }

        public ImageView getBackButton() {
            return mBackButton;
        }

        public void setShowTitleBar(boolean show) {
            mTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        public void setShowBackButton(boolean show) {
            mBackButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
