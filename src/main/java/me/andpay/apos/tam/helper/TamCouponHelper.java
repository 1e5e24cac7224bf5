/*
 * Runs a bottom popup in which the user picks a coupon for a PurchaseFragment purchase, and
 * submits the async coupon-list and coupon-check requests. initSelectCouponView must run first: it
 * stores the fragment, list, callback and preselected coupon, builds the view and wires its
 * buttons. initPopupWindow wraps that view, and show and dismiss display and hide it.
 * mLocalCouponInfo holds the current pick and mLocalCouponInfos the list. Each change of selection
 * rebuilds the list with new selected flags and pushes it to both the fragment and the adapter.
 * Confirming checks the coupon against the entered amount and the product code first.
 */
package me.andpay.apos.tam.helper;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.andpay.ac.consts.cws.CouponTypes;
import me.andpay.ac.term.api.txn.CheckCouponRequest;
import me.andpay.ac.term.api.txn.FindCouponsRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.WeexDialog;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.adapter.CouponAdapter;
import me.andpay.apos.tam.callback.SelectCouponCallback;
import me.andpay.apos.tam.callback.impl.SelectCouponCallbackImpl;
import me.andpay.apos.tam.callback.impl.TamCouponCallbackImpl;
import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.apos.tam.model.LocalCouponInfo;
import me.andpay.mobile.baseui.cmview.util.SoftInputUtil;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.BeanUtils;

public class TamCouponHelper {
    private PurchaseFragment mPurchaseFragment;
    private PopupWindow mPopupWindow;
    /**
     * Starts as an empty list so that size checks work before initSelectCouponView stores the real
     * list.
     */
    private List<LocalCouponInfo> mLocalCouponInfos = Collections.emptyList();
    private SelectCouponCallback mSelectCouponCallback;
    /**
     * The coupon currently picked in the popup. Null means no coupon is used.
     */
    private LocalCouponInfo mLocalCouponInfo;
    /**
     * Injected, not set by the constructor. It serves as the Context for resources, inflation and
     * the layout manager, so it must be injected before any view method runs.
     */
    @Inject
    private TiApplication mTiApplication;

    private CouponAdapter mCouponAdapter;
    private TextView couponTipTv;

    public TamCouponHelper() {
    }

