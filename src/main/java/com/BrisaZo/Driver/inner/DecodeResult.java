/*
 * Holds decoded frames and a status that is -1 until the first frame arrives, then 0.
 */
package com.BrisaZo.Driver.inner;

import java.util.ArrayList;

public class DecodeResult {
	ArrayList frames;
	public int status = -1;
	public int type = 0;
	
	DecodeResult(int type){
		this.type = type;
		frames = new ArrayList(3);
	}
	
	public int getStatus(){
		return status;
	}
	
	
	/**
	 * Ignored once a frame is held, so a later failure cannot mask a success.
	 */
	public void setStatus(int code){
		if (frames.size() > 0){
			return;
		}
		status = code;
	}
	
	public void addFrame(byte[] frame){
		if (frame != null){
			frames.add(frame);
			status = 0;
		}
	}
	
	public int getFrameCount(){
		return frames.size();
	}
	
	public byte[] getFrame(int i){
		if (i < frames.size()){
			return (byte[])frames.get(i);
		}
		return null;
	}
}
