/*
 * Preamble timing found by WaveDecoder.buildParams: mode, data start, widths and limits.
 */
package com.newland.mobjack.inner;

class CycleParams {
    int mode = 0;
    int startAt;
    int cycle;
    int half;
    int minHalf;
    int maxHalf;
    int minCycle;
    int maxCycle;
 }
