package org.cocos2dx.lib;

import java.security.Permission;

/**
 * Runs a call that ends the process with System.exit, keeping the test JVM alive. It lives outside
 * org.cocos2dx.lua, whose classes Robolectric instruments: an instrumented SecurityManager recurses.
 */
public class NoExit extends SecurityManager {

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkExit(int status) {
        throw new SecurityException("exit " + status);
    }

    public static void run(Runnable call) {
        System.setSecurityManager(new NoExit());
        try {
            call.run();
        } catch (SecurityException e) {
            // the process would have ended here
        } finally {
            System.setSecurityManager(null);
        }
    }
}
