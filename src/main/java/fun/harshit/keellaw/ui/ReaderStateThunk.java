/*
 * Turns an `f0_2` holder into a no-argument callback that passes the holder to a `ReaderScreenKt`
 * method. Kind 0 calls `incrementTriesFromAction`, kind 1 calls `incrementTries`, and any other
 * kind calls `incrementTriesFromButton`.
 */
package fun.harshit.keellaw.ui;

import J.f0_2;

public final class ReaderStateThunk implements H1.a_2 {
    public final int kind;
    public final f0_2 state;

    public ReaderStateThunk(f0_2 state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ReaderScreenKt.incrementTriesFromAction(this.state);
            case 1:
                return ReaderScreenKt.incrementTries(this.state);
            default:
                return ReaderScreenKt.incrementTriesFromButton(this.state);
        }
    }
}
