/*
 * Holds the Application and hands Azeroth its parameter objects. Each getter builds a new common,
 * camera or requester instance per call, and the common and camera objects keep this instance as
 * their owner.
 */
package com.kwai.opensdk.allin.internal.task;

import android.app.Application;

import com.kwai.middleware.azeroth.configs.InitCameraSdkParams;
import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.network.DefaultInitApiRequesterParams;
import com.kwai.middleware.azeroth.network.InitApiRequesterParams;

/**
 * 为 Azeroth 提供初始化参数。
 *
 * 除公共参数外，其他 config 的值目前都留空。
 */
final class AzerothInitParams implements InitParams {

    /**
     * This field is package-visible so that AzerothCommonParams can return it as the context.
     */
    final Application application;

    AzerothInitParams(Application application) {
        this.application = application;
    }

    @Override
    public final InitCommonParams getCommonParams() {
        return new AzerothCommonParams(this);
    }

    @Override
    public final InitCameraSdkParams getCameraSdkParams() {
        return new AzerothCameraSdkParams(this);
    }

    /**
     * 请求 Config 的时间间隔，直接返回 0
     */
    @Override
    public final long sdkConfigRequestBkgIntervalMs() {
        return 0;
    }

    @Override
    public final InitApiRequesterParams getApiRequesterParams() {
        // Uses the library's default requester settings and no custom values.
        return new DefaultInitApiRequesterParams();
    }
}
