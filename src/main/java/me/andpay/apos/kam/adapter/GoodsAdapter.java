/*
 * Shows goods in a sectioned list where each row has an image, name, category, stock and price,
 * plus a minus/count/plus control when the activity is in selection mode. Selection state is a map
 * from goods id to a Boolean flag. getSectionDesc seeds it from the activity's selectGoodsList
 * while items are grouped under "已选" (selected) or "未选" (not selected). Row binding reads the
 * flag, and the row buttons, the count dialog and the select-all methods write it. Each count
 * change stores the item's selectNum, flags it selected when the count is at least 1, and sends a
 * fixed message code through MessageUtil.
 */
package me.andpay.apos.kam.adapter;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.manager.ImagesManager;
import me.andpay.apos.common.util.FrescoImageViewUtil;
import me.andpay.apos.common.util.ItemConvertUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.kam.activity.GoodsActivity;
import me.andpay.apos.kam.model.SelectGoods;
import me.andpay.apos.kam.util.KamCommonUtil;
import me.andpay.apos.lam.util.UploadUrlUtil;
import me.andpay.ti.util.StringUtil;

/**
 * Section adapter over SelectGoods whose rows are built in getSectionItemView and whose selection
 * is kept in hashMap rather than on the items.
 */
public class GoodsAdapter extends TiSectionListAdapter<SelectGoods> {
    /**
     * Source of isSelect, selectGoodsList and journalType, which decide header visibility, row
     * controls and the stock cap on every bind and click.
     */
    private GoodsActivity activity;
    /**
     * Goods id to selected flag; ids never touched have no entry, and unselected ids may stay in
     * the map with false.
     */
    private HashMap<String, Boolean> hashMap;
    /**
     * Type values for GoodsClickListener; the bind code passes the literals "minus" and "add",
     * which equal these constants.
     */
    public interface GoodsOperateType {
        /**减号*/
        String MINUS = "minus";
        /**加号*/
        String ADD = "add";
    }

    /**
     * all is reset to an empty list before addValues(list) runs, so the adapter starts with no
     * sections and the selection map is empty.
     */
    public GoodsAdapter(LinkedList<SelectGoods> list, GoodsActivity activity) {
        this.all = new LinkedList<>();
        this.activity = activity;
        hashMap = new HashMap<>();
        addValues(list);
    }

    /**
     * The header appears only when a header is requested and the activity already has a non-empty
     * selectGoodsList; with nothing preselected, no section titles show at all.
     */
    @Override
    protected void bindSectionHeader(View view, int position,
                                     boolean displaySectionHeader) {
        View section = view.findViewById(R.id.kam_goods_list_item_section);
        if(displaySectionHeader){
            if(activity.selectGoodsList != null && activity.selectGoodsList.size() >0){
                section.setVisibility(View.VISIBLE);
                TextView titleView = (TextView) view.findViewById(R.id.section_tv);
                // position is used directly as the index into getSections() for the title text.
                titleView.setText(getSections()[position].toString());
            }else{
                section.setVisibility(View.GONE);
            }

        }else{
            section.setVisibility(View.GONE);
        }

    }

    @Override
    public void configureSectionView(View view, int section, int alpha) {
        TextView titleView = (TextView) view.findViewById(R.id.section_tv);
        titleView.setText(getSections()[section].toString());
    }

