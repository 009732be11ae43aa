package com.kwai.opensdk.allin.client.model;

import android.os.Bundle;

import com.kwai.opensdk.allin.client.enums.LogType;
import com.kwai.opensdk.allin.client.face.IReportData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event for the event logger. The kanas type tells which of the fields the logger sends; a
 * custom event carries its action and detail as one params entry.
 */
public class LogData implements IReportData {
    private LogType kanasType;
    private String action;
    private String name;
    private String details;
    private Bundle params;
    private boolean realTime;
    private String sessionId;
    private int status;
    private int operationType;
    private int type;
    private int actionType;
    private long createTime;
    private int mode;
    private int source;

    private LogData(LogType kanasType) {
        this.kanasType = kanasType;
        this.createTime = System.currentTimeMillis();
    }

    public static TaskBuilder createTaskBuilder() {
        return new TaskBuilder();
    }

    public static CustomBuilder createCustomBuilder(String action, String detail) {
        return new CustomBuilder(action, detail);
    }

    public static PageBuilder createPageBuilder() {
        return new PageBuilder();
    }

    public static ElementBuilder createElementBuilder() {
        return new ElementBuilder();
    }

    public static LaunchBuilder createLaunchBuilder() {
        return new LaunchBuilder();
    }

    public LogType getKanasType() {
        return kanasType;
    }

    public String getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public Bundle getParams() {
        return params;
    }

    public boolean isRealTime() {
        return realTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public int getOperationType() {
        return operationType;
    }

    public int getType() {
        return type;
    }

    public int getActionType() {
        return actionType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMode() {
        return mode;
    }

    public int getSource() {
        return source;
    }

    @Override
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("kanasType", kanasType == null ? null : kanasType.name());
            json.put("action", action);
            json.put("name", name);
            json.put("details", details);
            if (params != null) {
                JSONObject paramsJson = new JSONObject();
                for (String key : params.keySet()) {
                    paramsJson.put(key, String.valueOf(params.get(key)));
                }
                json.put("params", paramsJson);
            }
            json.put("realTime", realTime);
            json.put("sessionId", sessionId);
            json.put("status", status);
            json.put("operationType", operationType);
            json.put("type", type);
            json.put("actionType", actionType);
            json.put("createTime", createTime);
            json.put("mode", mode);
            json.put("source", source);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * Builds a TASK event.
     */
    public static class TaskBuilder {
        private final LogData data = new LogData(LogType.TASK);

        public TaskBuilder action(String action) {
            data.action = action;
            return this;
        }

        public TaskBuilder params(Bundle params) {
            data.params = params;
            return this;
        }

        public TaskBuilder realTime(boolean realTime) {
            data.realTime = realTime;
            return this;
        }

        public TaskBuilder sessionId(String sessionId) {
            data.sessionId = sessionId;
            return this;
        }

        public TaskBuilder status(int status) {
            data.status = status;
            return this;
        }

        public TaskBuilder operationType(int operationType) {
            data.operationType = operationType;
            return this;
        }

        public TaskBuilder type(int type) {
            data.type = type;
            return this;
        }

        public TaskBuilder detail(String detail) {
            data.details = detail;
            return this;
        }

        public LogData build() {
            return data;
        }
    }

    /**
     * Builds a CUSTOM event; the logger sends each params entry as one custom event, so the action
     * is put there with the detail as its value.
     */
    public static class CustomBuilder {
        private final LogData data = new LogData(LogType.CUSTOM);

        CustomBuilder(String action, String detail) {
            data.action = action;
            data.details = detail;
            data.params = new Bundle();
            data.params.putString(action, detail);
        }

        public LogData build() {
            return data;
        }
    }

    /**
     * Builds a PAGE event: the page the player is on.
     */
    public static class PageBuilder {
        private final LogData data = new LogData(LogType.PAGE);

        public PageBuilder name(String name) {
            data.name = name;
            return this;
        }

        public PageBuilder actionType(int actionType) {
            data.actionType = actionType;
            return this;
        }

        public PageBuilder status(int status) {
            data.status = status;
            return this;
        }

        public PageBuilder params(Bundle params) {
            data.params = params;
            return this;
        }

        public PageBuilder detail(String detail) {
            data.details = detail;
            return this;
        }

        public LogData build() {
            return data;
        }
    }

    /**
     * Builds an Element event: an element shown to the player.
     */
    public static class ElementBuilder {
        private final LogData data = new LogData(LogType.Element);

        public ElementBuilder action(String action) {
            data.action = action;
            return this;
        }

        public ElementBuilder params(Bundle params) {
            data.params = params;
            return this;
        }

        public ElementBuilder realTime(boolean realTime) {
            data.realTime = realTime;
            return this;
        }

        public ElementBuilder detail(String detail) {
            data.details = detail;
            return this;
        }

        public LogData build() {
            return data;
        }
    }

    /**
     * Builds a LAUNCH event: how the app was launched.
     */
    public static class LaunchBuilder {
        private final LogData data = new LogData(LogType.LAUNCH);

        public LaunchBuilder mode(int mode) {
            data.mode = mode;
            return this;
        }

        public LaunchBuilder source(int source) {
            data.source = source;
            return this;
        }

        public LaunchBuilder detail(String detail) {
            data.details = detail;
            return this;
        }

        public LogData build() {
            return data;
        }
    }
}
