/*
 * Keeps a host callback, a Bounds mode that starts at Bounds.ZERO, and four nullable action
 * providers for copy, paste, cut and select-all, which all start null. The static helpers keep an
 * Android Menu in step with those actions. addMenuItem maps an option's ordinal to a system title
 * string and adds the item. updateMenuItem adds or removes one item depending on whether its
 * action is null.
 */
package app.menu;

import functions.Provider;
import geometry.Bounds;
import options.MenuOptions;
import platform.HostCallback;
import runtime.UnmatchedBranchException;

import android.view.Menu;
import android.view.MenuItem;

public final class SelectionMenu {
    public final Provider host;
    public Bounds mode;
    public Provider copyAction;
    public Provider pasteAction;
    public Provider cutAction;
    public Provider selectAllAction;

    public SelectionMenu(HostCallback hostCallback) {
        this.host = hostCallback;
        Bounds.Companion.getClass();
        this.mode = Bounds.ZERO;
        this.copyAction = null;
        this.pasteAction = null;
        this.cutAction = null;
        this.selectAllAction = null;
    }

    /**
     * Only ordinals 0 to 3 are accepted; any other ordinal throws UnmatchedBranchException before
     * the menu is touched.
     */
    public static void addMenuItem(int option, Menu menu) {
        int titleRes;
        int itemId = MenuOptions.ordinalOf(option);
        switch (MenuOptions.ordinalOf(option)) {
            case 0:
                titleRes = android.R.string.copy;
                break;
            case 1:
                titleRes = android.R.string.paste;
                break;
            case 2:
                titleRes = android.R.string.cut;
                break;
            case 3:
                titleRes = android.R.string.selectAll;
                break;
            default:
                throw new UnmatchedBranchException();
        }
        // The ordinal serves as both item id and sort order in group 0, so copy (0) sorts ahead of
        // select-all (3), and updateMenuItem can find the item again by the same ordinal.
        MenuItem add = menu.add(0, itemId, MenuOptions.ordinalOf(option), titleRes);
        // A value of 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item appears as an action only
        // when there is space for it.
        add.setShowAsAction(1);
    }

    // Adds the item when an action is present and removes it when the action is gone
    public static void updateMenuItem(Menu menu, int option, Provider action) {
        // The findItem checks stop duplicates from being added, so repeated calls with the same
        // action state change nothing.
        if (action != null && menu.findItem(MenuOptions.ordinalOf(option)) == null) {
            addMenuItem(option, menu);
        } else if (action == null && menu.findItem(MenuOptions.ordinalOf(option)) != null) {
            menu.removeItem(MenuOptions.ordinalOf(option));
        }
    }
}
