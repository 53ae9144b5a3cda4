/*
 * Native bridge that invokes or releases Lua callbacks identified by integer ids.
 */
package com.tordetix;

public class LuaJava {
	public static void callLuaFun(int luaFunctionId) {
		callLuaFun(luaFunctionId,null);
	}
	public native static void callLuaFun(int luaFunctionId,JavaParameter[] javaParameters);
	public native static void clearLuaFun(int luaFunctionId);
}
