/*
 * Defers one of two share calls on a judgment. Kind 0 calls `ReaderScreenKt.shareFullText`; every
 * other kind calls `ReaderScreenKt.shareCitation`. Both receive the same renderer, judgment and
 * title.
 */
package fun.harshit.keellaw.ui;

import fun.harshit.keellaw.data.Judgment;

public final class ReaderThunk implements H1.a_2 {
    public final int kind;
    public final H1.e_2 renderer;
    public final Judgment judgment;
    public final String title;

    /**
     * The kind is the last constructor argument even though it is the field `invoke` reads first.
     */
    public ReaderThunk(H1.e_2 renderer, Judgment judgment, String title, int i) {
        this.kind = i;
        this.renderer = renderer;
        this.judgment = judgment;
        this.title = title;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ReaderScreenKt.shareFullText(this.renderer, this.judgment, this.title);
            default:
                return ReaderScreenKt.shareCitation(this.renderer, this.judgment, this.title);
        }
    }
}
