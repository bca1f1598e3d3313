/*
 * pkbdutil.c - stand-in for the IBM Compact ANPOS keyboard and its driver.
 *
 * This machine has no such keyboard, so this plain JNI library takes the place
 * of the native keyboard utility library that BrivoLor.PrankSystem loads. It
 * implements every native method of PrankSystem:
 *  - queryDevice() answers the layout code held in the environment variable
 *    PKBD_LAYOUT (decimal or 0x.., default 0x11: US layout with an MSR);
 *  - the keyboard's EEPROM is the file named by PKBD_EEPROM (default
 *    pkbd.eeprom in the working folder): downloadProfile() writes it,
 *    uploadProfile() reads it back;
 *  - the keyboard hook polls the X server's key state and hands out PC scan
 *    codes (set 1, no E0 prefix); with no display it captures nothing.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <X11/Xlib.h>

static volatile int progress = 0;
static int retry = 3;
static int readTimeout = 0;
static int verbose = 0;
static int debug = 0;
static int mouseDisabled = 0;

/* ---------------------------------------------------------------- device */

static int layout(void)
{
    const char *code = getenv("PKBD_LAYOUT");
    return code ? (int) strtol(code, NULL, 0) : 0x11;
}

JNIEXPORT jint JNICALL Java_BrivoLor_PrankSystem_queryDevice(JNIEnv *env, jobject self) { return layout(); }

JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_closeDevice(JNIEnv *env, jobject self) {}

JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_VerboseMode(JNIEnv *env, jobject self, jint v) { verbose = v; }
JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_DebugMode(JNIEnv *env, jobject self, jint f) { debug = f; }
JNIEXPORT jint JNICALL Java_BrivoLor_PrankSystem_getReadTimeout(JNIEnv *env, jobject self) { return readTimeout; }
JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_setReadTimeout(JNIEnv *env, jobject self, jint t) { readTimeout = t; }
JNIEXPORT jint JNICALL Java_BrivoLor_PrankSystem_getRetry(JNIEnv *env, jobject self) { return retry; }
JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_setRetry(JNIEnv *env, jobject self, jint r) { retry = r; }
JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_disableMouse(JNIEnv *env, jobject self) { mouseDisabled = 1; }
JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_enableMouse(JNIEnv *env, jobject self) { mouseDisabled = 0; }
JNIEXPORT jint JNICALL Java_BrivoLor_PrankSystem_getProgress(JNIEnv *env, jobject self) { return progress; }

static jbyteArray bytes(JNIEnv *env, const jbyte *data, int len)
{
    jbyteArray out = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, out, 0, len, data);
    return out;
}

/* resident, application and RWConfig firmware versions; nothing from a keyboard not found */
JNIEXPORT jbyteArray JNICALL Java_BrivoLor_PrankSystem_version(JNIEnv *env, jobject self)
{
    static const jbyte v[9] = {1, 0, 0, 1, 2, 0, 1, 0, 0};
    return bytes(env, v, layout() > 0 ? 9 : 0);
}

JNIEXPORT jbyteArray JNICALL Java_BrivoLor_PrankSystem_deviceid(JNIEnv *env, jobject self)
{
    static const jbyte id[2] = {0x04, (jbyte) 0xb3};
    return bytes(env, id, layout() > 0 ? 2 : 0);
}

/* ---------------------------------------------------------------- EEPROM */

static const char *eeprom(void)
{
    const char *name = getenv("PKBD_EEPROM");
    return name ? name : "pkbd.eeprom";
}

