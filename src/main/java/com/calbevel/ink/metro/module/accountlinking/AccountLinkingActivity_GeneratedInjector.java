/*
 * Entry point with one inject method for AccountLinkingActivity; Hilt_AccountLinkingActivity casts
 * its component to this type.
 */
package com.calbevel.ink.metro.module.accountlinking;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement
@InstallIn
@GeneratedEntryPoint
public interface AccountLinkingActivity_GeneratedInjector {
  void inject(AccountLinkingActivity accountLinkingActivity);
}
