/*
 * Audit state codes for a campaign application: audited, rejected, or still auditing.
 */
package me.andpay.ac.consts.ecs;

public interface EcsCampaignApplyStatuses {
    String CAS_AUDITED = "A";

    String CAS_REJECT = "R";

    String CAS_AUDITING = "W";

}
