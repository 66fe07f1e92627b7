/*
 * Captures the reader body's inputs: items, judgment, an expansion flag, state, ui, highlight and
 * note lists, an offset, padding and a font size. `invoke` passes them to
 * `ReaderScreenKt.bodyContent` with the `s.r_2` it receives appended last.
 */
package fun.harshit.keellaw.ui;

import fun.harshit.keellaw.data.Judgment;

import java.util.List;

public final class ReaderBodyLambda implements H1.c_2 {
    public final List items;
    public final Judgment judgment;
    public final boolean expanded;
    public final LawState state;
    public final ReaderUi ui;
    public final List highlights;
    public final List notes;
    public final long offset;
    public final O0.c_2 padding;
    public final float fontSize;

    /**
     * All fields are final, so a different `expanded`, `offset` or `fontSize` reaches
     * `bodyContent` only through a new instance.
     */
    public ReaderBodyLambda(List items, Judgment judgment, boolean expanded, LawState state, ReaderUi ui, List highlights, List notes, long offset, O0.c_2 padding, float fontSize) {
        this.items = items;
        this.judgment = judgment;
        this.expanded = expanded;
        this.state = state;
        this.ui = ui;
        this.highlights = highlights;
        this.notes = notes;
        this.offset = offset;
        this.padding = padding;
        this.fontSize = fontSize;
    }

    @Override
    public final Object invoke(Object obj) {
        List list = this.items;
        s.r_2 constraints = (s.r_2) obj;
        List highlights = this.highlights;
        long offset = this.offset;
        O0.c_2 padding = this.padding;
        // Arguments go through in the same order the constructor took them, with the constraints
        // added at the end.
        return ReaderScreenKt.bodyContent(list, this.judgment, this.expanded, this.state, this.ui, highlights, this.notes, offset, padding, this.fontSize, constraints);
    }
}
