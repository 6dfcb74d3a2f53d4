// Stand-in for the iFlytek speech SDK (not served by any registry): it speaks nothing, keeps each
// text it was asked to speak in SPOKEN, and tells the listener that speaking began and completed.
package com.iflytek.cloud;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {
	public static final List<String> SPOKEN = new ArrayList<String>();

	public static SpeechSynthesizer createSynthesizer(Context context, Object initListener) {
		return new SpeechSynthesizer();
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		SPOKEN.add(text);
		if (listener != null) {
			listener.onSpeakBegin();
			listener.onCompleted(null);
		}
		return 0;
	}
}
