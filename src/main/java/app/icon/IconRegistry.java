/*
 * Maps UI icon names to IconDefinition values and resolves a name to a vector. findIcon goes from
 * the name to its definition, then to the IconEntry in IconLibrary.entries under the definition's
 * iconName, then to one of that entry's four vectors chosen by the definition's transform. A
 * missing link at any step returns null rather than throwing.
 */
package app.icon;

import java.util.Map;

public abstract class IconRegistry {
    public static final Object icons;

    static {
        // Built once from name/definition pairs by w1.C.S and read as a Map. Names may share an
        // icon: Clock and Snooze both use clock, and ChevronUp reuses caret-down with Rotated180.
        // Names paired with null, from Play to Forward, stay in the map yet always resolve to
        // null.
        icons = w1.C.S(new v1.i_2[]{new v1.i_2("Search", new IconDefinition("magnifying-glass")),
                new v1.i_2("Settings", new IconDefinition("gear")),
                new v1.i_2("Refresh", new IconDefinition("arrow-clockwise")),
                new v1.i_2("More", new IconDefinition("dots-three")),
                new v1.i_2("Menu", new IconDefinition("list")),
                new v1.i_2("Add", new IconDefinition("plus")),
                new v1.i_2("Close", new IconDefinition("x")),
                new v1.i_2("Back", new IconDefinition("caret-left", IconTransform.Mirrored)),
                new v1.i_2("Check", new IconDefinition("check")),
                new v1.i_2("Edit", new IconDefinition("pencil-simple")),
                new v1.i_2("Delete", new IconDefinition("trash")),
                new v1.i_2("Share", new IconDefinition("share-network")),
                new v1.i_2("Send", new IconDefinition("paper-plane-tilt", IconTransform.Mirrored)),
                new v1.i_2("Lock", new IconDefinition("lock")),
                new v1.i_2("Bell", new IconDefinition("bell")),
                new v1.i_2("Info", new IconDefinition("info")),
                new v1.i_2("Warning", new IconDefinition("warning-circle")),
                new v1.i_2("Person", new IconDefinition("user")),
                new v1.i_2("Star", new IconDefinition("star", IconTransform.Fill)),
                new v1.i_2("Calendar", new IconDefinition("calendar-blank")),
                new v1.i_2("ChevronDown", new IconDefinition("caret-down")),
                new v1.i_2("ChevronUp", new IconDefinition("caret-down", IconTransform.Rotated180)),
                new v1.i_2("ChevronRight", new IconDefinition("caret-right", IconTransform.Mirrored)),
                new v1.i_2("ChevronLeft", new IconDefinition("caret-left", IconTransform.Mirrored)),
                new v1.i_2("Home", new IconDefinition("house", IconTransform.Fill)),
                new v1.i_2("HomeOutline", new IconDefinition("house")),
                new v1.i_2("Book", new IconDefinition("book-open", IconTransform.Fill)),
                new v1.i_2("BookOutline", new IconDefinition("book-open")),
                new v1.i_2("Chart", new IconDefinition("chart-line-up", IconTransform.Fill)),
                new v1.i_2("ChartOutline", new IconDefinition("chart-line-up")),
                new v1.i_2("Mic", new IconDefinition("microphone", IconTransform.Fill)),
                new v1.i_2("Clock", new IconDefinition("clock")),
                new v1.i_2("Remove", new IconDefinition("minus")),
                new v1.i_2("Snooze", new IconDefinition("clock")),
                new v1.i_2("Bookmark", new IconDefinition("bookmark-simple")),
                new v1.i_2("Play", null), new v1.i_2("Paw", null), new v1.i_2("PawOutline", null),
                new v1.i_2("Dish", null), new v1.i_2("DishOutline", null), new v1.i_2("Toolbox", null),
                new v1.i_2("ToolboxOutline", null), new v1.i_2("Sparkle", null),
                new v1.i_2("SparkleOutline", null), new v1.i_2("Expand", null),
                new v1.i_2("SkipNext", null), new v1.i_2("SkipPrevious", null),
                new v1.i_2("PlayPause", null), new v1.i_2("VolumeUp", null),
                new v1.i_2("VolumeDown", null), new v1.i_2("VolumeMute", null),
                new v1.i_2("Pause", null), new v1.i_2("Headphones", null),
                new v1.i_2("HeadphonesOutline", null), new v1.i_2("Download", null),
                new v1.i_2("Rewind", null), new v1.i_2("Forward", null)});
    }

    public static i0.g_2 findIcon(String name) {
        // When IconContent reports the icon set disabled, every name returns null before any
        // lookup.
        if (!IconContent.isIconSetEnabled()) {
            return null;
        }
        // Unknown names and names mapped to null both give null here.
        IconDefinition definition = (IconDefinition) ((Map) icons).get(name);
        if (definition == null) {
            return null;
        }
        // An iconName with no entry in IconLibrary.entries also yields null.
        IconEntry entry = (IconEntry) ((Map) IconLibrary.entries.getValue()).get(definition.iconName);
        if (entry == null) {
            return null;
        }
        // Picks the vector variant matching the definition's transform
        int ordinal = definition.transform.ordinal();
        i0.g_2 vector;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        // Any ordinal beyond 3 throws Q1.p_2, so a new transform value needs a
                        // branch here and a matching vector in IconEntry.
                        throw new Q1.p_2();
                    }
                    vector = (i0.g_2) entry.rotatedVector.getValue();
                } else {
                    vector = (i0.g_2) entry.mirroredVector.getValue();
                }
            } else {
                vector = entry.getFilled();
            }
        } else {
            vector = entry.getRegular();
        }
        return vector;
    }
}
