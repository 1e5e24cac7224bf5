/*
 * Result of findStart: run start index, -1 when absent, and clock class.
 */
package com.newland.mobjack.inner;

class WaveStart {
	int startIndex;
	int clock;
	int pulseCount;
}
