/*
 * Two-argument callback that unboxes its `Integer` and passes it to one of two targets, with the
 * `J.m_2` and the captured `ui`, `state`, `query`, `onSelect` and `flags`. Kind 0 calls
 * `LawHomeKt.searchTabEntry`, and any other kind calls `LawListsKt.invokeSavedTab`. Both branches
 * use the same values in the same order, so only the target differs.
 */
package fun.harshit.keellaw.ui;

public final class HomeLambda implements H1.e_2 {
    public final int kind;
    public final LawUi ui;
    public final LawState state;
    public final String query;
    public final H1.f_2 onSelect;
    public final int flags;

    /**
     * The next-to-last parameter becomes `flags` and the last becomes `kind`.
     */
    public HomeLambda(LawUi ui, LawState state, String query, H1.f_2 onSelect, int i, int i2) {
        this.kind = i2;
        this.ui = ui;
        this.state = state;
        this.query = query;
        this.onSelect = onSelect;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Both branches cast and unbox the same way, so a second argument that is not an
                // `Integer` throws before either call.
                J.m_2 composer = (J.m_2) obj;
                int intValue = ((Integer) obj2).intValue();
                LawUi ui = this.ui;
                LawState state = this.state;
                String query = this.query;
                H1.f_2 onSelect = this.onSelect;
                return LawHomeKt.searchTabEntry(ui, state, query, onSelect, this.flags, composer, intValue);
            default:
                J.m_2 composer2 = (J.m_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                LawUi ui2 = this.ui;
                LawState state2 = this.state;
                String query2 = this.query;
                H1.f_2 onSelect2 = this.onSelect;
                return LawListsKt.invokeSavedTab(ui2, state2, query2, onSelect2, this.flags, composer2, intValue2);
        }
    }
}
