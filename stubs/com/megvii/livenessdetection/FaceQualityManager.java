// Stands in for the liveness SDK's face quality check, which no registry serves: a frame without a
// face is reported as FACE_NOT_FOUND, a too large face as FACE_TOO_LARGE.
package com.megvii.livenessdetection;

import java.util.ArrayList;
import java.util.List;

public class FaceQualityManager {

	public enum FaceQualityErrorType {
		FACE_NOT_FOUND, FACE_POS_DEVIATED, FACE_NONINTEGRITY, FACE_TOO_DARK, FACE_TOO_BRIGHT,
		FACE_TOO_SMALL, FACE_TOO_LARGE, FACE_TOO_BLURRY, FACE_OUT_OF_RECT
	}

	public FaceQualityManager(float minQuality, float maxQuality) {
	}

	public List<FaceQualityErrorType> feedFrame(DetectionFrame frame) {
		List<FaceQualityErrorType> errors = new ArrayList<FaceQualityErrorType>();
		if (frame == null || frame.getFaceInfo() == null) {
			errors.add(FaceQualityErrorType.FACE_NOT_FOUND);
		} else if (frame.getFaceInfo().faceTooLarge) {
			errors.add(FaceQualityErrorType.FACE_TOO_LARGE);
		}
		return errors;
	}
}
