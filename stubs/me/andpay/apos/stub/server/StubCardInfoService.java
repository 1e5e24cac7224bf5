// Stands in for the app's server: the issuer and type of a card number, from a small BIN table and
// the card data that the app itself ships (its SQLite files src/main/assets/CardInfo and Institution).
package me.andpay.apos.stub.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.info.CardInfoService;
import me.andpay.ti.base.AppBizException;

/**
 * Card type "1" is a credit card, "2" a debit card; a number of no known BIN is refused.
 */
public class StubCardInfoService implements CardInfoService {

	private static final String[][] BINS = {
			{ "622575", "0308", "招商银行", "1" },
			{ "436742", "0105", "建设银行", "1" },
			{ "622202", "0102", "工商银行", "2" } };

	public CardInfo parseCardInfo(String cardNo) throws AppBizException {
		for (String[] bin : BINS) {
			if (cardNo != null && cardNo.startsWith(bin[0])) {
				return cardInfo(bin[1], bin[2], bin[3]);
			}
		}
		// the app's card data: cardType (C credit, D debit) at 1, cardNoPrefix at 4, issuerId at 13;
		// its institutions: instId at 1, nameCn at 2
		for (Object[] card : rows("CardInfo", "CardInfo")) {
			if (cardNo != null && card[4] != null && cardNo.startsWith((String) card[4])) {
				for (Object[] inst : rows("Institution", "Institution")) {
					if (inst[1] != null && inst[1].equals(card[13])) {
						return cardInfo((String) card[13], (String) inst[2], "C".equals(card[1]) ? "1" : "2");
					}
				}
			}
		}
		throw new AppBizException("INFO.001", "无法识别的卡号");
	}

	private static CardInfo cardInfo(String issuerId, String issuerName, String cardType) {
		CardInfo cardInfo = new CardInfo();
		cardInfo.setCardIssuerId(issuerId);
		cardInfo.setCardIssuerName(issuerName);
		cardInfo.setCardType(cardType);
		return cardInfo;
	}

	/** The rows of a table of the app's SQLite file in src/main/assets, each as its column values. */
	static List<Object[]> rows(String file, String table) {
		ByteBuffer db;
		try {
			db = ByteBuffer.wrap(Files.readAllBytes(Paths.get("src/main/assets", file)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		int pageSize = db.getShort(16) == 1 ? 65536 : db.getShort(16) & 0xFFFF;
		List<Object[]> schema = new ArrayList<Object[]>();
		walk(db, pageSize, 1, schema);
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object[] entry : schema) {
			// sqlite_master: type, name, tbl_name, rootpage, sql
			if ("table".equals(entry[0]) && table.equals(entry[1])) {
				walk(db, pageSize, ((Long) entry[3]).intValue(), rows);
			}
		}
		return rows;
	}

	/** Adds the records of the table b-tree at the page (1 is the first) to rows, in rowid order. */
	private static void walk(ByteBuffer db, int pageSize, int page, List<Object[]> rows) {
		int header = (page - 1) * pageSize + (page == 1 ? 100 : 0);
		boolean interior = db.get(header) == 5;
		int cells = db.getShort(header + 3) & 0xFFFF;
		for (int i = 0; i < cells; i++) {
			int[] at = { (page - 1) * pageSize + (db.getShort(header + (interior ? 12 : 8) + 2 * i) & 0xFFFF) };
			if (interior) {
				walk(db, pageSize, db.getInt(at[0]), rows);
			} else {
				varint(db, at); // payload size
				varint(db, at); // rowid
				rows.add(record(db, at[0]));
			}
		}
		if (interior) {
			walk(db, pageSize, db.getInt(header + 8), rows);
		}
	}

	/** A record's values: null, Long, Double, String or byte[] (a rowid column reads null). */
	private static Object[] record(ByteBuffer db, int start) {
		int[] at = { start };
		int end = start + (int) varint(db, at);
		List<Long> types = new ArrayList<Long>();
		while (at[0] < end) {
			types.add(varint(db, at));
		}
		Object[] values = new Object[types.size()];
		for (int i = 0; i < values.length; i++) {
			long type = types.get(i);
			int size = type >= 12 ? (int) (type - 12) / 2 : new int[] { 0, 1, 2, 3, 4, 6, 8, 8, 0, 0 }[(int) type];
			if (type >= 12) {
				byte[] bytes = new byte[size];
				db.get(end, bytes);
				values[i] = type % 2 == 1 ? new String(bytes, StandardCharsets.UTF_8) : bytes;
			} else if (type == 7) {
				values[i] = db.getDouble(end);
			} else if (type >= 8) {
				values[i] = type - 8;
			} else if (type > 0) {
				long value = db.get(end);
				for (int k = 1; k < size; k++) {
					value = value << 8 | (db.get(end + k) & 0xFF);
				}
				values[i] = value;
			}
			end += size;
		}
		return values;
	}

	/** The varint at at[0], which moves past it. */
	private static long varint(ByteBuffer db, int[] at) {
		long value = 0;
		for (int i = 0; i < 9; i++) {
			int b = db.get(at[0]++) & 0xFF;
			if (i == 8) {
				return value << 8 | b;
			}
			value = value << 7 | (b & 0x7F);
			if (b < 0x80) {
				break;
			}
		}
		return value;
	}
}
