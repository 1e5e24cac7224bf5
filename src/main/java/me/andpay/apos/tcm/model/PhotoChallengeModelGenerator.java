/*
 * Turns a map of collect tunnel keys into a chain of photo challenge screens. The private list
 * builder walks the map's keys and makes one model per recognised key, with a fixed channel,
 * texts, sample image and tunnel info key. It numbers the steps from 1 in iteration order and then
 * stamps the total on every model. The public method links each model to the next and returns the
 * head. Step order follows the map's key iteration order, so an unordered map gives an
 * unpredictable sequence.
 */
package me.andpay.apos.tcm.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andpay.apos.R;

public class PhotoChallengeModelGenerator {
  /**
   * Returns null when no key is recognised. For example, keys clg_cardHolderCardImage then
   * clg_cardHolderIdCardFront give the card model (step 1 of 2), whose next model is the ID front
   * (step 2 of 2). The last model's next link stays null.
   */
  public static PhotoChallengeModel generateTxnPhotoChallengeModel(
          int challengeType, Map<String,String> collectTunnelsMap) {
    List<PhotoChallengeModel> modelList = generateTxnPhotoChallengeModelList(
            challengeType, collectTunnelsMap);
    if (modelList == null || modelList.size() == 0) {
      return null;
    }
    // The loop stops at size - 1, so the final model keeps a null next link and get(i + 1) never
    // goes out of range.
    for (int i = 0; i < modelList.size() - 1; i++) {
      modelList.get(i).setNextChallengeModel(modelList.get(i + 1));
    }
    return modelList.get(0);
  }

  private static List<PhotoChallengeModel> generateTxnPhotoChallengeModelList(
          int challengeType,
          Map<String,String> collectTunnelsMap) {
    List<PhotoChallengeModel> modelList = new ArrayList<>();
    int steps = 1;
    // Only the keys are read and the map values are ignored. A null map throws
    // NullPointerException here.
    for (String tunnelKey : collectTunnelsMap.keySet()) {
      PhotoChallengeModel generateModel = null;
      if ("clg_cardHolderCardImage".equals(tunnelKey)) {
        generateModel = generateBankCardModel(challengeType, tunnelKey,
                "clg_ocrCardScanInfo", steps);
      } else if ("clg_cardHolderIdCardFront".equals(tunnelKey)) {
        generateModel = generateIdForegroundModel(challengeType, tunnelKey,
                "clg_idCardFrontInfo", steps);
      } else if ("clg_cardHolderIdCardBack".equals(tunnelKey)) {
        generateModel = generateIdBackgroundModel(challengeType, tunnelKey,
                "clg_idCardBackInfo", steps);
      } else if ("clg_cardHolderHandCardImage".equals(tunnelKey)) {
        generateModel = generateHoldIdModel(challengeType, tunnelKey,
                "clg_handCardInfo", steps);
      }
      // steps advances only for recognised keys, so unknown keys leave no gap. For example, the
      // keys card, unknown, ID back give steps 1 and 2 with a total of 2.
      if (generateModel != null) {
        modelList.add(generateModel);
        steps++;
      }
    }
    // The total is set once every step exists, so it matches the number of steps generated.
    for (PhotoChallengeModel model : modelList) {
      model.setChallengeAllSteps(modelList.size());
    }
    return modelList;
  }

  /**
   * 根据业务类型challengeType,查找当前tunnelKey，生出拍摄银行卡事件
   */
  private static PhotoChallengeModel generateBankCardModel(
          int challengeType,
          String tunnelKey,
          String tunnelInfoKey,
          int step) {
    PhotoChallengeModel.Builder builder = new PhotoChallengeModel.Builder();
    // Channel 3 is shared with the hand-held card screen, while both ID screens use 1. hasErrorEg
    // true pairs this screen with the two card error samples that ChallengePhotoSampleFactory
    // makes for this tunnel key.
    return builder.setChallengeType(challengeType)
            .setChallengeChannel(3)
            .setTunnelKey(tunnelKey)
            .setChallengeStep(step)
            .setTunnelInfoKey(tunnelInfoKey)
            .setTitleText("银行卡验证")
            .setButtonText("下一步")
            .setBeforeTakePhotoHint("请拍摄【尾号%1$的交易银行卡】正面")
            .setAfterTakePhotoHint("为了不影响结算，请确保银行卡完整，卡号清晰。")
            .setHolderImage(R.drawable.com_bank_pic_img)
            .setHasErrorEg(true)
            .build();
  }

  /**
   * 根据业务类型challengeType,查找当前tunnelKey，生出拍摄身份证事件
   */
  private static PhotoChallengeModel generateIdForegroundModel(
          int challengeType,
          String tunnelKey,
          String tunnelInfoKey,
          int step) {
    PhotoChallengeModel.Builder builder = new PhotoChallengeModel.Builder();
    // No error examples are offered here, which matches the factory returning an empty list for
    // the ID tunnel keys.
    return builder.setChallengeType(challengeType)
            .setChallengeChannel(1)
            .setTunnelKey(tunnelKey)
            .setChallengeStep(step)
            .setTunnelInfoKey(tunnelInfoKey)
            .setTitleText("身份证验证")
            .setButtonText("下一步")
            .setBeforeTakePhotoHint("【请拍摄清晰的持卡人身份证正面照片】")
            .setAfterTakePhotoHint("【为了不影响结算，请确保持卡人身份证正面清晰完整。】")
            .setHolderImage(R.drawable.com_id_positive_challenge_img)
            .setHasErrorEg(false)
            .build();
  }

  /**
   * Same as the front-side builder except for the hint texts and the reverse-side sample image.
   */
  private static PhotoChallengeModel generateIdBackgroundModel(
          int challengeType,
          String tunnelKey,
          String tunnelInfoKey,
          int step) {
    PhotoChallengeModel.Builder builder = new PhotoChallengeModel.Builder();
    return builder.setChallengeType(challengeType)
            .setChallengeChannel(1)
            .setTunnelKey(tunnelKey)
            .setChallengeStep(step)
            .setTunnelInfoKey(tunnelInfoKey)
            .setTitleText("身份证验证")
            .setButtonText("下一步")
            .setBeforeTakePhotoHint("【请拍摄清晰的持卡人身份证反面照片】")
            .setAfterTakePhotoHint("【为了不影响结算，请确保持卡人身份证反面清晰完整。】")
            .setHolderImage(R.drawable.com_id_opposite_challenge_img)
            .setHasErrorEg(false)
            .build();
  }

  /**
   * 根据业务类型challengeType,查找当前tunnelKey，生出拍摄手持卡事件
   */
  private static PhotoChallengeModel generateHoldIdModel(
          int challengeType,
          String tunnelKey,
          String tunnelInfoKey,
          int step) {
    PhotoChallengeModel.Builder builder = new PhotoChallengeModel.Builder();
    // Uses the bank card title and channel 3, like the card screen. hasErrorEg true matches the
    // single hand-held sample that ChallengePhotoSampleFactory provides for this key.
    return builder.setChallengeType(challengeType)
            .setChallengeChannel(3)
            .setTunnelKey(tunnelKey)
            .setChallengeStep(step)
            .setTunnelInfoKey(tunnelInfoKey)
            .setTitleText("银行卡验证")
            .setButtonText("下一步")
            .setBeforeTakePhotoHint("请拍摄【手持尾号%1$的银行卡】照片")
            .setAfterTakePhotoHint("【为了不影响审批与结算，请确保手持时未遮挡卡面且卡号清晰。】")
            .setHolderImage(R.drawable.com_handbank_right_img)
            .setHasErrorEg(true)
            .build();
  }
}
