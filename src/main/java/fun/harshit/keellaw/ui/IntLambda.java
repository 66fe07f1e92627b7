/*
 * Captures one int and, given an `Integer` argument, calls `LawHomeKt.setTabIndex` for kind 0 or
 * `LawHomeKt.divideSixTimesNegative` for any other kind, with the captured value first.
 */
package fun.harshit.keellaw.ui;

public final class IntLambda implements H1.c_2 {
    public final int kind;
    public final int value;

    /**
     * The captured value comes first and the kind second; a null argument to `invoke` throws when
     * unboxed.
     */
    public IntLambda(int i, int i2) {
        this.kind = i2;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LawHomeKt.setTabIndex(this.value, ((Integer) obj).intValue());
            default:
                return LawHomeKt.divideSixTimesNegative(this.value, ((Integer) obj).intValue());
        }
    }
}
