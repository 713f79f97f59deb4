/*
 * Callback that reports an alpha value and whether it is near 1.
 */
package app.color;

/**
 * 透明度变化监听器
 */
public interface AlphaChangeListener {
    void onAlphaChanged(boolean alphaNear1, float alpha);
}
