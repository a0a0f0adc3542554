package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's bridge to Lua, which is not rebuilt here: it logs what the
 * Lua function would receive, under its own tag, so a run shows what reached Lua.
 */
public class Cocos2dxLuaJavaBridge {

    private final static String TAG = "Cocos2dxLuaJavaBridge";

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.d(TAG, luaFunctionId + " " + value);
    }
}
