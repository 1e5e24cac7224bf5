/*
 * Wraps a single boxed creditId, which stays null until setCreditId is called.
 */
package me.andpay.credit.api.report.query;

public class CRRecordQueryRequest {

    private Long creditId;

    public Long getCreditId() {
        return creditId;
    }

    public void setCreditId(Long creditId) {
        this.creditId = creditId;
    }
    
    
}
