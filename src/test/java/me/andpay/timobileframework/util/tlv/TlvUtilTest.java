package me.andpay.timobileframework.util.tlv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import me.andpay.timobileframework.util.tlv.convert.ByteToHexConvert;

public class TlvUtilTest {

	public static class IcData {
		@TlvField(value = "9F26", index = 2)
		@ConvertData(ByteToHexConvert.class)
		String cryptogram;

		@TlvField(value = "95", index = 1)
		@ConvertData(ByteToHexConvert.class)
		String tvr;

		@TlvField(value = "DF02", index = 3)
		@ConvertData(ByteToHexConvert.class)
		String modulus;

		@TlvField(value = "9A", index = 4)
		@ConvertData(ByteToHexConvert.class)
		String txnDate;
	}

	@Test
	public void fieldsAreWrittenInIndexOrderAndReadBack() {
		IcData data = new IcData();
		data.cryptogram = "1122334455667788";
		data.tvr = "0000008000";
		StringBuilder modulus = new StringBuilder();
		for (int i = 0; i < 144; i++) {
			modulus.append("AB");
		}
		data.modulus = modulus.toString();

		String tlv = TlvUtil.encodeTvl(data);

		assertEquals("95050000008000" + "9F26081122334455667788" + "DF028190" + modulus, tlv);
		IcData read = TlvUtil.decodeTlv(tlv, IcData.class);
		assertEquals(data.cryptogram, read.cryptogram);
		assertEquals(data.tvr, read.tvr);
		assertEquals(data.modulus, read.modulus);
		assertNull(read.txnDate);
	}

	@Test(expected = IllegalArgumentException.class)
	public void truncatedDataIsRefused() {
		TlvUtil.decodeTlv("9F260811223344", IcData.class);
	}
}
