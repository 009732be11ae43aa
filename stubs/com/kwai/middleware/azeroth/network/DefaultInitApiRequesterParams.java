// Stand-in for the Azeroth middleware's DefaultInitApiRequesterParams: the default request settings.
package com.kwai.middleware.azeroth.network;

public class DefaultInitApiRequesterParams implements InitApiRequesterParams {
}
