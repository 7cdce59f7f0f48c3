/*
 * libCPUSpeedTest: the C loops of the native ALU and FPU tests, and the LuaJIT state that
 * LuaExpressionTestController and LuaTestController run their scripts in.
 */
#include <jni.h>
#include <stdint.h>
#include <lua.h>
#include <lualib.h>
#include <lauxlib.h>

#define CONTROLLER(name) Java_com_evsalia_hipxel_cpu_speed_test_controllers_##name

/* Results go into globals, so the loops' work cannot be dropped; unsigned, so overflow wraps as in Java. */
volatile uint32_t CPUSpeedTest_aluStub;
volatile float CPUSpeedTest_fpuStub;

static volatile jboolean aluAbleToRun;
static volatile jboolean fpuAbleToRun;

JNIEXPORT void JNICALL CONTROLLER(NativeAluTestController_nativeSetAbleToRun)(JNIEnv *env, jclass cls, jboolean value) {
	aluAbleToRun = value;
}

JNIEXPORT jboolean JNICALL CONTROLLER(NativeAluTestController_nativeStartIteration)(JNIEnv *env, jclass cls, jint iterations) {
	for (jint i = 0; i < iterations; i++) {
		if (!aluAbleToRun)
			return JNI_FALSE;
		uint32_t tmp = CPUSpeedTest_aluStub;
		tmp = (tmp + 81078) * 77;
		CPUSpeedTest_aluStub += tmp;
	}
	return JNI_TRUE;
}

JNIEXPORT void JNICALL CONTROLLER(NativeFpuTestController_nativeSetAbleToRun)(JNIEnv *env, jclass cls, jboolean value) {
	fpuAbleToRun = value;
}

JNIEXPORT jboolean JNICALL CONTROLLER(NativeFpuTestController_nativeStartIteration)(JNIEnv *env, jclass cls, jint iterations) {
	for (jint i = 0; i < iterations; i++) {
		if (!fpuAbleToRun)
			return JNI_FALSE;
		float tmp = CPUSpeedTest_fpuStub;
		tmp = (tmp + 81078) * 77;
		CPUSpeedTest_fpuStub += tmp;
	}
	return JNI_TRUE;
}

/* One state for the whole process; index 1 of its stack holds the compiled chunk between runs. */
static lua_State *L;

/* Pops the error on top of the stack and returns it as a Java string. */
static jstring popError(JNIEnv *env) {
	const char *message = lua_tostring(L, -1);
	jstring result = (*env)->NewStringUTF(env, message ? message : "(error object is not a string)");
	lua_pop(L, 1);
	return result;
}

JNIEXPORT jstring JNICALL CONTROLLER(LuaExpressionTestController_nativeLoadString)(JNIEnv *env, jclass cls, jstring code) {
	if (L == NULL) {
		L = luaL_newstate();
		luaL_openlibs(L);
	}
	lua_settop(L, 0);
	const char *text = (*env)->GetStringUTFChars(env, code, NULL);
	int status = luaL_loadstring(L, text);
	(*env)->ReleaseStringUTFChars(env, code, text);
	return status ? popError(env) : NULL;
}

JNIEXPORT jstring JNICALL CONTROLLER(LuaExpressionTestController_nativeRunCodeOnStack)(JNIEnv *env, jclass cls) {
	lua_pushvalue(L, 1);
	return lua_pcall(L, 0, 0, 0) ? popError(env) : NULL;
}

JNIEXPORT void JNICALL CONTROLLER(LuaExpressionTestController_nativeClearStack)(JNIEnv *env, jclass cls) {
	lua_settop(L, 0);
	lua_gc(L, LUA_GCCOLLECT, 0);
}
