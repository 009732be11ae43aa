package com.kuaishou.client.log.task.detail.packages.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 具体错误类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClientTaskDetail$IAPPaymentDetailPackage$ErrorType {
  /**
   * 未知
   */
  int UNKNOWN1 = 0;
  /**
   * 设备不支持国外内购
   */
  int NOT_SUPPORT_FOREIGN_PAY = 1;
  /**
   * 设备不支持并发内购
   */
  int NOT_SUPPORT_CONCURRENT_PAY = 2;
  /**
   * 无法发起内购
   */
  int CANNOT_MAKE_PAYMENT = 3;
  /**
   * 用户在拉取收据的时候取消了操作
   */
  int USER_CANCEL_FETCHING_RECEIPT = 4;
}
