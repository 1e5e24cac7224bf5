/*
 * Holds a single boolean flag, which is false until setNeedSubmitTxn is called with true.
 */
package me.andpay.apos.tam.model;

public class ChallengeElementsResult {
   private boolean needSubmitTxn;

   public boolean isNeedSubmitTxn() {
      return needSubmitTxn;
   }

   public void setNeedSubmitTxn(boolean needSubmitTxn) {
      this.needSubmitTxn = needSubmitTxn;
   }
}
