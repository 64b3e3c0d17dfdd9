/*
 * Turns off the shifting behaviour of a support-library bottom navigation bar. It clears a private
 * flag on the bar's menu view by reflection, then marks each item as non-shifting and re-applies
 * its checked state.
 */
package era.soft.criclive.util;

import android.annotation.SuppressLint;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavHelper {

    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView navigationView) {
        // This assumes the navigation view's first child is its menu view; any other child makes
        // the cast throw ClassCastException.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try {
            // The flag is a private field, so it is reached by reflection. If no field has this
            // name, the empty catch below leaves the bar unchanged.
            Field shiftMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftMode.setAccessible(true);
            shiftMode.setBoolean(menuView, false);
            shiftMode.setAccessible(false);
            // Each child is assumed to be an item view; the loop clears shifting per item because
            // clearing the menu-level flag alone does not change the items.
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //noinspection RestrictedApi
                item.setShifting(false);
                // Re-applies the item's current checked state after shifting is turned off.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }
}
