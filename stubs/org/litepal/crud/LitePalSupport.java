// Stand-in for LitePal (org.litepal), not served here: base class of stored entities (save, update, delete).
package org.litepal.crud;

public class LitePalSupport {
    /** 行号, 未保存时为 0 */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** 未保存时插入, 已保存时更新全部字段 */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void saveThrows() {
        EntityTable table = EntityTable.of(getClass());
        try {
            if (isSaved()) {
                table.update(table.values(this, false), baseObjId);
            } else {
                baseObjId = table.insert(table.values(this, false));
                table.setId(this, baseObjId);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** 只写与新建实例不同的字段, 返回更新的行数 */
    public int update(long id) {
        EntityTable table = EntityTable.of(getClass());
        try {
            return table.update(table.values(this, true), id);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** 删除这一行, 返回删除的行数 */
    public int delete() {
        if (!isSaved()) return 0;
        // Unlike LitePal's delete, rows in other tables that refer to this one by foreign key are
        // left in place.
        int rows = EntityTable.of(getClass()).delete("id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
