// Stands in for the liveness SDK's face attributes, which no registry serves.
package com.megvii.livenessdetection.bean;

public class FaceInfo {

	public float eyeLeftOcclusion;

	public float eyeRightOcclusion;

	public float mouthOcclusion;

	public boolean faceTooLarge;
}
