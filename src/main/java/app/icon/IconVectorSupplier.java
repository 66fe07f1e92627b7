/*
 * Builds one vector variant for an IconEntry, chosen by the variant number. Variants 0, 1 and 2 go
 * through IconEntry.buildVector with the regular path, the filled path, or the regular path with
 * auto-mirroring on; any other number builds the regular path inside a rotated group by hand.
 * Names get a ph- prefix and a per-variant suffix, so caret-down becomes ph-caret-down-180 in the
 * last case.
 */
package app.icon;

import java.util.ArrayList;
import java.util.List;

public final class IconVectorSupplier implements H1.a_2 {
    public final int variant;
    public final IconEntry icon;

    public IconVectorSupplier(IconEntry iconEntry, int variant) {
        this.variant = variant;
        this.icon = iconEntry;
    }

    @Override
    public final Object invoke() {
        IconEntry icon = this.icon;
        switch (variant) {
            case 0:
                return IconEntry.buildVector("ph-".concat(icon.iconName), icon.regularPathData, false);
            case 1:
                return IconEntry.buildVector("ph-" + icon.iconName + "-fill", icon.filledPathData, false);
            case 2:
                return IconEntry.buildVector("ph-" + icon.iconName + "-rtl", icon.regularPathData, true);
            default: {
                String name = "ph-" + icon.iconName + "-180";
                float size = 24;
                i0.e_2 builder = new i0.e_2(name, size, size, 256.0F, 256.0F, false, 224);
                int defaultFillType = i0.H_2.a;
                w1.x_2 emptyList = w1.x_2.b;
                // The builder refuses reuse once its k flag is set; the same check is repeated
                // before the group is closed.
                if (builder.k) {
                    W0.f_2.b0("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                    throw null;
                }
                // Group rotated by 180 degrees around the viewport centre
                i0.d_2 group = new i0.d_2("", 180.0F, 128.0F, 128.0F, 1.0F, 1.0F, 0.0F, 0.0F, emptyList, 512);
                // Pushing the group onto the builder's stack i makes the path added below land
                // inside it rather than in the enclosing group.
                ArrayList groupStack = builder.i;
                groupStack.add(group);
                z.t_2 pathParser = new z.t_2(13);
                pathParser.z(icon.regularPathData);
                ArrayList parsed = (ArrayList) pathParser.c;
                List nodes = parsed != null ? parsed : emptyList;
                long color = c0.B_2.b;
                i0.e_2.a(builder, nodes, 0, null, new c0.s0_2(color), 0.0F, null, 0.0F, 0.0F, 0, 0, 0.0F, 16374);
                if (builder.k) {
                    W0.f_2.b0("ImageVector.Builder is single use, create a new instance to create a new ImageVector");
                    throw null;
                }
                // Closing pops the rotated group and appends it, as an i0.G_2, to the children of
                // the group now on top of the stack, which must happen after the path is added.
                i0.d_2 popped = (i0.d_2) groupStack.remove(groupStack.size() - 1);
                List children = ((i0.d_2) groupStack.get(groupStack.size() - 1)).j;
                children.add(new i0.G_2(popped.a, popped.b, popped.c, popped.d, popped.e, popped.f, popped.g, popped.h, popped.i, popped.j));
                return builder.b();
            }
        }
    }
}
