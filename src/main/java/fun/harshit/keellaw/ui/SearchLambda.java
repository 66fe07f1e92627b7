/*
 * Adapts four different calls to one two-argument callback that receives a `J.m_2` and a boxed
 * `Integer`. The `V.q_2` constructor sets kind 3 and the `LawState` constructor sets kind 2. The
 * general constructor takes the kind from its last argument, and any value other than 0, 1 or 2
 * runs the kind 3 branch. The untyped fields `state`, `query`, `first` and `second` are cast back
 * in `invoke` according to kind, so they must hold what that branch expects.
 */
package fun.harshit.keellaw.ui;

import fun.harshit.keellaw.data.SearchQuery;

import java.util.Set;

import app.icon.R0_2;

import v1.E;

public final class SearchLambda implements H1.e_2 {
    public final int kind;
    public final v1.f_2 first;
    public final Object state;
    public final Object query;
    public final v1.f_2 second;
    public final int flags;

    /**
     * Kind 3 hands its values to `R0_2.g` rather than to a `LawHomeKt` or `LawListsKt` method.
     */
    public SearchLambda(H1.a_2 first, V.q_2 state, Set query, R.a_2 second, int flags) {
        this.kind = 3;
        this.first = first;
        this.state = state;
        this.query = query;
        this.second = second;
        this.flags = flags;
    }

    /**
     * This constructor stores the `H1.c_2` in `second` and the `H1.f_2` in `first`, which is why
     * kind 2 reads them in the opposite order from kinds 0 and 1.
     */
    public SearchLambda(LawState state, String query, H1.c_2 second, H1.f_2 first, int flags) {
        this.kind = 2;
        this.state = state;
        this.query = query;
        this.second = second;
        this.first = first;
        this.flags = flags;
    }

    /**
     * For kinds 0 and 1, `first` holds an `H1.a_2`, `second` holds an `H1.c_2`, and `state` and
     * `query` are cast per branch.
     */
    public SearchLambda(Object obj, Object obj2, H1.a_2 first, H1.c_2 second, int i, int i2) {
        this.kind = i2;
        this.state = obj;
        this.query = obj2;
        this.first = first;
        this.second = second;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        J.m_2 composer = (J.m_2) obj;
        switch (i) {
            case 0:
                Object obj3 = this.state;
                Object obj4 = this.query;
                v1.f_2 slot = this.first;
                return LawHomeKt.filterSheetEntry((LawState) obj3, (SearchQuery) obj4, (H1.a_2) slot, (H1.c_2) this.second, this.flags, composer, ((Integer) obj2).intValue());
            case 1:
                int intValue = ((Integer) obj2).intValue();
                Object obj5 = this.state;
                Object obj6 = this.query;
                v1.f_2 slot2 = this.first;
                return LawListsKt.invokeNoteDialog((String) obj5, (String) obj6, (H1.a_2) slot2, (H1.c_2) this.second, this.flags, composer, intValue);
            case 2:
                int intValue2 = ((Integer) obj2).intValue();
                Object obj7 = this.state;
                Object obj8 = this.query;
                v1.f_2 slot3 = this.second;
                return LawListsKt.invokeRecentTab((LawState) obj7, (String) obj8, (H1.c_2) slot3, (H1.f_2) this.first, this.flags, composer, intValue2);
            default:
                Object obj9 = this.state;
                ((Integer) obj2).intValue();
                R0_2.g((H1.a_2) this.first, (V.q_2) obj9, (Set) this.query, (R.a_2) this.second, composer, J.d_2.T(this.flags | 1));
                // Unlike the other branches, this one drops the callee's result and returns `E.a`.
                return E.a;
        }
    }
}
