/*
 * Captures everything `LawListsKt$CourtsTab$3.buildCourtsContent` needs except its last argument,
 * which arrives later as the `s.r_2` given to `invoke`. The call's result is returned as is.
 */
package fun.harshit.keellaw.ui;

import fun.harshit.keellaw.data.LawError;

import java.util.List;

public final class ListLambda implements H1.c_2 {
    public final List items;
    public final LawError error;
    public final LawState state;
    public final LawUi ui;
    public final H1.c_2 callback;

    /**
     * The error is the last constructor argument but is forwarded right after `items`, matching
     * the order `buildCourtsContent` takes.
     */
    public ListLambda(List items, LawState state, LawUi ui, H1.c_2 callback, LawError error) {
        this.items = items;
        this.error = error;
        this.state = state;
        this.ui = ui;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = this.items;
        s.r_2 constraints = (s.r_2) obj;
        LawState state = this.state;
        LawUi ui = this.ui;
        return LawListsKt$CourtsTab$3.buildCourtsContent(list, this.error, state, ui, this.callback, constraints);
    }
}
