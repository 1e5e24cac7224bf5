/*
 * Pairs the captured challenge photo info with the path of a trimmed copy of the file. Both are
 * plain fields that are set and read through accessors, with no checks.
 */
package me.andpay.apos.tcm.model;

public class PhotoChallengeResultModel {

  private ChallengePhotoInfo challengePhotoInfo;
  private String trimFilePath;
  public ChallengePhotoInfo getChallengePhotoInfo() {
    return challengePhotoInfo;
  }

  public void setChallengePhotoInfo(ChallengePhotoInfo challengePhotoInfo) {
    this.challengePhotoInfo = challengePhotoInfo;
  }

  public String getTrimFilePath() {
    return trimFilePath;
  }

  public void setTrimFilePath(String trimFilePath) {
    this.trimFilePath = trimFilePath;
  }
}
