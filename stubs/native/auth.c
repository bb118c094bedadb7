/*
 * Stand-in for the app's native library "auth" (com.syvezo.auth.AuthUtil.getAuthSign), whose
 * binary is not part of the project. It signs a token request: the 64-bit FNV-1a hash of
 * "<appId>:<timestamp>", as 16 lower-case hex digits. The local servers (stubs/server) check
 * the same sign. Built by the pom with gcc into target/native/libauth.so.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static unsigned long long fnv1a(unsigned long long h, const char *s, size_t n) {
    for (size_t i = 0; i < n; i++) {
        h ^= (unsigned char) s[i];
        h *= 1099511628211ULL;
    }
    return h;
}

JNIEXPORT jstring JNICALL Java_com_syvezo_auth_AuthUtil_getAuthSign(JNIEnv *env, jclass cls, jlong timestamp, jstring appId) {
    const char *id = appId ? (*env)->GetStringUTFChars(env, appId, NULL) : NULL;
    char time[32], out[17];
    unsigned long long h = 14695981039346656037ULL;
    if (id) {
        h = fnv1a(h, id, strlen(id));
        (*env)->ReleaseStringUTFChars(env, appId, id);
    }
    snprintf(time, sizeof time, ":%lld", (long long) timestamp);
    h = fnv1a(h, time, strlen(time));
    snprintf(out, sizeof out, "%016llx", h);
    return (*env)->NewStringUTF(env, out);
}