    /**
     * Expects the view returned by initSelectCouponView. The full-screen size with a transparent
     * background lets the shadow view cover the screen behind the content.
     */
    public void initPopupWindow(View rootView) {
        mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(mTiApplication.getResources().getDrawable(R.color.transparent));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.Animations_BottomPush);
        mPopupWindow.update();
    }


    public View initSelectCouponView(PurchaseFragment fragment, List<LocalCouponInfo> couponInfos, final SelectCouponCallbackImpl selectCouponCallback) {
        mPurchaseFragment = fragment;
        // The initial pick is the first coupon already flagged selected, and is null if none is.
        mLocalCouponInfo = getDefaultLocalCouponInfo(couponInfos);
        mLocalCouponInfos = couponInfos;
        mSelectCouponCallback = selectCouponCallback;
        View rootView = LayoutInflater.from(mTiApplication).inflate(R.layout.view_tam_select_coupon, null, false);
        View shadowView = rootView.findViewById(R.id.v_coupon_shadow);
        View contentRlLt = rootView.findViewById(R.id.rllt_content);
        // An empty listener consumes clicks on the content area so they do not reach the shadow
        // view underneath.
        contentRlLt.setOnClickListener(v -> {
            //拦截内容区域的点击，避免触发阴影的点击
        });
        TextView leftTv = (TextView) rootView.findViewById(R.id.tv_select_coupon_title_left);
        TextView rightTv = (TextView) rootView.findViewById(R.id.tv_select_coupon_title_right);
        couponTipTv = (TextView) rootView.findViewById(R.id.tv_select_coupon_tip);
        setCouponTipTv();
        Button confirmBtn = (Button) rootView.findViewById(R.id.btn_coupon_confirm);
        // Confirms only when a coupon is picked and validation passes. A failed check instead
        // shows a dialog whose sure button can still confirm.
        confirmBtn.setOnClickListener(v -> {
            if (mLocalCouponInfo != null && validateCoupon(mLocalCouponInfo)) {
                confirmSelectedCoupon();
            }
        });

        // Tapping the shadow only closes the popup and notifies the callback; the selection state
        // is left unchanged.
        shadowView.setOnClickListener(v -> {
            dismiss();
            if (mSelectCouponCallback != null) {
                mSelectCouponCallback.onShadowClicked();
            }
        });
        // The left title acts as cancel. It restores the selection the fragment already holds, as
        // done in cancelSelectCoupon.
        leftTv.setOnClickListener(v -> {
            dismiss();
            cancelSelectCoupon();
            if (mSelectCouponCallback != null) {
                mSelectCouponCallback.onCancelClicked();
            }
        });
        // The right title means no coupon. Position -1 matches no index, so every entry becomes
        // unselected.
        rightTv.setOnClickListener(v -> {
            dismiss();
            mLocalCouponInfo = null;
            refreshSelectStatus(-1);
            if (mSelectCouponCallback != null) {
                mSelectCouponCallback.onNotUsedClicked();
            }
        });
        initRecyclerView(rootView, couponInfos);
        return rootView;
    }

    private void confirmSelectedCoupon() {
        dismiss();
        if (mSelectCouponCallback != null) {
            mSelectCouponCallback.onConfirmedClicked(mLocalCouponInfo);
        }
    }

    /**
     * Parses the entered amount to 2 decimals and runs both checks. The amount check is reported
     * first, so only one dialog appears even if both checks fail. Type "8" coupons get the
     * smart-tag wording.
     */
    private boolean validateCoupon(LocalCouponInfo localCouponInfo) {
        String txnAmt = mPurchaseFragment.amtEditText.getText().toString();
        BigDecimal couponAmt = APOSNumberFormat.parse(txnAmt).setScale(2, RoundingMode.HALF_UP);
        boolean amtValid = amtValid(couponAmt, localCouponInfo);
        boolean txnComboTypeValid = txnComboTypeValid(mPurchaseFragment.getProductCode(), localCouponInfo.getCouponType());
        if (!amtValid) {
            showNotValidDialog(getContentText(localCouponInfo.getFaceValue(), getAmtLimit(localCouponInfo), "8".equals(localCouponInfo.getCouponType())));
        } else if (!txnComboTypeValid) {
            showNotValidDialog(getContentText("8".equals(localCouponInfo.getCouponType())));
        }
        return amtValid && txnComboTypeValid;
    }

    /**
     * Valid when there is no limit, the amount is null, or the amount is at least the limit. For
     * example, a limit of "100" with 99.99 gives false.
     */
    public boolean amtValid(BigDecimal couponAmt, LocalCouponInfo localCouponInfo) {
        String amtLimit = getAmtLimit(localCouponInfo);
        return !StringUtil.isNotBlank(amtLimit) || couponAmt == null || couponAmt.compareTo(new BigDecimal(amtLimit)) >= 0;
    }

    /**
     * Reads the minimum transaction amount from the coupon's extra attributes. It may be null,
     * which amtValid treats as no limit.
     */
    public String getAmtLimit(LocalCouponInfo localCouponInfo) {
        return MapUtil.get(localCouponInfo.getExtAttr(), "use_amt_limit");
    }

    /**
     * Only coupon type "8" is restricted: it is valid only with product code "SC2". Every other
     * type is always valid.
     */
    public boolean txnComboTypeValid(String productCode, String couponType) {
        boolean smartValid = true;
        boolean comboTmsCode = "SC2".equals(productCode);
        if ("8".equals(couponType)) {
            smartValid = comboTmsCode;
        }
        return smartValid;
    }

    /**
     * The dialog cannot be cancelled with back. Its cancel button only closes it, while the sure
     * button confirms the coupon even though it failed validation.
     */
    private void showNotValidDialog(CharSequence contentText) {
        WeexDialog dialog = new WeexDialog(mPurchaseFragment.getActivity(), null, null);
        dialog.setCancelable(false);
        dialog.showCancelButton();
        dialog.setContentText(contentText);
        dialog.setSureButtonOnclickListener(v -> {
            dialog.dismiss();
            confirmSelectedCoupon();
        });
        dialog.show();
    }

    /**
     * When smart, the tag appears twice in the text: it is colored at 0..tag length, and again at
     * the last occurrence found by lastIndexOf. Without the tag a plain String is returned.
     */
    private CharSequence getContentText(String couponFace, String amtLimit, boolean smart) {

        CharSequence contentText;
        String smartTag = smart ? "智选" : "";
        String content = smartTag + "交易满足" + amtLimit + "元即可使用该券，" + couponFace + "元部分免手续费，是否立即" + smartTag + "交易" + amtLimit + "元";
        if (!StringUtil.isNotBlank(smartTag)) {
            contentText = content;
        } else {
            SpannableString ss = new SpannableString(content);
            int typeStartIndex = content.lastIndexOf(smartTag);
            ss.setSpan(new ForegroundColorSpan(mTiApplication.getResources().getColor(R.color.common_text_35)), 0, smartTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mTiApplication.getResources().getColor(R.color.common_text_35)), typeStartIndex, typeStartIndex + smartTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText = ss;
        }
        return contentText;
    }

    /**
     * Uses the same two-span coloring as the amount message, once at the start and once at the
     * last occurrence of the tag.
     */
    private CharSequence getContentText(boolean smart) {
        CharSequence contentText;
        String typeNameTag = smart ? "智选" : "";
        String content = typeNameTag + "可使用该券，是否立即选择" + typeNameTag + "交易";
        if (!StringUtil.isNotBlank(typeNameTag)) {
            contentText = content;
        } else {

            SpannableString ss = new SpannableString(content);
            int typeStartIndex = content.lastIndexOf(typeNameTag);
            ss.setSpan(new ForegroundColorSpan(mTiApplication.getResources().getColor(R.color.common_text_35)), 0, typeNameTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mTiApplication.getResources().getColor(R.color.common_text_35)), typeStartIndex, typeStartIndex + typeNameTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText = ss;
        }
        return contentText;
    }

    /**
     * Hidden when there is no coupon or its type is blank. Discount and cashback types show the
     * face value in a sentence. Any other type is shown visible with empty text.
     */
    private void setCouponTipTv() {
        if (mLocalCouponInfo == null || !StringUtil.isNotBlank(mLocalCouponInfo.getCouponType())) {
            couponTipTv.setVisibility(View.GONE);
            return;
        }
        String couponType = mLocalCouponInfo.getCouponType();
        String includeBlankFaceValue = mLocalCouponInfo.getFaceValue();
        String content;
        if (CouponTypes.isDiscount(couponType)) {
            String baseContent = "抵扣手续费，最高抵扣";
            content = baseContent + includeBlankFaceValue + "元交易的手续费";
        } else if (CouponTypes.isCashback(couponType)) {
            String baseContent = "返交易手续费，最高返";
            content = baseContent + includeBlankFaceValue + "元交易的手续费";
        } else {
            content = "";
        }
        couponTipTv.setText(content);
        couponTipTv.setVisibility(View.VISIBLE);
    }

    /**
     * An item click records the coupon, sets the selected flags by position and then refreshes the
     * tip for the new pick.
     */
    private void initRecyclerView(View rootView, List<LocalCouponInfo> couponInfos) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rlv_coupon);
        recyclerView.setLayoutManager(new LinearLayoutManager(mTiApplication));
        mCouponAdapter = new CouponAdapter(mTiApplication, couponInfos, new CouponAdapter.OnCouponItemClickListener() {
            @Override
            public void onCouponItemClicked(LocalCouponInfo localCouponInfo, int pos) {
                mLocalCouponInfo = localCouponInfo;
                refreshSelectStatus(pos);
                setCouponTipTv();
            }
        });
        recyclerView.setAdapter(mCouponAdapter);
    }

    /**
     * Rebuilds the list with only pos selected. The same list is then stored here, in the fragment
     * and in the adapter, so the three stay in step.
     */
    private void refreshSelectStatus(int pos) {
        List<LocalCouponInfo> localCouponInfos = filterLocalCouponInfos(pos);
        mLocalCouponInfos = localCouponInfos;
        mPurchaseFragment.setLocalCouponInfos(localCouponInfos);
        mCouponAdapter.updateLocalCouponInfos(localCouponInfos);
    }

    /**
     * If the fragment already holds a confirmed coupon, that coupon becomes the pick again and is
     * marked by code. Otherwise a non-empty list has all its flags cleared.
     */
    private void cancelSelectCoupon() {
        if (mPurchaseFragment.getmLocalCouponInfo() != null) {
            mLocalCouponInfo = mPurchaseFragment.getmLocalCouponInfo();
           List<LocalCouponInfo> localCouponInfos = cancelLocalCouponInfos();
            mLocalCouponInfos = localCouponInfos;
            mPurchaseFragment.setLocalCouponInfos(localCouponInfos);
            mCouponAdapter.updateLocalCouponInfos(localCouponInfos);
        } else if (CollectionUtil.isNotEmpty(mLocalCouponInfos)) {
            refreshSelectStatus(-1);
        }
    }

    /**
     * Marks selected every entry whose code equals the current pick's code. mLocalCouponInfo must
     * be non-null and each entry's code must be non-null, or equals throws.
     */
    public List<LocalCouponInfo> cancelLocalCouponInfos() {
        LocalCouponInfo selectedCoupon = mLocalCouponInfo;
        List<LocalCouponInfo> filterLocalCouponInfos = new ArrayList<>();
        for (int j = 0; j < CollectionUtil.size(mLocalCouponInfos); j++) {
            LocalCouponInfo localCouponInfo = BeanUtils.copyProperties(LocalCouponInfo.class, mLocalCouponInfos.get(j));
            if (localCouponInfo.getCode().equals(selectedCoupon.getCode())) {
                localCouponInfo.setSelected(true);
            } else {
                localCouponInfo.setSelected(false);
            }
            filterLocalCouponInfos.add(localCouponInfo);
        }
        return filterLocalCouponInfos;
    }

    /**
     * Does nothing before initPopupWindow. It hides the keyboard first so the popup opens at the
     * bottom over the resized window.
     */
    public void show(View view) {
        if (mPopupWindow != null) {
            SoftInputUtil.hideSystemKeyboard(mTiApplication, view);
            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }


    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
    /**
     * Rebuilds the list from BeanUtils.copyProperties results, with only index pos selected. For
     * example, 3 items with pos 1 give [false, true, false], and -1 gives all false.
     */
    public List<LocalCouponInfo> filterLocalCouponInfos(int pos) {
        List<LocalCouponInfo> filterLocalCouponInfos = new ArrayList<>();
        //未使用的优惠券选择后 后续显示所有设为未选中状态
        for (int i = 0; i< CollectionUtil.size(mLocalCouponInfos); i++) {
               LocalCouponInfo localCouponInfo = BeanUtils.copyProperties(LocalCouponInfo.class, mLocalCouponInfos.get(i));
               localCouponInfo.setSelected(i == pos);
               filterLocalCouponInfos.add(localCouponInfo);
        }
        return filterLocalCouponInfos;
    }

    /**
     * Returns the first non-null coupon flagged selected. It returns null for an empty list or
     * when none is flagged.
     */
    public LocalCouponInfo getDefaultLocalCouponInfo(List<LocalCouponInfo> localCouponInfos) {
        LocalCouponInfo defaultLocalCouponInfo = null;
        if (CollectionUtil.isNotEmpty(localCouponInfos)) {
            for (LocalCouponInfo localCouponInfo : localCouponInfos) {
                if (localCouponInfo != null && localCouponInfo.isSelected()) {
                    defaultLocalCouponInfo = localCouponInfo;
                    break;
                }
            }
        }
        return defaultLocalCouponInfo;
    }

    /**
     * Sends an async "getTamCouponList" call with the request under "get_tam_coupon_list_req". The
     * reply goes to a TamCouponCallbackImpl bound to the fragment.
     */
    public void getCouponList(PurchaseFragment fragment, FindCouponsRequest findCouponsRequest) {
        EventRequest request = fragment.generateSubmitRequest(fragment);
        request.open("/tam/tamCoupon.action", "getTamCouponList", EventRequest.Pattern.async);
        TamCouponCallbackImpl couponCallback = new TamCouponCallbackImpl(fragment);
        request.callBack(couponCallback);
        request.getSubmitData().put("get_tam_coupon_list_req", findCouponsRequest);
        request.submit();
    }

    /**
     * Resets both the pick and the list. The list becomes null, not empty.
     */
    public void clearCacheInfo() {
        mLocalCouponInfo = null;
        mLocalCouponInfos = null;
    }

    /**
     * Sends an async "checkCoupon" call and adds the request only when it is non-null.
     * fromSelectCoupon is passed to the callback. A progress dialog is shown after the request is
     * submitted.
     */
    public void checkCoupon(PurchaseFragment fragment, CheckCouponRequest checkCouponRequest , boolean fromSelectCoupon) {
        EventRequest request = fragment.generateSubmitRequest(fragment);
        request.open("/tam/tamCoupon.action", "checkCoupon", EventRequest.Pattern.async);
        TamCouponCallbackImpl couponCallback = new TamCouponCallbackImpl(fragment, fromSelectCoupon);
        request.callBack(couponCallback);
        if (checkCouponRequest != null) {
            request.getSubmitData().put("check_coupon_request_req", checkCouponRequest);
        }
        request.submit();
        ProcessDialogUtil.showSafeDialog(fragment.getActivity());
    }


}
