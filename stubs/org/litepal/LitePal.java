// Stand-in for LitePal (org.litepal), not served here: a small ORM over android.database.sqlite, one table per entity class.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.EntityTable;

import java.util.List;

public class LitePal {

    /** 在 Application.onCreate 中调用; 未调用时取 utilcode 记下的 Application */
    public static void initialize(Context context) {
        EntityTable.initialize(context);
    }

    public static SQLiteDatabase getDatabase() {
        return EntityTable.database();
    }

    /** conditions[0] 为 where 子句, 其余为 ? 的参数 */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static FluentQuery offset(int value) {
        return new FluentQuery().offset(value);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return find(modelClass, id, false);
    }

    public static <T> T find(Class<T> modelClass, long id, boolean isEager) {
        return new FluentQuery().where("id = ?", String.valueOf(id)).findFirst(modelClass, isEager);
    }

    /** 不传 id 时返回全部 */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return findAll(modelClass, false, ids);
    }

    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager, long... ids) {
        FluentQuery query = new FluentQuery();
        if (ids != null && ids.length > 0) {
            StringBuilder in = new StringBuilder("id in (");
            String[] args = new String[ids.length + 1];
            for (int i = 0; i < ids.length; i++) {
                in.append(i == 0 ? "?" : ",?");
                args[i + 1] = String.valueOf(ids[i]);
            }
            args[0] = in.append(")").toString();
            query.where(args);
        }
        return query.find(modelClass, isEager);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static <T> T sum(Class<?> modelClass, String columnName, Class<T> columnType) {
        return new FluentQuery().sum(modelClass, columnName, columnType);
    }

    public static int delete(Class<?> modelClass, long id) {
        // Only this one row goes, while LitePal's delete also removes rows in other tables that
        // point at it through a foreign key.
        return EntityTable.of(modelClass).delete("id = ?", new String[]{String.valueOf(id)});
    }

    /** conditions 为空时删除全部 */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        return EntityTable.of(modelClass).delete(where, FluentQuery.args(conditions));
    }
}
