// Part of the LitePal stand-in (LitePal's org.litepal.crud.DataHandler maps models to tables): a
// model's table is its lower-cased class name with an "id integer primary key autoincrement" column
// and one lower-cased column per field of type int, long, short, boolean, float, double or String
// (boxed too; others are not stored). A field named id (or _id) is the row id.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DataHandler {

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    public static String createTableSql(Class<?> modelClass) {
        StringBuilder sql = new StringBuilder("create table if not exists ").append(tableName(modelClass))
                .append(" (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            if (isId(field)) {
                continue;
            }
            sql.append(", ").append(columnName(field)).append(' ').append(columnType(field.getType()));
            Column column = field.getAnnotation(Column.class);
            if (column != null && column.unique()) {
                sql.append(" unique");
            }
        }
        return sql.append(')').toString();
    }

    /** The model's field values, by column, without the id. */
    static ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : fields(model.getClass())) {
            if (isId(field)) {
                continue;
            }
            Object value = field.get(model);
            String column = columnName(field);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof String) {
                values.put(column, (String) value);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, ((Number) value).longValue());
            }
        }
        return values;
    }

    /** Sets the model's fields from the cursor's current row; null columns keep the field's value. */
    public static void fill(Object model, Cursor cursor) throws IllegalAccessException {
        for (Field field : fields(model.getClass())) {
            int index = cursor.getColumnIndex(isId(field) ? "id" : columnName(field));
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(model, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(model, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(model, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(model, cursor.getShort(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(model, cursor.getInt(index) == 1);
            } else if (type == float.class || type == Float.class) {
                field.set(model, cursor.getFloat(index));
            } else {
                field.set(model, cursor.getDouble(index));
            }
        }
        if (model instanceof LitePalSupport) {
            ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        }
    }

    /** Keeps a new row's id in the model: in baseObjId and in its id field if it has one. */
    static void assignId(LitePalSupport model, long id) throws IllegalAccessException {
        model.baseObjId = id;
        for (Field field : fields(model.getClass())) {
            if (isId(field)) {
                Class<?> type = field.getType();
                field.set(model, type == int.class || type == Integer.class ? (Object) (int) id : (Object) id);
            }
        }
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static boolean isId(Field field) {
        return "id".equalsIgnoreCase(field.getName()) || "_id".equalsIgnoreCase(field.getName());
    }

    private static String columnName(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        return null;
    }
}
