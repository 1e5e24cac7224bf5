/*
 * Handles status "H", while the reader waits for PIN entry. It titles the screen and plays the
 * reader type's "INPUTPW" gif. If the transaction context holds a short card number, it looks up
 * the issuing bank: the first six digits select a card-info row, whose issuer id selects an
 * institution whose Chinese name gives the bank label and icon. It then shows the card number
 * masked. When debug is on, it writes a log entry with the reader type. changeAction is empty.
 */
package me.andpay.apos.tam.context.handler;

import android.view.View;

import java.util.Date;
import java.util.List;

import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.common.service.model.LogModel;
import me.andpay.apos.common.util.APOSGifUtil;
import me.andpay.apos.common.util.AposDebugUtil;
import me.andpay.apos.common.util.BankIconUtil;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import org.json.JSONObject;

@HandlerStatus(status = "H")
public class CardreaderWaitPasswordHandler extends GenChangeStatusHander {
    
    private CardReaderManager cardReaderManager;

    @Override
    protected void changeUI(TxnControl txnControl) {
        cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class,
                txnControl.getCurrActivity());
        TxnAcitivty txnAcitivty = (TxnAcitivty) txnControl.getCurrActivity();
        txnAcitivty.titleBar.setTitle("请在刷卡器上输入密码");
        txnAcitivty.resetConnectView();
        APOSGifUtil.startFrescoGif(txnAcitivty.gifView,
                CardReaderResourceSelector.selectGit(cardReaderManager.getCardReaderType(),
                        "INPUTPW"));
        txnAcitivty.gifView.setVisibility(View.VISIBLE);

        TxnContext context = txnControl.getTxnContext();
        if (context != null
                && StringUtil.isNotEmpty(context.getShortCardNo())) {
            QueryCardInfoCond cardInfoCond = new QueryCardInfoCond();
            // isNotEmpty rules out only an empty number, so a short card number under six
            // characters makes substring throw StringIndexOutOfBoundsException.
            cardInfoCond.setCardNoPrefix(context.getShortCardNo().substring(0, 6));

            // Only the first matching card-info row is used.
            List<CardInfo> cardList = cardInfoDao.query(cardInfoCond, 0l, 1l);

            // When no card info or no institution is found, the bank views are not touched and
            // keep their earlier state.
            if (cardList != null && cardList.size() > 0) {
                CardInfo card = cardList.get(0);
                String instCode = card.getIssuerId();

                QueryInstitutionCond instCond = new QueryInstitutionCond();
                instCond.setInstId(instCode);

                List<Institution> instList = institutionDao.query(instCond, 0l, 1l);

                if (instList != null && instList.size() > 0) {
                    Institution inst = instList.get(0);

                    if (StringUtil.isNotEmpty(inst.getNameCn())) {
                        txnAcitivty.tam_bank_name_tv.setVisibility(View.VISIBLE);

                        // Element 0 is the display name, and element 1 is an icon resource id,
                        // where -1 means no icon, so the image is hidden.
                        Object[] bankobj = BankIconUtil.getNameAndIconFromCardBean(inst.getNameCn());

                        txnAcitivty.tam_bank_name_tv.setText((String) bankobj[0]);
                        if (((Integer) bankobj[1]).intValue() != -1) {
                            txnAcitivty.tam_bank_img.setVisibility(View.VISIBLE);
                            txnAcitivty.tam_bank_img.setImageResource(((Integer) bankobj[1]).intValue());
                        } else {
                            txnAcitivty.tam_bank_img.setVisibility(View.GONE);
                        }
                    } else {
                        txnAcitivty.tam_bank_name_tv.setVisibility(View.GONE);
                        txnAcitivty.tam_bank_img.setVisibility(View.GONE);
                    }
                }
            }

            txnAcitivty.tam_card_no_layout.setVisibility(View.VISIBLE);
            String cardNo = context.getShortCardNo();
            int cardNoLength = cardNo.length();
            // Ten or more characters are masked as the first six plus six asterisks plus the last
            // four, for example "6222021234567890" becomes "622202******7890". Shorter numbers are
            // shown whole.
            if (cardNoLength >= 10) {
                txnAcitivty.tam_card_no_tv
                        .setText(cardNo.substring(0, 6) + "******"
                                + cardNo.substring(cardNoLength - 4, cardNoLength));
            } else {
                txnAcitivty.tam_card_no_tv
                        .setText(cardNo);
            }

        } else {
            txnAcitivty.tam_card_no_layout.setVisibility(View.GONE);
        }

        // A failing put is swallowed, so the entry is still written with whatever the JSON holds.
        if (AposDebugUtil.debugIsOpen(aposContext)) {
            LogModel logModel = new LogModel();
            logModel.setTime(StringUtil.format("yyyyMMddHHmmss", new Date()));
            logModel.setDataType("刷卡消费流程");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("刷卡器类型", cardReaderManager.getCardReaderType());
            } catch (Exception e) {
            }
            logModel.setData(jsonObject.toString());
            logModel.setDataMemo("刷卡器等待密码输入");
            writeAposLogService.writeLog(logModel.toString());
        }
    }

    @Override
    protected void changeAction(TxnControl txnControl) {

    }

}
