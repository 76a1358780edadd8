// Stands in for db4o's com.db4o.query.Query (SODA query): constrain(Class) picks the class,
// descend(field).constrain(value) adds a field equal to value; all constraints must hold.
package com.db4o.query;

import com.db4o.ObjectContainer;

import java.util.ArrayList;
import java.util.List;

public class Query {
    private final ObjectContainer container;
    private final Query parent;
    private final String field;
    private Class<?> extent;
    private final List<Object[]> fieldValues = new ArrayList<Object[]>();

    public Query(ObjectContainer container) {
        this(container, null, null);
    }

    private Query(ObjectContainer container, Query parent, String field) {
        this.container = container;
        this.parent = parent;
        this.field = field;
    }

    /**
     * db4o also accepts an example object here and returns a Constraint; in this stub a top-level
     * constraint must be a Class, since anything else fails the cast.
     */
    public void constrain(Object constraint) {
        if (parent != null) parent.fieldValues.add(new Object[] { field, constraint });
        else extent = (Class<?>) constraint;
    }

    /**
     * db4o follows descend chains of any depth; here only a constraint made directly under a
     * top-level query reaches execute, because a deeper one is stored in a query that execute
     * never reads.
     */
    public Query descend(String fieldName) {
        return new Query(container, this, fieldName);
    }

    public List execute() {
        return container.select(extent, fieldValues);
    }
}
