/*
 * Builds SurveysRepository objects for Dagger from five dependencies: a HistoryDao, LocalSurveys,
 * a ProfileDao, a RemoteDao and a SurveyResponseDao. The constructor or create stores one provider
 * for each. Each get call asks every provider once and passes the results to newInstance, which
 * calls the repository constructor. The factory keeps no repository of its own, so whether
 * dependencies are shared between calls is decided by the providers it was given.
 */
package com.elmezo.papaya.repository;

import com.elmezo.papaya.data.dao.HistoryDao;
import com.elmezo.papaya.data.dao.ProfileDao;
import com.elmezo.papaya.data.dao.RemoteDao;
import com.elmezo.papaya.data.dao.SurveyResponseDao;
import com.elmezo.papaya.data.database.LocalSurveys;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveysRepository_Factory implements Factory<SurveysRepository> {
  private final Provider<HistoryDao> historyDaoProvider;

  private final Provider<LocalSurveys> localSurveysProvider;

  private final Provider<ProfileDao> profileDaoProvider;

  private final Provider<RemoteDao> remoteDaoProvider;

  private final Provider<SurveyResponseDao> surveyResponseDaoProvider;

  public SurveysRepository_Factory(Provider<HistoryDao> historyDaoProvider,
      Provider<LocalSurveys> localSurveysProvider, Provider<ProfileDao> profileDaoProvider,
      Provider<RemoteDao> remoteDaoProvider, Provider<SurveyResponseDao> surveyResponseDaoProvider) {
    this.historyDaoProvider = historyDaoProvider;
    this.localSurveysProvider = localSurveysProvider;
    this.profileDaoProvider = profileDaoProvider;
    this.remoteDaoProvider = remoteDaoProvider;
    this.surveyResponseDaoProvider = surveyResponseDaoProvider;
  }

  @Override
  public SurveysRepository get() {
    // Providers are read in the repository constructor's parameter order, and a new
    // SurveysRepository is built on every call.
    return newInstance(historyDaoProvider.get(), localSurveysProvider.get(), profileDaoProvider.get(), remoteDaoProvider.get(), surveyResponseDaoProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; it only wraps the providers and resolves
   * nothing until get is called.
   */
  public static SurveysRepository_Factory create(Provider<HistoryDao> historyDaoProvider,
      Provider<LocalSurveys> localSurveysProvider, Provider<ProfileDao> profileDaoProvider,
      Provider<RemoteDao> remoteDaoProvider, Provider<SurveyResponseDao> surveyResponseDaoProvider) {
    return new SurveysRepository_Factory(historyDaoProvider, localSurveysProvider, profileDaoProvider, remoteDaoProvider, surveyResponseDaoProvider);
  }

  /**
   * Lets a caller that already holds all five dependencies build the repository without providers;
   * argument order must match the constructor.
   */
  public static SurveysRepository newInstance(HistoryDao historyDao, LocalSurveys localSurveys,
      ProfileDao profileDao, RemoteDao remoteDao, SurveyResponseDao surveyResponseDao) {
    return new SurveysRepository(historyDao, localSurveys, profileDao, remoteDao, surveyResponseDao);
  }
}
