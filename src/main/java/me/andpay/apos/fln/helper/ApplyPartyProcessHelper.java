/*
 * Derives an applicant's progress percentage from an EvalResult by checking, in order, personal,
 * job and contact details, then the credit stage and the PCR report state. The private fill checks
 * are shared with hasBasicInfoComplete, so both apply the same rules for "complete". The returned
 * values 0, 50, 60, 70, 80 and 90 are the keys of the step table in ActiveFlowHelper.
 */
package me.andpay.apos.fln.helper;

import me.andpay.ac.term.api.nglcs.domain.basicInfo.Contact;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.ContactsInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.FamilyInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.HouseInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.JobInfo;
import me.andpay.ac.term.api.nglcs.domain.basicInfo.PartyAdditionInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.PcrReportInfo;
import me.andpay.ac.term.api.nglcs.domain.stage.ZmxyInfo;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.ti.util.StringUtil;

public class ApplyPartyProcessHelper {

    /**
     * The first unmet check decides the result, so later data is ignored. For example, filled
     * personal and job info with a blank second contact gives 60 even if a PCR report exists. A
     * null evalResult or null basic info gives 0.
     */
    public static int calculateApplyPartyPercent(EvalResult evalResult) {
        if (evalResult == null || evalResult.getBasicInfo() == null) {
            return 0;
        }

        PartyAdditionInfo personalAdditionalInfo = evalResult.getBasicInfo().getPartyAdditionInfo();
        String stageCode = evalResult.getStageCode();

        // 确定个人信息是否已经完成
        if (personalAdditionalInfo == null || !allFilledPersonalInfo(personalAdditionalInfo)) {
            return 0;
        }

        // 确定工作信息是否完成
        if (!allFilledJobInfo(personalAdditionalInfo)) {
            return 50;
        }

        // 联系人信息是否完成
        if (!allFilledContactInfo(personalAdditionalInfo)) {
            return 60;
        }

        // 如果在芝麻信用认证阶段，则显示进度为70%
        if ("zmxy".equals(stageCode)) {
            return 70;
        }

        // 芝麻认证津西有了，但是还没有爬差
        if (noPcrReport(evalResult)) {
            return 80;
        }

        return 90;
    }

    /**
     * evalResult is dereferenced without a null check, so a null argument throws
     * NullPointerException. A null authorized flag counts as false.
     */
    public static boolean hasSesameScore(EvalResult evalResult) {
        ZmxyInfo zmxyInfo = evalResult.getZmxyInfo();
        if(zmxyInfo != null &&
                zmxyInfo.getAuthroized() != null && zmxyInfo.getAuthroized()) {
            return true;
        }

        return false;
    }

    /**
     * Returns true when the report info is null or its status is "NE". A null evalResult returns
     * false rather than true.
     */
    public static boolean noPcrReport(EvalResult evalResult) {
        if(evalResult != null) {
            PcrReportInfo pcrReportInfo = evalResult.getPcrReportInfo();
            if(pcrReportInfo == null || "NE".equals(pcrReportInfo.getPcrReportStatus())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Runs the same three checks as calculateApplyPartyPercent without the stage or report steps.
     * It is true exactly when that method would return 70 or more.
     */
    public static boolean hasBasicInfoComplete(EvalResult evalResult) {
        if (evalResult == null || evalResult.getBasicInfo() == null) {
            return false;
        }

        PartyAdditionInfo personalAdditionalInfo = evalResult.getBasicInfo().getPartyAdditionInfo();

        if (personalAdditionalInfo == null || !allFilledPersonalInfo(personalAdditionalInfo)) {
            return false;
        }

        if (!allFilledJobInfo(personalAdditionalInfo)) {
            return false;
        }

        if (!allFilledContactInfo(personalAdditionalInfo)) {
            return false;
        }

        return true;
    }

    /**
     * Requires a non-blank marriage status and a non-blank house city and address. A spouse name
     * is required only when the status is "MOC" or "MWC"; any other non-blank status passes
     * without one.
     */
    private static boolean allFilledPersonalInfo(PartyAdditionInfo personalAdditionalInfo) {
        FamilyInfo familyInfo = personalAdditionalInfo.getFamilyInfo();
        if (familyInfo == null) {
            return false;
        }

        if (StringUtil.isBlank(familyInfo.getMarriageStatus())) {
            return false;
        }

        if ("MOC".equals(familyInfo.getMarriageStatus())
                || "MWC".equals(familyInfo.getMarriageStatus())) {
            if (StringUtil.isBlank(familyInfo.getSpouseName())) {
                return false;
            }
        }

        HouseInfo houseInfo = personalAdditionalInfo.getHouseInfo();
        if (houseInfo == null) {
            return false;
        }

        if (StringUtil.isBlank(houseInfo.getCity()) || StringUtil.isBlank(houseInfo.getAddress())) {
            return false;
        }

        return true;
    }

    /**
     * Job type, company name, company city and company address must all be non-blank. A missing
     * JobInfo fails.
     */
    private static boolean allFilledJobInfo(PartyAdditionInfo personalAdditionalInfo) {
        JobInfo jobInfo = personalAdditionalInfo.getJobInfo();
        if (jobInfo == null) {
            return false;
        }

        if (StringUtil.isBlank(jobInfo.getJobType())) {
            return false;
        }

        if (StringUtil.isBlank(jobInfo.getCompanyName()) || StringUtil.isBlank(jobInfo.getCompanyCity()) ||
                StringUtil.isBlank(jobInfo.getCompanyAddress())) {
            return false;
        }

        return true;
    }

    /**
     * Both contacts must be present, and each needs a non-blank name, mobile and relationship. One
     * complete contact is not enough.
     */
    private static boolean allFilledContactInfo(PartyAdditionInfo personalAdditionalInfo) {
        ContactsInfo contactsInfo = personalAdditionalInfo.getContactsInfo();
        if (contactsInfo == null) {
            return false;
        }

        Contact contact1 = contactsInfo.getContact1();
        if (contact1 == null) {
            return false;
        }

        if (StringUtil.isBlank(contact1.getName()) || StringUtil.isBlank(contact1.getMobile()) ||
                StringUtil.isBlank(contact1.getRelationship())) {
            return false;
        }

        Contact contact2 = contactsInfo.getContact2();
        if (contact2 == null) {
            return false;
        }

        if (StringUtil.isBlank(contact2.getName()) || StringUtil.isBlank(contact2.getMobile()) ||
                StringUtil.isBlank(contact2.getRelationship())) {
            return false;
        }

        return true;
    }
}
