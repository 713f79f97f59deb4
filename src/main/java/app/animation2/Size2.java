/*
 * A mutable width-and-height pair, 1x1 by default, whose matches test uses exact float equality
 * and whose toString prints as width, "x", then height, e.g. 2.0x3.0.
 */
package app.animation2;

public class Size2 {
    private float width;
    private float height;

    public Size2() {
        this(1, 1);
    }

    public Size2(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public boolean matches(float width, float height) {
        return this.width == width && this.height == height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return getWidth() + "x" + getHeight();
    }
}
