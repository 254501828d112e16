/*
 * Stand-in for the game's native code, which can't be had here: it receives the reward result that
 * XlabHelper.rewarded hands to the game and writes it to stderr (stdout belongs to surefire).
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_gallavik_XlabHelper_rewarded(JNIEnv *env, jclass clazz, jboolean rewarded)
{
    fprintf(stderr, "game: rewarded %s\n", rewarded ? "true" : "false");
    fflush(stderr);
}
