// Stands in for LitePal (org.litepal): the table side of the stand-in. Each LitePalSupport subclass is one
// table named after the class, a column per stored field (numbers, booleans, text, dates, bytes) plus the
// id key; a field named id holds the row's id. Conditions are a where clause and its values, passed as
// parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tables {
    private static final Map<Class<?>, Table> TABLES = new HashMap<>();
    /** The database the tables in TABLES were made in; another database makes them anew. */
    private static SQLiteDatabase madeIn;

    private Tables() {
    }

    static final class Table {
        final String name;
        final List<Field> fields = new ArrayList<>();
        Field idField;

        Table(Class<?> modelClass) {
            name = modelClass.getSimpleName();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    Column column = field.getAnnotation(Column.class);
                    // Fields of any type that sqlType does not map, such as a reference to another
                    // model or a list of them, are skipped and get no column here, whereas LitePal
                    // maps such fields as associations between tables.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || (column != null && column.ignore()) || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (field.getName().equalsIgnoreCase("id") && isWholeNumber(field.getType())) {
                        idField = field;
                    } else {
                        fields.add(field);
                    }
                }
            }
        }
    }

    static synchronized Table table(Class<?> modelClass) {
        SQLiteDatabase database = LitePal.getDatabase();
        if (database != madeIn) {
            TABLES.clear();
            madeIn = database;
        }
        Table table = TABLES.get(modelClass);
        if (table == null) {
            table = new Table(modelClass);
            // The table is made on first use from the fields the class has at that moment, and an
            // existing table is never altered, so a field added later gets no column and writing
            // it fails; LitePal builds its tables from litepal.xml and adds new columns when the
            // version there rises.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.name)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : table.fields) {
                sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            }
            database.execSQL(sql.append(')').toString());
            TABLES.put(modelClass, table);
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (isWholeNumber(type) || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return type == byte[].class ? "BLOB" : null;
    }

    private static boolean isWholeNumber(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        Table table = table(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(table.name, null, where(conditions), args(conditions),
                null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                result.add(read(modelClass, table, cursor));
            }
        }
        return result;
    }

    public static int count(Class<?> modelClass, String[] conditions) {
        Table table = table(modelClass);
        return (int) DatabaseUtils.queryNumEntries(LitePal.getDatabase(), table.name, where(conditions), args(conditions));
    }

    public static int delete(Class<?> modelClass, String[] conditions) {
        Table table = table(modelClass);
        return LitePal.getDatabase().delete(table.name, where(conditions), args(conditions));
    }

    public static int update(Class<?> modelClass, ContentValues values, String[] conditions) {
        Table table = table(modelClass);
        return values.size() == 0 ? 0 : LitePal.getDatabase().update(table.name, values, where(conditions), args(conditions));
    }

    static List<Long> ids(Class<?> modelClass, String[] conditions) {
        Table table = table(modelClass);
        List<Long> ids = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(table.name, new String[]{"id"}, where(conditions),
                args(conditions), null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    /** Inserts the model (or rewrites its row when it was saved before); false when SQLite refuses. */
    static boolean save(LitePalSupport model) {
        Table table = table(model.getClass());
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = values(model, table, false);
        if (model.baseObjId > 0 && db.update(table.name, values, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(table.name, null, values);
        if (id == -1) {
            return false;
        }
        assignId(model, table, id);
        return true;
    }

    /** The model's field values; with skipDefaults, fields still at 0/false/null are left out. */
    static ContentValues values(LitePalSupport model, Table table, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : table.fields) {
                Object value = field.get(model);
                if (skipDefaults && isDefault(value)) {
                    continue;
                }
                String column = field.getName();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Character) {
                    values.put(column, value.toString());
                } else if (value instanceof byte[]) {
                    values.put(column, (byte[]) value);
                } else if (value instanceof Number) {
                    Number number = (Number) value;
                    if (value instanceof Float || value instanceof Double) {
                        values.put(column, number.doubleValue());
                    } else {
                        values.put(column, number.longValue());
                    }
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static boolean isDefault(Object value) {
        return value == null || Boolean.FALSE.equals(value) || (value instanceof Character && (Character) value == 0)
                || (value instanceof Number && ((Number) value).doubleValue() == 0);
    }

    private static void assignId(Object model, Table table, long id) {
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = id;
        }
        if (table.idField != null) {
            try {
                Class<?> type = table.idField.getType();
                if (type == int.class || type == Integer.class) {
                    table.idField.set(model, (int) id);
                } else if (type == long.class || type == Long.class) {
                    table.idField.set(model, id);
                } else if (type == short.class || type == Short.class) {
                    table.idField.set(model, (short) id);
                } else {
                    table.idField.set(model, (byte) id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static <T> T read(Class<T> modelClass, Table table, Cursor cursor) {
        try {
            T model = newModel(modelClass);
            for (Field field : table.fields) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                field.set(model, column(field.getType(), cursor, index));
            }
            assignId(model, table, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't read a " + modelClass.getName(), e);
        }
    }

    /** A model through its no-arg constructor, else through its shortest one with default arguments (as LitePal does). */
    @SuppressWarnings("unchecked")
    private static <T> T newModel(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> shortest = null;
        for (Constructor<?> constructor : modelClass.getDeclaredConstructors()) {
            if (shortest == null || constructor.getParameterCount() < shortest.getParameterCount()) {
                shortest = constructor;
            }
        }
        if (shortest == null) {
            throw new NoSuchMethodException(modelClass.getName() + ".<init>");
        }
        Class<?>[] types = shortest.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == char.class) {
                args[i] = (char) 0;
            } else if (types[i].isPrimitive()) {
                args[i] = java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(types[i], 1), 0);
            }
        }
        shortest.setAccessible(true);
        return (T) shortest.newInstance(args);
    }

    private static Object column(Class<?> type, Cursor cursor, int index) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            return text.isEmpty() ? '\0' : text.charAt(0);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }
}
