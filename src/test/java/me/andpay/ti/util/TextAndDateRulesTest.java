package me.andpay.ti.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import me.andpay.ma.sqlite.core.convert.DateConverter;
import me.andpay.ma.util.MaskUtil;

import org.junit.Test;

public class TextAndDateRulesTest {

	public static class Card {
		private String cardNo;
		private Date bindTime;

		public String getCardNo() {
			return cardNo;
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}

		public Date getBindTime() {
			return bindTime;
		}

		public void setBindTime(Date bindTime) {
			this.bindTime = bindTime;
		}
	}

	@Test
	public void jacksonTextReadsBackSkippingUnknownFieldsAndBadTextGivesNull() {
		Card card = new Card();
		card.setCardNo("6222021234567890123");
		card.setBindTime(new Date(1500000000000L));
		String json = JacksonSerializer.newPrettySerializer().serializeAsString(card);

		Card read = JacksonSerializer.newPrettySerializer().deserialize(Card.class,
				json.replace("{", "{\"issuer\":\"ICBC\","));

		assertEquals(card.getCardNo(), read.getCardNo());
		assertEquals(card.getBindTime(), read.getBindTime());
		assertNull(JacksonSerializer.newPrettySerializer().deserialize(Card.class, "{not json"));
	}

	@Test
	public void jsonOfTheWebBridgeReadsBack() {
		Card card = JSON.getDefault().parseToObject("{\"cardNo\":\"6222\"}", Card.class);

		assertEquals("6222", card.getCardNo());
		assertEquals("{\"cardNo\":\"6222\"}", JSON.getDefault().toJSONString(card));
		assertNull(JSON.getDefault().parseToObject(" ", Card.class));
	}

	@Test
	public void storedDatesKeepTheSecondAndBlankReadsAsNull() {
		DateConverter converter = new DateConverter();
		Date date = DateUtil.parse("yyyy-MM-dd HH:mm:ss", "2019-03-04 05:06:07");

		assertEquals("20190304050607", converter.convertToString(date));
		assertEquals(date, converter.convertToObj("20190304050607"));
		assertNull(converter.convertToObj(" "));
	}

	@Test(expected = IllegalArgumentException.class)
	public void dateTextOfAnotherPatternIsRejected() {
		DateUtil.parse("yyyyMMddHHmmss", "2019-03-04");
	}

	@Test
	public void numbersAreMaskedInTheirMiddle() {
		assertEquals("622202*********0123", MaskUtil.maskCardNo("6222021234567890123"));
		assertEquals("11010***********34", MaskUtil.maskIdNo("110101199001011234"));
		assertEquals("招商", StringUtil.find("招商银行信用卡中心", "银行"));
	}
}
