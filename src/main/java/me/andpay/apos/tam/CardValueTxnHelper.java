/*
 * Prepares a stored-value card sale and hands it to the flow framework. It resets the context
 * through TxnControl and installs a value-card callback built with the static card reader manager.
 * It then fills the context with the message type, amount, masked card data and a parse-bin result
 * fixed to the "PC" association. Finally it advances the flow with "success" and stores the
 * context as flow data.
 */
package me.andpay.apos.tam;

import android.app.Activity;

import com.google.inject.Inject;

import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.callback.impl.ValueCardTxnCallbackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.ma.mposdriver.api.CardInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

public class CardValueTxnHelper {

	/**
	 * Static, so one instance is shared by every sendTxn call and passed unchanged to each new
	 * callback.
	 */
	@Inject
	private static CardReaderManager cardReaderManager;

	/*
	 * 发送交易
	 */
	public static void sendTxn(String amtFomated, String cardTracks,
			TxnControl txnControl, String goodOneDocumentPath,
			Activity activity) {

		TxnContext txnContext = txnControl.init();

		txnControl.setTxnCallback(new ValueCardTxnCallbackImpl(cardReaderManager));

		txnContext.setNeedPin(true);
		txnContext.setTxnType("0200");																
		txnContext.setBackTagName("txn");
		txnContext.setAmtFomat(amtFomated);
		txnContext.setTxnType("0200");
		txnContext.setExtType("1");

		CardInfo cardInfo = new CardInfo();
		cardInfo.setEncTracks(cardTracks);

		// The card number is the text before the first '=' of the track string, e.g. "1234=5678"
		// gives "1234"; a string without '=' is used whole.
		String cardNo = cardTracks.split("=")[0];

		cardInfo.setMaskedPAN(TxnUtil.hidePan(cardNo));

		txnContext.setCardInfo(cardInfo);

		ParseBinResponse parseBinResp = new ParseBinResponse();
		parseBinResp.setCardNo(cardNo);
		// The association is set directly rather than parsed from the bin; CardOrgImageMap maps
		// "PC" to its own icon.
		parseBinResp.setCardAssoc("PC");
		txnContext.setParseBinResp(parseBinResp);

		// Goods image upload is flagged only when a document path is given, while signature upload
		// below is flagged on every call.
		if (goodOneDocumentPath != null) {

			txnContext.setGoodsFileURL(goodOneDocumentPath);
			txnContext.setGoodsUpload(true);
		}

		txnContext.setSignUplaod(true);
		txnContext.setHasNewTxnButton(true);

		TiFlowControlImpl.instanceControl().nextSetup(activity,
				"success");

		TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
	}
}
