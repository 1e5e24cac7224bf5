/*
 * Guice module for the scm settings area that registers its event controllers and actions through
 * the inherited TiMobileModule helpers. It binds shared singletons for feedback sensing, device
 * info storage and card-reader control. It also fills the static card-reader status handler
 * registry. Handler registration is gated by the static statusHandlerinit flag. A second
 * configure() in the same process therefore skips that registration but repeats every other
 * binding.
 */
package me.andpay.apos.config;

import com.google.inject.Scopes;

import me.andpay.apos.dao.BriefDeviceInfoDao;
import me.andpay.apos.dao.provider.BriefDeviceInfoDaoProvider;
import me.andpay.apos.scm.action.AddressChangeAction;
import me.andpay.apos.scm.action.BillNameChangeAction;
import me.andpay.apos.scm.action.ChangePhoneAction;
import me.andpay.apos.scm.action.DeviceRepairAction;
import me.andpay.apos.scm.action.PageDisplayConfigAction;
import me.andpay.apos.scm.action.PayCodeAction;
import me.andpay.apos.scm.action.ProblemFeedbackAction;
import me.andpay.apos.scm.action.QuotaRateAction;
import me.andpay.apos.scm.action.RaiseQuotaAction;
import me.andpay.apos.scm.action.ReferralCodeAction;
import me.andpay.apos.scm.action.RefreshUserSettleInfoAction;
import me.andpay.apos.scm.action.RefreshUserStatusAction;
import me.andpay.apos.scm.action.ScmChangeSettleAccountAction;
import me.andpay.apos.scm.action.ScmFeedBackAction;
import me.andpay.apos.scm.action.ScmPartyLimitAction;
import me.andpay.apos.scm.action.YeepayCreditParamsAction;
import me.andpay.apos.scm.event.AboutWeEventControl;
import me.andpay.apos.scm.event.AddressChangeEventControl;
import me.andpay.apos.scm.event.BackfeedCancelOnclickController;
import me.andpay.apos.scm.event.BillNameChangeEventControl;
import me.andpay.apos.scm.event.ChangePhoneEventControl;
import me.andpay.apos.scm.event.CurrentUserClickController;
import me.andpay.apos.scm.event.EmailButtonClickController;
import me.andpay.apos.scm.event.FeedBackSendButtonController;
import me.andpay.apos.scm.event.FeedBackSensorEventListener;
import me.andpay.apos.scm.event.FragmentIntentOnclickController;
import me.andpay.apos.scm.event.HelpCenterEventControl;
import me.andpay.apos.scm.event.LimitReturnClickControl;
import me.andpay.apos.scm.event.LoginOutClickController;
import me.andpay.apos.scm.event.PhoneBtnClickController;
import me.andpay.apos.scm.event.ProblemFeedbackEventControl;
import me.andpay.apos.scm.event.PwdSureButtonClickController;
import me.andpay.apos.scm.event.PwdTextChangeEventController;
import me.andpay.apos.scm.event.QuotaRateEventControl;
import me.andpay.apos.scm.event.RaiseQuotaEventControl;
import me.andpay.apos.scm.event.ShowPartyLimitController;
import me.andpay.apos.scm.event.WebviewBackClickController;
import me.andpay.apos.scm.event.WebviewClickController;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.scm.status.handler.AudioMatchFailedCardReaderStatusHandler;
import me.andpay.apos.scm.status.handler.BluetoothMatchFailedCardReaderStatusHandler;
import me.andpay.apos.scm.status.handler.CardReaderStatusHandler;
import me.andpay.apos.scm.status.handler.CurrentDeviceStatusHandler;
import me.andpay.apos.scm.status.handler.LastMatchCardReaderStatusHandler;
import me.andpay.apos.scm.status.handler.MatchSuccessCardReaderStatusHandler;
import me.andpay.apos.scm.status.handler.MatchingCardReaderStatusHandler;
import me.andpay.apos.scm.status.handler.SearchFailedCardReaderStatusHandler;
import me.andpay.apos.scm.status.handler.SearchSuccessCardReaderStatusHandler;
import me.andpay.apos.scm.status.handler.SearchingCardReaderStatusHandler;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 * @desc 系统设置模块配置
 * @see BaseModule
 * @see ScmCardReaderSetControl
 */
public class ScmModule extends TiMobileModule {

	/**
	 * The flag is static, so every ScmModule instance in the process shares it. It is public and
	 * non-final, so code outside this class can set it back to true to force handler registration
	 * again.
	 */
	public static boolean statusHandlerinit = true;

