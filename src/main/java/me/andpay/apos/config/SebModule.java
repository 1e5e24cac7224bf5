/*
 * Guice module for the seb flow that registers its actions through the inherited bindAction. It
 * binds the district, card info and institution DAOs to their providers as singletons, along with
 * the upload, city and face-image helpers. It exposes the running Application as TiApplication
 * through a provider method.
 */
package me.andpay.apos.config;

import android.app.Application;

import com.google.inject.Provides;
import com.google.inject.Scopes;

import me.andpay.apos.common.action.CardInfoAction;
import me.andpay.apos.common.service.UploadSebFileService;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.provider.CardInfoDaoProvider;
import me.andpay.apos.dao.provider.DistrictDaoProvider;
import me.andpay.apos.dao.provider.InstitutionDaoProvider;
import me.andpay.apos.seb.action.RequestEvidenceAction;
import me.andpay.apos.seb.action.SelfOpenPartyAction;
import me.andpay.apos.seb.action.SelfOpenUtilAction;
import me.andpay.apos.seb.action.SignAgreementAction;
import me.andpay.apos.seb.mgr.FaceImgUploadHelper;
import me.andpay.apos.seb.mgr.UploadTokenService;
import me.andpay.apos.seb.util.CityProvider;
import me.andpay.timobileframework.config.TiMobileModule;
import me.andpay.timobileframework.mvc.support.TiApplication;

/**
 *
 * @see BaseModule
 * @see SelfOpenPartyAction
 * @see SignAgreementAction
 * @see RequestEvidenceAction
 */
public class SebModule extends TiMobileModule {

	@Override
	protected void configure() {
		bindAction(SelfOpenPartyAction.class);
		bindAction(SelfOpenUtilAction.class);
		bindAction(RequestEvidenceAction.class);
		bindAction(SignAgreementAction.class);
		bindAction(CardInfoAction.class);
		// Each DAO is produced by its provider at most once per injector. Later injections reuse
		// that instance instead of calling the provider again.
		requestInjection(DistrictDaoProvider.class);
		bind(DistrictDao.class).toProvider(DistrictDaoProvider.class).in(Scopes.SINGLETON);
		bind(UploadSebFileService.class).in(Scopes.SINGLETON);

        requestInjection(CardInfoDaoProvider.class);
		bind(CardInfoDao.class).toProvider(CardInfoDaoProvider.class).in(Scopes.SINGLETON);
        requestInjection(InstitutionDaoProvider.class);
		bind(InstitutionDao.class).toProvider(InstitutionDaoProvider.class).in(Scopes.SINGLETON);

		bind(CityProvider.class).in(Scopes.SINGLETON);
		//刷脸
		bind(FaceImgUploadHelper.class).in(Scopes.SINGLETON);
		bind(UploadTokenService.class).in(Scopes.SINGLETON);
	}

	/**
	 * The running app for those that inject TiApplication (e.g. AppStateRepository), not a new one.
	 */
	@Provides
	TiApplication provideTiApplication(Application application) {
		// The cast assumes the bound Application is a TiApplication. If it is not, a
		// ClassCastException is thrown whenever something that needs TiApplication is injected.
		return (TiApplication) application;
	}

}
