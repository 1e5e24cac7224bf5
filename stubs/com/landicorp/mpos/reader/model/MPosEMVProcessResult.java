// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.reader.model;

public class MPosEMVProcessResult {
    private final String pan;
    private final String panSerial;
    private final String track2;
    private final String randomCode;
    public MPosEMVProcessResult(String pan, String panSerial, String track2, String randomCode) {
        this.pan = pan;
        this.panSerial = panSerial;
        this.track2 = track2;
        this.randomCode = randomCode;
    }
    public String getPan() {
        return pan;
    }
    public String getPanSerial() {
        return panSerial;
    }
    public String getTrack2() {
        return track2;
    }
    public String getRandomCode() {
        return randomCode;
    }
}
