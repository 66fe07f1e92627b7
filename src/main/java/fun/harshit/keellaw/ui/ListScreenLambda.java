/*
 * Two-argument callback with two fixed layouts that share the untyped fields `ui`, `state` and
 * `callback`. The `LawUi` constructor sets kind 0, which unboxes the `Integer` and forwards
 * everything to `LawHomeKt.callListPane`. The `String`-first constructor sets kind 1, which calls
 * `R0_2.c` and returns `E.a`.
 */
package fun.harshit.keellaw.ui;

import app.icon.R0_2;

import v1.E;

public final class ListScreenLambda implements H1.e_2 {
    public final int kind;
    public final Object ui;
    public final Object state;
    public final int page;
    public final Object callback;
    public final String title;
    public final v1.f_2 action;
    public final int flags;

    public ListScreenLambda(LawUi ui, LawState state, int page, H1.c_2 callback, String title, H1.f_2 action, int flags) {
        this.kind = 0;
        this.ui = ui;
        this.state = state;
        this.page = page;
        this.callback = callback;
        this.title = title;
        this.action = action;
        this.flags = flags;
    }

    /**
     * In this layout the fields hold other types: `ui` a `V.q_2`, `state` a `t1.u_2`, `callback` a
     * `String`, and `action` an `H1.a_2`.
     */
    public ListScreenLambda(String title, V.q_2 ui, t1.u_2 state, String callback, H1.a_2 action, int page, int flags) {
        this.kind = 1;
        this.title = title;
        this.ui = ui;
        this.state = state;
        this.callback = callback;
        this.action = action;
        this.page = page;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        J.m_2 composer = (J.m_2) obj;
        switch (i) {
            case 0:
                int intValue = ((Integer) obj2).intValue();
                Object obj3 = this.ui;
                return LawHomeKt.callListPane((LawUi) obj3, (LawState) this.state, this.page, (H1.c_2) this.callback, this.title, (H1.f_2) this.action, this.flags, composer, intValue);
            default:
                ((Integer) obj2).intValue();
                String str = this.title;
                Object obj4 = this.ui;
                t1.u_2 shape = (t1.u_2) this.state;
                String text = (String) this.callback;
                v1.f_2 slot = this.action;
                R0_2.c(str, (V.q_2) obj4, shape, text, (H1.a_2) slot, composer, J.d_2.T(this.page | 1), this.flags);
                return E.a;
        }
    }
}
