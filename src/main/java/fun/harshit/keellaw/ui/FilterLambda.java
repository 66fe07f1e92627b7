/*
 * Pairs an `H1.c_2` callback with an `h0` for a no-argument callback. `invoke` passes both to
 * `LawHomeKt$FilterSheet$1.applyFilters` for kind 0, or to `LawListsKt.clearSavedItem` for any
 * other kind, and returns that call's result.
 */
package fun.harshit.keellaw.ui;

import J.h0;

public final class FilterLambda implements H1.a_2 {
    public final int kind;
    public final H1.c_2 callback;
    public final h0 scope;

    public FilterLambda(H1.c_2 callback, h0 scope, int i) {
        this.kind = i;
        this.callback = callback;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LawHomeKt$FilterSheet$1.applyFilters(this.callback, this.scope);
            default:
                return LawListsKt.clearSavedItem(this.callback, this.scope);
        }
    }
}
