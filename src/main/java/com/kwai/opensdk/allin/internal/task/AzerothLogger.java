/*
 * Bridges Azeroth's logging interface to the KwaiLoggerWrapper singleton, so events that Azeroth
 * raises after TaskInitializer installs this logger reach the SDK's own logger. Each custom-event
 * overload forwards only two of its arguments to the wrapper, and each exception overload forwards
 * only the category and code or only the throwable.
 */
package com.kwai.opensdk.allin.internal.task;

import com.google.gson.JsonObject;
import com.kwai.middleware.KwaiLoggerWrapper;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;

import java.util.Map;

final class AzerothLogger implements IKwaiLogger {

    @Override
    public final void addCustomStatEvent(String module, String action, String status, JsonObject jsonObj) {
        KwaiLoggerWrapper.get().addCustomStatEvent(status, jsonObj);
    }

    @Override
    public final void addCustomStatEvent(String module, String action, String status, Map<String, String> attr) {
        KwaiLoggerWrapper.get().addCustomStatEvent(module, attr);
    }

    @Override
    public final void addCustomStatEvent(String module, String action, String status) {
        KwaiLoggerWrapper.get().addCustomStatEvent(action, status);
    }

    @Override
    public final void addCustomStatEvent(String module, String action, String status, String extra) {
        KwaiLoggerWrapper.get().addCustomStatEvent(status, extra);
    }

    @Override
    public final void addExceptionEvent(String module, String action, String category, int statCode) {
        KwaiLoggerWrapper.get().addExceptionEvent(category, statCode);
    }

    @Override
    public final void addExceptionEvent(String module, String action, Throwable t) {
        // Both throwable overloads pass on only the exception; module and action are not
        // forwarded.
        KwaiLoggerWrapper.get().addExceptionEvent(t);
    }

    @Override
    public final void addExceptionEvent(String module, Throwable t) {
        KwaiLoggerWrapper.get().addExceptionEvent(t);
    }
}
