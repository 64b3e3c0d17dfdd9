/*
 * Callback interface notified with the new on/off state after a toggle.
 */
package era.soft.criclive.api;

public interface ToggleListener {
    void onToggled(boolean toggled);
}
