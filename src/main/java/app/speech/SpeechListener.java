/*
 * Receives each recognized speech segment's text, which may be null.
 */
package app.speech;

import androidx.annotation.Nullable;

public interface SpeechListener {
    void onSegmentRecognizeSuccess(@Nullable String recognizeText);
}
