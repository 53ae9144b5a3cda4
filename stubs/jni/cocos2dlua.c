/* Stand-in for the cocos2d-x engine's native library, which isn't here: it implements
 * com.tordetix.LuaJava's natives, and each only logs its name and the function id through
 * android.util.Log (tag cocos2dlua). */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dlua"),
			(*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_tordetix_LuaJava_callLuaFun(JNIEnv *env, jclass cls, jint id, jobjectArray params) {
	char text[64];
	snprintf(text, sizeof text, "callLuaFun %d, %d parameters", id,
			params ? (*env)->GetArrayLength(env, params) : 0);
	logCall(env, text);
}

JNIEXPORT void JNICALL Java_com_tordetix_LuaJava_clearLuaFun(JNIEnv *env, jclass cls, jint id) {
	char text[32];
	snprintf(text, sizeof text, "clearLuaFun %d", id);
	logCall(env, text);
}
