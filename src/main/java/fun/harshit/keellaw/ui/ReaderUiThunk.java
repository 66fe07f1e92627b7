/*
 * Maps a kind to one of ten `ReaderUi` calls, so each can be handed around as a no-argument
 * callback. Kinds 0–8 each select a specific method, and every other value runs
 * `ReaderScreenKt.hideNoteDialog`.
 */
package fun.harshit.keellaw.ui;

public final class ReaderUiThunk implements H1.a_2 {
    public final int kind;
    public final ReaderUi ui;

    public ReaderUiThunk(ReaderUi ui, int i) {
        this.kind = i;
        this.ui = ui;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ReaderScreenKt$Body$2.showSections(this.ui);
            case 1:
                return ReaderScreenKt$Body$2.toggleFind(this.ui);
            case 2:
                return ReaderScreenKt$Body$4$1$1$1$1.showNote(this.ui);
            // Kinds 3, 4 and 7 call `hideSizeSheet` on three different classes:
            // `ReaderScreenKt$Body$6`, `ReaderScreenKt$Body$8` and `ReaderScreenKt`. These are
            // separate methods, not one shared call.
            case 3:
                return ReaderScreenKt$Body$6.hideSizeSheet(this.ui);
            case 4:
                return ReaderScreenKt$Body$8.hideSizeSheet(this.ui);
            case 5:
                return ReaderScreenKt.hideSections(this.ui);
            case 6:
                return ReaderScreenKt.showNoteDialog(this.ui);
            case 7:
                return ReaderScreenKt.hideSizeSheet(this.ui);
            case 8:
                return ReaderScreenKt.showSizeSheet(this.ui);
            default:
                return ReaderScreenKt.hideNoteDialog(this.ui);
        }
    }
}