    /**
     * Row views are recycled through the tag-stored ViewHolder, so every visible field and
     * listener is rewritten on each bind.
     */
    @Override
    public View getSectionItemView(int section, int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.kam_goods_list_item_layout, null);
            holder = new ViewHolder();
            holder.layout = (RelativeLayout) view.findViewById(R.id.kam_goods_list_item_layout);
            holder.goodsImg = (SimpleDraweeView)view.findViewById(R.id.kam_goods_list_item_img);
            holder.selectImg = (ImageView) view.findViewById(R.id.kam_goods_list_select_img);
            holder.nameText = (TextView) view.findViewById(R.id.kam_goods_list_item_name_tv);
            holder.categoryText = (TextView) view.findViewById(R.id.kam_goods_list_item_category_tv);
            holder.invetoryText = (TextView) view.findViewById(R.id.kam_goods_list_item_invetory_tv);
            holder.priceText = (TextView) view.findViewById(R.id.kam_goods_list_item_price_tv);
            holder.operateLayout = (LinearLayout) view.findViewById(R.id.kam_goods_list_item_operate_layout);
            holder.minusText = (TextView) view.findViewById(R.id.kam_goods_list_item_operate_minus_tv);
            holder.numText = (TextView) view.findViewById(R.id.kam_goods_list_item_operate_num_tv);
            holder.addText = (TextView) view.findViewById(R.id.kam_goods_list_item_operate_add_tv);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The minus/count/plus block is shown only in selection mode.
        if(activity.isSelect){
            holder.operateLayout.setVisibility(View.VISIBLE);
        }else{
            holder.operateLayout.setVisibility(View.GONE);
        }
        SelectGoods selectGoods = getSectionItem(section, position);
        if (selectGoods != null) {
            String goodsIcon = selectGoods.getGoodsIcon();
            // Three image sources: a "uuid_" icon with a matching ".jpg" in the goods folder loads
            // locally, a "uuid_" icon without one loads over the network, and an existing file
            // path loads directly. An icon matching none of these leaves the image as it was.
            if (StringUtil.isNotEmpty(selectGoods.getGoodsIcon())) {
                File file = new File(goodsIcon);
                if(!file.exists() && goodsIcon.startsWith("uuid_") && new File(KamCommonUtil.getGoodsFilePath(), goodsIcon + ".jpg").exists()){
                    String picPath = KamCommonUtil.getGoodsFilePath()  + goodsIcon + ".jpg";
                    // Loads with a 500 by 500 bound; a null bitmap falls back to the default
                    // image.
                    Bitmap bitmap = ImagesManager.getInstance().ForceLoadBitmap(picPath, new int[]{500,500});
                    if (bitmap != null) {
                        holder.goodsImg.setImageBitmap(bitmap);
                    } else {
                        holder.goodsImg.setImageResource(R.drawable.com_default_img);
                    }
                }else if(!file.exists() && goodsIcon.startsWith("uuid_")){
                    setNetImage(goodsIcon, holder.goodsImg);

                }else if(file.exists()){
                    Bitmap bitmap = ImagesManager.getInstance().ForceLoadBitmap(selectGoods.getGoodsIcon(), new int[]{500,500});
                    if (bitmap != null) {
                        holder.goodsImg.setImageBitmap(bitmap);
                    } else {
                        holder.goodsImg.setImageResource(R.drawable.com_default_img);
                    }
                }
            } else{
                holder.goodsImg.setImageResource(R.drawable.com_default_img);
            }
            holder.nameText.setText(selectGoods.getGoodsName());
            holder.categoryText.setText(selectGoods.getGoodsCategory());
            holder.invetoryText.setText(selectGoods.getInvertory() + "");
            // Price is rounded half-up to two decimals, e.g. 12.345 shows as "12.35".
            holder.priceText.setText(selectGoods.getUnitPrice().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        }
        // Listeners are rebound on each bind so that they capture this row's SelectGoods and
        // holder and not those of the row the view was recycled from.
        if(StringUtil.isNotEmpty(selectGoods.getGoodsId()) && StringUtil.isNotEmpty(selectGoods.getInvertory()+"")){
            holder.minusText.setOnClickListener(new GoodsClickListener(activity, selectGoods, holder, "minus"));
            holder.addText.setOnClickListener(new GoodsClickListener(activity, selectGoods, holder, "add"));
            holder.numText.setOnClickListener(new GoodsNumChangeClickListener(activity, selectGoods, holder));
            holder.numText.setEnabled(true);
            // Count shown: in selection mode a flagged item shows its selectNum (0 is shown as 1),
            // an unflagged one shows 0. Outside selection mode the stock count is shown.
            if(activity.isSelect){
                // With an empty map, every row shows 0 and no check mark.
                if(hashMap != null && hashMap.size() > 0){
                    if(Boolean.TRUE.equals(hashMap.get(selectGoods.getGoodsId()))){
                        holder.selectImg.setVisibility(View.VISIBLE);
                        holder.layout.setSelected(true);
                        holder.addText.setSelected(false);
                        holder.numText.setSelected(false);
                        holder.numText.setText(selectGoods.getSelectNum()+"");
                        if("0".equals(holder.numText.getText().toString().trim())){
                            holder.numText.setText( 1 + "");
                        }
                        // Runs after the count is set so the minus button's state matches the
                        // number just displayed.
                        setMinusTextBackground(holder.minusText, holder.numText);
                    }else{
                        holder.selectImg.setVisibility(View.GONE);
                        holder.layout.setSelected(false);
                        holder.numText.setText("0");
                        setMinusTextBackground(holder.minusText, holder.numText);
                    }
                }else{
                    holder.selectImg.setVisibility(View.GONE);
                    holder.numText.setText("0");
                    setMinusTextBackground(holder.minusText, holder.numText);
                }
            }else{
                holder.selectImg.setVisibility(View.GONE);
                holder.numText.setText(selectGoods.getInvertory() + "");
                setMinusTextBackground(holder.minusText, holder.numText);
            }
        }
        return view;
    }

