/*
 * Stand-in for LitePal 1.x's DataSupport (not served), over Android's SQLite: a subclass is a
 * table named after it, each String, int, long, double or boolean field a column, and its int
 * field "id" the primary key, set when the row is saved.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Each subclass gets its table the first time it is queried or saved, unlike LitePal, which builds
 * tables from the classes listed in litepal.xml; only String, int, long, double and boolean fields
 * become columns here, while LitePal also maps float, Date and boxed numbers.
 */
public class DataSupport {
    private static SQLiteOpenHelper helper;
    private static android.content.Context helperContext;

    public static synchronized <T> List<T> findAll(Class<T> type) {
        return find(type, null, null);
    }

    /**
     * The rows that match: the first condition is the SQL with "?" for the values that follow.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    static synchronized <T> List<T> find(Class<T> type, String selection, String[] args) {
        List<T> rows = new ArrayList<>();
        Cursor cursor = db(type).query(table(type), null, selection, args, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T row = type.newInstance();
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (!cursor.isNull(index)) {
                        Class<?> t = field.getType();
                        field.set(row, t == String.class ? cursor.getString(index)
                                : t == int.class ? cursor.getInt(index)
                                : t == long.class ? cursor.getLong(index)
                                : t == double.class ? cursor.getDouble(index)
                                : (Object) (cursor.getInt(index) != 0));
                    }
                }
                idField(type).setInt(row, cursor.getInt(cursor.getColumnIndex("id")));
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    public synchronized void saveThrows() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : value.toString());
            }
            int id = idField(getClass()).getInt(this);
            if (id > 0) {
                db(getClass()).update(table(getClass()), values, "id = ?", new String[]{String.valueOf(id)});
            } else {
                idField(getClass()).setInt(this, (int) db(getClass()).insertOrThrow(table(getClass()), null, values));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized int delete() {
        try {
            Field id = idField(getClass());
            int count = db(getClass()).delete(table(getClass()), "id = ?", new String[]{String.valueOf(id.getInt(this))});
            id.setInt(this, 0);
            return count;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String table(Class<?> type) {
        return type.getSimpleName().toLowerCase();
    }

    /**
     * The key must be an int field named "id" in this stub, while LitePal also takes a long one.
     */
    private static Field idField(Class<?> type) throws NoSuchFieldException {
        Field field = type.getDeclaredField("id");
        field.setAccessible(true);
        return field;
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            Class<?> t = field.getType();
            boolean stored = t == String.class || t == int.class || t == long.class || t == double.class || t == boolean.class;
            if (stored && !field.getName().equals("id") && (field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static SQLiteDatabase db(Class<?> type) {
        // A new application (a new start of the program) opens the database again.
        if (helperContext != LitePal.getContext()) {
            helperContext = LitePal.getContext();
            // The file name and version 1 are fixed and onUpgrade does nothing, unlike LitePal,
            // which reads the database name and version from litepal.xml and alters tables when
            // the version rises.
            helper = new SQLiteOpenHelper(LitePal.getContext(), "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(type) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            sql.append(", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : field.getType() == double.class ? " REAL" : " INTEGER");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql.append(")").toString());
        return db;
    }
}
