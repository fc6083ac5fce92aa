#include <jni.h>

/* REPORT_URL is handed in by the build (pom.xml, property kajol.report.url). */
JNIEXPORT jstring JNICALL
Java_com_Alvolio_Songsofkajol_kajolCustomeAdTask_sendurl(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, REPORT_URL);
}
