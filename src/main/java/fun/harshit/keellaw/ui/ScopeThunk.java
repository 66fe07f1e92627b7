/*
 * Holds an `h0` and a `LawUi` so `invoke` can call `LawHomeKt.closeOpenAndForget` for kind 0 or
 * `LawHomeKt.closeOpenAndForgetFromPane` for any other kind. Both calls take the scope first and
 * then the ui.
 */
package fun.harshit.keellaw.ui;

import J.h0;

public final class ScopeThunk implements H1.a_2 {
    public final int kind;
    public final h0 scope;
    public final LawUi ui;

    public ScopeThunk(h0 scope, LawUi ui, int i) {
        this.kind = i;
        this.scope = scope;
        this.ui = ui;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return LawHomeKt.closeOpenAndForget(this.scope, this.ui);
            default:
                return LawHomeKt.closeOpenAndForgetFromPane(this.scope, this.ui);
        }
    }
}
