/*
 * Drives the merchant selection screen, whose lists narrow the choice from district to city to
 * trade to merchant. Each tap records its choice in the activity's OptionalMerchantResult. A tap
 * on a merchant serializes the whole result as JSON and returns it to the calling screen. The
 * result object is shared across taps, so codes chosen earlier are kept when later lists are used.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import me.andpay.ac.term.api.txn.om.AreaCode;
import me.andpay.ac.term.api.txn.om.OptionalMerchant;
import me.andpay.ac.term.api.txn.om.OptionalMerchantType;
import me.andpay.apos.R;
import me.andpay.apos.tam.activity.ChooseSelfMerchantActivity;
import me.andpay.apos.tam.model.OptionalMerchantResult;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 选择商圈地图页点击事件.
 */
public class SelectMerchantsEventControl extends AbstractEventController {

  public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> parent, View view,
      int position, long id) {

    ChooseSelfMerchantActivity selectMerchantsActivity = (ChooseSelfMerchantActivity) activity;

    // The result is created lazily, so the first tap in any list has an object to write into.
    if (selectMerchantsActivity.optionalMerchantResult == null) {
      selectMerchantsActivity.optionalMerchantResult = new OptionalMerchantResult();
    }
    // The switch branches on which list was tapped, and each case reads the item from that list's
    // adapter at the tapped position.
    switch (parent.getId()) {
    case R.id.tam_select_trade_list:
      OptionalMerchantType optionalMerchantType =
          (OptionalMerchantType) selectMerchantsActivity.tradeAdapter.getItem(position);
      // Loads merchants for the chosen type before its type code is recorded.
      selectMerchantsActivity.initMerchantData(optionalMerchantType);
      selectMerchantsActivity.optionalMerchantResult.setOptionalMerchantTypeCode(optionalMerchantType.getTypeCode());
      break;
    case R.id.tam_select_city_list:
      AreaCode selectCityAreaCode = (AreaCode) selectMerchantsActivity.cityAdapter.getItem(position);
      // A city tap loads trades for that city and records the city code as the area.
      selectMerchantsActivity.initTradeData(selectCityAreaCode);
      selectMerchantsActivity.optionalMerchantResult.setOptionalMerchantAreaCode(selectCityAreaCode.getCode());
      break;
    case R.id.tam_select_district_list:
      AreaCode selectAreaCode =
          (AreaCode) selectMerchantsActivity.districtAdapter.getItem(position);

      // A district with no child areas is treated as final: the city list is cleared, trades are
      // loaded for the district itself and its code is stored as the area. The return then ends
      // handling.
      if (CollectionUtil.isEmpty(selectAreaCode.getChildAreaCodes())) {
        selectMerchantsActivity.cityList = null;
        selectMerchantsActivity.initTradeData(selectAreaCode);
        selectMerchantsActivity.optionalMerchantResult.setOptionalMerchantAreaCode(selectAreaCode.getCode());
        return;
      }

      // Otherwise the children are kept on the activity and shown as a city list. No area code is
      // recorded until a city is tapped.
      selectMerchantsActivity.cityList = selectAreaCode.getChildAreaCodes();

      selectMerchantsActivity.showCityList(selectAreaCode.getChildAreaCodes());
      break;
    case R.id.tam_select_merchant_list:
      OptionalMerchant merchantBo =
          (OptionalMerchant) selectMerchantsActivity.merchantAdapter.getItem(position);
      
      selectMerchantsActivity.optionalMerchantResult.setOptionalMerchantNo(merchantBo.getMerchantNo());
      selectMerchantsActivity.optionalMerchantResult.setOptionalMerchantName(merchantBo.getMerchantName());
      
      Intent intent = new Intent();
      // The accumulated result is written as pretty-printed JSON under optionalMerchantParam.
      // setResult comes before finish so the caller receives it.
      intent.putExtra("optionalMerchantParam",
          JacksonSerializer.newPrettySerializer().serializeAsString(selectMerchantsActivity.optionalMerchantResult));
      selectMerchantsActivity.setResult(Activity.RESULT_OK, intent);
      selectMerchantsActivity.finish();
      break;
    }
  }
}
