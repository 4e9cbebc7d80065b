/*
 * Holds an immutable data property name with its DataType range, ordered by name.
 */
package aldavo;

import Writer.DataType;

public class TDataProperty implements Comparable<TDataProperty>{
    private String name;
    private DataType range;

    public TDataProperty(String name, DataType range) {
        this.name = name;
        this.range = range;
    }

    public String getName() {
        return name;
    }

    public DataType getRange() {
        return range;
    }


    @Override
    public int compareTo(TDataProperty o) {
        // Compares by name only, so equal names with different ranges compare as 0; a null name
        // throws NullPointerException.
        return this.name.compareTo(o.name);
    }
}
