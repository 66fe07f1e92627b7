/*
 * Binds a `LawUi` and a page value to a no-argument callback. Kind 0 calls `decreaseTextScale` on
 * `ReaderScreenKt$Body$6$2$1`, and any other kind calls `increaseTextScale` there.
 */
package fun.harshit.keellaw.ui;

public final class PageThunk implements H1.a_2 {
    public final int kind;
    public final LawUi ui;
    public final int page;

    /**
     * The page value comes before the kind.
     */
    public PageThunk(LawUi ui, int i, int i2) {
        this.kind = i2;
        this.ui = ui;
        this.page = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ReaderScreenKt$Body$6$2$1.decreaseTextScale(this.ui, this.page);
            default:
                return ReaderScreenKt$Body$6$2$1.increaseTextScale(this.ui, this.page);
        }
    }
}
