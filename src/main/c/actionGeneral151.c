/*
 * libactionGeneral151.so: the Unix natives of ssOiGeneralClassux151.
 */
#include <errno.h>
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/wait.h>
#include <unistd.h>

static void throwNativeException(JNIEnv *env, const char *message)
{
    (*env)->ThrowNew(env, (*env)->FindClass(env, "oracle/sysman/oii/oiil/OiilNativeException"), message);
}

/* NAME=VALUE into the process environment */
JNIEXPORT void JNICALL Java_ssOiGeneralClassux151_setenv(JNIEnv *env, jobject self, jstring s)
{
    const char *str = (*env)->GetStringUTFChars(env, s, NULL);
    const char *eq = strchr(str, '=');

    if (eq != NULL) {
        char *name = strndup(str, eq - str);
        setenv(name, eq + 1, 1);
        free(name);
    }
    (*env)->ReleaseStringUTFChars(env, s, str);
}

/* the variable's value, or null when it is not set */
JNIEXPORT jstring JNICALL Java_ssOiGeneralClassux151_getenv(JNIEnv *env, jobject self, jstring s)
{
    const char *name = (*env)->GetStringUTFChars(env, s, NULL);
    const char *value = getenv(name);
    jstring result = value == NULL ? NULL : (*env)->NewStringUTF(env, value);

    (*env)->ReleaseStringUTFChars(env, s, name);
    return result;
}

JNIEXPORT void JNICALL Java_ssOiGeneralClassux151_changeDir(JNIEnv *env, jobject self, jstring s)
{
    const char *dir = (*env)->GetStringUTFChars(env, s, NULL);

    if (chdir(dir) != 0)
        throwNativeException(env, strerror(errno));
    (*env)->ReleaseStringUTFChars(env, s, dir);
}

/* 0 when the file's mode is set, non-zero when it can't be */
JNIEXPORT jint JNICALL Java_ssOiGeneralClassux151_changePermissions(JNIEnv *env, jobject self, jstring s, jint mode)
{
    const char *file = (*env)->GetStringUTFChars(env, s, NULL);
    int ret = chmod(file, (mode_t) mode);

    (*env)->ReleaseStringUTFChars(env, s, file);
    return ret;
}

/* the file's mode bits, or -1 when it can't be read */
JNIEXPORT jint JNICALL Java_ssOiGeneralClassux151_getPermissions(JNIEnv *env, jobject self, jstring s)
{
    const char *file = (*env)->GetStringUTFChars(env, s, NULL);
    struct stat st;
    int ret = stat(file, &st) == 0 ? (int) (st.st_mode & 07777) : -1;

    (*env)->ReleaseStringUTFChars(env, s, file);
    return ret;
}

/* runs the command through the shell; its exit status */
JNIEXPORT jint JNICALL Java_ssOiGeneralClassux151_sysFunction(JNIEnv *env, jobject self, jstring s)
{
    const char *command = (*env)->GetStringUTFChars(env, s, NULL);
    int status = system(command);

    (*env)->ReleaseStringUTFChars(env, s, command);
    return status != -1 && WIFEXITED(status) ? WEXITSTATUS(status) : -1;
}