JNIEXPORT jint JNICALL Java_BrivoLor_PrankSystem_downloadProfile(JNIEnv *env, jobject self, jbyteArray data)
{
    int len = (*env)->GetArrayLength(env, data);
    FILE *f = fopen(eeprom(), "wb");
    progress = 0;
    if (f == NULL) {
        progress = 100;
        return -1;
    }
    jbyte *buf = (*env)->GetByteArrayElements(env, data, NULL);
    int done = 0;
    while (done < len) {
        int n = len - done < 64 ? len - done : 64;
        fwrite(buf + done, 1, n, f);
        done += n;
        progress = done * 100 / len;
        usleep(10000);
    }
    (*env)->ReleaseByteArrayElements(env, data, buf, JNI_ABORT);
    progress = 100;
    return fclose(f) == 0 ? 0 : -1;
}

JNIEXPORT jbyteArray JNICALL Java_BrivoLor_PrankSystem_uploadProfile(JNIEnv *env, jobject self)
{
    jbyte buf[4096];
    int len = 0;
    FILE *f = fopen(eeprom(), "rb");
    if (f != NULL) {
        len = (int) fread(buf, 1, sizeof buf, f);
        fclose(f);
    }
    return bytes(env, buf, len);
}

JNIEXPORT jint JNICALL Java_BrivoLor_PrankSystem_codeUpdateFirmware(JNIEnv *env, jobject self, jbyteArray image, jint size)
{
    progress = 0;
    if (image == NULL || size <= 0) {
        progress = 100;
        return -1;
    }
    for (int done = 0; done < size; done += 256) {
        progress = done * 100 / size;
        usleep(10000);
    }
    progress = 100;
    return 0;
}

/* ---------------------------------------------------------- keyboard hook */

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_t hook;
static volatile int hooked = 0;
static Display *display = NULL;
static char keys[32];
static jbyte codes[256];
static int ncodes = 0;

/* PC scan code (set 1) of an X keycode, 0 for keys that are dropped */
static int scancode(int keycode)
{
    static const int edit[][2] = {
        {105, 0x1D}, {108, 0x38}, {110, 0x47}, {111, 0x48}, {112, 0x49}, {113, 0x4B},
        {114, 0x4D}, {115, 0x4F}, {116, 0x50}, {117, 0x51}, {118, 0x52}, {119, 0x53}};
    if (keycode >= 9 && keycode <= 96) return keycode - 8;
    for (int i = 0; i < (int) (sizeof edit / sizeof edit[0]); i++)
        if (edit[i][0] == keycode) return edit[i][1];
    return 0;
}

/* one look at the key state: a make code for each key gone down, a break code for each gone up */
static void look(void)
{
    char now[32];
    XQueryKeymap(display, now);
    for (int k = 8; k < 256; k++) {
        int was = keys[k / 8] >> (k % 8) & 1, is = now[k / 8] >> (k % 8) & 1;
        int code = scancode(k);
        if (was != is && code && ncodes < (int) sizeof codes)
            codes[ncodes++] = (jbyte) (is ? code : code | 0x80);
    }
    memcpy(keys, now, sizeof keys);
}

static void *poll_keys(void *unused)
{
    while (hooked) {
        pthread_mutex_lock(&lock);
        look();
        pthread_mutex_unlock(&lock);
        usleep(5000);
    }
    return NULL;
}

JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_HookKeyboard(JNIEnv *env, jobject self)
{
    if (hooked || (display = XOpenDisplay(NULL)) == NULL) return;
    XQueryKeymap(display, keys);
    ncodes = 0;
    hooked = 1;
    pthread_create(&hook, NULL, poll_keys, NULL);
}

JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_unHookKeyboard(JNIEnv *env, jobject self)
{
    if (!hooked) return;
    hooked = 0;
    pthread_join(hook, NULL);
    pthread_mutex_lock(&lock);
    XCloseDisplay(display);
    display = NULL;
    ncodes = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_BrivoLor_PrankSystem_clearHookBuffer(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    ncodes = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jbyteArray JNICALL Java_BrivoLor_PrankSystem_getScanCode(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    if (display != NULL) look();
    jbyteArray out = bytes(env, codes, ncodes);
    ncodes = 0;
    pthread_mutex_unlock(&lock);
    return out;
}
