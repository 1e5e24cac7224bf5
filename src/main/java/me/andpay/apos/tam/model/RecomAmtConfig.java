/*
 * Pairs a mode string with a list of RecomAmt entries. Both are null until set, and both are
 * stored and returned as given.
 */
package me.andpay.apos.tam.model;

import java.util.List;

public class RecomAmtConfig {

    private String recomMode;

    private List<RecomAmt> recomAmts;

    public String getRecomMode() {
        return recomMode;
    }

    public void setRecomMode(String recomMode) {
        this.recomMode = recomMode;
    }

    public List<RecomAmt> getRecomAmts() {
        return recomAmts;
    }

    public void setRecomAmts(List<RecomAmt> recomAmts) {
        this.recomAmts = recomAmts;
    }
}
