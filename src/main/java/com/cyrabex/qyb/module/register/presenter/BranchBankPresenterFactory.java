/*
 * Dagger factory that creates a new BranchBankPresenter on every get from the context and register
 * repository providers, then injects its members. The presenter constructor is package-private, so
 * only same-package code such as this factory can call it. create only wraps the constructor.
 */
package com.cyrabex.qyb.module.register.presenter;

import android.content.Context;

import com.cyrabex.qyb.data.repository.RegisterRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BranchBankPresenterFactory implements Factory<BranchBankPresenter> {
  private final MembersInjector<BranchBankPresenter> membersInjector;

  private final Provider<Context> context;

  private final Provider<RegisterRepository> bankRepository;

  public BranchBankPresenterFactory(
      MembersInjector<BranchBankPresenter> membersInjector,
      Provider<Context> context,
      Provider<RegisterRepository> bankRepository) {
    // Asserts run only with assertions enabled, so otherwise a null provider goes unnoticed until
    // get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert context != null;
    this.context = context;
    assert bankRepository != null;
    this.bankRepository = bankRepository;
  }

  @Override
  public BranchBankPresenter get() {
    BranchBankPresenter instance = new BranchBankPresenter(context.get(), bankRepository.get());
    // Members are injected only after the constructor has run.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BranchBankPresenter> create(
      MembersInjector<BranchBankPresenter> membersInjector,
      Provider<Context> context,
      Provider<RegisterRepository> bankRepository) {
    return new BranchBankPresenterFactory(membersInjector, context, bankRepository);
  }
}
