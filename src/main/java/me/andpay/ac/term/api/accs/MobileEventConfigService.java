/*
 * Declares the remote event configuration service, with three calls that all raise AppBizException
 * on business failure. One call lists the latest event configs, one fetches the info for a single
 * event, and one registers an event config.
 */
package me.andpay.ac.term.api.accs;

import java.util.List;

import me.andpay.ac.term.api.accs.model.EventConfig;
import me.andpay.ac.term.api.accs.model.EventConfigInfoResult;
import me.andpay.ac.term.api.accs.model.GetEventConfigRequest;
import me.andpay.ac.term.api.accs.model.ObtainEventConfigRequest;
import me.andpay.ac.term.api.accs.model.RegisterEventConfigRequest;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.mobile-event-config-srv")
public interface MobileEventConfigService {
	/**
	 * Returns a list of EventConfig, each with its own configVersion and updateTime.
	 */
	public List<EventConfig> getLatestEventConfig(GetEventConfigRequest request) throws AppBizException;
	/**
	 * Returns one EventConfigInfoResult, which carries the same fields as EventConfig.
	 */
	public EventConfigInfoResult obtainEventConfig(ObtainEventConfigRequest request) throws AppBizException;
	/**
	 * Returns nothing, so a caller learns of failure only through AppBizException.
	 */
	public void registerEventConfig(RegisterEventConfigRequest request) throws AppBizException;

}
