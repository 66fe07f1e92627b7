/*
 * Captures every argument of one IconContent.render call so the composer can run it again later.
 * invoke takes the composer from its first argument, ignores the second, and forwards the stored
 * values with recomputed flags, returning the unit value.
 */
package app.icon;

public final class IconComposable implements H1.e_2 {
    public final H1.a_2 iconSource;
    public final String description;
    public final V.q_2 modifier;
    public final boolean filled;
    public final long tintColor;
    public final boolean flipped;
    public final String label;
    public final H1.e_2 content;
    public final i0.g_2 vector;
    public final int changedFlags;
    public final int defaultFlags;

    public IconComposable(H1.a_2 iconSource, String description, V.q_2 modifier, boolean filled, long tintColor, boolean flipped, String label, H1.e_2 content, i0.g_2 vector, int changedFlags, int defaultFlags) {
        this.iconSource = iconSource;
        this.description = description;
        this.modifier = modifier;
        this.filled = filled;
        this.tintColor = tintColor;
        this.flipped = flipped;
        this.label = label;
        this.content = content;
        this.vector = vector;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        J.m_2 composer = (J.m_2) p0;
        // Bit 1 is always ORed into the stored changed flags before J.d_2.T derives the flags
        // passed on, while defaultFlags go through unchanged.
        int flags = J.d_2.T(this.changedFlags | 1);
        IconContent.render(this.iconSource, this.description, this.modifier, this.filled,
                this.tintColor, this.flipped, this.label, this.content, this.vector, composer, flags, this.defaultFlags);
        return v1.E.a;
    }
}
