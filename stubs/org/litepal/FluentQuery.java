// Stand-in for LitePal's org.litepal.FluentQuery (LitePal is not served): a query on a model's
// table. As in LitePal, where keeps only the conditions of its last call.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.DataHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String[] mConditions;

    /** conditions[0] is the SQL condition, the rest are bound to its '?'s; replaces earlier ones. */
    public FluentQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    /** The rows of the model's table that match, as model instances, in row order. */
    public <T> List<T> find(Class<T> modelClass) {
        String selection = null;
        String[] args = null;
        if (mConditions != null && mConditions.length > 0) {
            selection = mConditions[0];
            args = Arrays.copyOfRange(mConditions, 1, mConditions.length);
        }
        List<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(DataHandler.tableName(modelClass), null,
                selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                DataHandler.fill(model, cursor);
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
