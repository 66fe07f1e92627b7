/*
 * Two-argument callback that receives a `J.m_2` and a boxed `Integer` and forwards both, along
 * with captured values, to one of two `ReaderScreenKt` calls. Kind 0 calls `readerBar` with
 * `first` as an `H1.a_2` and `second` as an `H1.f_2`. Any other kind calls `factRow` with `first`
 * as the label and `second` as the value.
 */
package fun.harshit.keellaw.ui;

public final class ReaderPairLambda implements H1.e_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int count;

    /**
     * `count` comes first and `kind` second, the reverse of the order `invoke` reads them.
     */
    public ReaderPairLambda(int i, int i2, Object obj, Object obj2) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.count = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        J.m_2 composer = (J.m_2) obj;
        // The second argument must be a non-null `Integer`; a null throws when unboxed, before
        // either call is made.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                H1.f_2 onChange = (H1.f_2) this.second;
                int count = this.count;
                return ReaderScreenKt.readerBar((H1.a_2) this.first, onChange, count, composer, intValue);
            default:
                String value = (String) this.second;
                String label = (String) this.first;
                int count2 = this.count;
                return ReaderScreenKt.factRow(label, value, count2, composer, intValue);
        }
    }
}
