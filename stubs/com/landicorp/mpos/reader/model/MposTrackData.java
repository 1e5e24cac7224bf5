// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.reader.model;

public class MposTrackData {
    public String track2;
    public String track3;
    public String trackRandom;
}
