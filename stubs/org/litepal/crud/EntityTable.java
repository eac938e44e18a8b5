// Stand-in for LitePal (org.litepal), not served here: maps an entity class onto its table by reflection.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 表名为类名, 列为实体(及其父类, 不含 LitePalSupport)中基本类型, String, Date, byte[] 的非 static,
 * 非 transient 字段; 自增主键列为 id. 类型为实体的字段存成 "字段名_id" 外键列.
 * 表和缺少的列在第一次用到该类时创建.
 */
public final class EntityTable {
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, EntityTable> TABLES = new ConcurrentHashMap<>();

    public final String name;
    private final Class<?> type;
    /** 普通列 */
    final List<Field> columns = new ArrayList<>();
    /** 关联实体的字段, 列名为 字段名_id */
    final List<Field> associations = new ArrayList<>();
    /** 名为 id 或 _id 的字段, 保存后写入行号 */
    Field idField;

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        // 换了 Application（进程重启）时重新打开数据库
        if (app != sContext && sHelper != null) {
            sHelper.close();
            sHelper = null;
            TABLES.clear();
        }
        sContext = app;
    }

    public static synchronized SQLiteDatabase database() {
        if (sHelper == null) {
            // This falls back to the Application that utilcode records, while LitePal itself
            // throws when no context was ever set.
            Context context = sContext != null ? sContext : com.blankj.utilcode.util.Utils.getApp();
            // The version is fixed at 1 and only dbname is read from litepal.xml. LitePal also
            // reads the version and the mapping list there, and migrates tables when the version
            // rises, which never happens here.
            sHelper = new SQLiteOpenHelper(context, readDbName(context) + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    /** 读 assets/litepal.xml 中的 dbname, 缺省为 litepal */
    private static String readDbName(Context context) {
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "dbname".equals(parser.getName())) {
                    String value = parser.getAttributeValue(null, "value");
                    if (value != null && !value.isEmpty()) return value;
                }
            }
        } catch (Exception ignored) {
            // 没有配置文件时用缺省库名
        }
        return "litepal";
    }

    public static EntityTable of(Class<?> type) {
        EntityTable table = TABLES.get(type);
        if (table == null) {
            synchronized (EntityTable.class) {
                table = TABLES.get(type);
                if (table == null) {
                    table = new EntityTable(type);
                    table.createOrAlter(database());
                    TABLES.put(type, table);
                }
            }
        }
        return table;
    }

    private EntityTable(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                f.setAccessible(true);
                if (f.getName().equalsIgnoreCase("id") || f.getName().equalsIgnoreCase("_id")) {
                    if (idField == null) idField = f;
                } else if (sqlType(f.getType()) != null) {
                    columns.add(f);
                } else if (LitePalSupport.class.isAssignableFrom(f.getType())) {
                    // Only fields whose type is a single entity become associations. A List of
                    // entities has no sqlType and is not a LitePalSupport, so it is dropped, while
                    // LitePal maps such fields as one-to-many or many-to-many.
                    associations.add(f);
                }
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) return "integer";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == byte[].class) return "blob";
        return null;
    }

    private static String fkColumn(Field f) {
        return f.getName() + "_id";
    }

    private void createOrAlter(SQLiteDatabase db) {
        db.execSQL("create table if not exists \"" + name + "\" (id integer primary key autoincrement)");
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("pragma table_info(\"" + name + "\")", null)) {
            while (c.moveToNext()) existing.add(c.getString(1).toLowerCase(Locale.ROOT));
        }
        for (Field f : columns) {
            if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                // Columns are only ever added. A column whose field was removed from the class
                // stays in the table, while a LitePal upgrade drops it.
                db.execSQL("alter table \"" + name + "\" add column \"" + f.getName() + "\" " + sqlType(f.getType()));
            }
        }
        for (Field f : associations) {
            if (!existing.contains(fkColumn(f).toLowerCase(Locale.ROOT))) {
                db.execSQL("alter table \"" + name + "\" add column \"" + fkColumn(f) + "\" integer");
            }
        }
    }

    /** onlyChanged 为 true 时只写与新建实例不同的字段(update(id) 的规则) */
    ContentValues values(Object model, boolean onlyChanged) throws ReflectiveOperationException {
        Object empty = onlyChanged ? newInstance() : null;
        ContentValues values = new ContentValues();
        for (Field f : columns) {
            Object v = f.get(model);
            if (onlyChanged && Objects.equals(v, f.get(empty))) continue;
            put(values, f.getName(), v);
        }
        if (!onlyChanged) {
            for (Field f : associations) {
                LitePalSupport other = (LitePalSupport) f.get(model);
                if (other != null && other.isSaved()) {
                    values.put(fkColumn(f), other.getBaseObjId());
                } else {
                    values.putNull(fkColumn(f));
                }
            }
        }
        return values;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Date) values.put(key, ((Date) v).getTime());
        else if (v instanceof Integer || v instanceof Short || v instanceof Byte) values.put(key, ((Number) v).intValue());
        else if (v instanceof Long) values.put(key, (Long) v);
        else if (v instanceof Float) values.put(key, (Float) v);
        else if (v instanceof Double) values.put(key, (Double) v);
        else if (v instanceof byte[]) values.put(key, (byte[]) v);
        else values.put(key, v.toString());
    }

    /** 把游标当前行读成实体 */
    public Object read(Cursor cursor, boolean isEager) {
        try {
            Object model = newInstance();
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            ((LitePalSupport) model).baseObjId = id;
            setId(model, id);
            for (Field f : columns) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0) continue;
                Object v = cursor.isNull(i) ? null : readValue(cursor, i, f.getType());
                if (v != null || !f.getType().isPrimitive()) f.set(model, v);
            }
            if (isEager) {
                for (Field f : associations) {
                    int i = cursor.getColumnIndex(fkColumn(f));
                    if (i >= 0 && !cursor.isNull(i)) {
                        f.set(model, org.litepal.LitePal.find(f.getType(), cursor.getLong(i)));
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object readValue(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == char.class || t == Character.class) {
            String s = c.getString(i);
            return s.isEmpty() ? null : s.charAt(0);
        }
        if (t == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }

    void setId(Object model, long id) throws IllegalAccessException {
        if (idField == null) return;
        Class<?> t = idField.getType();
        if (t == long.class || t == Long.class) idField.set(model, id);
        else if (t == int.class || t == Integer.class) idField.set(model, (int) id);
    }

    /** 无参构造优先, 否则用参数最少的构造并传缺省值 */
    Object newInstance() throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (c.isSynthetic()) continue;
            if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) best = c;
        }
        if (best == null) throw new InstantiationException("No constructor for " + type);
        best.setAccessible(true);
        Class<?>[] params = best.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) args[i] = defaultValue(params[i]);
        return best.newInstance(args);
    }

    private static Object defaultValue(Class<?> t) {
        if (t == boolean.class || t == Boolean.class) return false;
        if (t == char.class || t == Character.class) return ' ';
        if (t == long.class || t == Long.class) return 0L;
        if (t == int.class || t == Integer.class) return 0;
        if (t == short.class || t == Short.class) return (short) 0;
        if (t == byte.class || t == Byte.class) return (byte) 0;
        if (t == float.class || t == Float.class) return 0f;
        if (t == double.class || t == Double.class) return 0d;
        if (t == String.class) return "";
        return null;
    }

    public long insert(ContentValues values) {
        return database().insertOrThrow("\"" + name + "\"", null, values);
    }

    public int update(ContentValues values, long id) {
        if (values.size() == 0) return 0;
        return database().update("\"" + name + "\"", values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** where 为空时删除全部 */
    public int delete(String where, String[] args) {
        if (where != null && where.trim().isEmpty()) where = null;
        return database().delete("\"" + name + "\"", where, where == null ? null : args);
    }
}
