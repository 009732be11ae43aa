package com.kuaishou.client.log.task.detail.packages.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 触发校验行为的源头
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClientTaskDetail$IAPPaymentDetailPackage$VerifySource {
  /**
   * 未知
   */
  int UNKNOWN2 = 0;
  /**
   * 空轮询
   */
  int EMPTY = 1;
  /**
   * 正常（同步）校验
   */
  int NORMAL = 2;
  /**
   * 手动重试
   */
  int CUSTOM_RETRY = 3;
  /**
   * 系统批量重试
   */
  int SYSTEM_RETRY = 4;
}
