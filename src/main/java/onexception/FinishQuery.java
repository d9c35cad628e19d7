/*
 * Callback receiving the LocalTaskType that a query should filter on.
 */
package onexception;

import model.local.LocalTaskType;

public interface FinishQuery {
    void querByType(LocalTaskType type);
}
