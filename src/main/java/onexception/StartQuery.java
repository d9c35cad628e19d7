/*
 * Callback that starts a query for one given LocalTaskType.
 */
package onexception;

import model.local.LocalTaskType;

public interface StartQuery {
    void querByType(LocalTaskType type);
}
