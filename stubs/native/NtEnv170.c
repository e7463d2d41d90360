/*
 * Stand-in for NtEnv170.dll, the Windows natives of ssOiGeneralClassw32170: Windows can't be had here,
 * so this builds for Linux under the DLL's own file name (System.load takes any name).
 *
 * The registry is kept in files, one a value, under the folder $NTENV_REGISTRY (/tmp/ntenv-registry when
 * it is unset): local/ for this machine (node ""), nodes/<node>/ for a remote node, then the hive and the
 * key, with '\' as '/', and the value's name, e.g.
 *   local/HKEY_LOCAL_MACHINE/SYSTEM/CurrentControlSet/Control/Session Manager/Environment/PATH
 */
#include <limits.h>
#include <stdio.h>

/* the environment, changeDir and the permissions work as on Unix */
#include "../../src/main/c/actionGeneral151.c"

static void throwNative(JNIEnv *env, const char *what, const char *path)
{
    char message[PATH_MAX + 64];

    snprintf(message, sizeof message, "%s %s: %s", what, path, strerror(errno));
    throwNativeException(env, message);
}

/* appends a Java string to the path, '\' as '/' */
static void appendPart(JNIEnv *env, char *path, jstring part)
{
    const char *str = (*env)->GetStringUTFChars(env, part, NULL);
    size_t len = strlen(path);

    snprintf(path + len, PATH_MAX - len, "/%s", str);
    for (char *p = path + len; *p; p++)
        if (*p == '\\')
            *p = '/';
    (*env)->ReleaseStringUTFChars(env, part, str);
}

/* the file that holds the value; with makeDirs its folders are made */
static void valuePath(JNIEnv *env, char *path, jstring hive, jstring key, jstring name, jstring node, int makeDirs)
{
    const char *root = getenv("NTENV_REGISTRY");

    snprintf(path, PATH_MAX, "%s", root != NULL ? root : "/tmp/ntenv-registry");
    if (node == NULL || (*env)->GetStringUTFLength(env, node) == 0) {
        strncat(path, "/local", PATH_MAX - strlen(path) - 1);
    } else {
        strncat(path, "/nodes", PATH_MAX - strlen(path) - 1);
        appendPart(env, path, node);
    }
    appendPart(env, path, hive);
    appendPart(env, path, key);
    appendPart(env, path, name);
    if (makeDirs)
        for (char *p = path + 1, *last = strrchr(path, '/'); p <= last; p++)
            if (*p == '/') {
                *p = '\0';
                mkdir(path, 0755);
                *p = '/';
            }
}

JNIEXPORT void JNICALL Java_ssOiGeneralClassw32170_RegSetValue(JNIEnv *env, jclass cls, jstring hive, jstring key,
                                                               jstring name, jstring value, jstring node)
{
    char path[PATH_MAX];
    const char *data = (*env)->GetStringUTFChars(env, value, NULL);
    FILE *file;
    int written;

    valuePath(env, path, hive, key, name, node, 1);
    file = fopen(path, "w");
    written = file != NULL && fputs(data, file) != EOF;
    if (file != NULL && fclose(file) != 0)
        written = 0;
    if (!written)
        throwNative(env, "can't write", path);
    (*env)->ReleaseStringUTFChars(env, value, data);
}

JNIEXPORT jstring JNICALL Java_ssOiGeneralClassw32170_RegGetValue(JNIEnv *env, jclass cls, jstring hive, jstring key,
                                                                  jstring name, jstring node)
{
    char path[PATH_MAX];
    FILE *file;
    char *data = NULL;
    size_t size = 0, len = 0;
    jstring result;

    valuePath(env, path, hive, key, name, node, 0);
    file = fopen(path, "r");
    if (file == NULL) {
        throwNative(env, "no value", path);
        return NULL;
    }
    do {
        data = realloc(data, size += 4096);
        len += fread(data + len, 1, size - len - 1, file);
    } while (!feof(file) && !ferror(file));
    fclose(file);
    data[len] = '\0';
    result = (*env)->NewStringUTF(env, data);
    free(data);
    return result;
}

/* nothing here listens for the change message, so it does nothing */
JNIEXPORT void JNICALL Java_ssOiGeneralClassw32170_SendIniChangeMessage(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_ssOiGeneralClassw32170_PutEnv(JNIEnv *env, jclass cls, jstring name, jstring value)
{
    const char *n = (*env)->GetStringUTFChars(env, name, NULL);
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);

    setenv(n, v, 1);
    (*env)->ReleaseStringUTFChars(env, name, n);
    (*env)->ReleaseStringUTFChars(env, value, v);
}

JNIEXPORT jstring JNICALL Java_ssOiGeneralClassw32170_GetEnv(JNIEnv *env, jclass cls, jstring name)
{
    return Java_ssOiGeneralClassux151_getenv(env, cls, name);
}

JNIEXPORT jstring JNICALL Java_ssOiGeneralClassw32170_getWindowsDirectory(JNIEnv *env, jobject self)
{
    const char *dir = getenv("windir");

    return dir == NULL ? NULL : (*env)->NewStringUTF(env, dir);
}

JNIEXPORT void JNICALL Java_ssOiGeneralClassw32170_changeDir(JNIEnv *env, jobject self, jstring s)
{
    Java_ssOiGeneralClassux151_changeDir(env, self, s);
}

JNIEXPORT jint JNICALL Java_ssOiGeneralClassw32170_changePermissions(JNIEnv *env, jobject self, jstring s, jint mode)
{
    return Java_ssOiGeneralClassux151_changePermissions(env, self, s, mode);
}

JNIEXPORT jint JNICALL Java_ssOiGeneralClassw32170_getPermissions(JNIEnv *env, jobject self, jstring s)
{
    return Java_ssOiGeneralClassux151_getPermissions(env, self, s);
}
