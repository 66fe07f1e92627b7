/*
 * Acts as one no-argument callback type whose `invoke` result depends on the `kind` fixed at
 * construction, so a single class can stand for many separate factories. Kinds 0–3 build objects
 * through `LawEnv`, 4–7 create state holders through `LawHomeKt`, and 8–11 fetch icons from
 * `LawIcons`. Kinds 12–16 call `JsonElementSerializer`, 17–23 return constants, some after reading
 * a static field, and 24 onward return the result of `l1_2.g`. An instance holds nothing but
 * `kind`, so every call to `invoke` makes a new call to the chosen target.
 */
package fun.harshit.keellaw;

import H1.a_2;

import J.A_2;

import fun.harshit.keellaw.ui.LawHomeKt;
import fun.harshit.keellaw.ui.LawIcons;

import kotlinx.serialization.json.JsonElementSerializer;

import app.icon.V0_2;
import app.icon.i0_2;
import app.icon.j0_2;
import app.icon.l1_2;
import app.icon.t_2;

public final class IndexedThunk implements a_2 {
    /**
     * Selects the branch in `invoke`; it is final, so an instance always answers the same way.
     */
    public final int kind;

    public IndexedThunk(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Any value not listed, negatives included, falls to `default`, so kind 29 and kind -1
        // both yield the `DsVolMute` result.
        switch (this.kind) {
            case 0:
                return LawEnv.createJson();
            case 1:
                return LawEnv.createHttpClient();
            case 2:
                return LawEnv.createRepo();
            case 3:
                return LawEnv.createStore();
            case 4:
                return LawHomeKt.createTabState();
            case 5:
                return LawHomeKt.createEmptyState();
            case 6:
                return LawHomeKt.createNullableState();
            case 7:
                return LawHomeKt.createQueryState();
            case 8:
                return LawIcons.courtIcon();
            case 9:
                return LawIcons.copyIcon();
            case 10:
                return LawIcons.textSizeIcon();
            case 11:
                return LawIcons.listIcon();
            case 12:
                return JsonElementSerializer.b();
            case 13:
                return JsonElementSerializer.c();
            case 14:
                return JsonElementSerializer.d();
            case 15:
                return JsonElementSerializer.e();
            case 16:
                return JsonElementSerializer.f();
            case 17:
                // Reading the field forces its holder class to initialize.
                A_2 value = t_2.a;
                return 0;
            case 18:
                // Same pattern as kind 17: the field value is discarded and only the constant
                // after it is returned.
                A_2 value2 = i0_2.a_3;
                return Boolean.FALSE;
            case 19:
                m.A_2 value3 = j0_2.a;
                return 0;
            case 20:
                // Kinds 20 and 21 read no field and just return a boxed constant.
                return Boolean.TRUE;
            case 21:
                return Boolean.FALSE;
            case 22:
                A_2 value4 = V0_2.a;
                return Boolean.FALSE;
            case 23:
                A_2 value5 = V0_2.a;
                return "";
            case 24:
                // Kinds 24 and up all pass `l1_2.g` a name, a path string, two booleans, a zero
                // float, an optional second path string and a trailing int. The trailing int is 48
                // here, 56 for `DsPlayPause` and `DsBookO`, and 24 where a second path string is
                // given.
                return l1_2.g("DsBook", "M6 3h12a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H6a2 2 0 0 1-2-2V5a2 2 0 0 1 2-2z M9 7h7v2H9z M9 11h7v2H9z", true, true, 0.0f, (String) null, 48);
            case 25:
                return l1_2.g("DsPlayPause", "M3.5 6l7.5 6-7.5 6z M13.5 6H16v12h-2.5z M18 6h2.5v12H18z", true, false, 0.0f, (String) null, 56);
            case 26:
                return l1_2.g("DsBookO", "M6 3h12a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H6a2 2 0 0 1-2-2V5a2 2 0 0 1 2-2z M9 8h7 M9 12h7", false, false, 0.0f, (String) null, 56);
            case 27:
                // Kinds 27, 28 and the default share the same first path string and differ only in
                // the second one.
                return l1_2.g("DsVolUp", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0.0f, "M15.5 9a4 4 0 0 1 0 6 M18.2 6.2a8 8 0 0 1 0 11.6", 24);
            case 28:
                return l1_2.g("DsVolDown", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0.0f, "M15.5 9a4 4 0 0 1 0 6", 24);
            default:
                return l1_2.g("DsVolMute", "M3.5 9.5H7l4.5-4v13L7 14.5H3.5z", true, false, 0.0f, "M15.5 9.5l5 5 M20.5 9.5l-5 5", 24);
        }
    }
}
