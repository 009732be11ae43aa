package com.kuaishou.client.log.task.detail.packages.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 当前Task所处的步骤
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClientTaskDetail$IAPPaymentDetailPackage$Step {
  /**
   * 未知
   */
  int UNKNOWN3 = 0;
  /**
   * 验证支付环境
   */
  int VERIFY_PAYMENT = 1;
  /**
   * 发起支付请求
   */
  int MAKE_PAYMENT = 2;
  /**
   * 拉取商品信息
   */
  int FETCH_PRODUCT = 3;
  /**
   * 拉取收据
   */
  int FETCH_RECEIPT = 4;
  /**
   * 请求业务层校验
   */
  int VERIFY_RECEIPT = 5;
}
