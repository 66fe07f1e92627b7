/*
 * Holds two shared three-argument composable lambdas, told apart by the $arity value given at
 * construction. box (0) draws its scope's content inside a themed, padded container, or the bare
 * content in inspection mode. tint (any other value) takes a modifier and returns it combined with
 * a block driven by a remembered animated scale, and a ScaleAnimationEffect started through
 * J.d_2.f receives that same scale.
 */
package app.icon;

public final class IconContentLambda implements H1.f_2 {
    public static final IconContentLambda box = new IconContentLambda(0);
    public static final IconContentLambda tint = new IconContentLambda(1);
    public final int $arity;

    public IconContentLambda(int i) {
        $arity = i;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        v1.E unit = v1.E.a;
        switch ($arity) {
            case 0: {
                G.m1_2 scope = (G.m1_2) p0;
                J.q_2 composer = (J.q_2) p1;
                int $dirty = ((Number) p2).intValue();
                // When the caller left the scope bits unset they are filled in here: 4 if
                // composer.f(scope) is true, else 2.
                if (($dirty & 6) == 0) {
                    $dirty |= composer.f(scope) ? 4 : 2;
                }
                // Skipping needs bit 16 set and, of bits 1 and 2, only bit 2: $dirty 18 masks to
                // 18 and can skip if composer.x() allows, while 20 masks to 16 and always renders.
                if (($dirty & 19) == 18) {
                    if (composer.x()) {
                        composer.L();
                        return unit;
                    }
                }
                if (InspectionMode.isActive()) {
                    composer.R(-2033503902);
                    // Only the scope bits ($dirty & 14) are passed on, here and to the container
                    // below.
                    ContentHolder.content(scope, composer, $dirty & 14);
                    composer.p(false);
                } else {
                    composer.R(1385925370);
                    w.d_2 shape = ShapeTokens.current();
                    long color = ThemeTokens.current().containerColor;
                    long contentColor = ThemeTokens.current().contentColor;
                    long borderColor = ThemeTokens.current().outlineColor;
                    G.x1_2.b(scope, androidx.compose.foundation.layout.a_2.e(V.q_2.Companion, PaddingTokens.current()),
                            false, shape, color, contentColor, borderColor, 0L, 0L, composer,
                            $dirty & 14, 388);
                    composer.p(false);
                }
                return unit;
            }
            default: {
                V.q_2 modifier = (V.q_2) p0;
                J.q_2 composer = (J.q_2) p1;
                composer.R(-495502286);
                composer.R(299425734);
                // G returns the stored slot value and J.l_2.b marks an empty slot, so the scale is
                // created once, stored with b0, and reused on later passes.
                Object scaleState = composer.G();
                J.a0_2 empty = J.l_2.b;
                if (scaleState == empty) {
                    m.A_2 easing = MotionDefaults.easing;
                    // Starts fully shown when motion is reduced
                    scaleState = m.e_2.a(MotionUtils.isReducedMotion() ? 1.0F : 0.0F);
                    composer.b0(scaleState);
                }
                m.d_2 scale = (m.d_2) scaleState;
                composer.p(false);
                composer.R(299428429);
                boolean scaleChanged = composer.h(scale);
                Object effect = composer.G();
                // The effect is rebuilt only when the scale object changes or nothing was stored
                // yet; the draw block below follows the same rule.
                if (scaleChanged || effect == empty) {
                    effect = new ScaleAnimationEffect(scale, null);
                    composer.b0(effect);
                }
                H1.e_2 launchBlock = (H1.e_2) effect;
                composer.p(false);
                // unit is passed as the key for the effect.
                J.d_2.f(launchBlock, composer, unit);
                composer.R(299431333);
                boolean scaleChangedForDraw = composer.h(scale);
                Object drawBlock = composer.G();
                if (scaleChangedForDraw || drawBlock == empty) {
                    drawBlock = new kotlinx.serialization.descriptors.a_2(8, scale);
                    composer.b0(drawBlock);
                }
                H1.c_2 block = (H1.c_2) drawBlock;
                composer.p(false);
                V.q_2 result = androidx.compose.ui.graphics.a_2.a(modifier, block);
                // Closes the outer group opened by R(-495502286); each of the three inner groups
                // was closed on its own.
                composer.p(false);
                return result;
            }
        }
    }
}
