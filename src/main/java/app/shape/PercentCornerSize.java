/*
 * Describes a corner size as a percentage of the shape's smaller side. The constructor checks the
 * range, and compute scales the smaller dimension taken from the packed size. Density is not used.
 */
package app.shape;

import geometry.SizeValues;
import units.ScreenDensity;

public final class PercentCornerSize implements Variant {
    public final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        // The check runs after the field is set, but a value outside the range still throws, so no
        // instance exists with such a percent.
        if (0.0f > percent || percent > 100.0f) {
            throw new IllegalArgumentException("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final float compute(long packedSize, ScreenDensity density) {
        // For example, 25 percent of a packed size whose smaller side is 80 gives 0.25 × 80 = 20.
        return (this.percent / 100.0f) * SizeValues.minDimension(packedSize);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        PercentCornerSize percentCornerSize = (PercentCornerSize) obj;
        // Float.compare treats 0.0 and -0.0 as different values, which matches Float.hashCode.
        return Float.compare(this.percent, percentCornerSize.percent) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    public final String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}
