package me.andpay.apos.cmview.signature;

/**
 * Cubic Bezier segment described by four timed points: a start, two controls and an end.
 */
public class Bezier {
    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;

    public Bezier(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
    }

    /**
     * Return the coordinate of a point on this Bezier curve.
     *
     * @param t   parameter [0.0, 1.0]
     * @param p0  coordinate of beginning point
     * @param p1  coordinate of first control point
     * @param p2  coordinate of second control point
     * @param p3  coordinate of end point
     * @return    coordinate on this curve.
     */
    public double point (float t, float p0, float p1, float p2, float p3) {
        // Cubic Bernstein form: t = 0 returns p0 and t = 1 returns p3. The control points pull the
        // curve but are not passed through.
        return p0 * (1.0 - t) * (1.0 - t) * (1.0 - t) + 3.0 * p1 * (1.0 - t) * (1.0 - t) * t + 3.0 * p2 * (1.0 - t) * t * t +  p3 * t * t * t;
    }

    /**
     * Return the approximate length of the curve. This is calculated by sampling the curve at evenly spaced
     * parameter values and adding the lengths of the straight segments between the samples.
     *
     * @return  value representing approximate length of this curve in pixels.
     */
    public float length() {
        final int steps = 10;
        float length = 0;
        int i;
        double cX = 0, cY = 0, px = 0, py = 0, xDiff, yDiff;

        // Eleven samples at t = 0, 0.1, ..., 1.0 give ten chords. The first sample only seeds the
        // previous point.
        for (i = 0; i <= steps; i++) {
            float t = (float) i / steps;
            cX = point(t, this.startPoint.x, this.control1.x, this.control2.x, this.endPoint.x);
            cY = point(t, this.startPoint.y, this.control1.y, this.control2.y, this.endPoint.y);

            if (i > 0) {
                xDiff = cX - px;
                yDiff = cY - py;
                length += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
            }

            px = cX;
            py = cY;
        }
        return length;
    }
}
