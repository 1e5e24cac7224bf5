/*
 * Builds the list of example photos that show wrong captures for a given challenge tunnel key.
 * Texts are read from the Android string resources and images are given as drawable ids.
 */
package me.andpay.apos.tcm.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.R;

public class ChallengePhotoSampleFactory {

  /**
   * Returns two samples for clg_cardHolderCardImage and one for clg_cardHolderHandCardImage. Any
   * other key, including null, gets an empty list rather than null; a null key does not throw
   * because the string literal is the receiver of equals.
   */
  public static List<ChallengePhotoSample> makeChallengeErrorPhotoSamples(Context context, String tunnelKey) {
    List<ChallengePhotoSample> errorPhotoSamples = new ArrayList<>();

    if ("clg_cardHolderCardImage".equals(tunnelKey)) {
      String topText = context.getResources().getString(R.string.tcm_challenge_sample_error_top);
      String bottomText = context.getResources().getString(R.string.tcm_challenge_sample_error_bottom);
      // Both card samples share the same mistake icon on top and differ only in the centre image
      // and in their top and bottom text pair.
      ChallengePhotoSample errorSample1 = new ChallengePhotoSample(
          R.drawable.com_icon_mistakes_img, topText, R.drawable.com_bank_wrong_1_img, bottomText);
      errorPhotoSamples.add(errorSample1);

      topText = context.getResources().getString(R.string.tcm_challenge_sample_error_top1);
      bottomText = context.getResources().getString(R.string.tcm_challenge_sample_error_bottom1);
      ChallengePhotoSample errorSample2 = new ChallengePhotoSample(
          R.drawable.com_icon_mistakes_img, topText, R.drawable.com_bank_wrong_2_img, bottomText);
      errorPhotoSamples.add(errorSample2);
    } else if ("clg_cardHolderHandCardImage".equals(tunnelKey)) {
      String topText = context.getResources().getString(R.string.tcm_challenge_sample_handle_error_top);
      String bottomText = context.getResources().getString(R.string.tcm_challenge_sample_handle_error_bottom);
      // This key gets a single sample, whose texts come from the handle_error pair of strings.
      ChallengePhotoSample errorSample1 = new ChallengePhotoSample(
          R.drawable.com_icon_mistakes_img, topText, R.drawable.com_bank_right_img, bottomText);
      errorPhotoSamples.add(errorSample1);
    }

    return errorPhotoSamples;
  }
}
