/*
 * Implements a requery version column definition whose column name is null and whose a() always
 * returns true.
 */
package unnamed;

import io.requery.sql.VersionColumnDefinition;

public class AlwaysVersionedColumnDefinition implements VersionColumnDefinition {
    @Override
    public String columnName() {
        return null;
    }

    @Override
    public boolean a() {
        return true;
    }
}
