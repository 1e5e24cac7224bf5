/*
 * Builds the ordered step lists for the progress display from an ExpandBusinessContext, with one
 * static method per situation: the normal three-step flow, a submitted-then-rejected flow, and a
 * submitted-then-under-review flow. Each call returns a new mutable ArrayList whose order is the
 * display order. The private position constants give the number shown on each step, and the public
 * type constants identify the kind of step.
 */
package me.andpay.apos.seb.model;

import java.util.ArrayList;
import java.util.List;

import me.andpay.apos.seb.flow.model.ExpandBusinessContext;

public class SebProgressModelGenerator {
  
  /**
   * Position values repeat because each list restarts its numbering; e.g. the review list shows
   * submit at "1" and approving at "2", just as the rejection list shows rejection at "2".
   */
  private static final String SUBMIT_PROGRESS = "1";
  private static final String UPLOAD_PHOTO_SUCCESS_PROGRESS = "1";
  private static final String SUBMIT_INFO_SUCCESS_PROGRESS = "2";
  private static final String HEFU_APPROVING_PROGRESS = "2";
  private static final String HEFU_APPROVE_SUCCESS_PROGRESS = "3";
  private static final String HEFU_APPROVE_BACK_PROGRESS = "2";

  /**
   * Type codes, unlike positions, are distinct across all six steps, so progressType is what tells
   * one step from another.
   */
  public static final String UPLOAD_PHOTO_SUCCESS_TYPE = "01";
  public static final String SUBMIT_INFO_SUCCESS_TYPE = "02";
  public static final String HEFU_APPROVE_SUCCESS_TYPE = "03";
  public static final String SUBMIT_SUCCESS_TYPE = "04";
  public static final String APPROVING_SUCCESS_TYPE = "05";
  public static final String APPROVE_BACK_SUCCESS_TYPE = "06";
  
  /**
   * Returns upload (position 1, shown as a camera), info submission (2) and review (3). The middle
   * label puts the salesman's "name(id)" from InvitationModelGenerator before a line break.
   */
  public static List<SebProgressModel> generateSebProgressModelList(
      ExpandBusinessContext caCtx) {
    List<SebProgressModel> progressModels = new ArrayList<SebProgressModel>();
    
    SebProgressModel uploadSm = new SebProgressModel(
        UPLOAD_PHOTO_SUCCESS_TYPE, UPLOAD_PHOTO_SUCCESS_PROGRESS, "上传照片成功", true);
    
    SebProgressModel submitInfoSm = new SebProgressModel(
        SUBMIT_INFO_SUCCESS_TYPE, SUBMIT_INFO_SUCCESS_PROGRESS, 
          InvitationModelGenerator.getSaleManFullName(caCtx) + "\n补录信息后提交申请", false);
    
    SebProgressModel hefuApproveSm = new SebProgressModel(
        HEFU_APPROVE_SUCCESS_TYPE, HEFU_APPROVE_SUCCESS_PROGRESS, "和付审核", false);

    progressModels.add(uploadSm);
    progressModels.add(submitInfoSm);
    progressModels.add(hefuApproveSm);
    
    return progressModels;
  }

  /**
   * Returns the submit step at position 1, followed by the rejection step at position 2, whose
   * label spans two lines.
   */
  public static List<SebProgressModel> generateSebEvidenceProgressModelList(
      ExpandBusinessContext caCtx) {
    List<SebProgressModel> progressModels = new ArrayList<SebProgressModel>();

    SebProgressModel submitSm = new SebProgressModel(
        SUBMIT_SUCCESS_TYPE, SUBMIT_PROGRESS, "开通申请已提交", false);
    
    //审核被驳回时的步骤显示
    SebProgressModel hefuApproveBackSm = new SebProgressModel(
        APPROVE_BACK_SUCCESS_TYPE, HEFU_APPROVE_BACK_PROGRESS, "审核驳回，结算未开启，\n请尽快修改资料", false);


    progressModels.add(submitSm);
    progressModels.add(hefuApproveBackSm);

    return progressModels;
  }

  /**
   * The second step's label is element 0 of caCtx.getMemo(), so the memo array must be non-null
   * and non-empty. Otherwise this throws NullPointerException or ArrayIndexOutOfBoundsException
   * before any list is returned.
   */
  public static List<SebProgressModel> generateSebApproveProgressModelList(
      ExpandBusinessContext caCtx) {
    List<SebProgressModel> progressModels = new ArrayList<SebProgressModel>();

    SebProgressModel submitSm = new SebProgressModel(
        SUBMIT_SUCCESS_TYPE, SUBMIT_PROGRESS, "开通申请已提交", false);
    
    //审核中显示审核中的原因
    SebProgressModel approvingSm = new SebProgressModel(
        APPROVING_SUCCESS_TYPE, HEFU_APPROVING_PROGRESS, caCtx.getMemo()[0], false);


    progressModels.add(submitSm);
    progressModels.add(approvingSm);

    return progressModels;
  }
}
