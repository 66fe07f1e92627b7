/*
 * Provides one of several prebuilt values, chosen by an integer fixed at construction. The values
 * are vector icons from path strings, font holders that become null on failure, a map of icon
 * entries keyed by name, an empty icon state, or a default theme. invoke holds no state between
 * calls and rebuilds its result each time, except for the shared empty state. Callers receive
 * Object and must cast to the type their kind produces.
 */
package app.icon;

import android.graphics.Typeface;

import collections.CollectionMapper;
import collections.ListFactory;
import collections.MapCapacity;
import core.Failure;
import core.Unit;
import font.FontHolder;
import font.FontResult;
import functions.Provider;
import graphics.ColorParser;
import graphics.ColorValue;
import java.util.LinkedHashMap;
import java.util.Map;
import result.ErrorMapper;
import runtime.StateHolder;
import typeface.FontSpec;

public final class IconSource implements Provider {
    /**
     * Set once and never changed, so an instance always yields the same sort of value. Kinds 0 to
     * 23 give icons, 24 and 27 give fonts or null, 25 gives the icon map, 26 the empty state, and
     * 28 the theme.
     */
    public final int kind;

    public IconSource(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Cases 0 to 23 pass a name, main path data, two flags, a float, an optional second
            // path and an int straight to IconBuilder.build. The builder is called again on every
            // invoke.
            case 0:
                return IconBuilder.build("DsPause", "M7 5h3.5v14H7z M13.5 5H17v14h-3.5z", true, false, 0.0f, null, 56);
            case 1:
                // The second path string goes in the sixth argument, apart from the main path;
                // only five of the icon cases set it, and the rest pass null.
                return IconBuilder.build("DsHeadphones", "M4 15v-3a8 8 0 0 1 16 0v3", false, false, 0.0f, "M4 14h3v6H5a1 1 0 0 1-1-1z M20 14h-3v6h2a1 1 0 0 0 1-1z", 24);
            case 2:
                // Repeats case 1's two paths but passes 1.5f instead of 0.0f and a different last
                // argument.
                return IconBuilder.build("DsHeadphonesO", "M4 15v-3a8 8 0 0 1 16 0v3", false, false, 1.5f, "M4 14h3v6H5a1 1 0 0 1-1-1z M20 14h-3v6h2a1 1 0 0 0 1-1z", 8);
            case 3:
                return IconBuilder.build("DsDownload", "M12 4v11 M7.5 11l4.5 4.5 4.5-4.5 M5 20h14", false, false, 0.0f, null, 56);
            case 4:
                return IconBuilder.build("DsBookmark", "M7 4h10a1 1 0 0 1 1 1v15l-6-4-6 4V5a1 1 0 0 1 1-1z", false, false, 0.0f, null, 56);
            case 5:
                return IconBuilder.build("DsSpark", "M12 3c.6 4.6 2.4 6.4 7 7-4.6.6-6.4 2.4-7 7-.6-4.6-2.4-6.4-7-7 4.6-.6 6.4-2.4 7-7z M19 14.5c.3 1.8.9 2.4 2.7 2.7-1.8.3-2.4.9-2.7 2.7-.3-1.8-.9-2.4-2.7-2.7 1.8-.3 2.4-.9 2.7-2.7z", true, false, 0.0f, null, 56);
            case 6:
                return IconBuilder.build("DsRewind", "M11 6L3 12l8 6z M21 6l-8 6 8 6z", true, false, 0.0f, null, 56);
            case 7:
                return IconBuilder.build("DsForward", "M3 6l8 6-8 6z M13 6l8 6-8 6z", true, false, 0.0f, null, 56);
            case 8:
                return IconBuilder.build("DsPaw", "M5 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M8.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M11.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M15 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M12 12c-2.8 0-5 2.4-5 4.6C7 18.9 8.6 20 10 20c.8 0 1.3-.3 2-.3s1.2.3 2 .3c1.4 0 3-1.1 3-3.4C17 14.4 14.8 12 12 12z", true, false, 0.0f, null, 56);
            case 9:
                return IconBuilder.build("DsPawO", "M5 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M8.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M11.5 6.5a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M15 10a2 2 0 1 0 4 0a2 2 0 1 0-4 0z M12 12c-2.8 0-5 2.4-5 4.6C7 18.9 8.6 20 10 20c.8 0 1.3-.3 2-.3s1.2.3 2 .3c1.4 0 3-1.1 3-3.4C17 14.4 14.8 12 12 12z", false, false, 1.5f, null, 40);
            case 10:
                return IconBuilder.build("DsChart", "M5 12.5a1 1 0 0 1 1-1h2.5a1 1 0 0 1 1 1V20H5z M10.25 5a1 1 0 0 1 1-1h1.5a1 1 0 0 1 1 1v15h-3.5z M15.5 9.5a1 1 0 0 1 1-1H18a1 1 0 0 1 1 1V20h-3.5z", true, false, 0.0f, null, 56);
            case 11:
                return IconBuilder.build("DsChartO", "M5 12.5a1 1 0 0 1 1-1h2.5a1 1 0 0 1 1 1V20H5z M10.25 5a1 1 0 0 1 1-1h1.5a1 1 0 0 1 1 1v15h-3.5z M15.5 9.5a1 1 0 0 1 1-1H18a1 1 0 0 1 1 1V20h-3.5z", false, false, 0.0f, null, 56);
            case 12:
                // Cases 12 and 14 are the only icons that pass true for the fourth argument.
                return IconBuilder.build("DsDish", "M12 3a9 9 0 1 0 0.01 0z M12 5.5a6.5 6.5 0 1 1-0.01 0z M12 8a4 4 0 1 0 0.01 0z", true, true, 0.0f, null, 48);
            case 13:
                return IconBuilder.build("DsDishO", "M12 3a9 9 0 1 0 0.01 0z M12 7a5 5 0 1 0 0.01 0z", false, false, 0.0f, null, 56);
            case 14:
                return IconBuilder.build("DsTool", "M4 9h16a1 1 0 0 1 1 1v9a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-9a1 1 0 0 1 1-1z M10.5 13h3v2h-3z", true, true, 0.0f, "M9 9V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v3", 16);
            case 15:
                return IconBuilder.build("DsToolO", "M4 9h16a1 1 0 0 1 1 1v9a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-9a1 1 0 0 1 1-1z M10.5 13h3v2h-3z", false, false, 0.0f, "M9 9V6a1 1 0 0 1 1-1h4a1 1 0 0 1 1 1v3", 24);
            case 16:
                return IconBuilder.build("DsSparkO", "M12 3c.6 4.6 2.4 6.4 7 7-4.6.6-6.4 2.4-7 7-.6-4.6-2.4-6.4-7-7 4.6-.6 6.4-2.4 7-7z M19 14.5c.3 1.8.9 2.4 2.7 2.7-1.8.3-2.4.9-2.7 2.7-.3-1.8-.9-2.4-2.7-2.7 1.8-.3 2.4-.9 2.7-2.7z", false, false, 1.5f, null, 40);
            case 17:
                return IconBuilder.build("DsMic", "M12 14a3 3 0 0 0 3-3V6a3 3 0 0 0-6 0v5a3 3 0 0 0 3 3z", true, false, 0.0f, "M7 11a5 5 0 0 0 10 0 M12 16v4 M9 20h6", 24);
            case 18:
                return IconBuilder.build("DsClock", "M12 3a9 9 0 1 0 0.01 0z M12 7v5l3 2", false, false, 0.0f, null, 56);
            case 19:
                return IconBuilder.build("DsExpand", "M14 4h6v6 M10 20H4v-6 M20 4l-6.5 6.5 M4 20l6.5-6.5", false, false, 0.0f, null, 56);
            case 20:
                return IconBuilder.build("DsRemove", "M6 12h12", false, false, 0.0f, null, 56);
            case 21:
                return IconBuilder.build("DsSnooze", "M12 4a8 8 0 1 0 0.01 0z M12 8v4l2.5 1.5", false, false, 0.0f, null, 56);
            case 22:
                return IconBuilder.build("DsSkipNext", "M6 6l8.5 6L6 18z M16 6h2.5v12H16z", true, false, 0.0f, null, 56);
            case 23:
                return IconBuilder.build("DsSkipPrev", "M18 6l-8.5 6L18 18z M5.5 6H8v12H5.5z", true, false, 0.0f, null, 56);
            case 24:
                Object objCreate;
                try {
                    // Style 0 is Typeface.NORMAL in the Android API.
                    Typeface typeface = Typeface.create("sans-serif-rounded", 0);
                    FontSpec fontSpec = new FontSpec(5, typeface);
                    objCreate = new FontResult(fontSpec);
                } catch (Throwable th) {
                    // Any Throwable from creating the typeface or wrapping it is caught here and
                    // turned into a failure value instead of propagating.
                    objCreate = ErrorMapper.createFailure(th);
                }
                // A Failure result becomes null, so callers get either a FontHolder or null. The
                // cast sits outside the try block.
                return (FontHolder) (objCreate instanceof Failure ? null : objCreate);
            case 25:
                // Slots 0 to 44 are filled index for index from IconPaths. entry41 and entry42 are
                // read before the others but still land at 41 and 42, so the list keeps the order
                // 0 to 44.
                IconEntry[] entries = new IconEntry[45];
                IconEntry entry41 = IconPaths.entry41;
                IconEntry entry42 = IconPaths.entry42;
                entries[0] = IconPaths.entry0;
                entries[1] = IconPaths.entry1;
                entries[2] = IconPaths.entry2;
                entries[3] = IconPaths.entry3;
                entries[4] = IconPaths.entry4;
                entries[5] = IconPaths.entry5;
                entries[6] = IconPaths.entry6;
                entries[7] = IconPaths.entry7;
                entries[8] = IconPaths.entry8;
                entries[9] = IconPaths.entry9;
                entries[10] = IconPaths.entry10;
                entries[11] = IconPaths.entry11;
                entries[12] = IconPaths.entry12;
                entries[13] = IconPaths.entry13;
                entries[14] = IconPaths.entry14;
                entries[15] = IconPaths.entry15;
                entries[16] = IconPaths.entry16;
                entries[17] = IconPaths.entry17;
                entries[18] = IconPaths.entry18;
                entries[19] = IconPaths.entry19;
                entries[20] = IconPaths.entry20;
                entries[21] = IconPaths.entry21;
                entries[22] = IconPaths.entry22;
                entries[23] = IconPaths.entry23;
                entries[24] = IconPaths.entry24;
                entries[25] = IconPaths.entry25;
                entries[26] = IconPaths.entry26;
                entries[27] = IconPaths.entry27;
                entries[28] = IconPaths.entry28;
                entries[29] = IconPaths.entry29;
                entries[30] = IconPaths.entry30;
                entries[31] = IconPaths.entry31;
                entries[32] = IconPaths.entry32;
                entries[33] = IconPaths.entry33;
                entries[34] = IconPaths.entry34;
                entries[35] = IconPaths.entry35;
                entries[36] = IconPaths.entry36;
                entries[37] = IconPaths.entry37;
                entries[38] = IconPaths.entry38;
                entries[39] = IconPaths.entry39;
                entries[40] = IconPaths.entry40;
                entries[41] = entry41;
                entries[42] = entry42;
                entries[43] = IconPaths.entry43;
                entries[44] = IconPaths.entry44;
                Iterable entryList = ListFactory.listOf(entries);
                // collectionSizeOrDefault falls back to 10 only when it can't read the size. The
                // mapped capacity is then raised to at least 16, so a result of 12 becomes 16 and
                // 60 stays 60.
                int capacity = MapCapacity.mapCapacity(CollectionMapper.collectionSizeOrDefault(entryList, 10));
                int initialCapacity = capacity < 16 ? 16 : capacity;
                // entries keyed by their icon name, in declaration order
                Map map = new LinkedHashMap<>(initialCapacity);
                for (Object entry : entryList) {
                    // A repeated iconName replaces the earlier value but keeps the key's first
                    // position, because LinkedHashMap orders by first insertion. In that case the
                    // map holds fewer than 45 entries.
                    map.put(((IconEntry) entry).iconName, entry);
                }
                return map;
            case 26:
                // read only so that IconState is initialised first
                StateHolder stateHolder = IconState.holder;
                // The value read from the holder is discarded; every call returns the same shared
                // empty-state object.
                return EmptyIconState.INSTANCE;
            case 27:
                Object objCreate2;
                try {
                    // Uses the same handling as case 24: anything thrown while loading becomes a
                    // failure value, and a Failure result reaches the caller as null rather than
                    // as an exception.
                    objCreate2 = IconContentKt.loadFonts(14);
                } catch (Throwable th) {
                    objCreate2 = ErrorMapper.createFailure(th);
                }
                return (FontHolder) (objCreate2 instanceof Failure ? null : objCreate2);
            case 28:
                // Each call builds a new ThemeSpec and new color lists. The arguments are fifteen
                // single colors, an eight-color list, two more colors and ColorValue.UNSET, then
                // the padding, spacing, shape, variant, a three-color list and a float. They are
                // positional, so inserting or moving one changes the role of every later argument.
                return new ThemeSpec("default", true, ColorParser.fromLong(4278979090L), ColorParser.fromLong(4279570719L), ColorParser.fromLong(4279965224L), ColorParser.fromLong(4281083202L), ColorParser.fromLong(4293782008L), ColorParser.fromLong(4288320437L), ColorParser.fromLong(4287267750L), ColorParser.fromLong(4285228165L), ColorParser.fromLong(4280951616L), ColorParser.fromLong(4287331574L), ColorParser.fromLong(4284173252L), ColorParser.fromLong(4283096704L), ColorParser.fromLong(4294472049L), ColorParser.fromLong(4294288676L), ColorParser.fromLong(4281908728L), ListFactory.listOf((Object[]) new ColorValue[]{new ColorValue(ColorParser.fromLong(4287331574L)), new ColorValue(ColorParser.fromLong(4281193663L)), new ColorValue(ColorParser.fromLong(4294668677L)), new ColorValue(ColorParser.fromLong(4281908728L)), new ColorValue(ColorParser.fromLong(4288931381L)), new ColorValue(ColorParser.fromLong(4294677052L)), new ColorValue(ColorParser.fromLong(4293425657L)), new ColorValue(ColorParser.fromLong(4294626325L))}), ColorParser.fromLong(4280723098L), ColorParser.fromLong(4293874512L), ColorValue.UNSET, new Padding(4.0f, 8.0f, 12.0f, 16.0f, 28, null), new Spacing(4.0f, 8.0f, 12.0f, 16.0f, 24, 32), new Shape(null, null, null, null, null, 1.0f, false), Variant.Full, ListFactory.listOf((Object[]) new ColorValue[]{new ColorValue(ColorParser.fromLong(4278518794L)), new ColorValue(ColorParser.fromLong(4278913299L)), new ColorValue(ColorParser.fromLong(4279438628L))}), 1.0f, DefaultThemeColors.INSTANCE);
            default:
                // Any kind outside 0 to 28, including negative values, returns Unit.INSTANCE
                // instead of failing.
                return Unit.INSTANCE;
        }
    }
}
