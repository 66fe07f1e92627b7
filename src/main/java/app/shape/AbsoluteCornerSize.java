/*
 * Describes a corner size given as a fixed dp value. It ignores the shape's packed size and
 * converts the value to pixels with the supplied density, so the radius stays the same at every
 * shape size.
 */
package app.shape;

import units.DpValues;
import units.ScreenDensity;

public final class AbsoluteCornerSize implements Variant {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float compute(long packedSize, ScreenDensity density) {
        return density.dpToPx(this.size);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbsoluteCornerSize)) {
            return false;
        }
        AbsoluteCornerSize absoluteCornerSize = (AbsoluteCornerSize) obj;
        // Equality goes through DpValues.areEqual instead of a plain float comparison.
        if (!DpValues.areEqual(this.size, absoluteCornerSize.size)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Float.hashCode(this.size);
    }

    public final String toString() {
        // For example, a size of 4 prints as "CornerSize(size = 4.0.dp)".
        return "CornerSize(size = " + this.size + ".dp)";
    }
}
