// Stand-in for the iFlytek speech SDK (not served by any registry): the called members only.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
