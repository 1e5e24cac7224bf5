/*
 * A serializable result that carries an error, two string-keyed maps of YuvImgData, a delta
 * string, a string-to-string video map and a list of action codes. No field is transient, so
 * serializing an instance writes all of them. The setters store the given references and the
 * getters return them.
 */
package me.andpay.facepp.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AndpayFaceDetectionResult implements Serializable {

	private FaceDetectionError error;
	private Map<String, YuvImgData> photoMap;
	/**
	 * resultType starts as the string "0" rather than null, so a result whose type was never set
	 * reports "0".
	 */
	private String resultType = "0";
	private String delta;
	private Map<String, YuvImgData> originPhotoMap;
	private Map<String, String> faceVideoMap;
	/**
	 * The list is stored as given, so changes made through the getter or by the caller affect this
	 * result.
	 */
	private List<Integer> actionTypes;

	public FaceDetectionError getError() {
		return error;
	}

	public void setError(FaceDetectionError error) {
		this.error = error;
	}

	public Map<String, YuvImgData> getPhotoMap() {
		return photoMap;
	}

	public void setPhotoMap(Map<String, YuvImgData> photoMap) {
		this.photoMap = photoMap;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getDelta() {
		return delta;
	}

	public void setDelta(String delta) {
		this.delta = delta;
	}

	public Map<String, YuvImgData> getOriginPhotoMap() {
		return originPhotoMap;
	}

	public void setOriginPhotoMap(Map<String, YuvImgData> originPhotoMap) {
		this.originPhotoMap = originPhotoMap;
	}

	public Map<String, String> getFaceVideoMap() {
		return faceVideoMap;
	}

	public void setFaceVideoMap(Map<String, String> faceVideoMap) {
		this.faceVideoMap = faceVideoMap;
	}

	public List<Integer> getActionTypes() {
		return actionTypes;
	}

	public void setActionTypes(List<Integer> actionTypes) {
		this.actionTypes = actionTypes;
	}
}
