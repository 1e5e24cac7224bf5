// Stands in for the app's server: value-added card transactions (transfer "0001", credit card
// repayment "0010"), their records, banks and contacts, in memory.
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.consts.vas.TransferVasContentPropNames;
import me.andpay.ac.consts.vas.VasRespCodes;
import me.andpay.ac.term.api.vas.txn.CommonVasTxnRequest;
import me.andpay.ac.term.api.vas.txn.CommonVasTxnResponse;
import me.andpay.ac.term.api.vas.txn.PaymentCardInfo;
import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.ac.term.api.vas.txn.model.QueryVasTxnCond;
import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.ac.term.api.vas.txn.model.repay.QueryVasRepayBankCond;
import me.andpay.ac.term.api.vas.txn.model.repay.QueryVasRepayContactCond;
import me.andpay.ac.term.api.vas.txn.model.repay.RepayBank;
import me.andpay.ac.term.api.vas.txn.model.transfer.QueryVasTransferBankCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.QueryVasTransferContactCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;

/**
 * A request without card data is a fee trial: the fee is 0.5% of the amount, at least 2.00; the
 * quote (with the payee sent along) is kept under its transferFeeRefNo. With card data the paying
 * card is read from its tracks (unreadable tracks are refused) and the transaction is made and
 * recorded, taking what the quote it refers to holds, and the payee
 * (transfer) or the repaid card becomes a contact; a loan repayment (carrying the loan server's
 * payment id) repays that payment's terms.
 */
public class StubVasTxnService implements VasTxnService {

	private static final List<Object[]> RECORDS = new ArrayList<Object[]>();

	private static final List<VasContact> CONTACTS = new ArrayList<VasContact>();

	/** The merchant each contact belongs to, by contact id. */
	private static final Map<Long, Object> CONTACT_PARTIES = new HashMap<Long, Object>();

	/** Fee quotes by their transferFeeRefNo. */
	private static final Map<String, Map<String, String>> QUOTES = new HashMap<String, Map<String, String>>();

	private static long seq = 0;

	static BigDecimal fee(BigDecimal amt) {
		BigDecimal fee = amt.multiply(new BigDecimal("0.005")).setScale(2, RoundingMode.HALF_UP);
		return fee.max(new BigDecimal("2.00"));
	}

	public synchronized CommonVasTxnResponse processCommonTxn(CommonVasTxnRequest request) {
		CommonVasTxnResponse response = new CommonVasTxnResponse();
		response.setVasTxnType(request.getVasTxnType());
		Map<String, String> content = request.getVasRequestContentObj() == null
				? new HashMap<String, String>() : new HashMap<String, String>(request.getVasRequestContentObj());
		if (request.getPaymentCardInfo() == null) {
			BigDecimal fee = fee(request.getAmt());
			content.put(TransferVasContentPropNames.TRANSFER_FEE_REF_NO, "F" + (++seq));
			content.put(TransferVasContentPropNames.TRANSFER_AMT, request.getAmt().toPlainString());
			content.put(TransferVasContentPropNames.TRANSFER_FEE, fee.toPlainString());
			content.put(TransferVasContentPropNames.PAY_AMT, request.getAmt().add(fee).toPlainString());
			QUOTES.put(content.get(TransferVasContentPropNames.TRANSFER_FEE_REF_NO), new HashMap<String, String>(content));
			response.setRespCode(VasRespCodes.SUCCESS);
			response.setRespMessage("试算成功");
			response.setVasResponseContentObj(content);
			return response;
		}
		// the paying card, read as card payments are: with the track key issued to the reader
		PaymentCardInfo card = request.getPaymentCardInfo();
		String payCardNo = StubTxnService.cardNo(request.getKsn(), card.getTrackAll() != null ? card.getTrackAll() : card.getTrack2());
		if (payCardNo == null || payCardNo.length() < 12) {
			response.setRespCode(VasRespCodes.VAS_REQUEST_ACCOUT_ERROR);
			response.setRespMessage("无法读取卡号");
			return response;
		}
		Map<String, String> quote = QUOTES.get(content.get(TransferVasContentPropNames.TRANSFER_FEE_REF_NO));
		if (quote != null) {
			for (Map.Entry<String, String> entry : quote.entrySet()) {
				if (!content.containsKey(entry.getKey())) {
					content.put(entry.getKey(), entry.getValue());
				}
			}
		}
		content.put(TransferVasContentPropNames.SHORT_IN_ACCT_NO, mask(content.get(TransferVasContentPropNames.IN_ACCT_NO), 6, 4));
		content.put(TransferVasContentPropNames.SHORT_IN_ACCT_HOLDER, mask(content.get(TransferVasContentPropNames.IN_ACCT_HOLDER), 0, 1));
		content.put(TransferVasContentPropNames.SHORT_ACCT_HOLDER, mask(content.get(TransferVasContentPropNames.ACCT_HOLDER), 0, 1));
		content.put(TransferVasContentPropNames.SHORT_CERT_NO, mask(content.get(TransferVasContentPropNames.CERT_NO), 6, 4));
		content.put(TransferVasContentPropNames.SHORT_MOBILE_NO, mask(content.get(TransferVasContentPropNames.MOBILE_NO), 3, 4));
		VasTxnRecord record = new VasTxnRecord();
		record.setTxnId("V" + (++seq));
		record.setAmt(request.getAmt());
		record.setShortCardNo(mask(payCardNo, 6, 4));
		record.setTxnTime(new Date());
		record.setTxnFlag("S");
		record.setVasRequestContent(content);
		RECORDS.add(0, new Object[] { StubServer.session().get("partyId"), request.getVasTxnType(), record });
		VasContact contact = new VasContact();
		contact.setContactId(seq);
		contact.setPersonName(content.get(TransferVasContentPropNames.IN_ACCT_HOLDER));
		contact.setCardNo(content.get(TransferVasContentPropNames.IN_ACCT_NO));
		contact.setBankName(content.get(TransferVasContentPropNames.IN_BANK_NAME));
		contact.setIssuerId(content.get(TransferVasContentPropNames.IN_BANK_CODE));
		contact.setContactType("0010".equals(request.getVasTxnType()) ? "2" : "0");
		if (contact.getCardNo() != null) {
			CONTACTS.add(contact);
			CONTACT_PARTIES.put(contact.getContactId(), StubServer.session().get("partyId"));
		}
		// a loan repayment by card pays the terms of the payment the loan server quoted
		if (content.get("idPayment") != null) {
			StubLoanStore.repayPayment(content.get("idPayment"));
		}
		response.setTxnId(record.getTxnId());
		response.setRespCode(VasRespCodes.SUCCESS);
		response.setRespMessage("交易成功");
		response.setVasResponseContentObj(content);
		return response;
	}

