/*
 * Configures the login and device activation feature. Nine event controllers go through
 * bindEventController and thirteen actions go through bindAction. TaskCollector is a shared
 * singleton, and a long list of task classes plus RegisterRepository are bound as eager
 * singletons. Every eager binding is instantiated while the injector is being built, so those
 * constructors run at startup and must be satisfiable from the bindings of the installed modules.
 */
package me.andpay.apos.config;

import com.google.inject.Scopes;

import me.andpay.apos.lam.action.ActivateCodeAction;
import me.andpay.apos.lam.action.ChangePasswordAction;
import me.andpay.apos.lam.action.DeviceAuthAction;
import me.andpay.apos.lam.action.DeviceAuthActionV2;
import me.andpay.apos.lam.action.GenMsrKeysAction;
import me.andpay.apos.lam.action.InitMerchantConfigurationAction;
import me.andpay.apos.lam.action.LoginAction;
import me.andpay.apos.lam.action.LoginRegisterPartyAction;
import me.andpay.apos.lam.action.ResetPasswordAction;
import me.andpay.apos.lam.action.SwipeCardPlanAction;
import me.andpay.apos.lam.action.TimeAction;
import me.andpay.apos.lam.event.ActivateCodeTextWatcherEventControl;
import me.andpay.apos.lam.event.ChangePasswordEventControl;
import me.andpay.apos.lam.event.HelpStartPageChangeEventControl;
import me.andpay.apos.lam.event.RetryActivateCodeEventControl;
import me.andpay.apos.lam.event.ShowLoginControl;
import me.andpay.apos.lam.event.SubmitActivateCodeEventControl;
import me.andpay.apos.lam.event.UseBeginButtonEventControl;
import me.andpay.apos.lam.event.UserNameAutoTextEventControl;
import me.andpay.apos.lam.manager.TaskCollector;
import me.andpay.apos.lam.task.CleanPayTxnInfoTask;
import me.andpay.apos.lam.task.DownloadICCardParamsTask;
import me.andpay.apos.lam.task.GetCreditErrMsgConfigTask;
import me.andpay.apos.lam.task.GetPartySettleInfoTask;
import me.andpay.apos.lam.task.GuidanceGetBitmapTask;
import me.andpay.apos.lam.task.HintCreditAndLoanTask;
import me.andpay.apos.lam.task.ProvideAgreementSignTask;
import me.andpay.apos.lam.task.ProvideTxnSignTask;
import me.andpay.apos.lam.task.RefreshCardReaderTypeTask;
import me.andpay.apos.lam.task.RefreshFlexFieldDefinesTask;
import me.andpay.apos.lam.task.RefreshWealthWindowTask;
import me.andpay.apos.lam.task.SaveCampaignRateParamsTask;
import me.andpay.apos.lam.task.SaveCreditReportStatusTask;
import me.andpay.apos.lam.task.SavePcrReportTask;
import me.andpay.apos.lam.task.SavePublicPinKeyTask;
import me.andpay.apos.lam.task.SaveTermParamsTask;
import me.andpay.apos.lam.task.ShowAuditStatusOrPatchTask;
import me.andpay.apos.lam.task.ShowChallengeTxnTask;
import me.andpay.apos.lam.task.ShowSettleRulesPageTask;
import me.andpay.apos.lam.task.SynchronizeProductTask;
import me.andpay.apos.lam.task.SynchronizedKeepAccountsTask;
import me.andpay.apos.lam.task.ViewDisplayConfigTask;
import me.andpay.apos.lam.util.RegisterRepository;
import me.andpay.apos.scm.action.NewChangePasswordAction;
import me.andpay.apos.scm.event.SureUseClickController;
import me.andpay.apos.lam.task.vcfg.action.ViewDisplayConfigsAction;
import me.andpay.timobileframework.config.TiMobileModule;

public class LamModule extends TiMobileModule {

