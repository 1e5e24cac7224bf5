package me.andpay.apos.lam.action;

import android.app.Application;

import com.google.inject.Inject;

import java.io.File;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.auth.UserPartyAuthService;
import me.andpay.ac.term.api.info.GetTermParaSetReq;
import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.ac.term.api.info.TermParaService;
import me.andpay.apos.cfc.common.message.util.PushMessageHelper;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.provider.SpecialUserProvider;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;

/**
 * Prepares the client for the party chosen after login: the RPC client's key store, the party
 * bound to the session with its privileges, and the terminal parameters of user and party.
 */
public class ClientInitHelper {

	@Inject
	private Application application;

	@Inject
	private AposContext aposContext;

	/**
	 * Points the secure RPC connection at the key store of the party. Special users bring their
	 * own key store.
	 */
	public void configClient(String ksPassword, String partyId) {
		String loginName = (String) aposContext.getAppContext().getAttribute("login_curr_user");
		String keyStorePath = SpecialUserProvider.getSpecialUserCaFilePath(application, loginName);
		if (keyStorePath == null) {
			DeviceInfo di = (DeviceInfo) aposContext.getAppContext().getAttribute("device_info");
			keyStorePath = new File(application.getFilesDir(), di.getAppCode() + "_" + partyId + "_apos.bks")
					.getAbsolutePath();
		}
		ModuleManager.getModule(RpcModule.class).configSSL(keyStorePath, ksPassword, ksPassword);
	}

	/**
	 * Binds the party to the session and loads its terminal parameters. versionCode is the
	 * version already stored, blank for none. Returns false when no parameter set came back.
	 */
	public boolean initTermParams(String loginName, String partyId, String versionCode) throws AppBizException {
		RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
		Party party = rpcModule.getLnkService(UserPartyAuthService.class).bindParty(partyId);
		partyInfoInit(party);

		GetTermParaSetReq paraSetReq = new GetTermParaSetReq();
		if (StringUtil.isNotBlank(versionCode)) {
			paraSetReq.setTermParaVersion(versionCode);
		}
		TermParaSet termParaSet = rpcModule.getLnkService(TermParaService.class).getTermParaSet(paraSetReq);
		if (termParaSet == null) {
			return false;
		}

		// A set without parameters means the stored ones are still current.
		if (termParaSet.getTermParas() != null) {
			aposContext.getAppConfig().setAttribute(loginName + partyId + "_term_params",
					JacksonSerializer.newPrettySerializer().serializeAsString(termParaSet));
			if (StringUtil.isNotBlank(termParaSet.getConfigVersion())) {
				aposContext.getAppConfig().setAttribute(loginName + partyId + "_term_data_version",
						termParaSet.getConfigVersion());
			}
		}
		return true;
	}

	/**
	 * Replaces the cached "party" with the given one and records it as the selected login party, also
 * for the messages.
	 */
	public PartyInfo partyInfoInit(Party party) {
		PartyInfo partyInfo = new PartyInfo();
		partyInfo.setPartyId(party.getPartyId());
		partyInfo.setPartyName(party.getPartyName());
		partyInfo.setRoles(party.getRoles());
		partyInfo.setPrivileges(party.getPrivileges());
		partyInfo.setExtFuncConfigs(party.getExtFuncConfigs());
		partyInfo.setApplyStatus(party.getApplyStatus());
		partyInfo.setBrandCode(party.getBrandCode());

		aposContext.getAppConfig().setAttribute("login_select_party_id", party.getPartyId());
		aposContext.getAppContext().setAttribute("party", partyInfo);
		// Messages are stored and looked up under this party.
		PushMessageHelper.setPartyId(application, party.getPartyId());
		return partyInfo;
	}
}
