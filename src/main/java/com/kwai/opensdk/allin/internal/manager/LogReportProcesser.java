/*
 * Runs log-report work on a ThreadUtil worker whenever the config task delivers a config, has
 * none, or fails to fetch one. When the delivered data parses as JSON with need_upload true it is
 * reported directly; in every other case, including null or unparseable data, the pending config
 * from an earlier run is retried instead.
 */
package com.kwai.opensdk.allin.internal.manager;

import com.kwai.opensdk.allin.internal.log.Flog;
import com.kwai.opensdk.allin.internal.server.ThreadUtil;
import com.kwai.opensdk.allin.internal.task.ActionTask;

import org.json.JSONObject;

public final class LogReportProcesser implements ActionTask.ActionProcesser {
    @Override
    public void process(final Object data) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                //真正去上报log
                try {
                    if (data != null) {
                        // A parse failure is only logged and falls through to retryPendingLog
                        // below.
                        JSONObject jsonObject = new JSONObject(data.toString());
                        if (jsonObject.optBoolean("need_upload", false)) {
                            LogReportManager.reportLog(data);
                            return;
                        }
                    }
                } catch (Exception e) {
                    Flog.e("LogReportManager", e.getMessage());
                }
                //即使配置里面禁止，也会执行一次检查上一次请求是否有需要上报的log
                LogReportManager.retryPendingLog();
            }
        });
    }

    @Override
    public void onNoConfig() {
        // Runs even when no config arrives, so a report saved earlier can still finish.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                //即使配置里面禁止，也会执行一次检查上一次请求是否有需要上报的log
                LogReportManager.retryPendingLog();
            }
        });
    }

    @Override
    public void onFailed() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                //即使配置里面禁止，也会执行一次检查上一次请求是否有需要上报的log
                LogReportManager.retryPendingLog();
            }
        });
    }
}