    /**
     * Skips loading once the activity is finishing. The listener only reacts to the final image,
     * making the view visible on the UI thread; failures and intermediate images are ignored.
     */
    private void setNetImage(String imageId, final SimpleDraweeView draweeView){
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ControllerListener<ImageInfo> controllerListener =new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {}

            @Override
            public void onFinalImageSet(String id,
                                        final ImageInfo imageInfo,
                                        Animatable anim) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        draweeView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {}
            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {}
            @Override
            public void onFailure(String id, Throwable throwable) {}
            @Override
            public void onRelease(String id) {}
        };
        // Strips the prefix: split("_")[1] takes the text between the first and second underscore,
        // e.g. "uuid_abc" becomes "abc".
        if(StringUtil.isNotBlank(imageId) && imageId.startsWith("uuid_")){
            imageId = imageId.split("_")[1];
        }
        // Builds URLs from the app's upload base URL, the id and the "0.H" argument; only the
        // first URL is loaded.
        List<String> urls = ItemConvertUtil
                .getFileItemsUrl(UploadUrlUtil.getAvailUploadUrl(activity.getApplication()), imageId, "0.H");
        Uri imageUri = Uri.parse(urls.get(0));
        FrescoImageViewUtil.loadImageWithControllerListener(draweeView, imageUri, controllerListener);
    }

    /**
     * Labels the item's section, with a side effect: when the item's id matches an entry in the
     * activity's selectGoodsList, it is flagged selected and takes that entry's selectNum. The
     * first match wins.
     */
    @Override
    public String getSectionDesc(SelectGoods iFEntity) {
        if(activity.selectGoodsList != null && activity.selectGoodsList.size() > 0){
            for(int i = 0; i < activity.selectGoodsList.size(); i++){
                if(iFEntity.getGoodsId().equals(activity.selectGoodsList.get(i).getGoodsId())){
                    setGoodsSelected(true, iFEntity.getGoodsId());
                    iFEntity.setSelectNum(activity.selectGoodsList.get(i).getSelectNum());
                    return "已选";
                }
            }
        }
        return "未选";
    }

    /**
     * Flags every goods id in every section as selected; items sharing an id share one map entry.
     */
    public void setAllSelected(){
        for(int section = 0; section < all.size(); section++){
            for(int position = 0; position < all.get(section).second.size(); position++){
                hashMap.put(all.get(section).second.get(position).getGoodsId(), true);
            }
        }
    }

    /**
     * Writes false for every goods id, keeping the entries in the map.
     */
    public void setAllUnSelected(){
        for(int section = 0; section < all.size(); section++){
            for(int position = 0; position < all.get(section).second.size(); position++){
                hashMap.put(all.get(section).second.get(position).getGoodsId(), false);
            }
        }
    }

    /**
     * Indexes into the section list by section, then position, to find the goods id to flag.
     */
    public void setItemSelected(boolean isSelected, int section, int position){
        hashMap.put(all.get(section).second.get(position).getGoodsId(), isSelected);
    }
    public void setGoodsSelected(boolean isSelected, String goodsId){
        hashMap.put(goodsId, isSelected);
    }

    /**
     * Counts map entries whose flag is true; false entries are skipped, so an empty or all-false
     * map gives 0.
     */
    public int  getSelectedNum(){
        int num = 0;
        if(hashMap != null && hashMap.size() > 0){
            Iterator iterator =hashMap.keySet().iterator();
            while(iterator.hasNext()){
                Object goodsId = iterator.next();
                if(hashMap.get(goodsId)){
                    num++;
                }
            }
        }
        return num;
    }
    /**
     * For each id flagged true, scans all sections and adds every item with that id. Result order
     * follows the HashMap's key order, not the list order.
     */
    public List<SelectGoods> getSelectedGoods(){
        List<SelectGoods> selectList = new ArrayList<SelectGoods>();
        Iterator iterator =hashMap.keySet().iterator();
        while(iterator.hasNext()){
            Object goodsId = iterator.next();
            if(hashMap.get(goodsId)){
                for(int section = 0; section < all.size(); section++){
                    for(int position = 0; position < all.get(section).second.size(); position++){
                        if(((String)goodsId).equals(all.get(section).second.get(position).getGoodsId())){
                            selectList.add(all.get(section).second.get(position));
                        }
                    }
                }
            }
        }
        return selectList;

    }
    /**
     * Handles a row's minus or plus tap, working from the count currently shown in the row.
     */
    public class GoodsClickListener implements View.OnClickListener {
        private GoodsActivity activity;
        private SelectGoods good;
        private ViewHolder holder;
        private String type;

        public GoodsClickListener(GoodsActivity activity, SelectGoods good, ViewHolder holder, String type) {
            this.activity = activity;
            this.good = good;
            this.holder = holder;
            this.type = type;

        }

        @Override
        public void onClick(View v) {
            // Stays 1 for a type that is neither minus nor add.
            int num = 1;
            if(GoodsOperateType.MINUS.equals(type)){
                // Displayed count minus one, e.g. "3" gives 2. Minus is disabled at 0 by
                // setMinusTextBackground.
                num = Integer.parseInt(holder.numText.getText().toString().trim()) - 1;
            }else if(GoodsOperateType.ADD.equals(type)){
                // When journalType is "B", plus stops at the stock count: showing 5 with stock 5
                // gives a toast saying stock is insufficient, and nothing changes.
                if("B".equals(activity.journalType) && Integer.parseInt(holder.numText.getText().toString().trim()) >= good.getInvertory()){
                    ToastTools.centerToast(activity, "库存不足，您目前只有【" + good.getInvertory() + "】库存可供选择");

                    return;
                }
                num = Integer.parseInt(holder.numText.getText().toString().trim()) + 1;
            }
            // Only selection mode stores the count and flag. numText isn't written here, so the
            // new count appears only when the row is bound again.
            if(activity.isSelect){
                good.setSelectNum(num);
                if(num >= 1){
                    setGoodsSelected(true, good.getGoodsId());
                }else{
                    setGoodsSelected(false, good.getGoodsId());
                }
            }
            // Sent after every accepted tap, whether or not the activity is in selection mode.
            MessageUtil.getInstance().sendMessage(16711700);

        }
    }

    /**
     * A count at or below 0 disables minus and marks it selected; an empty count leaves it
     * enabled. It takes TextViews, so it also serves the dialog's EditText.
     */
    private void setMinusTextBackground(TextView minusText, TextView numText){
        if(StringUtil.isNotEmpty(numText.getText().toString().trim()) && Integer.parseInt(numText.getText().toString().trim()) <= 0){
            minusText.setEnabled(false);
            minusText.setSelected(true);
        }else{
            minusText.setEnabled(true);
            minusText.setSelected(false);
        }
    }
    /**
     * Opens a dialog for typing a count directly, prefilled from the row; the value is applied to
     * the row only when confirmed.
     */
    public class GoodsNumChangeClickListener implements View.OnClickListener {
        private GoodsActivity activity;
        private SelectGoods good;
        private ViewHolder holder;

        public GoodsNumChangeClickListener(GoodsActivity activity, SelectGoods good, ViewHolder holder) {
            this.activity = activity;
            this.good = good;
            this.holder = holder;

        }

        @Override
        public void onClick(View v) {
            final Dialog dialog = new Dialog(activity, R.style.Theme_dialog_style);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.kam_goods_num_change_dialog_layout);
            final EditText num = (EditText) dialog.findViewById(R.id.kam_goods_dialog_operate_num_edit);
            final TextView minus = (TextView) dialog.findViewById(R.id.kam_goods_dialog_operate_minus_tv);
            final TextView add = (TextView) dialog.findViewById(R.id.kam_goods_dialog_operate_add_tv);
            // Prefills with the row's count and puts the cursor at the end so typing appends.
            num.setText(holder.numText.getText());
            Editable editText = num.getEditableText();
            Selection.setSelection(editText, num.length());
            setMinusTextBackground(minus, num);
            // Repeats the setMinusTextBackground rule on each edit, so typing 0 disables minus
            // straight away.
            num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                     if(StringUtil.isNotEmpty(s.toString().trim()) && Integer.parseInt(s.toString().trim()) <= 0){
                        minus.setEnabled(false);
                        minus.setSelected(true);
                     }else{
                         minus.setEnabled(true);
                         minus.setSelected(false);
                     }
                }
            });
            minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field becomes 1; otherwise the value drops by one, e.g. 4 to 3. The
                    // text change also fires the watcher.
                    int newnum = 1;

                    if(StringUtil.isNotEmpty(num.getText().toString().trim())){
                        newnum = Integer.parseInt(num.getText().toString().trim()) - 1;
                    }
                    num.setText(newnum+"");
                    Editable editText = num.getEditableText();
                    Selection.setSelection(editText, num.length());
                    setMinusTextBackground(minus, num);

                }
            });
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same stock cap as the row when journalType is "B"; an empty field skips the
                    // check.
                    if("B".equals(activity.journalType) && StringUtil.isNotEmpty(num.getText().toString().trim()) && Integer.parseInt(num.getText().toString().trim()) >= good.getInvertory()){
                        ToastTools.centerToast(activity, "库存不足，您目前只有【" + good.getInvertory() + "】库存可供选择");
                        return;
                    }
                    // An empty field becomes 1; otherwise the value rises by one. Minus state is
                    // refreshed by the watcher on setText.
                    int newnum = 1;
                    if(StringUtil.isNotEmpty(num.getText().toString().trim())) {
                        newnum = Integer.parseInt(num.getText().toString().trim()) + 1;
                    }
                    num.setText(newnum+"");
                    Editable editText = num.getEditableText();
                    Selection.setSelection(editText, num.length());
                }
            });
            Button cancel = (Button) dialog.findViewById(R.id.com_cancel_btn);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button surebtn = (Button) dialog.findViewById(R.id.com_sure_btn);
            surebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field does nothing and the dialog stays open.
                    if(StringUtil.isEmpty(num.getText().toString().trim())){
                        return;
                    }
                    // Confirm accepts a count equal to the stock (only more is refused), while
                    // plus refuses at equality because its step would exceed it.
                    if("B".equals(activity.journalType) && Integer.parseInt(num.getText().toString().trim()) > good.getInvertory()){
                        ToastTools.centerToast(activity, "库存不足，您目前只有【" + good.getInvertory() + "】库存可供选择");
                        return;
                    }
                    dialog.dismiss();
                    // Only selection mode copies the count back to the row, stores selectNum and
                    // sets the flag from whether it is at least 1.
                    if(activity.isSelect){
                        int number = Integer.parseInt(num.getText().toString().trim());
                        holder.numText.setText(num.getText());
                        good.setSelectNum(number);
                        if(number >= 1){
                            setGoodsSelected(true, good.getGoodsId());
                        }else{
                            setGoodsSelected(false, good.getGoodsId());
                        }

                    }
                    // Sent once the dialog closes, even outside selection mode.
                    MessageUtil.getInstance().sendMessage(16711700);
                }
            });
            dialog.show();
        }
    }

    /**
     * Row views cached in the row's tag by getSectionItemView and handed to the click listeners.
     */
    public class ViewHolder {
        public SimpleDraweeView goodsImg;
        public TextView addText;
        public TextView numText;
        public TextView minusText;
        public LinearLayout operateLayout;
        public TextView priceText;
        public TextView invetoryText;
        public TextView categoryText;
        public TextView nameText;
        public ImageView selectImg;
        public RelativeLayout layout;
    }

    /**
     * Every row reports id 0 for section lookups, while the flat lookup below returns the
     * position.
     */
    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
