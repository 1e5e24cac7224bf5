/*
 * Serializable holder of two boolean flags carried through a fast-pay OCR step; both start false
 * and change only through their setters, with no other logic.
 */
package me.andpay.apos.tam.flow.model;

import java.io.Serializable;

public class FastPayOCRContext implements Serializable {
  private boolean toShowBankCard;
  //是否需要回到绑卡流程
  private boolean backBindCard;

  public boolean isToShowBankCard() {
    return toShowBankCard;
  }

  public void setToShowBankCard(boolean toShowBankCard) {
    this.toShowBankCard = toShowBankCard;
  }

  public boolean isBackBindCard() {
    return backBindCard;
  }

  public void setBackBindCard(boolean backBindCard) {
    this.backBindCard = backBindCard;
  }
}
