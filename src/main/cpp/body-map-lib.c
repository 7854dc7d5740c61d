/*
 * body-map-lib: native side of com.elmezo.papaya.util.BodyMap.
 *
 * Two masks (front and back) are binary PGM files ("P5", maxval <= 255, one byte per pixel,
 * rows from the top). Each pixel holds a body-part number as numbered in
 * data/model/BodyPartModel.kt: front 1..22, back 23..39, 0 = no body part.
 *
 * Callers pass tap coordinates as fractions of the drawn image (0..1 in x and y). The pixel
 * looked up is px = floor(x * W), py = floor(y * H), clamped to the mask.
 *
 * State is process-global: each screen creates a new BodyMap() and asks isInitialized() before
 * calling initWithDisplayWidth(). A mutex guards the state against concurrent re-initialisation.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o libbody-map-lib.so src/main/cpp/body-map-lib.c
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>

#define SIDE_FRONT 0
#define SIDE_BACK 1
#define FRONT_FIRST 1
#define FRONT_LAST 22
/* Largest accepted mask side, which keeps W * H far from overflowing. */
#define MAX_DIM 16384

typedef struct {
    int width;
    int height;
    unsigned char *pixels; /* width * height bytes, row-major from the top */
} Mask;

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static Mask g_masks[2]; /* [SIDE_FRONT], [SIDE_BACK] */
static int g_initialized = 0;
/* Stored for reference only; lookups use fractions of the image, not surface pixels. */
static float g_surface_width = 0.0f;
static float g_surface_height = 0.0f;

static void mask_free(Mask *m) {
    free(m->pixels);
    m->pixels = NULL;
    m->width = 0;
    m->height = 0;
}

/* Skips whitespace and '#' comments (to end of line). Returns the next character or EOF. */
static int pgm_skip_space(FILE *f) {
    int c = fgetc(f);
    for (;;) {
        if (c == '#') {
            do {
                c = fgetc(f);
            } while (c != '\n' && c != '\r' && c != EOF);
        } else if (c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\v' || c == '\f') {
            c = fgetc(f);
        } else {
            return c;
        }
    }
}

/*
 * Reads one positive decimal header number. On success the single character after the number is
 * consumed (it must be whitespace or the start of a comment) and 0 is returned.
 */
static int pgm_read_uint(FILE *f, int max_value, int *out) {
    int c = pgm_skip_space(f);
    long value = 0;
    int digits = 0;

    while (c >= '0' && c <= '9') {
        value = value * 10 + (c - '0');
        if (value > max_value) {
            return -1;
        }
        digits++;
        c = fgetc(f);
    }
    if (digits == 0) {
        return -1;
    }
    if (c == '#') {
        /* A comment right after a number: skip it; the raster starts after its line end. */
        do {
            c = fgetc(f);
        } while (c != '\n' && c != '\r' && c != EOF);
    }
    if (c != ' ' && c != '\t' && c != '\n' && c != '\r' && c != '\v' && c != '\f') {
        return -1;
    }
    *out = (int) value;
    return 0;
}

/* Loads a binary PGM (P5, 8-bit) into *out. Returns 0 on success, -1 on any error. */
static int mask_load(const char *path, Mask *out) {
    FILE *f;
    int width, height, maxval;
    size_t size;
    unsigned char *pixels;

    out->width = 0;
    out->height = 0;
    out->pixels = NULL;
    if (path == NULL || path[0] == '\0') {
        return -1;
    }
    f = fopen(path, "rb");
    if (f == NULL) {
        return -1;
    }
    if (fgetc(f) != 'P' || fgetc(f) != '5'
        || pgm_read_uint(f, MAX_DIM, &width) != 0 || width <= 0
        || pgm_read_uint(f, MAX_DIM, &height) != 0 || height <= 0
        || pgm_read_uint(f, 255, &maxval) != 0 || maxval <= 0) {
        fclose(f);
        return -1;
    }
    size = (size_t) width * (size_t) height;
    pixels = malloc(size);
    if (pixels == NULL) {
        fclose(f);
        return -1;
    }
    if (fread(pixels, 1, size, f) != size) {
        free(pixels);
        fclose(f);
        return -1;
    }
    fclose(f);
    out->width = width;
    out->height = height;
    out->pixels = pixels;
    return 0;
}

