/*
 * Wraps a single MicroAttachmentItem as an event payload; with the no-arg constructor the item is
 * null until setItem is called.
 */
package me.andpay.apos.seb.model;

import me.andpay.ac.term.api.open.MicroAttachmentItem;

public class FaceImgUploadSuccessEvent {

  private MicroAttachmentItem item;
  
  public FaceImgUploadSuccessEvent() {
  }
  
  public FaceImgUploadSuccessEvent(MicroAttachmentItem item){
    this.item = item;
  }

  public MicroAttachmentItem getItem() {
    return item;
  }

  public void setItem(MicroAttachmentItem item) {
    this.item = item;
  }
  
}
