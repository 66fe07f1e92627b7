/*
 * Holds the arguments for `LawListsKt$SavedTab$2.buildSavedList`, so the list can be built later
 * from the single `s.r_2` given to `invoke`. That value becomes the final argument, and the call's
 * result is returned without change.
 */
package fun.harshit.keellaw.ui;

import J.h0;

import java.util.List;

import app.icon.w1_2;

public final class SavedListLambda implements H1.c_2 {
    public final List items;
    public final List extras;
    public final LawUi ui;
    public final float scale;
    public final String query;
    public final H1.f_2 onSelect;
    public final LawState state;
    public final w1_2 listState;
    public final h0 scope;

    /**
     * Constructor order differs from call order. Here `scale` comes before `extras`, and
     * `onSelect` is second to last but is forwarded right after `query`.
     */
    public SavedListLambda(List items, LawUi ui, float scale, List extras, String query, LawState state, w1_2 listState, H1.f_2 onSelect, h0 scope) {
        this.items = items;
        this.extras = extras;
        this.ui = ui;
        this.scale = scale;
        this.query = query;
        this.onSelect = onSelect;
        this.state = state;
        this.listState = listState;
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object obj) {
        LawUi ui = this.ui;
        s.r_2 constraints = (s.r_2) obj;
        LawState state = this.state;
        w1_2 listState = this.listState;
        return LawListsKt$SavedTab$2.buildSavedList(this.items, this.extras, ui, this.scale, this.query, this.onSelect, state, listState, this.scope, constraints);
    }
}
