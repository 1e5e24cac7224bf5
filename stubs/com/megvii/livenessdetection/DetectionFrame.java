// Stands in for the liveness SDK's detected frame, which no registry serves.
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {

	private FaceInfo faceInfo;

	public DetectionFrame(FaceInfo faceInfo) {
		this.faceInfo = faceInfo;
	}

	public FaceInfo getFaceInfo() {
		return faceInfo;
	}
}
