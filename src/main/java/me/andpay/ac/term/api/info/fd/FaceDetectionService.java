package me.andpay.ac.term.api.info.fd;

import java.util.List;

import me.andpay.ac.term.api.open.FaceDetectionParas;
import me.andpay.ac.term.api.open.LivenessCheckRequest;
import me.andpay.ac.term.api.open.LivenessCheckResponse;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;
import me.andpay.ti.util.AttachmentItem;

@LnkService(serviceGroup = "ac-term.info-srv")
public interface FaceDetectionService {

	public boolean hasDoneFaceDetection() throws AppBizException;

	public FaceDetectionParas getLivenessCheckParasV2() throws AppBizException;

	public MicroAttachmentItem getFaceDetectionIdFrontCoverPic() throws AppBizException;

	public void saveFaceDetectionResult(FaceDetectionResult faceDetectionResult) throws AppBizException;

	public LivenessCheckResponse livenessCheckV2(LivenessCheckRequest livenessCheckRequest) throws AppBizException;

	public List<AttachmentItem> applyDataUpload(String attachmentType, int count) throws AppBizException;
}