  /**
   * Guice reads every binding of every installed module before it creates anything, so the eager
   * singletons below are built only after all modules have been configured.
   */
  @Override
  protected void configure() {
    bindEventController(UseBeginButtonEventControl.class);
    bindEventController(UserNameAutoTextEventControl.class);
    bindEventController(ChangePasswordEventControl.class);
    bindEventController(ActivateCodeTextWatcherEventControl.class);
    bindEventController(RetryActivateCodeEventControl.class);
    bindEventController(SubmitActivateCodeEventControl.class);
    bindEventController(HelpStartPageChangeEventControl.class);
    bindEventController(ShowLoginControl.class);
    // SureUseClickController comes from the scm package but is registered here with the lam
    // controllers.
    bindEventController(SureUseClickController.class);

    bindAction(LoginAction.class);
    bindAction(InitMerchantConfigurationAction.class);
    bindAction(ChangePasswordAction.class);
    bindAction(ActivateCodeAction.class);
    bindAction(GenMsrKeysAction.class);
    bindAction(ResetPasswordAction.class);
    bindAction(DeviceAuthAction.class);
    // DeviceAuthAction and DeviceAuthActionV2 are separate classes and both are registered, so
    // they stay available side by side.
    bindAction(DeviceAuthActionV2.class);
    bindAction(LoginRegisterPartyAction.class);
    bindAction(SwipeCardPlanAction.class);
    // NewChangePasswordAction from the scm package and ViewDisplayConfigsAction from the vcfg
    // package are registered through this module too.
    bindAction(NewChangePasswordAction.class);
    bindAction(TimeAction.class);
    bindAction(ViewDisplayConfigsAction.class);

    // TaskCollector is one shared instance, but unlike the task bindings below it is not marked
    // eager.
    bind(TaskCollector.class).in(Scopes.SINGLETON);

    // Each task class is a concrete type bound with asEagerSingleton. Guice builds exactly one
    // instance when the injector is created, so a constructor that throws makes injector creation
    // fail rather than the first task run.
    bind(CleanPayTxnInfoTask.class).asEagerSingleton();
    bind(DownloadICCardParamsTask.class).asEagerSingleton();
    bind(GetPartySettleInfoTask.class).asEagerSingleton();
    bind(ProvideAgreementSignTask.class).asEagerSingleton();
    bind(ProvideTxnSignTask.class).asEagerSingleton();
    bind(RefreshCardReaderTypeTask.class).asEagerSingleton();
    bind(RefreshFlexFieldDefinesTask.class).asEagerSingleton();
    bind(RefreshWealthWindowTask.class).asEagerSingleton();
    bind(SavePublicPinKeyTask.class).asEagerSingleton();
    bind(SaveTermParamsTask.class).asEagerSingleton();
    bind(ShowAuditStatusOrPatchTask.class).asEagerSingleton();
    bind(ShowChallengeTxnTask.class).asEagerSingleton();
    bind(ShowSettleRulesPageTask.class).asEagerSingleton();
    bind(SynchronizedKeepAccountsTask.class).asEagerSingleton();
    bind(SynchronizeProductTask.class).asEagerSingleton();
    bind(SaveCreditReportStatusTask.class).asEagerSingleton();
    bind(SavePcrReportTask.class).asEagerSingleton();
    bind(HintCreditAndLoanTask.class).asEagerSingleton();
    // RegisterRepository, from the util package, is an eager singleton like the tasks around it.
    bind(RegisterRepository.class).asEagerSingleton();
      // Four more tasks are bound the same eager way; a new task added here is also built at
      // startup.
      bind(GetCreditErrMsgConfigTask.class).asEagerSingleton();
      bind(SaveCampaignRateParamsTask.class).asEagerSingleton();
      bind(GuidanceGetBitmapTask.class).asEagerSingleton();
      bind(ViewDisplayConfigTask.class).asEagerSingleton();
  }
}
