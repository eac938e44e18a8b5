// Stand-in for LitePal (org.litepal), not served here: chained where / order / limit query.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.EntityTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String where;
    private String[] whereArgs;
    private String orderBy;
    private String limit;
    private String offset;

    /** conditions[0] 为 where 子句, 其余为 ? 的参数; 空子句表示不过滤 */
    public FluentQuery where(String... conditions) {
        if (conditions != null && conditions.length > 0 && conditions[0] != null && !conditions[0].trim().isEmpty()) {
            where = conditions[0];
            // The count of ? placeholders is not checked against the arguments here, while LitePal
            // throws a LitePalSupportException on such a mismatch.
            whereArgs = args(conditions);
        } else {
            where = null;
            whereArgs = null;
        }
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public FluentQuery offset(int value) {
        offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /** isEager 为 true 时一并读出关联的实体 */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        EntityTable table = EntityTable.of(modelClass);
        String limitClause = limit;
        if (offset != null) limitClause = offset + "," + (limit == null ? "-1" : limit);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = EntityTable.database().query(table.name, null, where, whereArgs, null, null, orderBy, limitClause)) {
            while (cursor.moveToNext()) {
                result.add(modelClass.cast(table.read(cursor, isEager)));
            }
        }
        return result;
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        String old = limit;
        limit = "1";
        List<T> list = find(modelClass, isEager);
        limit = old;
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        EntityTable table = EntityTable.of(modelClass);
        try (Cursor cursor = EntityTable.database().query(table.name, new String[]{"count(1)"}, where, whereArgs, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** 按 columnType 返回 int / long / float / double 的合计 */
    @SuppressWarnings("unchecked")
    public <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        EntityTable table = EntityTable.of(modelClass);
        try (Cursor cursor = EntityTable.database().query(table.name, new String[]{"sum(" + columnName + ")"}, where, whereArgs, null, null, null)) {
            boolean has = cursor.moveToFirst();
            if (columnType == int.class || columnType == Integer.class) return (T) Integer.valueOf(has ? cursor.getInt(0) : 0);
            if (columnType == long.class || columnType == Long.class) return (T) Long.valueOf(has ? cursor.getLong(0) : 0);
            if (columnType == float.class || columnType == Float.class) return (T) Float.valueOf(has ? cursor.getFloat(0) : 0);
            return (T) Double.valueOf(has ? cursor.getDouble(0) : 0);
        }
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) return null;
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
