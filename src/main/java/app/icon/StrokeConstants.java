/*
 * Holds two stroke widths, 1 and 2, of which applyBorder uses the smaller.
 */
package app.icon;

public abstract class StrokeConstants {
    public static final float strokeLarge;
    public static final float strokeSmall;

    static {
        strokeSmall = 1;
        strokeLarge = 2;
    }
}
