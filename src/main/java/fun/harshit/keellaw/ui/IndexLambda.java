/*
 * Holds an `Index` and a position for a two-argument callback taking a `J.m_2` and a boxed
 * `Integer`. Kind 0 calls `LawHomeKt.indexStatusEntry`, and any other kind calls
 * `LawHomeKt.indexStatusRetry`.
 */
package fun.harshit.keellaw.ui;

public final class IndexLambda implements H1.e_2 {
    public final int kind;
    public final Index index;
    public final int position;

    /**
     * The position is the middle argument and the kind the last.
     */
    public IndexLambda(Index index, int i, int i2) {
        this.kind = i2;
        this.index = index;
        this.position = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        J.m_2 composer = (J.m_2) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return LawHomeKt.indexStatusEntry(this.index, this.position, composer, intValue);
            default:
                return LawHomeKt.indexStatusRetry(this.index, this.position, composer, intValue);
        }
    }
}
