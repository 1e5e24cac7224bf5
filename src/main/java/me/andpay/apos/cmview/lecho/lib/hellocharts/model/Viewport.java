package me.andpay.apos.cmview.lecho.lib.hellocharts.model;

/**
 * The visible part of a chart, in chart values.
 */
public class Viewport {

	public float left;

	public float top;

	public float right;

	public float bottom;
}
