// A stand-in for afinal's net.tsz.afinal.db.FinalDb (no registry serves afinal), written for this
// project from its callers (FavoriteUtil, BaseItemView's read record) over Android's SQLite.
// Each entity class is one table named after the class; its non-static String fields are TEXT
// columns. Values always go to SQLite as parameters.
package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
    private static final String DB_NAME = "afinal.db";
    private final SQLiteDatabase db;
    // Tables already created through this instance, so each is created once, not on every call.
    private final Set<Class<?>> checkedTables = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The app's one database (afinal.db in the app's database folder).
     */
    public static FinalDb create(Context context) {
        return new FinalDb(context.getApplicationContext()
                .openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
    }

    /**
     * Inserts the entity's String fields as one row of its class's table.
     */
    public void save(Object entity) {
        Class<?> clazz = entity.getClass();
        checkTable(clazz);
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(clazz)) {
                values.put(f.getName(), (String) f.get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        db.insertOrThrow(tableName(clazz), null, values);
    }

    /**
     * The rows of clazz's table matching where (columns compared with ? placeholders), filled from
     * args; an empty list when none match.
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String... args) {
        checkTable(clazz);
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(clazz);
        Cursor cursor = db.query(tableName(clazz), null, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                T item = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(f.getName());
                    if (index >= 0) {
                        f.set(item, cursor.getString(index));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String tableName(Class<?> clazz) {
        return clazz.getName().replace('.', '_');
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private void checkTable(Class<?> clazz) {
        if (!checkedTables.add(clazz)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName(clazz)).append(" (_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns(clazz)) {
            sql.append(", ").append(f.getName()).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }
}
