/*
 * Expands or collapses the extra card-reader type rows three and four. The expand label's own text
 * serves as the state, so the text set here decides what the next tap does.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.scm.activity.ScmCardReaderSelectActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class SelectCardreaderEventExpandController extends AbstractEventController {

    public void onClick(Activity activity, FormBean formBean, View v) {
        ScmCardReaderSelectActivity scmCardReaderSelectActivity = (ScmCardReaderSelectActivity) activity;
        //更多收起事件
        if ("更多刷卡器类型".equals(scmCardReaderSelectActivity.scm_selcet_expand_tv.getText().toString())) {
            // Expanding shows both rows, switches the label to "收起" (collapse) and publishes
            // "expandBtn". If the label holds any other text, neither branch runs.
            scmCardReaderSelectActivity.scm_cardreader_type_lay_three.setVisibility(View.VISIBLE);
            scmCardReaderSelectActivity.scm_cardreader_type_lay_four.setVisibility(View.VISIBLE);
            scmCardReaderSelectActivity.scm_selcet_expand_tv.setText("收起");
            EventPublisherManager.getInstance().publishViewOnClickEvent(scmCardReaderSelectActivity.getClass().getName(), "expandBtn");
        } else if ("收起".equals(scmCardReaderSelectActivity.scm_selcet_expand_tv.getText().toString())) {
            // Collapsing hides the rows with GONE, so they take no space, restores the "更多刷卡器类型"
            // label and publishes "shrinkBtn".
            scmCardReaderSelectActivity.scm_cardreader_type_lay_three.setVisibility(View.GONE);
            scmCardReaderSelectActivity.scm_cardreader_type_lay_four.setVisibility(View.GONE);
            scmCardReaderSelectActivity.scm_selcet_expand_tv.setText("更多刷卡器类型");
            EventPublisherManager.getInstance().publishViewOnClickEvent(scmCardReaderSelectActivity.getClass().getName(), "shrinkBtn");
        }
    }
}
