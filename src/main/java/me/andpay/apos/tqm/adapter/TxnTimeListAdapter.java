/*
 * Renders terminal transaction records as a list grouped into month sections, built on the
 * inherited `all` list of (section key, record list) pairs. `getSectionDesc` gives each record's
 * month as its section key and caches that month's total in `sectionMap` the first time the month
 * appears. The header methods format the yyyyMM key as yyyy/MM, show the cached total and add the
 * key to `params`. Rows reuse views through a view holder stored in the tag. Most setters reset
 * their view before filling it, so a recycled row does not keep the previous record's text or
 * visibility.
 */
package me.andpay.apos.tqm.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.txn.data.TermTxnRecord;
import me.andpay.ac.term.api.txn.data.TxnLabel;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiSectionListAdapter;
import me.andpay.apos.tqm.model.TermTxnRecordClient;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

public class TxnTimeListAdapter extends TiSectionListAdapter<TermTxnRecordClient> {
    /**
     * The usable width is the screen width in dp minus 200, divided by 15 dp per Chinese character
     * (see `getAvailableCharactersNumber`).
     */
    private static final int unAvailableWidthPixels = 200, chineseCharacterPixels = 15;

    private int availableCharactersNumber;

    private static final String ellipsis = "...";

    private Context applicationContext;

    /**
     * Taken from the constructor and only handed back through `getDateStr`.
     */
    private String dateStr;

    private final String separator = ",";

    /**
     * Collects every section key whose header has been formatted successfully; `setParams` can
     * swap in another set.
     */
    private Set<String> params = new HashSet<>();

    /**
     * Maps a month key to that month's total amount text. `getSectionDesc` fills it and the header
     * methods read it.
     */
    private Map<String, String> sectionMap = new HashMap<>();

    /**
     * `all` is assigned a fresh list before `addValues` is called with the initial records. The
     * activity is kept as the context used for inflating views and reading resources.
     */
    public TxnTimeListAdapter(LinkedList<TermTxnRecordClient> values,Activity activity, String dateStr) {
        this.all = new LinkedList<>();
        this.addValues(values);
        this.dateStr = dateStr;
        this.applicationContext = activity;
        availableCharactersNumber = getAvailableCharactersNumber(activity);
    }

    /**
     * Formats with grouping separators and two decimals, so 1234.5 becomes "1,234.50" (separators
     * follow the default locale).
     */
    private String convert2Currency(BigDecimal money) {
        String sMoney = String.format("%1$,.2f", money);
        return sMoney;
    }

    /**
     * Blank text yields an empty string. Otherwise the text is parsed as a double, so text that is
     * not a number throws `NumberFormatException`. For example, "12345.6" becomes "交易 ￥12,345.60".
     */
    private String convert2Currency(String amountText){
        if (StringUtil.isBlank(amountText)){
            return "";
        }

        return String.format("交易 ￥%1$,.2f", Double.valueOf(amountText));
    }

