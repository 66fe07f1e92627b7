/*
 * Captures the ten inputs of `LawHomeKt.homeContentPane` and returns that call's result when
 * invoked. The `J.m_2` and boxed `Integer` passed to `invoke` are appended after the captured
 * values. There is no kind: every call goes to the same method with values fixed at construction.
 */
package fun.harshit.keellaw.ui;

public final class HomeContentLambda implements H1.e_2 {
    public final LawUi ui;
    public final LawState state;
    public final int page;
    public final H1.c_2 onOpen;
    public final String query;
    public final String court;
    public final String sort;
    public final H1.f_2 onPick;
    public final H1.a_2 onDismiss;
    public final int flags;

    public HomeContentLambda(LawUi ui, LawState state, int page, H1.c_2 onOpen, String query, String court, String sort, H1.f_2 onPick, H1.a_2 onDismiss, int flags) {
        this.ui = ui;
        this.state = state;
        this.page = page;
        this.onOpen = onOpen;
        this.query = query;
        this.court = court;
        this.sort = sort;
        this.onPick = onPick;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        J.m_2 composer = (J.m_2) obj;
        // Unboxing fails on null, so callers must always pass an `Integer`.
        int intValue = ((Integer) obj2).intValue();
        H1.a_2 onDismiss = this.onDismiss;
        return LawHomeKt.homeContentPane(this.ui, this.state, this.page, this.onOpen, this.query, this.court, this.sort, this.onPick, onDismiss, this.flags, composer, intValue);
    }
}
