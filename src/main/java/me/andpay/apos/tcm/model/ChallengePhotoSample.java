/*
 * Describes one sample tile shown during a photo challenge: two drawable resource ids for a top
 * icon and a centre image, plus text above and below. The constructor sets all four fields, and
 * the setters let each one be changed later.
 */
package me.andpay.apos.tcm.model;

public class ChallengePhotoSample {

  /**
   * An Android drawable resource id, as passed in by ChallengePhotoSampleFactory.
   */
  private int topImageResId;

  private String topText;

  private int centerImageResId;

  private String bottomText;

  /**
   * The argument order is top image, top text, centre image, bottom text. Swapping the two ints
   * would still compile but would show the wrong pictures.
   */
  public ChallengePhotoSample(int topImageResId, String topText, int centerImageResId, String bottomText) {
    this.topImageResId = topImageResId;
    this.topText = topText;
    this.centerImageResId = centerImageResId;
    this.bottomText = bottomText;
  }

  public int getTopImageResId() {
    return topImageResId;
  }

  public void setTopImageResId(int topImageResId) {
    this.topImageResId = topImageResId;
  }

  public String getTopText() {
    return topText;
  }

  public void setTopText(String topText) {
    this.topText = topText;
  }

  public int getCenterImageResId() {
    return centerImageResId;
  }

  public void setCenterImageResId(int centerImageResId) {
    this.centerImageResId = centerImageResId;
  }

  public String getBottomText() {
    return bottomText;
  }

  public void setBottomText(String bottomText) {
    this.bottomText = bottomText;
  }

  @Override
  public String toString() {
    return "ChallengePhotoSample{" +
            "topImageResId=" + topImageResId +
            ", topText='" + topText + '\'' +
            ", centerImageResId=" + centerImageResId +
            ", bottomText='" + bottomText + '\'' +
            '}';
  }
}
