/*
 * Describes one screen of a photo challenge and links to the next one, forming a singly linked
 * chain. The nested Builder fills a fresh model, starting photoStatus at 1, and build hands back
 * that same instance. getTitleText combines the current step, the total step count and the title,
 * so both counts must be set before the title is read. Those two counts have setters but no
 * getters and are visible only through the title.
 */
package me.andpay.apos.tcm.model;

public class PhotoChallengeModel {
  /**
   * 下一个挑战模型
   */
  private PhotoChallengeModel nextChallengeModel;

  /**
   * 挑战渠道
   */
  private int challengeChannel;

  /**
   * 挑战类型
   */
  private int challengeType;

  /**
   * 当前挑战步骤
   */
  private int challengeStep;

  /**
   * 总共的挑战步骤数
   */
  private int challengeAllSteps;
  /**
   * 当前照片状态
   */
  private int photoStatus;

  /**
   * Key of the collect tunnel this screen captures, for example clg_cardHolderCardImage. Both the
   * generator and the sample factory branch on this value.
   */
  private String tunnelKey;

  /**
   * Companion key for the captured info, paired with tunnelKey by the generator; for example,
   * clg_ocrCardScanInfo goes with the bank card image.
   */
  private String tunnelInfoKey;

  /**
   * 标题
   */
  private String titleText;

  /**
   * 拍照前提示
   */
  private String beforeTakePhotoHint;


  /**
   * 显示正确的挑战照片
   */
  private int holderImage;


  /**
   * 拍照后提示
   */
  private String afterTakePhotoHint;

  /**
   * 按钮文字
   */
  private String buttonText;

  /**
   * True when error example photos should be offered. The generator sets it only for the bank card
   * and hand-held card screens.
   */
  private boolean hasErrorEg;

  public PhotoChallengeModel getNextChallengeModel() {
    return nextChallengeModel;
  }

  public void setNextChallengeModel(PhotoChallengeModel nextChallengeModel) {
    this.nextChallengeModel = nextChallengeModel;
  }

  public int getChallengeChannel() {
    return challengeChannel;
  }

  public void setChallengeChannel(int challengeChannel) {
    this.challengeChannel = challengeChannel;
  }

  public int getChallengeType() {
    return challengeType;
  }

  public void setChallengeType(int challengeType) {
    this.challengeType = challengeType;
  }

  public int getPhotoStatus() {
    return photoStatus;
  }

  public void setPhotoStatus(int photoStatus) {
    this.photoStatus = photoStatus;
  }

  public String getTunnelKey() {
    return tunnelKey;
  }

  public void setTunnelKey(String tunnelKey) {
    this.tunnelKey = tunnelKey;
  }

  public String getTunnelInfoKey() {
    return tunnelInfoKey;
  }

  public void setTunnelInfoKey(String tunnelInfoKey) {
    this.tunnelInfoKey = tunnelInfoKey;
  }

  /**
   * Adds the "(step/total) " prefix only when the total exceeds 1. For example, step 2 of 3 titled
   * 银行卡验证 gives "(2/3) 银行卡验证", while a single-step chain gives just the title. A null titleText is
   * appended as the text "null".
   */
  public String getTitleText() {
    StringBuilder sb = new StringBuilder();
    if (challengeAllSteps > 1){
      sb.append("(");
      sb.append(challengeStep);
      sb.append("/");
      sb.append(challengeAllSteps);
      sb.append(") ");
    }
    sb.append(titleText);
    return sb.toString();
  }

  public void setTitleText(String titleText) {
    this.titleText = titleText;
  }

  public String getBeforeTakePhotoHint() {
    return beforeTakePhotoHint;
  }

  public void setBeforeTakePhotoHint(String beforeTakePhotoHint) {
    this.beforeTakePhotoHint = beforeTakePhotoHint;
  }

  public String getAfterTakePhotoHint() {
    return afterTakePhotoHint;
  }

  public void setAfterTakePhotoHint(String afterTakePhotoHint) {
    this.afterTakePhotoHint = afterTakePhotoHint;
  }

  public String getButtonText() {
    return buttonText;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public int getHolderImage() {
    return holderImage;
  }

  public void setHolderImage(int holderImage) {
    this.holderImage = holderImage;
  }

  public boolean isHasErrorEg() {
    return hasErrorEg;
  }

  public void setHasErrorEg(boolean hasErrorEg) {
    this.hasErrorEg = hasErrorEg;
  }

  public void setChallengeStep(int challengeStep) {
    this.challengeStep = challengeStep;
  }

  public void setChallengeAllSteps(int challengeAllSteps) {
    this.challengeAllSteps = challengeAllSteps;
  }

  /**
   * Each Builder wraps exactly one model. Calling build twice returns the same object, and setters
   * called after build still change that object.
   */
  public final static class Builder {
    private PhotoChallengeModel model = new PhotoChallengeModel();

    public Builder(){
      // photoStatus starts at 1 for every built model, whereas a model made with the plain
      // constructor keeps 0.
      model.setPhotoStatus(1);
    }

    public Builder setChallengeType(int challengeType) {
      model.setChallengeType(challengeType);
      return this;
    }

    public Builder setChallengeChannel(int challengeChannel) {
      model.setChallengeChannel(challengeChannel);
      return this;
    }

    public Builder setTunnelKey(String tunnelKey) {
      model.setTunnelKey(tunnelKey);
      return this;
    }

    public Builder setTunnelInfoKey(String tunnelInfoKey) {
      model.setTunnelInfoKey(tunnelInfoKey);
      return this;
    }

    public Builder setChallengeStep(int challengeStep) {
      model.setChallengeStep(challengeStep);
      return this;
    }

    public Builder setChallengeAllSteps(int challengeAllSteps) {
      model.setChallengeAllSteps(challengeAllSteps);
      return this;
    }

    public Builder setTitleText(String titleText) {
      model.setTitleText(titleText);
      return this;
    }

    public Builder setBeforeTakePhotoHint(String beforeTakePhotoHint) {
      model.setBeforeTakePhotoHint(beforeTakePhotoHint);
      return this;
    }

    public Builder setAfterTakePhotoHint(String afterTakePhotoHint) {
      model.setAfterTakePhotoHint(afterTakePhotoHint);
      return this;
    }

    public Builder setButtonText(String buttonText) {
      model.setButtonText(buttonText);
      return this;
    }

    public Builder setHolderImage(int holderImage) {
      model.setHolderImage(holderImage);
      return this;
    }

    public Builder setHasErrorEg(boolean hasErrorEg){
      model.setHasErrorEg(hasErrorEg);
      return this;
    }

    public PhotoChallengeModel build() {
      return model;
    }
  }
}
