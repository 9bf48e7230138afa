// Stand-in for LitePal 1.x: opens the app's SQLite database as assets/litepal.xml describes it
// (<dbname>, <version>, <list><mapping class=".."/></list>) and creates one table per mapped class
// from its declared non-static, non-transient fields (String -> TEXT; int/long/short/boolean and
// boxed -> INTEGER; double/float and boxed -> REAL) plus an auto "id" column. On a version upgrade
// it adds tables and columns that are missing.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Connector {
    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static final List<String> mappings = new ArrayList<String>();

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = LitePalApplication.getContext();
        if (helper == null || helperContext != context) { // a new Application (e.g. the next test) opens its own file
            mappings.clear();
            String dbName = "litepal";
            int version = 1;
            try {
                InputStream in = context.getAssets().open("litepal.xml");
                try {
                    XmlPullParser p = Xml.newPullParser();
                    p.setInput(in, "UTF-8");
                    for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                        if (e != XmlPullParser.START_TAG) continue;
                        if ("dbname".equals(p.getName())) dbName = p.getAttributeValue(null, "value").trim();
                        else if ("version".equals(p.getName())) version = Integer.parseInt(p.getAttributeValue(null, "value").trim());
                        else if ("mapping".equals(p.getName())) mappings.add(p.getAttributeValue(null, "class").trim());
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            if (!dbName.endsWith(".db")) dbName += ".db";
            helperContext = context;
            helper = new SQLiteOpenHelper(context, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On a version change this stub only creates missing tables and adds missing
                    // columns; LitePal itself also drops columns that were removed from a model
                    // and tables that are no longer mapped.
                    createTables(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static void createTables(SQLiteDatabase db) {
        for (String name : mappings) {
            Class<?> c;
            try {
                c = Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("mapped class not found: " + name, e);
            }
            String table = tableName(c);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : modelFields(c)) {
                sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
            Set<String> have = new HashSet<String>();
            Cursor cur = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cur.moveToNext()) have.add(cur.getString(cur.getColumnIndex("name")).toLowerCase());
            } finally {
                cur.close();
            }
            for (Field f : modelFields(c)) {
                if (!have.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
                }
            }
        }
    }

    public static String tableName(Class<?> c) {
        return c.getSimpleName();
    }

    /** The stored fields of a model class: declared non-static, non-transient fields of a supported
     * type, from the class up to (not including) DataSupport; a field named "id" is the id column itself. */
    public static List<Field> modelFields(Class<?> c) {
        List<Field> out = new ArrayList<Field>();
        for (; c != null && c != Object.class && !"org.litepal.crud.DataSupport".equals(c.getName()); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null
                        || "id".equalsIgnoreCase(f.getName())) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    public static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }
}
