/*
 * Campaign lifecycle codes. The letters W and R match the auditing and reject codes of
 * EcsCampaignApplyStatuses.
 */
package me.andpay.ac.consts.ecs;

public interface EcsCampaignStatuses {
    String CS_AUDITING = "W";

    String CS_REJECT = "R";

    String CS_RUNNABLE = "A";

    String CS_EXPIRED = "E";

    String CS_RUNNING = "I";



}
