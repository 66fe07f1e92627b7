/*
 * Binds a string to a one-argument callback whose use of that string depends on `kind`. Kind 0
 * treats the argument as a `JsonElement` and returns `LawRepo.parseJudgment` for the stored text.
 * The other kinds cast the argument to a `B_2`, pass it a string through `z_2.e`, and return
 * `E.a`.
 */
package fun.harshit.keellaw.data;

import A0.B_2;
import A0.z_2;

import H1.c_2;

import kotlinx.serialization.json.JsonElement;

import v1.E;

public final class TextAction implements c_2 {
    public final int kind;
    public final String text;

    /**
     * The text comes first and the kind second, the reverse of the field order.
     */
    public TextAction(String str, int i) {
        this.kind = i;
        this.text = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String str = this.text;
                return LawRepo.parseJudgment(str, (JsonElement) obj);
            case 1:
                B_2 builder = (B_2) obj;
                StringBuilder sb = new StringBuilder();
                // Kind 1 adds a prefix, so stored text "Search" is passed on as "Back to Search".
                sb.append("Back to ");
                String str2 = this.text;
                sb.append(str2);
                z_2.e(builder, sb.toString());
                return E.a;
            // Kind 2 and the default branch are identical; both pass the stored text unchanged.
            case 2:
                B_2 builder2 = (B_2) obj;
                String str3 = this.text;
                z_2.e(builder2, str3);
                return E.a;
            default:
                B_2 builder3 = (B_2) obj;
                String str4 = this.text;
                z_2.e(builder3, str4);
                return E.a;
        }
    }
}
