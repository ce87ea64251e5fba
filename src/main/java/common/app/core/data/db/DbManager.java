/*
 * Opens the private database pz.db at app start, makes sure the history table exists, and keeps a
 * DaoSession in a static field for the rest of the app. That field stays null until open has run.
 */
package common.app.core.data.db;

import android.content.Context;

import com.sylarix.pz.mvvm.model.bean.dto.DaoSession;
import com.sylarix.pz.mvvm.model.bean.dto.DtoComicHistoryDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

public final class DbManager {
    public static DaoSession daoSession;

    /**
     * Opens the app's database, creating its tables where missing.
     */
    public static void open(Context context) {
        Database db = new StandardDatabase(context.openOrCreateDatabase("pz.db", Context.MODE_PRIVATE, null));
        DtoComicHistoryDao.createTable(db, true);
        daoSession = new DaoSession(db);
    }
}
