// Stand-in for LitePal's org.litepal.LitePal (the SQLite ORM; LitePal is not served): initialize keeps
// the context, getDatabase opens the database that assets/litepal.xml names (dbname, version) and
// creates a table for each mapped class, where starts a query.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.DataHandler;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The database of litepal.xml, opened (and its tables created) on the first call. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            String dbName = null;
            int version = 1;
            final List<String> classNames = new ArrayList<>();
            try (InputStream in = sContext.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("dbname".equals(parser.getName())) {
                        dbName = parser.getAttributeValue(null, "value");
                    } else if ("version".equals(parser.getName())) {
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                    } else if ("mapping".equals(parser.getName())) {
                        classNames.add(parser.getAttributeValue(null, "class"));
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException("litepal.xml can't be read", e);
            }
            if (!dbName.endsWith(".db")) {
                dbName = dbName + ".db";
            }
            sHelper = new SQLiteOpenHelper(sContext, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String className : classNames) {
                        try {
                            db.execSQL(DataHandler.createTableSql(Class.forName(className)));
                        } catch (ClassNotFoundException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    onCreate(db);
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    /** Starts a query; conditions[0] is the SQL condition, the rest are the values of its '?'s. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }
}
