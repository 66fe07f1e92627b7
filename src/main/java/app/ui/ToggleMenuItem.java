/*
 * A clickable element that reports a toggled state in its semantics, taken from the mutable
 * enabled flag. The constructor passes every argument straight to ClickableElement.
 */
package app.ui;

import clickable.ClickableElement;
import clickable.IndicationFactory;
import functions.Provider;
import interaction.InteractionTracker;
import semantics.ElementRole;
import semantics.SavedToggleAction;
import semantics.SemanticsSetters;

public final class ToggleMenuItem extends ClickableElement {
    /**
     * Defaults to false and is read each time applySemantics runs, so changes show up on the next
     * semantics pass.
     */
    public boolean enabled;

    @Override
    public final void applySemantics(SavedToggleAction action) {
        SemanticsSetters.setToggled(action, this.enabled);
    }

    public ToggleMenuItem(InteractionTracker owner, IndicationFactory listener, boolean icon, String titleRes, ElementRole role, Provider provider) {
        super(owner, listener, icon, titleRes, role, provider);
    }
}
