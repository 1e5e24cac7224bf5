/*
 * Describes one row in a step-progress display: a type code, the text shown at the step's
 * position, the step label, and whether the position shows a camera instead of text.
 */
package me.andpay.apos.seb.model;

public class SebProgressModel {

  /**
   * The default of "1" holds only for the no-arg constructor; the four-argument constructor
   * overwrites it, even with null.
   */
  private String positionText = "1";

  private String progressText;

  private String progressType;

  //positionText是否显示为照相机
  private boolean isCapture = false;

  public SebProgressModel(){}

  public SebProgressModel(String progressType, String positionText,
                          String progressText, boolean isCapture){
    this.progressType = progressType;
    this.positionText = positionText;
    this.progressText = progressText;
    this.isCapture = isCapture;
  }

  public String getProgressType() {
    return progressType;
  }

  public void setProgressType(String progressType) {
    this.progressType = progressType;
  }

  public String getPositionText() {
    return positionText;
  }

  public void setPositionText(String positionText) {
    this.positionText = positionText;
  }

  public String getProgressText() {
    return progressText;
  }

  public void setProgressText(String progressText) {
    this.progressText = progressText;
  }

  /**
   * Because the getter is isCapture and the setter is setCapture, bean tools see the property as
   * "capture", not "isCapture".
   */
  public boolean isCapture() {
    return isCapture;
  }

  public void setCapture(boolean isCapture) {
    this.isCapture = isCapture;
  }
}
