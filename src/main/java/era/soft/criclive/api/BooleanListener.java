/*
 * Callback that receives a single boolean result, such as the outcome of InternetCheckTask.
 */
package era.soft.criclive.api;

public interface BooleanListener {
    void onChanged(boolean bool);
}
