/*
 * Single-callback interface that takes a LocalTaskType to query by.
 */
package onexception;

import model.local.LocalTaskType;

public interface AllQuery {
    void querByType(LocalTaskType type);
}
