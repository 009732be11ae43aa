/*
 * Holds the channel user id and token that UserPlugin saves, clears and reads.
 */
package com.kwai.opensdk.allin.internal.plugins;

final class AccountHolder {
  String sdkUserId;
  String sdkToken;

  AccountHolder() {
  }
}
