/*
 * Entry point whose single inject method takes a FragmentWebView and fills its injected members.
 */
package com.calbevel.ink.metro.common.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import unnamed.FragmentWebView;

@OriginatingElement
@InstallIn
@GeneratedEntryPoint
public interface WebViewFragment_GeneratedInjector {
  void inject(FragmentWebView webViewFragment);
}
