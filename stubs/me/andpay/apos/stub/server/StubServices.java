// Stands in for the app's server: the list of in-memory terminal API services it serves.
package me.andpay.apos.stub.server;

/**
 * One line per served service: StubServer.register(SomeService.class, new StubSomeService());
 */
class StubServices {

	static void registerAll() {
		StubServer.register(me.andpay.ac.term.api.auth.UserAuthService.class, new StubUserAuthService());
		StubDeviceAuthService deviceAuthService = new StubDeviceAuthService();
		StubServer.register(me.andpay.ac.term.api.auth.DeviceAuthService.class, deviceAuthService);
		StubServer.register(me.andpay.ac.term.api.auth.DeviceAuthServiceV2.class, deviceAuthService);
		StubServer.register(me.andpay.ac.term.api.auth.TermAuthService.class, new StubTermAuthService());
		StubServer.register(me.andpay.ac.term.api.auth.UserPartyAuthService.class, new StubUserPartyAuthService());
		StubServer.register(me.andpay.ac.term.api.open.PartySelfRegService.class, new StubPartySelfRegService());
		StubServer.register(me.andpay.ac.term.api.open.UserApplyService.class, new StubUserApplyService());
		StubServer.register(me.andpay.ac.term.api.info.TermParaService.class, new StubTermParaService());
		StubServer.register(me.andpay.ac.term.api.info.TimeService.class, new StubTimeService());
		StubServer.register(me.andpay.ac.term.api.txn.data.TxnDataService.class, new StubTxnDataService());
		StubServer.register(me.andpay.ac.term.api.bams.PartyCardService.class, new StubPartyCardService());
		StubServer.register(me.andpay.ac.term.api.settle.SettleOrderService.class, new StubSettleOrderService());
		StubServer.register(me.andpay.ac.term.api.cif.PartyInfoService.class, new StubPartyInfoService());
		StubServer.register(me.andpay.ac.term.api.rcs.RcsService.class, new StubRcsService());
		StubServer.register(me.andpay.ac.term.api.cif.MSRRepairRecordInfoService.class, new StubMSRRepairRecordInfoService());
		StubServer.register(me.andpay.ac.term.api.user.UserManagementService.class, new StubUserManagementService());
		StubFeedbackService feedbackService = new StubFeedbackService();
		StubServer.register(me.andpay.ac.term.api.ga.FeedbackService.class, feedbackService);
		StubServer.register(me.andpay.ac.term.api.ga.HcsFeedbackService.class, feedbackService);
		StubServer.register(me.andpay.ac.term.api.txn.TxnService.class, new StubTxnService());
		StubServer.register(me.andpay.ac.term.api.txn.TxnCouponService.class, new StubTxnCouponService());
		StubServer.register(me.andpay.ac.term.api.rcs.collect.VerificationService.class, new StubVerificationService());
		StubServer.register(me.andpay.ac.term.api.cif.AgreementService.class, new StubAgreementService());
		StubCampaignService campaignService = new StubCampaignService();
		StubServer.register(me.andpay.ac.term.api.cms.CampaignService.class, campaignService);
		StubServer.register(me.andpay.ac.term.api.cms.CampaignUserStatusService.class, campaignService);
		StubServer.register(me.andpay.ac.term.api.ic.ICDataService.class, new StubICDataService());
		StubServer.register(me.andpay.ac.term.api.txn.scancode.ScanCodeOrderService.class, new StubScanCodeOrderService());
		StubServer.register(me.andpay.ac.term.api.txn.fastpay.FastPayBindCardService.class, new StubFastPayBindCardService());
		StubServer.register(me.andpay.ac.term.api.open.PartyRealAuthService.class, new StubPartyRealAuthService());
		StubServer.register(me.andpay.ac.term.api.open.PartySelfInfoService.class, new StubPartySelfInfoService());
		StubServer.register(me.andpay.ac.term.api.sec.TermSecurityService.class, new StubTermSecurityService());
		StubServer.register(me.andpay.ac.term.api.pfs.PerFinService.class, new StubPerFinService());
		StubLoanServices loanServices = new StubLoanServices();
		StubServer.register(me.andpay.ac.term.api.nglcs.service.loanrecord.LoanRecordQueryService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.apply.LoanApplyService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.basicInfo.BasicInfoService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.prod.LoanProductService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.calc.LoanCalcService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.agreement.LoanAgreementService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.contract.LoanContractService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.pay.PayLoanService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.pay.PayLoanVerificationService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.repay.RepayLoanService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.repay.RepayQueryService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.repay.RepayLoanFastDdpService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.bankacct.BankAccountService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.nglcs.service.bankacct.BankAccountQueryService.class, loanServices);
		StubServer.register(me.andpay.ac.term.api.push.PushMessageService.class, new StubPushMessageService());
		StubServer.register(me.andpay.ac.term.api.tps.TxnPlanService.class, new StubTxnPlanService());
		StubServer.register(me.andpay.ac.term.api.cfc.CFCAppService.class, new StubCFCAppService());
		StubServer.register(me.andpay.ac.term.api.cfc.CFCTokenService.class, new StubCFCTokenService());
		StubServer.register(me.andpay.ac.term.api.pcr.PCRService.class, new StubPCRService());
		StubServer.register(me.andpay.ac.term.api.info.mc.AnnouncementService.class, new StubAnnouncementService());
		StubServer.register(me.andpay.ac.term.api.tpz.T0StlService.class, new StubT0StlService());
		StubServer.register(me.andpay.ac.term.api.tpz.D0StlService.class, new StubD0StlService());
		StubOptionalMerchantService optionalMerchantService = new StubOptionalMerchantService();
		StubServer.register(me.andpay.ac.term.api.txn.om.OptionalMerchantTxnService.class, optionalMerchantService);
		StubServer.register(me.andpay.ac.term.api.iprs.IPRcmdMerchantService.class, optionalMerchantService);
		StubServer.register(me.andpay.ac.term.api.txn.TxnProductService.class, new StubTxnProductService());
		StubServer.register(me.andpay.ac.term.api.app.ApplicationUpgradeService.class, new StubApplicationUpgradeService());
		StubServer.register(me.andpay.ac.term.api.app.PatchService.class, new StubPatchService());
		StubServer.register(me.andpay.ac.term.api.xds.zmxy.ZMXYDataService.class, new StubZMXYDataService());
		StubServer.register(me.andpay.ac.term.api.gateway.GatewayService.class, new StubGatewayService());
		StubServer.register(me.andpay.ac.term.api.cw.CouponWalletService.class, new StubCouponWalletService());
		StubServer.register(me.andpay.ac.term.api.cas.CashAcctService.class, new StubCashAcctService());
		StubServer.register(me.andpay.ac.term.api.cif.AccountWithdrawAgreementService.class, new StubAccountWithdrawAgreementService());
		StubServer.register(me.andpay.ac.term.api.vas.txn.VasTxnService.class, new StubVasTxnService());
		StubServer.register(me.andpay.ac.term.api.vas.txn.ic.VasICTxnService.class, new StubVasICTxnService());
		StubServer.register(me.andpay.ac.term.api.info.CardInfoService.class, new StubCardInfoService());
		StubServer.register(me.andpay.ac.mspy.api.duid.DuidService.class, new StubDuidService());
		StubServer.register(me.andpay.ac.term.api.attachment.AttachmentService.class, new StubAttachmentService());
		StubServer.register(me.andpay.ac.term.api.accs.ViewDisplayConfigTermService.class, new StubViewDisplayConfigTermService());
		StubServer.register(me.andpay.ac.term.api.txn.order.OrderService.class, new StubOrderService());
		StubServer.register(me.andpay.ac.term.api.info.pref.TermPrefService.class, new StubTermPrefService());
		StubServer.register(me.andpay.ac.term.api.accs.PageDisplayConfigTermService.class, new StubPageDisplayConfigTermService());
		StubServer.register(me.andpay.ac.term.api.accs.MobileRouterService.class, new StubMobileRouterService());
		StubServer.register(me.andpay.ac.term.api.accs.TermAppGuidanceService.class, new StubTermAppGuidanceService());
		StubServer.register(me.andpay.ac.term.api.ifs.InfoFlowService.class, new StubInfoFlowService());
		StubServer.register(me.andpay.ac.term.api.info.idcard.IdCardScanService.class, new StubIdCardScanService());
		StubServer.register(me.andpay.ac.term.api.mboss.AppModuleTermService.class, new StubAppModuleTermService());
	}

}
