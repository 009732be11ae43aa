// Stand-in for the Azeroth middleware's InitParams: what the host hands to Azeroth.init.
package com.kwai.middleware.azeroth.configs;

import com.kwai.middleware.azeroth.network.InitApiRequesterParams;

public interface InitParams {

  InitCommonParams getCommonParams();

  InitCameraSdkParams getCameraSdkParams();

  long sdkConfigRequestBkgIntervalMs();

  InitApiRequesterParams getApiRequesterParams();
}
