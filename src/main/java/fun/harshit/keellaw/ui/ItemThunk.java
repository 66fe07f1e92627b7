/*
 * Defers a list-row action until `invoke` by pairing a source object with the item it concerns;
 * `kind` chooses the target call. Kinds 0–2 pass a callback and an item to the court, recent and
 * saved helpers. Kinds 3 and 4 go to the saved-tab helpers, and the rest go to
 * `ReaderScreenKt.notifyCitation`.
 */
package fun.harshit.keellaw.ui;

import J.h0;

import fun.harshit.keellaw.data.Court;
import fun.harshit.keellaw.data.RecentItem;
import fun.harshit.keellaw.data.SavedItem;

public final class ItemThunk implements H1.a_2 {
    public final int kind;
    public final Object source;
    public final Object item;

    /**
     * The kind sits between the two objects. Callers must supply a source and an item whose types
     * match the casts that kind performs.
     */
    public ItemThunk(Object obj, int i, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.item = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                H1.c_2 onSearch = (H1.c_2) this.source;
                return LawListsKt$CourtsTab$3$1$1$2$1.searchCourt(onSearch, (Court) this.item);
            case 1:
                H1.f_2 onOpenRecent = (H1.f_2) this.source;
                return LawListsKt$RecentTab$2$1$1$2$1.openRecentItem(onOpenRecent, (RecentItem) this.item);
            case 2:
                H1.f_2 onOpenSaved = (H1.f_2) this.source;
                return LawListsKt$SavedTab$2$1$1$2$1.openSavedItem(onOpenSaved, (SavedItem) this.item);
            // Kinds 3 and 4 use the source as data, a `SavedItem` or a `LawState`, rather than as
            // a callback.
            case 3:
                return LawListsKt$SavedTab$2$1$1$2$1$1$1.toggleNoteEditor((SavedItem) this.source, (h0) this.item);
            case 4:
                return LawListsKt$SavedTab$2$1$1$2$1$1$1.restoreSavedItem((LawState) this.source, (SavedItem) this.item);
            // Kind 5 and every unlisted kind land here, with the item cast to `String`.
            default:
                H1.e_2 handler = (H1.e_2) this.source;
                return ReaderScreenKt.notifyCitation(handler, (String) this.item);
        }
    }
}
