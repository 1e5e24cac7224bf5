package me.andpay.apos.cmview.signature;

/**
 * A point of a signature stroke and when it was touched.
 */
public class TimedPoint {

	public final float x;

	public final float y;

	public final long timestamp;

	public TimedPoint(float x, float y) {
		this.x = x;
		this.y = y;
		this.timestamp = System.currentTimeMillis();
	}

	/**
	 * Pixels per millisecond from the earlier point to this one.
	 */
	public float velocityFrom(TimedPoint start) {
		long time = Math.max(1, this.timestamp - start.timestamp);
		return distanceTo(start) / time;
	}

	public float distanceTo(TimedPoint point) {
		return (float) Math.sqrt(Math.pow(point.x - this.x, 2) + Math.pow(point.y - this.y, 2));
	}
}
