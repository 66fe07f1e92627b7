/*
 * Holds every argument of one IconContent.Content call and replays that call when invoked with a
 * Composer and an Integer. The constructor copies the values into final fields. invoke casts its
 * two inputs and recomputes the changed flags from the stored mask. It then passes the stored
 * values and the Composer back to Content and returns Unit.
 */
package app.icon;

import color.Color;
import core.Unit;
import functions.ContentFn;
import functions.Provider;
import runtime.ComposeUtil;
import runtime.Composer;
import ui.Modifier;

public final class IconContentLambda2 implements ContentFn {
    /**
     * The mask given at construction; invoke sets its lowest bit before giving it to
     * updateChangedFlags, so 6 becomes 7 and 7 stays 7.
     */
    public final int $$changed;
    public final int $$default;
    public final boolean $disabled;
    public final String $icon;
    public final Provider $path;
    public final Modifier $style;
    public final Style $testTag;
    public final String $contentDescription;
    public final String $label;
    public final Color $tint;
    /**
     * Selects the switch branch in invoke; every value, including 0, ends in the same Content call
     * with the same arguments.
     */
    public final int index;

    public IconContentLambda2(String iconName, Provider path, Modifier style, Style testTag, String contentDescription, boolean disabled, String label, Color tint, int changed, int defaults, int index) {
        this.index = index;
        this.$icon = iconName;
        this.$path = path;
        this.$style = style;
        this.$testTag = testTag;
        this.$contentDescription = contentDescription;
        this.$disabled = disabled;
        this.$label = label;
        this.$tint = tint;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer p0;
        switch (this.index) {
            case 0:
                p0 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = ComposeUtil.updateChangedFlags(this.$$changed | 1);
                String str = this.$icon;
                // The tint goes in after label and before the Composer, the same relative order
                // the constructor takes its parameters in.
                Color modifier = this.$tint;
                int i = this.$$default;
                IconContent.Content(str, this.$path, this.$style, this.$testTag, this.$contentDescription, this.$disabled, this.$label, modifier, p0, iUpdateChangedFlags, i);
                return Unit.INSTANCE;
            default:
                p0 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = ComposeUtil.updateChangedFlags(this.$$changed | 1);
                String str2 = this.$icon;
                Color modifier2 = this.$tint;
                int i2 = this.$$default;
                IconContent.Content(str2, this.$path, this.$style, this.$testTag, this.$contentDescription, this.$disabled, this.$label, modifier2, p0, iUpdateChangedFlags2, i2);
                return Unit.INSTANCE;
        }
    }
}