    /**
     * Returns 10 when there is no activity or it is finishing. Otherwise, on a 360 dp wide screen,
     * (360 - 200) / 15 = 10.67, which is cut to 10.
     */
    private int getAvailableCharactersNumber(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        if (activity != null && !activity.isFinishing()) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            return (int) ((dm.widthPixels / dm.density - unAvailableWidthPixels) / chineseCharacterPixels);
        } else {
            return 10;
        }
    }

    @Override
    public View getSectionItemView(int section, int item, View convertView, ViewGroup parent) {
        final TxnItemViewHolder holder;
        // The record is looked up before any view work, so every setter below receives the same
        // record.
        TermTxnRecord txnRecord = getSectionItem(section, item).getTermTxnRecord();

        // A new row is inflated without a parent. Its child views are looked up once and cached in
        // the holder stored as the tag, so recycled rows skip `findViewById`.
        if (convertView == null) {
            convertView = LayoutInflater.from(applicationContext).inflate(R.layout.tqm_txn_new_list_item_layout, null);
            convertView.setDrawingCacheEnabled(false);
            holder = new TxnItemViewHolder();

            holder.txnLogo = (SimpleDraweeView) convertView.findViewById(R.id.tqm_txn_list_item_type_img);
            holder.txnType = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_type_tv);
            holder.amount = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_amount_tv);
            holder.special = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_special_tv);
            holder.bankInfo = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_bank_tv);
            holder.time = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_time_tv);
            holder.txnStatus = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_status_tv);
            holder.settleTime = (TextView) convertView.findViewById(R.id.tqm_txn_list_item_settle_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (TxnItemViewHolder) convertView.getTag();
        }

        // Every bound field is rewritten on each call, because `convertView` may still show an
        // earlier record.
        setTxnTypeImg(holder, txnRecord);
        setTxnType(holder, txnRecord);

        setSpecialTv(holder, txnRecord);

        holder.amount.setText(convert2Currency(txnRecord.getSalesAmt()));
        setBankInfo(holder, txnRecord);
        setSettleTime(holder, txnRecord);
        setTxnTime(holder, txnRecord);
        setTxnStatus(holder, txnRecord);

        return convertView;
    }

    /**
     * Reads the first record of the first section. On an empty list, `get(0)` throws.
     */
    public String getMaxTxnId() {
        return all.get(0).second.getFirst().getTermTxnRecord().getTxnId();
    }

    /**
     * Reads the last record of the last section. It throws if `all` is empty or if that section's
     * list is empty.
     */
    public String getMinTxnId() {
        return all.get(all.size() - 1).second.getLast().getTermTxnRecord().getTxnId();
    }

    private void setTxnTime(TxnItemViewHolder holder, TermTxnRecord txnRecord) {
        // A blank time description hides the view. Otherwise the view is made visible again, which
        // a recycled row may need.
        if (StringUtil.isBlank(txnRecord.getTxnTimeDesc())) {
            holder.time.setVisibility(View.GONE);
        } else {
            holder.time.setText(txnRecord.getTxnTimeDesc());
            holder.time.setVisibility(View.VISIBLE);
        }

    }

    private void setSettleTime(TxnItemViewHolder holder, TermTxnRecord txnRecord) {
        // Hidden first, so a recycled row shows `briefDesc2` only when the current record has a
        // non-blank value.
        holder.settleTime.setVisibility(View.GONE);

        if (MapUtil.isNotEmpty(txnRecord.getExtAttrs())) {
            Map<String, String> extAttrs = txnRecord.getExtAttrs();

            if (MapUtil.containsKey(extAttrs, "briefDesc2")) {
                String value = MapUtil.get(extAttrs, "briefDesc2");
                if (StringUtil.isNotBlank(value)) {
                    holder.settleTime.setText(value);
                    holder.settleTime.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setBankInfo(TxnItemViewHolder holder, TermTxnRecord txnRecord) {
        // Same pattern as the settle time, driven by the `briefDesc1` attribute.
        holder.bankInfo.setVisibility(View.GONE);

        if (MapUtil.isNotEmpty(txnRecord.getExtAttrs())) {
            Map<String, String> extAttrs = txnRecord.getExtAttrs();

            if (MapUtil.containsKey(extAttrs, "briefDesc1")) {
                String value = MapUtil.get(extAttrs, "briefDesc1");

                if (StringUtil.isNotBlank(value)) {
                    holder.bankInfo.setText(value);
                    holder.bankInfo.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setTxnType(TxnItemViewHolder holder, TermTxnRecord txnRecord) {
        // Cleared first so a record without a title does not show the previous row's title.
        holder.txnType.setText("");
        if (MapUtil.isNotEmpty(txnRecord.getExtAttrs())) {
            Map<String, String> extAttrs = txnRecord.getExtAttrs();

            if (MapUtil.containsKey(extAttrs, "title")) {
                String title = MapUtil.get(extAttrs, "title");

                if (StringUtil.isNotBlank(title)) {
                    String value = title;
                    // Titles longer than 10 characters keep their first 10 characters plus "...".
                    // A 12-character title therefore shows 13 characters.
                    if (title.length() > 10) {
                        value = title.substring(0, 10) + ellipsis;
                    }

                    holder.txnType.setText(value);
                }
            }
        }
    }

    /**
     * A non-blank `iconUrl` attribute takes priority. The early return skips the type-based
     * fallback below.
     */
    private void setTxnTypeImg(TxnItemViewHolder holder, TermTxnRecord txnRecord) {
        if (MapUtil.isNotEmpty(txnRecord.getExtAttrs())) {
            Map<String, String> extAttrs = txnRecord.getExtAttrs();

            if (MapUtil.containsKey(extAttrs, "iconUrl")) {
                String iconUrl = MapUtil.get(extAttrs, "iconUrl");
                if (StringUtil.isNotBlank(iconUrl)) {
                    holder.txnLogo.setImageURI(Uri.parse(iconUrl));
                    return;
                }
            }
        }

        // Fall back to a bundled icon chosen by transaction type and mode
        String txnType = txnRecord.getTxnType();
        String txnMode = txnRecord.getTxnMode();
        // For type "3" the icon depends on the mode letter, compared ignoring case. With any other
        // mode, or any other type not listed, no image is set and the view keeps what it showed
        // before.
        if ("3".equalsIgnoreCase(txnType)) {
            if ("L".equalsIgnoreCase(txnMode)) {
                // Each bundled icon is passed as a "res" scheme URI whose path is the drawable's
                // resource id, so `SimpleDraweeView` loads local and remote icons the same way.
                holder.txnLogo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.com_scan_zfb_txn_icon)).build());
            } else if ("Q".equalsIgnoreCase(txnMode)) {
                holder.txnLogo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.com_qq_txn_icon)).build());
            } else if ("W".equalsIgnoreCase(txnMode)) {
                holder.txnLogo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.com_wx_txn_icon)).build());
            } else if ("U".equalsIgnoreCase(txnMode)) {
                holder.txnLogo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.com_scan_unionpay_txn_icon)).build());
            }

        } else if ("4".equalsIgnoreCase(txnType)) {
            holder.txnLogo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.com_zfb_quick_txn_icon)).build());
        } else if ("2".equalsIgnoreCase(txnType)) {
            holder.txnLogo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.com_fastpay_txn_icon)).build());
        } else if ("1".equalsIgnoreCase(txnType)) {
            holder.txnLogo.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.com_swipe_txn_icon)).build());
        }
    }

    private void setSpecialTv(TxnItemViewHolder holder, TermTxnRecord txnRecord) {
        // With no labels the badge is hidden. Otherwise only the first label's alias is shown.
        if (CollectionUtil.isEmpty(txnRecord.getTxnLabels())) {
            holder.special.setVisibility(View.GONE);
        } else {
            holder.special.setVisibility(View.VISIBLE);
            TxnLabel lable = txnRecord.getTxnLabels().get(0);
            holder.special.setText(lable.getNameAlias());

            // Style "0" uses the outlined background with one color. Styles "1" and "2" both use
            // the solid background with `common_text_1`. Any other style keeps the background and
            // color the view already had.
            if ("0".equals(lable.getStyle())) {
                holder.special.setBackgroundResource(R.drawable.tqm_text_item_text36_shape);
                holder.special.setTextColor(applicationContext.getResources().getColor(R.color.common_text_36));
            } else if ("2".equals(lable.getStyle())) {
                holder.special.setBackgroundResource(R.drawable.tqm_text_item_text10_solid_shape);
                holder.special.setTextColor(applicationContext.getResources().getColor(R.color.common_text_1));
            } else if ("1".equals(lable.getStyle())) {
                holder.special.setBackgroundResource(R.drawable.tqm_text_item_text10_solid_shape);
                holder.special.setTextColor(applicationContext.getResources().getColor(R.color.common_text_1));
            }
        }
    }

    private void setTxnStatus(TxnItemViewHolder holder, TermTxnRecord txnRecord) {
        // Hidden unless the record has a non-blank status description.
        holder.txnStatus.setVisibility(View.GONE);

        if (StringUtil.isNotBlank(txnRecord.getTxnStatusDesc())) {
            holder.txnStatus.setText(txnRecord.getTxnStatusDesc());
            holder.txnStatus.setVisibility(View.VISIBLE);
        }

        // The status color is applied even when the view stays hidden. Codes 4 and 5 share one
        // color, codes 1 and 2 share another, and code 3 has its own.
        if ("5".equals(txnRecord.getTxnStatus()) || "4".equals(txnRecord.getTxnStatus())) {
            holder.txnStatus.setTextColor(applicationContext.getResources().getColor(R.color.common_text_36));
        } else if ("2".equals(txnRecord.getTxnStatus()) || "1".equals(txnRecord.getTxnStatus())) {
            holder.txnStatus.setTextColor(applicationContext.getResources().getColor(R.color.common_text_35));
        } else if ("3".equals(txnRecord.getTxnStatus())) {
            holder.txnStatus.setTextColor(applicationContext.getResources().getColor(R.color.common_text_44));
        }
    }

    @Override
    public long getItemId(int section, int item) {
        // Returns 0 for every item.
        return 0;
    }

    @Override
    public void destory() {
        for (Pair<String, LinkedList<TermTxnRecordClient>> p : all){
            p.second.clear();
        }
        all.clear();

    }

    public String getDateStr() {
        return dateStr;
    }

    public Set<String> getParams() {
        return params;
    }

    public void setParams(Set<String> params) {
        this.params = params;
    }

    public Map<String, String> getSectionMap() {
        return sectionMap;
    }

    public void setSectionMap(Map<String, String> sectionMap) {
        this.sectionMap = sectionMap;
    }

    @Override
    protected void bindSectionHeader(View view, int section, boolean displaySectionHeader) {
        View tv = view.findViewById(R.id.section_header);
        View ltv = view.findViewById(R.id.tqm_txn_list_item_line);
        if (displaySectionHeader) {
            tv.setVisibility(View.VISIBLE);
            ltv.setVisibility(View.GONE);
            TextView date = (TextView) view.findViewById(R.id.section_date_tv);
            TextView amt = (TextView) view.findViewById(R.id.section_amt_tv);
            String sectionDate = getSections()[section].toString();

            try {
                // A key such as "202403" is shown as "2024/03". `SimpleDateFormat` is lenient by
                // default, so "202413" rolls over to the following January.
                Date d = new SimpleDateFormat("yyyyMM").parse(sectionDate);
                String m = new SimpleDateFormat("yyyy/MM").format(d);
                date.setText(m);

                // If the month has no cached total, the amount view keeps whatever text it already
                // had.
                if (MapUtil.containsKey(sectionMap, sectionDate)) {
                    amt.setText(convert2Currency(MapUtil.get(sectionMap, sectionDate)));
                }

                // The key is recorded only after a successful parse. A `ParseException` skips both
                // the display update and this step.
                params.add(sectionDate);
            } catch (ParseException e) {
                // section keys that are not yyyyMM are left unrendered
            }
        } else {
            tv.setVisibility(View.GONE);
            ltv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void configureSectionView(View view, int section, int item) {
        TextView date = (TextView) view.findViewById(R.id.section_date_tv);
        TextView amt = (TextView) view.findViewById(R.id.section_amt_tv);

        String sectionDate = getSections()[section].toString();

        try {
            Date d = new SimpleDateFormat("yyyyMM").parse(sectionDate);
            String m = new SimpleDateFormat("yyyy/MM").format(d);
            date.setText(m);

            if (MapUtil.containsKey(sectionMap, sectionDate)) {
                amt.setText(convert2Currency(MapUtil.get(sectionMap, sectionDate)));
            }

            params.add(sectionDate);
        } catch (ParseException e) {
            // section keys that are not yyyyMM are left unrendered
        }
    }

    @Override
    public String getSectionDesc(TermTxnRecordClient value) {
        // Only the first record seen for a month stores its total. Later records of the same month
        // do not overwrite it.
        if (value != null && !MapUtil.containsKey(sectionMap, value.getMonth())) {
            sectionMap.put(value.getMonth(), value.getTotalSum());
        }
        return value.getMonth();
    }
}
