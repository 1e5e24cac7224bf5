/*
 * Handles taps on the income and expense settings page by opening a list screen for the row that
 * was tapped. The three category rows open CategoryListActivity and the payee and payer rows open
 * PayeeActivity. Each intent carries a display name, a category id passed as a string, and a
 * settings purpose. Click ids that match no case fall through the switch and do nothing.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.CategoryListActivity;
import me.andpay.apos.kam.activity.PayeeActivity;
import me.andpay.apos.kam.activity.SettingsFirstActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 收支设置首页event controller
 *
 */
public class SettingsFirstPageEventController extends AbstractEventController{
	
	@Override
    public void onClick(final Activity activity, FormBean formBean, View clickView) {
        // The cast throws ClassCastException if this controller is bound to any activity other
        // than SettingsFirstActivity.
        SettingsFirstActivity tadActivity = (SettingsFirstActivity)activity;

        switch(clickView.getId()) {
		//　支出类别设置
        case R.id.kam_category_expense_layout :
        {
            // The category rows share one target screen and differ only in the CATEGORY_KEY name
            // and CATEGORY_ID_KEY ("1", "2" or "3"), so CategoryListActivity must tell them apart
            // by these extras alone.
            Intent intent = new Intent(tadActivity, CategoryListActivity.class);
            intent.putExtra("CATEGORY_KEY", "支出类别");
            intent.putExtra("CATEGORY_ID_KEY", "1");
            intent.putExtra("PURPOSE_KEY", "PURPOSE_SETTINGS");
            tadActivity.startActivity(intent);
            break;
        }
        //　收入类别设置
        case R.id.kam_category_income_layout :
        {
            Intent intent = new Intent(tadActivity, CategoryListActivity.class);
            intent.putExtra("CATEGORY_KEY", "收入类别");
            intent.putExtra("CATEGORY_ID_KEY", "2");
            intent.putExtra("PURPOSE_KEY", "PURPOSE_SETTINGS");
            tadActivity.startActivity(intent);
            break;
        }
                // 商品类别设置
            case R.id.kam_category_goods_layout :
            {
                Intent intent = new Intent(tadActivity, CategoryListActivity.class);
                intent.putExtra("CATEGORY_KEY", "商品类别");
                intent.putExtra("CATEGORY_ID_KEY", "3");
                intent.putExtra("PURPOSE_KEY", "PURPOSE_SETTINGS");
                tadActivity.startActivity(intent);
                break;
            }
            case R.id.kam_category_payee_layout: {
                // Payee and payer rows go to PayeeActivity with ids "5" and "6" and also set
                // ACCOUNT_PAYEE_KEY, which the category rows leave out.
                Intent intent = new Intent(tadActivity, PayeeActivity.class);
                intent.putExtra("CATEGORY_KEY", "收款方(如供应商)");
                intent.putExtra("CATEGORY_ID_KEY", "5");
                intent.putExtra("ACCOUNT_PAYEE_KEY", "");
                intent.putExtra("PURPOSE_KEY", "PURPOSE_SETTINGS");
                tadActivity.startActivity(intent);
                break;
            }
            case R.id.kam_category_payer_layout: {
                Intent intent = new Intent(tadActivity, PayeeActivity.class);
                intent.putExtra("CATEGORY_KEY", "付款方(如客户)");
                intent.putExtra("CATEGORY_ID_KEY", "6");
                intent.putExtra("ACCOUNT_PAYEE_KEY", "");
                intent.putExtra("PURPOSE_KEY", "PURPOSE_SETTINGS");
                tadActivity.startActivity(intent);
                break;
            }
        }
    }
}
