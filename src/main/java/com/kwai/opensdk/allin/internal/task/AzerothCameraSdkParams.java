/*
 * Supplies Azeroth's camera SDK parameters without reading any device data: every numeric getter
 * returns zero and every object getter returns null. AzerothInitParams.getCameraSdkParams builds a
 * fresh instance on each call.
 */
package com.kwai.opensdk.allin.internal.task;

import com.kwai.middleware.azeroth.configs.InitCameraSdkParams;

/**
 * 为 Azeroth 提供 KwaiCameraSdk 配置的实现类
 */
final class AzerothCameraSdkParams implements InitCameraSdkParams {

    private AzerothInitParams owner;

    AzerothCameraSdkParams(AzerothInitParams owner) {
        this.owner = owner;
    }

    @Override
    public final int getScreenWidth() {
        // Zero is returned for every size, count and frequency here; no screen, memory, CPU or
        // storage value is read.
        return 0;
    }

    @Override
    public final int getScreenHeight() {
        return 0;
    }

    @Override
    public final long getMemoryTotalSize() {
        return 0L;
    }

    @Override
    public final long getMemoryAvailableSize() {
        return 0L;
    }

    @Override
    public final int getCpuCoreCount() {
        return 0;
    }

    @Override
    public final int getCpuMaxFrequency() {
        return 0;
    }

    @Override
    public final long getRomTotalSize() {
        return 0L;
    }

    @Override
    public final long getRomAvailableSize() {
        return 0L;
    }

    @Override
    public final String getSocName() {
        // Null is returned for the chip names and for the boxed hardware-encode results, so
        // callers get no value at all rather than false or zero.
        return null;
    }

    @Override
    public final String getBoardPlatform() {
        return null;
    }

    @Override
    public final Boolean isHardwareEncodeTestResult() {
        return null;
    }

    @Override
    public final Boolean isHardwareEncodeCrashHappened() {
        return null;
    }

    @Override
    public final Integer getHardwareEncodeTestSuccessResolution() {
        return null;
    }

    @Override
    public final Long getHardwareEncodeTestSuccessAverageCostTime() {
        return null;
    }
}
