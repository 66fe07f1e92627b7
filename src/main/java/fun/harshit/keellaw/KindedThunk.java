/*
 * Wraps a target object with a kind so one call can be deferred to `invoke`. Kind 0 casts the
 * target to `MainActivity` and passes it to `MainActivity.provideFromActivity`; every other kind
 * casts it to `SerialDescriptorImpl` and calls `SerialDescriptorImpl.a`.
 */
package fun.harshit.keellaw;

import H1.a_2;

import kotlinx.serialization.descriptors.SerialDescriptorImpl;

public final class KindedThunk implements a_2 {
    public final int kind;
    public final Object target;

    public KindedThunk(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // A target of the wrong class for its kind throws `ClassCastException` only when
            // `invoke` runs, not at construction.
            case 0:
                return MainActivity.provideFromActivity((MainActivity) this.target);
            default:
                return SerialDescriptorImpl.a((SerialDescriptorImpl) this.target);
        }
    }
}
