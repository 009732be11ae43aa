package com.kuaishou.client.log.task.detail.packages.nano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 资源包的预制状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClientTaskDetail$HybridSourcePackage$Status {
  /**
   * 未知
   */
  int UNKNOWN1 = 0;
  /**
   * 不存在
   */
  int INEXISTENCE = 1;
  /**
   * 记录存在且处于下载中
   */
  int DOWNLOADING = 2;
  /**
   * 记录存在且处于解压中
   */
  int UNPACKING = 3;
  /**
   * 可用
   */
  int AVAILABLE = 4;
}
