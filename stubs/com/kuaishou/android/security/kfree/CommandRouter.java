// Stand-in for the security SDK's (outside code) command router interface.
package com.kuaishou.android.security.kfree;

import com.kuaishou.android.security.ku.KSException;

public interface CommandRouter {

    Object doCommand(int command, Object... parameters) throws KSException;
}
