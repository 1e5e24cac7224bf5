// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.reader.model;

public class MPosPBOCOnlineData {
    public byte[] authorizationRespCode;
    public byte[] issuerAuthentication;
    public byte[] script71;
    public byte[] script72;
    public void setAuthorizationRespCode(byte[] v) {
        authorizationRespCode = v;
    }
    public void setIssuerAuthentication(byte[] v) {
        issuerAuthentication = v;
    }
    public void setScript71(byte[] v) {
        script71 = v;
    }
    public void setScript72(byte[] v) {
        script72 = v;
    }
}
