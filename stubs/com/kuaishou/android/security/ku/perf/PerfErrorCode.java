// Stand-in for the security SDK's (outside code) perf error codes.
package com.kuaishou.android.security.ku.perf;

public enum PerfErrorCode {
    COMMAND_RETRY_FAILED, COMMAND_EXCEPTION, LOAD_LIB_ERROR
}
