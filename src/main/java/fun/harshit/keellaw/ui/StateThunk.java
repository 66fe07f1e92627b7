/*
 * Packs either of two toggle calls into one no-argument callback, chosen by which constructor ran.
 * The `LawUi` constructor sets kind 0, which later calls `toggleCourtOpen` with `ui`, `flag` and
 * `court`. The `LawState` constructor sets kind 1, which calls `toggleSaved` with `flag`, `state`
 * and `judgment`.
 */
package fun.harshit.keellaw.ui;

import fun.harshit.keellaw.data.Court;
import fun.harshit.keellaw.data.Judgment;

public final class StateThunk implements H1.a_2 {
    public final int kind;
    public final Object first;
    /**
     * The flag is captured when the thunk is built, so `invoke` always uses that value, not one
     * read at call time.
     */
    public final boolean flag;
    public final Object second;

    public StateThunk(LawUi ui, boolean flag, Court court) {
        this.kind = 0;
        this.first = ui;
        this.flag = flag;
        this.second = court;
    }

    public StateThunk(boolean flag, LawState state, Judgment judgment) {
        this.kind = 1;
        this.flag = flag;
        this.first = state;
        this.second = judgment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // `first` and `second` are untyped, so these casts depend on the constructor that
                // set `kind` having stored the matching types.
                Object obj = this.second;
                LawUi ui = (LawUi) this.first;
                return LawListsKt$CourtsTab$3$1$1$2$1.toggleCourtOpen(ui, this.flag, (Court) obj);
            default:
                Object obj2 = this.second;
                LawState state = (LawState) this.first;
                return ReaderScreenKt$Body$2.toggleSaved(this.flag, state, (Judgment) obj2);
        }
    }
}
