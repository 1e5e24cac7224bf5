/*
 * Condition for IC card public key records that offers an exact version filter and a lower bound
 * on version.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryICCardPublicKeyInfoCond extends Sorts{

    @Expression
    private String version;
    
    /**
     * beginVersion reuses the version parameter with a strict > operator, so records at exactly
     * beginVersion are left out.
     */
    @Expression(paraName="version",operater=">")
    private String beginVersion;

    public String getBeginVersion() {
        return beginVersion;
    }

    public void setBeginVersion(String beginVersion) {
        this.beginVersion = beginVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    
}