	/**
	 * Runs when an injector is built from this module. The Guice bindings below are declarative
	 * and resolved later. The status handlers, though, are created and registered immediately, as
	 * a side effect of this call.
	 */
	@Override
	protected void configure() {

		// feedback scm
		bindEventController(FeedBackSendButtonController.class);

		// 侧边栏（设置、关于我们、帮助中心）
		bindEventController(FragmentIntentOnclickController.class);
		// 退出登录
		bindEventController(LoginOutClickController.class);
		// 手机号 绑定后点击
		bindEventController(PhoneBtnClickController.class);
		// 邮箱未绑定后点击
		bindEventController(EmailButtonClickController.class);
		// 重新设置支付密码
		bindEventController(PwdSureButtonClickController.class);
		// 支付密码输入框输入监听
		bindEventController(PwdTextChangeEventController.class);
		// 绑定后反馈 失败弹框 控制器
		bindEventController(BackfeedCancelOnclickController.class);
		// 用户中心点击 头像
		bindEventController(CurrentUserClickController.class);
		// faq后退
		bindEventController(WebviewBackClickController.class);
		// 我的额度
		bindEventController(WebviewClickController.class);
		bindEventController(ShowPartyLimitController.class);
		bindEventController(LimitReturnClickControl.class);

		bindEventController(ChangePhoneEventControl.class);
		bindEventController(AboutWeEventControl.class);
		bindEventController(HelpCenterEventControl.class);
		bindEventController(QuotaRateEventControl.class);
		bindEventController(BillNameChangeEventControl.class);
		bindEventController(AddressChangeEventControl.class);
		bindEventController(RaiseQuotaEventControl.class);
		bindEventController(ProblemFeedbackEventControl.class);

		// Each action goes to the inherited bindAction helper with no scope given here, unlike the
		// explicitly scoped singletons further down.
		bindAction(ScmFeedBackAction.class);
		bindAction(ScmPartyLimitAction.class);
		bindAction(RefreshUserStatusAction.class);
		bindAction(RefreshUserSettleInfoAction.class);
		bindAction(ScmChangeSettleAccountAction.class);
		bindAction(YeepayCreditParamsAction.class);
		bindAction(DeviceRepairAction.class);
		bindAction(ChangePhoneAction.class);
		bindAction(QuotaRateAction.class);
		bindAction(BillNameChangeAction.class);

		bindAction(AddressChangeAction.class);
		bindAction(RaiseQuotaAction.class);
		bindAction(ProblemFeedbackAction.class);
		bindAction(PayCodeAction.class);
		bindAction(PageDisplayConfigAction.class);
		bindAction(ReferralCodeAction.class);

		// One listener instance per injector, so every class that injects it receives the same
		// object.
		bind(FeedBackSensorEventListener.class).in(Scopes.SINGLETON);

		// device test
		requestInjection(BriefDeviceInfoDaoProvider.class);
		// An eager singleton, so the provider runs while the injector is being built. Any
		// exception it throws therefore surfaces at injector creation rather than on first
		// injection of BriefDeviceInfoDao.
		bind(BriefDeviceInfoDao.class).toProvider(BriefDeviceInfoDaoProvider.class).asEagerSingleton();

		// card reader
		bind(ScmCardReaderSetControl.class).in(Scopes.SINGLETON);
		// These handlers are not Guice bindings. Each is built by reflection and passed to
		// ScmCardReaderSetControl's static registerHandler. The flag keeps that from happening
		// again on later configure() calls.
		if (statusHandlerinit){
			bindStatusHandler(LastMatchCardReaderStatusHandler.class);
			bindStatusHandler(SearchingCardReaderStatusHandler.class);
			bindStatusHandler(SearchFailedCardReaderStatusHandler.class);
			bindStatusHandler(SearchSuccessCardReaderStatusHandler.class);
			bindStatusHandler(MatchingCardReaderStatusHandler.class);
			bindStatusHandler(AudioMatchFailedCardReaderStatusHandler.class);
			bindStatusHandler(BluetoothMatchFailedCardReaderStatusHandler.class);
			bindStatusHandler(MatchSuccessCardReaderStatusHandler.class);
			bindStatusHandler(CurrentDeviceStatusHandler.class);
			// Reached only after all nine bindStatusHandler calls return. If any of them throws,
			// the flag stays true and the next configure() attempts the whole set again.
			statusHandlerinit=false;
		}


	}

	/**
	 * Creates one handler through its no-argument constructor and registers it under the status
	 * value declared by its own HandlerStatus annotation. The annotation, not the call order
	 * above, decides each handler's key.
	 */
	private void bindStatusHandler(Class<? extends  CardReaderStatusHandler> handlerClass){
		try{
			final CardReaderStatusHandler handler = handlerClass.newInstance();
			// If the handler class has no runtime-visible HandlerStatus annotation, getAnnotation
			// returns null. The status() call then throws a NullPointerException, which the catch
			// below wraps.
			ScmCardReaderSetControl.registerHandler(handler.getClass().getAnnotation(HandlerStatus.class).status(), handler);
		}catch (Exception e){
			// Any instantiation, annotation or registration failure is rethrown unchecked with the
			// class name. This aborts configure() and the injector creation that invoked it.
			throw new RuntimeException("register satus handler error,class="+handlerClass.getName(),e);
		}
	}

}
