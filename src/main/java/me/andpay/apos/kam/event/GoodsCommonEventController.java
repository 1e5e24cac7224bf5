/*
 * Drives GoodsActivity in two modes, chosen by its isSelect flag. In selection mode, tapping a row
 * toggles it and sets its quantity, and the bottom text shows how many goods are chosen. A click
 * on the bottom layout then returns the chosen goods as a JSON GoodsSheet through setResult and
 * finishes the activity. Outside selection mode, tapping a row opens InventoryListActivity with a
 * copy of that goods record. onRefetch reloads through queryAll.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.kam.activity.GoodsActivity;
import me.andpay.apos.kam.activity.InventoryListActivity;
import me.andpay.apos.kam.model.GoodsSheet;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.BeanUtils;

public class GoodsCommonEventController extends AbstractEventController {
	@Override
	public void onClick(Activity context, FormBean formBean, View source) {
		GoodsActivity activity = (GoodsActivity) context;
		switch (source.getId()) {
			case R.id.kam_bottom_layout:
				// With no adapter, or with nothing selected, the activity still finishes with
				// RESULT_OK but without an Intent. The caller must therefore treat a missing
				// goodsSheet extra as an empty selection.
				if (activity.getAdapter() == null) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					if (activity.getAdapter().getSelectedNum() > 0) {
						Intent intent = new Intent();
						GoodsSheet goodsSheet = new GoodsSheet();
						goodsSheet.setSelectGoodsList(activity.getAdapter().getSelectedGoods());
						intent.putExtra("goodsSheet", JacksonSerializer.newPrettySerializer().serialize(GoodsSheet.class, goodsSheet));
						activity.setResult(Activity.RESULT_OK, intent);
						activity.finish();
					} else {
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					}
				}
				break;
		}
	}

	@Override
	public void onItemClick(Activity context, FormBean formBean,
			AdapterView<?> parent, View source, int position, long id) {
		GoodsActivity activity = (GoodsActivity) context;
		// Selection mode maps the flat list position to a section and an item index. The browse
		// branch below passes the position straight to getItem.
		if (activity.isSelect) {
			if (position >= 0) {
				final ImageView checkImageView = (ImageView) source.findViewById(R.id.kam_goods_list_select_img);
				final TextView numTextView = (TextView) source.findViewById(R.id.kam_goods_list_item_operate_num_tv);
				int sectionPosition = activity.getAdapter().getSectionForPosition(position);
				int itemPosition = activity.getAdapter().getSectionItemIndex(position);
				// The check image's visibility is the old state, so passing its negation toggles
				// the row. A shown check deselects it.
				activity.getAdapter().setItemSelected(!checkImageView.isShown(), sectionPosition, itemPosition);
				// The quantity is read from the row's text and parseInt throws on non-numeric
				// text. A value of 0 becomes 1, while 3 stays 3. The number is stored even when
				// the row is being deselected.
				int num = Integer.parseInt(numTextView.getText().toString().trim());
				if(num <= 0){
					num = num + 1;
				}
				activity.getAdapter().getSectionItem(sectionPosition, itemPosition).setSelectNum(num);
			}
			// The redraw and the recount run even for a negative position, so the bottom text
			// always matches getSelectedNum.
			activity.getAdapter().notifyDataSetChanged();
			int selectedNum = activity.getAdapter().getSelectedNum();
			activity.kam_bottom_tv.setText("（已选" + selectedNum + "种商品）");
		} else {
			// The adapter item is copied into a GoodsInvertory with BeanUtils, and that copy is
			// serialized to JSON for InventoryListActivity.
			GoodsInvertory goodsInvertory = BeanUtils.copyProperties(GoodsInvertory.class,
					activity.getAdapter().getItem(position));
			Intent intent = new Intent(activity,InventoryListActivity.class);
			intent.putExtra("goodsInvertory",
					JacksonSerializer.newPrettySerializer()
							.serialize(GoodsInvertory.class, goodsInvertory));
			activity.startActivity(intent);
		}
	}
	
	@Override
	public void onRefetch(Activity context, FormBean formBean) {
		GoodsActivity activity = (GoodsActivity)context;
		activity.queryAll();
	}

}
