// Stands in for the app's server: the ID card recognition of an uploaded ID card picture. It reads
// the picture the app uploaded into the slot (StubUploads); the card's name and number are read from
// the code printed on the picture (a QR code of "name number"), as no text recognition is served.
package me.andpay.apos.stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import me.andpay.ac.term.api.info.idcard.IdCardScanRequest;
import me.andpay.ac.term.api.info.idcard.IdCardScanResponse;
import me.andpay.ac.term.api.info.idcard.IdCardScanService;
import me.andpay.ti.base.AppBizException;

public class StubIdCardScanService implements IdCardScanService {

	/**
	 * The name and ID number on the picture; the card picture itself as the portrait when one is
	 * asked for. A picture not uploaded or with no readable card is refused.
	 */
	public IdCardScanResponse scan(IdCardScanRequest req) throws AppBizException {
		byte[] file = req.getFileSrvId() == null ? null
				: StubUploads.file(req.getFileSrvId().getAttachmentType(), req.getFileSrvId().getIdUnderType());
		String[] card = file == null ? null : read(file);
		if (card == null || card.length != 2 || !StubSebStore.validIdCardNo(card[1])) {
			throw new AppBizException("OCR.001", "身份证无法识别，请重新拍摄");
		}
		IdCardScanResponse response = new IdCardScanResponse();
		response.setPersonName(card[0]);
		response.setIdNumber(card[1]);
		if (req.isNeedPortrait()) {
			response.setPortraitFileSrvId(req.getFileSrvId());
		}
		return response;
	}

	private static String[] read(byte[] file) {
		try {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
			if (image == null) {
				return null;
			}
			int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
			RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText().trim().split("\\s+");
		} catch (Exception e) {
			return null;
		}
	}
}
