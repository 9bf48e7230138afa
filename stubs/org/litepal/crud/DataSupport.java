// Stand-in for LitePal 1.x: base class of the stored models, with real SQLite storage through
// Connector.getDatabase(). Rows are written and read by reflection over the model's fields; values
// always travel as SQL parameters (ContentValues / selection args), never inside the SQL text.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {
    /** Row id once saved or loaded; 0 while the object is not stored. */
    private long baseObjId;

    /** Inserts the object (or updates its row when it was saved or loaded before); false on failure. */
    public synchronized boolean save() {
        try {
            store(Connector.getDatabase());
            return true;
        } catch (Exception e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }

    /** Saves every object in one transaction; a failure aborts the whole batch with a RuntimeException. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            for (T t : collection) ((DataSupport) t).store(db);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized <T> T find(Class<T> modelClass, long id) {
        List<T> l = query(modelClass, "id = ?", new String[]{String.valueOf(id)}, "1");
        return l.isEmpty() ? null : l.get(0);
    }

    public static synchronized <T> T findFirst(Class<T> modelClass) {
        List<T> l = query(modelClass, null, null, "1");
        return l.isEmpty() ? null : l.get(0);
    }

    /** conditions[0] is the where clause with ? placeholders, the rest are its arguments. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Connector.getDatabase().update(Connector.tableName(modelClass), values, clause(conditions), args(conditions));
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] args, String limit) {
        List<T> out = new ArrayList<T>();
        Cursor c = Connector.getDatabase().query(Connector.tableName(modelClass), null, where, args, null, null, "id", limit);
        try {
            List<Field> fields = Connector.modelFields(modelClass);
            Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T t = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> type = f.getType();
                    if (type == String.class) f.set(t, c.getString(i));
                    else if (type == int.class || type == Integer.class) f.set(t, c.getInt(i));
                    else if (type == long.class || type == Long.class) f.set(t, c.getLong(i));
                    else if (type == short.class || type == Short.class) f.set(t, c.getShort(i));
                    else if (type == boolean.class || type == Boolean.class) f.set(t, c.getInt(i) != 0);
                    else if (type == double.class || type == Double.class) f.set(t, c.getDouble(i));
                    else if (type == float.class || type == Float.class) f.set(t, c.getFloat(i));
                }
                if (t instanceof DataSupport) ((DataSupport) t).setId(c.getLong(c.getColumnIndex("id")));
                out.add(t);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return out;
    }

    private void store(SQLiteDatabase db) throws IllegalAccessException {
        String table = Connector.tableName(getClass());
        ContentValues v = new ContentValues();
        for (Field f : Connector.modelFields(getClass())) {
            Object o = f.get(this);
            String k = f.getName();
            if (o == null) v.putNull(k);
            else if (o instanceof String) v.put(k, (String) o);
            else if (o instanceof Integer) v.put(k, (Integer) o);
            else if (o instanceof Long) v.put(k, (Long) o);
            else if (o instanceof Short) v.put(k, (Short) o);
            else if (o instanceof Boolean) v.put(k, (Boolean) o);
            else if (o instanceof Double) v.put(k, (Double) o);
            else if (o instanceof Float) v.put(k, (Float) o);
        }
        if (baseObjId > 0 && db.update(table, v, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) return;
        setId(db.insertOrThrow(table, null, v));
    }

    /** Keeps the row id, and copies it into a model field named "id" if the model declares one. */
    private void setId(long id) {
        baseObjId = id;
        for (Class<?> k = getClass(); k != DataSupport.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("id");
                f.setAccessible(true);
                if (f.getType() == long.class || f.getType() == Long.class) f.set(this, id);
                else if (f.getType() == int.class || f.getType() == Integer.class) f.set(this, (int) id);
                return;
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                return;
            }
        }
    }
}
