// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is not served): the base of the
// models; save inserts the model as a row of its table, or updates its row once saved.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

public class LitePalSupport {
    /** The row id once saved (0 before), as in LitePal. */
    long baseObjId;

    /** Inserts (or, once saved, updates) this model's row; false when the database refuses it. */
    public boolean save() {
        try {
            SQLiteDatabase db = LitePal.getDatabase();
            String table = DataHandler.tableName(getClass());
            if (baseObjId > 0) {
                db.update(table, DataHandler.values(this), "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                DataHandler.assignId(this, db.insertOrThrow(table, null, DataHandler.values(this)));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
