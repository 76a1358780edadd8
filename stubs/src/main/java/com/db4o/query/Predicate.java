// Stands in for db4o's com.db4o.query.Predicate (native query): match() picks the objects of the
// extent class that a query returns.
package com.db4o.query;

public abstract class Predicate<T> {
    private final Class<T> extentType;

    /**
     * db4o's Predicate also has a no-argument constructor that takes the extent from match's
     * parameter type; this stub only has this one, so the class must always be passed in.
     */
    public Predicate(Class<T> extentType) {
        this.extentType = extentType;
    }

    public Class<T> extentType() {
        return extentType;
    }

    public abstract boolean match(T candidate);
}
