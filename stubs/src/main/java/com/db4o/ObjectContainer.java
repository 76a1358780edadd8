// Stands in for db4o's com.db4o.ObjectContainer (embedded object database), which no registry
// serves. One file holds the objects: store() keeps an object by identity (storing it again updates
// it) with a copy of its field values taken then; queries read those values; commit() and close()
// write all copies to the file (Java serialization of class name and field values), and opening
// the file again rebuilds the objects through their no-argument constructors.
package com.db4o;

import com.db4o.query.Predicate;
import com.db4o.query.Query;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectContainer {
    private final File file;
    private final List<Object> objects = new ArrayList<Object>();
    private final List<HashMap<String, Object>> values = new ArrayList<HashMap<String, Object>>();
    private boolean closed;

    ObjectContainer(File file) {
        this.file = file;
        if (file.exists()) load();
    }

    public synchronized void store(Object obj) {
        int i = indexOf(obj);
        if (i < 0) {
            objects.add(obj);
            values.add(fieldValues(obj));
        } else {
            values.set(i, fieldValues(obj));
        }
    }

    public synchronized void delete(Object obj) {
        int i = indexOf(obj);
        if (i >= 0) {
            objects.remove(i);
            values.remove(i);
        }
    }

    public Query query() {
        return new Query(this);
    }

    public synchronized <T> List<T> query(Predicate<T> predicate) {
        List<T> result = new ArrayList<T>();
        for (Object obj : objects)
            if (predicate.extentType().isInstance(obj) && predicate.match(predicate.extentType().cast(obj)))
                result.add(predicate.extentType().cast(obj));
        return result;
    }

    /** The objects of the class (any class when null) whose stored fields equal the given values. */
    public synchronized List<Object> select(Class<?> extent, List<Object[]> fieldValues) {
        List<Object> result = new ArrayList<Object>();
        next: for (int i = 0; i < objects.size(); i++) {
            if (extent != null && !extent.isInstance(objects.get(i))) continue;
            for (Object[] fv : fieldValues) {
                Object stored = values.get(i).get((String) fv[0]);
                if (fv[1] == null ? stored != null : !fv[1].equals(stored)) continue next;
            }
            result.add(objects.get(i));
        }
        return result;
    }

    public synchronized void commit() {
        List<Object[]> rows = new ArrayList<Object[]>();
        for (int i = 0; i < objects.size(); i++)
            rows.add(new Object[] { objects.get(i).getClass().getName(), values.get(i) });
        File tmp = new File(file.getPath() + ".tmp");
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp));
            try {
                // Field values are serialized whole, so each must be Serializable, and a reference
                // to another stored object comes back as a separate copy after reopening; db4o
                // needs neither and keeps such links.
                out.writeObject(rows);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (!tmp.renameTo(file)) throw new RuntimeException("cannot write " + file);
    }

    /**
     * Closing only writes and sets the flag; later calls still work, where db4o throws
     * DatabaseClosedException.
     */
    public synchronized boolean close() {
        commit();
        closed = true;
        return true;
    }

    /** db4o's extended view of the container; here the container itself. */
    public ObjectContainer ext() {
        return this;
    }

    public boolean isClosed() {
        return closed;
    }

    private int indexOf(Object obj) {
        for (int i = 0; i < objects.size(); i++)
            if (objects.get(i) == obj) return i;
        return -1;
    }

    private static HashMap<String, Object> fieldValues(Object obj) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Field f : fields(obj.getClass())) {
            try {
                if (!map.containsKey(f.getName())) map.put(f.getName(), f.get(obj));
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return map;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields())
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    fields.add(f);
                }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private void load() {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                for (Object[] row : (List<Object[]>) in.readObject()) {
                    // A stored class needs a no-argument constructor here, while db4o can rebuild
                    // objects without calling any constructor.
                    Constructor<?> ctor = Class.forName((String) row[0]).getDeclaredConstructor();
                    ctor.setAccessible(true);
                    Object obj = ctor.newInstance();
                    Map<String, Object> map = (Map<String, Object>) row[1];
                    for (Field f : fields(obj.getClass()))
                        if (map.containsKey(f.getName())) f.set(obj, map.get(f.getName()));
                    objects.add(obj);
                    values.add((HashMap<String, Object>) map);
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + file, e);
        }
    }
}