/* Maps a fraction in [0, 1) to floor(fraction * n), clamped to [0, n - 1]; NaN gives -1. */
static int fraction_to_index(float fraction, int n) {
    double p;

    if (fraction != fraction) {
        return -1;
    }
    p = (double) fraction * (double) n;
    if (p < 0.0) {
        return 0;
    }
    if (p >= (double) n) {
        return n - 1;
    }
    return (int) p; /* truncation equals floor for p >= 0 */
}

/* Body-part number at (x, y) on the given side; 0 = none, -1 = not initialised or bad input. */
static int lookup(float x, float y, int side) {
    const Mask *m;
    int px, py;
    int result = -1;

    pthread_mutex_lock(&g_lock);
    if (g_initialized) {
        /* Only 0 is the front, as in BodyPartModel.isFrontSide(); any other value is the back. */
        m = &g_masks[side == SIDE_FRONT ? SIDE_FRONT : SIDE_BACK];
        if (m->pixels != NULL) {
            px = fraction_to_index(x, m->width);
            py = fraction_to_index(y, m->height);
            if (px >= 0 && py >= 0) {
                result = m->pixels[(size_t) py * (size_t) m->width + (size_t) px];
            }
        }
    }
    pthread_mutex_unlock(&g_lock);
    return result;
}

/*
 * Loads both masks. If either fails, nothing changes (an earlier successful load stays in use)
 * and JNI_FALSE is returned.
 */
JNIEXPORT jboolean JNICALL
Java_com_elmezo_papaya_util_BodyMap_initWithDisplayWidth(JNIEnv *env, jobject thiz,
                                                         jfloat surfaceWidth, jfloat surfaceHeight,
                                                         jstring frontMask, jstring backMask) {
    const char *front_path = NULL;
    const char *back_path = NULL;
    Mask front, back;
    int ok = 0;

    (void) thiz;
    front.pixels = NULL;
    back.pixels = NULL;
    if (frontMask == NULL || backMask == NULL) {
        return JNI_FALSE;
    }
    front_path = (*env)->GetStringUTFChars(env, frontMask, NULL);
    back_path = (*env)->GetStringUTFChars(env, backMask, NULL);
    if (front_path != NULL && back_path != NULL
        && mask_load(front_path, &front) == 0 && mask_load(back_path, &back) == 0) {
        ok = 1;
    }
    if (front_path != NULL) {
        (*env)->ReleaseStringUTFChars(env, frontMask, front_path);
    }
    if (back_path != NULL) {
        (*env)->ReleaseStringUTFChars(env, backMask, back_path);
    }
    if (!ok) {
        mask_free(&front);
        mask_free(&back);
        return JNI_FALSE;
    }

    pthread_mutex_lock(&g_lock);
    mask_free(&g_masks[SIDE_FRONT]);
    mask_free(&g_masks[SIDE_BACK]);
    g_masks[SIDE_FRONT] = front;
    g_masks[SIDE_BACK] = back;
    g_surface_width = surfaceWidth;
    g_surface_height = surfaceHeight;
    g_initialized = 1;
    pthread_mutex_unlock(&g_lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL
Java_com_elmezo_papaya_util_BodyMap_isInitialized(JNIEnv *env, jobject thiz) {
    int initialized;

    (void) env;
    (void) thiz;
    pthread_mutex_lock(&g_lock);
    initialized = g_initialized;
    pthread_mutex_unlock(&g_lock);
    return initialized ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL
Java_com_elmezo_papaya_util_BodyMap_getBodyPartFromCoordinates(JNIEnv *env, jobject thiz,
                                                               jfloat x, jfloat y,
                                                               jint isFacingFront) {
    (void) env;
    (void) thiz;
    return (jint) lookup(x, y, (int) isFacingFront);
}

JNIEXPORT jboolean JNICALL
Java_com_elmezo_papaya_util_BodyMap_isBodyPartFacingFront(JNIEnv *env, jobject thiz,
                                                          jint bodyPart) {
    (void) env;
    (void) thiz;
    return (bodyPart >= FRONT_FIRST && bodyPart <= FRONT_LAST) ? JNI_TRUE : JNI_FALSE;
}
