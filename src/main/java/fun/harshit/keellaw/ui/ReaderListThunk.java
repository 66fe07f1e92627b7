/*
 * Stores a list, a `ReaderUi`, a `V1.c_2` handler and an `s.z_2` scope for a no-argument callback.
 * Kind 0 passes them to `ReaderScreenKt.jumpToPrevMatch`; every other kind passes them to
 * `ReaderScreenKt.jumpToNextMatch`.
 */
package fun.harshit.keellaw.ui;

import java.util.List;

public final class ReaderListThunk implements H1.a_2 {
    public final int kind;
    public final List list;
    public final ReaderUi ui;
    public final V1.c_2 handler;
    public final s.z_2 scope;

    /**
     * The kind is the last constructor argument.
     */
    public ReaderListThunk(List list, ReaderUi ui, V1.c_2 handler, s.z_2 scope, int i) {
        this.kind = i;
        this.list = list;
        this.ui = ui;
        this.handler = handler;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        V1.c_2 handler;
        s.z_2 scope;
        // Both branches load the same fields into the shared locals; only the target call differs.
        switch (this.kind) {
            case 0:
                handler = this.handler;
                List list = this.list;
                ReaderUi ui = this.ui;
                scope = this.scope;
                return ReaderScreenKt.jumpToPrevMatch(list, ui, handler, scope);
            default:
                handler = this.handler;
                List list2 = this.list;
                ReaderUi ui2 = this.ui;
                scope = this.scope;
                return ReaderScreenKt.jumpToNextMatch(list2, ui2, handler, scope);
        }
    }
}
