/*
 * Supplies shared Compose helpers for the icon code: a modifier that either draws a theme-coloured
 * border or delegates to W0.f_2.Y, a font-scale read from the current Android configuration, a
 * clip modifier, and three animation specs. Each spec function checks
 * MotionUtils.isReducedMotion() first and returns m.e_2.m() in that case, so every spec shares one
 * reduced-motion path.
 */
package app.icon;

import android.content.res.Configuration;

import androidx.compose.foundation.BorderModifierNodeElement;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class AnimationUtils {
    public static final m.A_2 standardEasing = new m.A_2(0.25F, 0.1F, 0.25F, 1.0F);
    public static final J.A_2 defaultTransition = new J.A_2(new fun.harshit.keellaw.IndexedThunk(19), J.a0_2.g);

    public static final V.q_2 applyBorder(V.q_2 modifier, w.d_2 shape) {
        V.q_2 border;
        // The theme's bordered flag picks the branch; the bordered path uses strokeSmall (1) as
        // the width and the theme borderColor as a solid brush.
        if (ThemeTokens.current().bordered) {
            float strokeWidth = StrokeConstants.strokeSmall;
            long value = ThemeTokens.current().borderColor;
            c0.s0_2 brush = new c0.s0_2(value);
            border = modifier.k(new BorderModifierNodeElement(strokeWidth, brush, shape));
        } else {
            // Without a border, W0.f_2.Y gets 8, the shape and two colours made from the same base
            // colour with 0.1 and 0.14.
            long color = c0.B_2.b;
            border = W0.f_2.Y(modifier, 8, shape, false,
                    c0.B_2.b(color, 0.1F),
                    c0.B_2.b(color, 0.14F));
        }
        return border;
    }

    public static final float readFontScale(J.m_2 composer) {
        J.q_2 composerImpl = (J.q_2) composer;
        // The R call with its key and the p(false) below bracket the configuration read and must
        // stay paired.
        composerImpl.R(1777982177);
        float fontScale = ((Configuration) composerImpl.k(AndroidCompositionLocals_androidKt.LocalConfiguration)).fontScale;
        composerImpl.p(false);
        return fontScale;
    }

    public static final m.D fastSpring() {
        m.D spec;
        m.A_2 easing = MotionDefaults.easing;
        if (MotionUtils.isReducedMotion()) {
            spec = m.e_2.m();
        } else {
            // Without reduced motion this passes 200 with standardEasing, while slowSpring passes
            // 120 with m.F_2.c.
            spec = m.e_2.o(200, 0, standardEasing, 2);
        }
        return spec;
    }

    public static final m.D slowSpring() {
        m.D spec;
        m.A_2 easing = MotionDefaults.easing;
        if (MotionUtils.isReducedMotion()) {
            spec = m.e_2.m();
        } else {
            spec = m.e_2.o(120, 0, m.F_2.c, 2);
        }
        return spec;
    }

    public static V.q_2 clipToBounds(V.q_2 modifier, boolean z, int flags) {
        // Bit 1 of flags replaces z with true, so flags 1 or 3 clip with true whatever z was,
        // while flags 0 or 2 keep the caller's z.
        if ((flags & 1) != 0) {
            z = true;
        }
        return modifier.k(androidx.compose.ui.draw.a_2.a(V.q_2.Companion, new ClipNode(3, null, z)));
    }

    public static final m.G_2 bouncySpring() {
        m.A_2 easing = MotionDefaults.easing;
        if (MotionUtils.isReducedMotion()) {
            return m.e_2.m();
        } else {
            return m.e_2.n(0.85F, 440.0F, null, 4);
        }
    }
}
