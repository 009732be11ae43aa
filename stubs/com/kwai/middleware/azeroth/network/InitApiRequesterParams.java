// Stand-in for the Azeroth middleware's InitApiRequesterParams: request settings of the host.
package com.kwai.middleware.azeroth.network;

public interface InitApiRequesterParams {
}
