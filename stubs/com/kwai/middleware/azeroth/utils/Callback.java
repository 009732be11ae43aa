// Stand-in for the Azeroth middleware's Callback: the outcome of a request.
package com.kwai.middleware.azeroth.utils;

public interface Callback<T> {

  void onSuccess(T result);

  void onFailure(Throwable throwable);
}
