// Stands in for the app's server: the issuer and type of a card number, from a small BIN table and
// the card data that the app itself ships (its SQLite files src/main/assets/CardInfo and Institution).
package me.andpay.apos.stub.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.sqlite.SQLiteDataSource;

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
		// the app's card data, by the number's first six digits as the app looks it up
		if (cardNo != null && cardNo.length() >= 6) {
			String[] card = row("CardInfo", "select cardType, issuerId from CardInfo where cardNoPrefix = ?", cardNo.substring(0, 6));
			String[] inst = card == null ? null : row("Institution", "select nameCn from Institution where instId = ?", card[1]);
			if (inst != null) {
				return cardInfo(card[1], inst[0], "C".equals(card[0]) ? "1" : "2");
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

	/** The first row that the query finds in the app's SQLite file of the given name in src/main/assets. */
	private static String[] row(String file, String sql, String value) {
		SQLiteDataSource source = new SQLiteDataSource();
		source.setUrl("jdbc:sqlite:src/main/assets/" + file);
		try (Connection db = source.getConnection();
				PreparedStatement query = db.prepareStatement(sql)) {
			query.setString(1, value);
			ResultSet rows = query.executeQuery();
			if (!rows.next()) {
				return null;
			}
			String[] row = new String[rows.getMetaData().getColumnCount()];
			for (int i = 0; i < row.length; i++) {
				row[i] = rows.getString(i + 1);
			}
			return row;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
