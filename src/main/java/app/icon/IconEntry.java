/*
 * Keeps one icon's name and its regular and filled path strings, plus four vectors produced by
 * IconVectorSupplier variants 0 to 3 through X0.i_2.G. buildVector turns one path string into a 24
 * by 24 vector over a 256 by 256 viewport, and the getters read the stored vectors.
 */
package app.icon;

import java.util.ArrayList;
import java.util.List;

public final class IconEntry {
    public final String iconName;
    public final String regularPathData;
    public final String filledPathData;
    public final v1.p_2 regularVector;
    public final v1.p_2 filledVector;
    public final v1.p_2 mirroredVector;
    public final v1.p_2 rotatedVector;

    public IconEntry(String iconName, String regularPathData, String filledPathData) {
        this.iconName = iconName;
        this.regularPathData = regularPathData;
        this.filledPathData = filledPathData;
        this.regularVector = X0.i_2.G(new IconVectorSupplier(this, 0));
        this.filledVector = X0.i_2.G(new IconVectorSupplier(this, 1));
        this.mirroredVector = X0.i_2.G(new IconVectorSupplier(this, 2));
        this.rotatedVector = X0.i_2.G(new IconVectorSupplier(this, 3));
    }

    public static i0.g_2 buildVector(String name, String pathData, boolean autoMirror) {
        float size = 24;
        i0.e_2 builder = new i0.e_2(name, size, size, 256.0F, 256.0F, autoMirror, 96);
        z.t_2 pathParser = new z.t_2(13);
        pathParser.z(pathData);
        // If the parser leaves c null, the empty list w1.x_2.b is used, so the vector still
        // builds, with no path nodes.
        List parsed = (ArrayList) pathParser.c;
        List nodes = parsed == null ? w1.x_2.b : parsed;
        long color = c0.B_2.b;
        i0.e_2.a(builder, nodes, 0, null, new c0.s0_2(color), 0.0F, null, 0.0F, 0.0F, 0, 0, 0.0F, 16374);
        return builder.b();
    }

    public final i0.g_2 getFilled() {
        return (i0.g_2) this.filledVector.getValue();
    }

    public final i0.g_2 getRegular() {
        return (i0.g_2) this.regularVector.getValue();
    }
}