	/** The value with all but its first head and last tail characters starred; null stays null. */
	private static String mask(String value, int head, int tail) {
		if (value == null || value.length() <= head + tail) {
			return value;
		}
		StringBuilder masked = new StringBuilder(value.substring(0, head));
		for (int i = head; i < value.length() - tail; i++) {
			masked.append('*');
		}
		return masked.append(value.substring(value.length() - tail)).toString();
	}

	public CommonVasTxnResponse reEntryCommonTxn(CommonVasTxnRequest request) {
		return processCommonTxn(request);
	}

	public synchronized List<VasTxnRecord> queryTxn(QueryVasTxnCond cond, long startItemNo, int maxItems) {
		List<VasTxnRecord> result = new ArrayList<VasTxnRecord>();
		Object partyId = StubServer.session().get("partyId");
		for (Object[] row : RECORDS) {
			VasTxnRecord record = (VasTxnRecord) row[2];
			if (partyId != null && partyId.equals(row[0]) && (cond.getVasTxnType() == null || cond.getVasTxnType().equals(row[1]))
					&& (cond.getMaxTxnTime() == null || record.getTxnTime().before(cond.getMaxTxnTime()))
					&& (cond.getMinTxnTime() == null || record.getTxnTime().after(cond.getMinTxnTime()))
					&& result.size() < maxItems) {
				result.add(record);
			}
		}
		return result;
	}

	private static List<VasBank> banks(String issuerId) {
		List<VasBank> banks = new ArrayList<VasBank>();
		String[][] list = { { "0102", "工商银行", "gongshang", "0" }, { "0105", "建设银行", "jianshe", "1" }, { "0308", "招商银行", "zhaoshang", "2" } };
		for (String[] row : list) {
			if (issuerId != null && !issuerId.equals(row[0])) {
				continue;
			}
			VasBank bank = new VasBank();
			bank.setIssuerId(row[0]);
			bank.setBankName(row[1]);
			bank.setPinYin(row[2]);
			// working days to arrival, 0 for at once
			bank.setProfile(row[3]);
			banks.add(bank);
		}
		return banks;
	}

	public List<VasBank> queryRepayBanks(QueryVasRepayBankCond bankCond, long startItemNo, int maxItems) {
		return banks(bankCond == null ? null : bankCond.getIssuerId());
	}

	public List<VasBank> queryTransferBanks(QueryVasTransferBankCond bankCond, long startItemNo, int maxItems) {
		return banks(null);
	}

	private static synchronized List<VasContact> contacts(String contactType) {
		List<VasContact> result = new ArrayList<VasContact>();
		for (VasContact contact : CONTACTS) {
			Object partyId = StubServer.session().get("partyId");
			if ((contactType == null || contactType.equals(contact.getContactType())) && partyId != null
					&& partyId.equals(CONTACT_PARTIES.get(contact.getContactId()))) {
				result.add(contact);
			}
		}
		return result;
	}

	public List<VasContact> queryRepayContacts(QueryVasRepayContactCond contactCond, long startItemNo, int maxItems) {
		return contacts(contactCond.getContactType());
	}

	public List<VasContact> queryTransferContacts(QueryVasTransferContactCond contactCond, long startItemNo, int maxItems) {
		return contacts(contactCond.getContactType());
	}

	private static synchronized void delete(List<Long> ids) {
		for (int i = CONTACTS.size() - 1; i >= 0; i--) {
			if (ids.contains(CONTACTS.get(i).getContactId())) {
				CONTACTS.remove(i);
			}
		}
	}

	public void deleteRepayContacts(List<Long> ids) {
		delete(ids);
	}

	public void deleteTransferContacts(List<Long> ids) {
		delete(ids);
	}

	public RepayBank queryRepayBankInstructions() {
		RepayBank repayBank = new RepayBank();
		repayBank.setInstructions("信用卡还款实时到账");
		return repayBank;
	}

	/** The repayment instructions the server gives, section by section; null gives the one above. */
	public static List<RepayBank> repayBankInstructions;

	public List<RepayBank> queryRepayBankInstructionsV2() {
		if (repayBankInstructions != null) {
			return new ArrayList<RepayBank>(repayBankInstructions);
		}
		List<RepayBank> list = new ArrayList<RepayBank>();
		list.add(queryRepayBankInstructions());
		return list;
	}
}
