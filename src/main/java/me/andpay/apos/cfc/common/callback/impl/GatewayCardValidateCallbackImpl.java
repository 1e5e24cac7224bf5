/*
 * Checks a card read during a gateway-order transaction against the order charge's limits, once
 * its BIN has been parsed. On success it closes the transaction dialog and compares card number,
 * card type and issuer through validateCardInfo. It then either moves the transaction on to status
 * D or explains which limits failed and lets the user swipe again. A failed parse shows a busy
 * prompt whose button asks for input again. Neither callback does anything once the activity is
 * finishing.
 */
package me.andpay.apos.cfc.common.callback.impl;

import android.view.View;

import me.andpay.ac.term.api.gateway.GatewayOrderCharge;
import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.apos.cardreader.util.AposCardReaderUtil;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.ParseBinCallback;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.AposSwiperContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class GatewayCardValidateCallbackImpl implements ParseBinCallback {

  private TxnControl txnControl;
  public TxnAcitivty txnAcitivty;
  /**
   * Its pinpad type decides whether the parsed card number is stored before the transaction moves
   * on.
   */
  private CardReaderManager cardReaderManager ;

  public GatewayCardValidateCallbackImpl(TxnControl txnControl, CardReaderManager cardReaderManager) {
    this.txnControl = txnControl;
    // The activity is taken once from the control at construction and cast to TxnAcitivty.
    this.txnAcitivty = (TxnAcitivty) txnControl.getCurrActivity();
    this.cardReaderManager = cardReaderManager ;
  }

  @Override
  public void dealSuccess(ParseBinResponse parseBinResponse) {
    if (txnAcitivty != null && !txnAcitivty.isFinishing()) {
      if (txnAcitivty.txnControl != null) {
        if (txnAcitivty.txnControl.getTxnDialog().isShowing())
          txnAcitivty.txnControl.getTxnDialog().cancel();
      }

      TxnContext txnContext = txnAcitivty.txnControl.getTxnContext();

      GatewayOrderCharge gatewayOrderCharge = txnContext.getGatewayOrderCharge();

      boolean[] result = validateCardInfo(parseBinResponse);

      // ANDs all three checks together; a single false sends the user to the error prompt.
      boolean allMatch = true;
      for (boolean b : result) {
        allMatch = allMatch && b;
      }

      if (allMatch) {

        // IC card path: shows the formatted amount, moves to status D, and marks the swiper
        // context as having submitted the transaction when such a context exists.
        if (txnContext.isIcCardTxn()) {
          txnAcitivty.amtTxnView.setText(txnAcitivty.txnControl.getTxnContext().getAmtFomat());
          txnContext.setIcCardTxn(true);

          txnAcitivty.txnControl.changeTxnStatus("D", txnAcitivty.txnControl.getCurrActivity());

          AposSwiperContext swiperContext = AposCardReaderUtil.convertSwiperRequest(txnControl.getTxnContext(), txnControl.getCurrActivity());
          if (swiperContext != null) {
            swiperContext.setHasSubmitTxn(true);
          }
        } else {
          // With pinpad type 0, the masked card number and the BIN response are saved into the
          // context before the status change; other pinpad types change the status only.
          if (cardReaderManager.getPinpadType() == 0) {
            txnAcitivty.txnControl.getTxnContext().getCardInfo().setMaskedPAN(TxnUtil.hidePan(parseBinResponse.getCardNo()));
            txnAcitivty.txnControl.getTxnContext().setParseBinResp(parseBinResponse);

            txnAcitivty.txnControl.changeTxnStatus("D", txnAcitivty.txnControl.getCurrActivity());
          } else {
            txnAcitivty.txnControl.changeTxnStatus("D", txnAcitivty.txnControl.getCurrActivity());
          }
        }
      } else {
        // The message names only one kind of failure. A card-number mismatch shows just the
        // required number; otherwise the type limit and then the issuer limit are listed. Example:
        // if type and issuer both fail, item 1 is the type and item 2 the issuer; if only the
        // issuer fails, it is item 1.
        String errorMessage = "";
        //拼接提示信息
        if (!result[0]) {
          errorMessage = errorMessage + "卡号不一致\n";
          errorMessage = errorMessage + "请确认使用如下银行卡\n";
          errorMessage = errorMessage + SegmentStringUtil.segmentInputString(gatewayOrderCharge.getCardNoLimit(), 4, 8, 12, 16);
        } else {
          errorMessage = errorMessage + "条件不符\n";
          errorMessage = errorMessage + "请确认使用的银行卡满足如下条件：\n";
          if (!result[1]) {
            errorMessage = errorMessage + "1.卡类型必须是" + gatewayOrderCharge.getCardTypeLimit();
            if (!result[2]) {
              errorMessage = errorMessage + "\n";
              errorMessage = errorMessage + "2.发卡机构必须是" + gatewayOrderCharge.getIssueLimit();
            }
          } else {
            errorMessage = errorMessage + "1.发卡机构必须是" + gatewayOrderCharge.getIssueLimit();
          }
        }

        final PromptDialog promptDialog = new PromptDialog(txnAcitivty, "验证失败", errorMessage);
        // Confirming restarts the swipe through retrySwiper and closes the prompt.
        promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            txnAcitivty.txnControl.retrySwiper();
            promptDialog.dismiss();
          }
        });
        promptDialog.show();
      }
    }
  }


  /**
   * 验证卡信息是否符合条件，返回boolean[3]，[0]卡号验证（true/false)，[1]卡类型验证，[2]发卡机构验证
   * @param parseBinResponse
   * @return
   */
  private boolean[] validateCardInfo(ParseBinResponse parseBinResponse) {
    // Each check starts true and is evaluated only when its limit is non-blank, so an order with
    // no limits accepts any card.
    boolean[] result = new boolean[]{true, true, true};
    GatewayOrderCharge gatewayOrderCharge = txnAcitivty.txnControl.getTxnContext().getGatewayOrderCharge();

    //卡号验证
    if (StringUtil.isNotBlank(gatewayOrderCharge.getCardNoLimit())) {
      result[0] = parseBinResponse.getCardNo().equals(gatewayOrderCharge.getCardNoLimit());
    }

    //卡类型验证
    if (StringUtil.isNotBlank(gatewayOrderCharge.getCardTypeLimit())) {
      // A card type of 0 skips the comparison and leaves the type check passed.
      if (!parseBinResponse.getCardType().equals("0")) {
        result[1] = parseBinResponse.getCardType().equals(gatewayOrderCharge.getCardTypeLimit());
      }
    }

    //发卡机构验证
    if (StringUtil.isNotBlank(gatewayOrderCharge.getIssueLimit())) {
      result[2] = parseBinResponse.getCardIssuerId().equals(gatewayOrderCharge.getIssueLimit());
    }


    return result;
  }

  @Override
  public void dealFailed(String description) {
    if (txnAcitivty != null && !txnAcitivty.isFinishing()) {
      if (txnAcitivty.txnControl != null) {
        if (txnAcitivty.txnControl.getTxnDialog().isShowing())
          txnAcitivty.txnControl.getTxnDialog().cancel();
      }

      PromptDialog promptDialog = new PromptDialog(txnAcitivty, "系统繁忙", "系统繁忙，请稍后再试！");
      // Confirming asks for the input again through reInput.
      promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          txnAcitivty.txnControl.reInput();
        }
      });
      promptDialog.show();
    }
  }
}
