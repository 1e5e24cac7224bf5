package me.andpay.apos.zmxy.panel;

/**
 * 芝麻信用面板的一帧: the sweep angle and score at the start, the end, and the current point of the animation.
 */
public class Panel {

	private float startSweepAngle;
	private int startSweepValue;
	private float endSweepAngle;
	private int endSweepValue;
	private float sesameSweepAngle;
	private int sesameSweepValue;

	public float getStartSweepAngle() {
		return startSweepAngle;
	}

	public void setStartSweepAngle(float startSweepAngle) {
		this.startSweepAngle = startSweepAngle;
	}

	public int getStartSweepValue() {
		return startSweepValue;
	}

	public void setStartSweepValue(int startSweepValue) {
		this.startSweepValue = startSweepValue;
	}

	public float getEndSweepAngle() {
		return endSweepAngle;
	}

	public void setEndSweepAngle(float endSweepAngle) {
		this.endSweepAngle = endSweepAngle;
	}

	public int getEndSweepValue() {
		return endSweepValue;
	}

	public void setEndSweepValue(int endSweepValue) {
		this.endSweepValue = endSweepValue;
	}

	public float getSesameSweepAngle() {
		return sesameSweepAngle;
	}

	public void setSesameSweepAngle(float sesameSweepAngle) {
		this.sesameSweepAngle = sesameSweepAngle;
	}

	public int getSesameSweepValue() {
		return sesameSweepValue;
	}

	public void setSesameSweepValue(int sesameSweepValue) {
		this.sesameSweepValue = sesameSweepValue;
	}

}
