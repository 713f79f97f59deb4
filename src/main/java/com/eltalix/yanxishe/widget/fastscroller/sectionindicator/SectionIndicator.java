package com.eltalix.yanxishe.widget.fastscroller.sectionindicator;

/**
 * Base interface for all indicators.
 */
public interface SectionIndicator<T> {

    /**
     * Method invoked on indicator position change.
     *
     * @param progress Indicator current progress in range 0...1
     */
    void setProgress(float progress);

    /**
     * Method invoked on section change.
     */
    void setSection(T section);

    /**
     * Method notifies indicator if progress did not changed.
     *
     * @param alpha 0f or 1f
     */
    void animateAlpha(float alpha);

}
