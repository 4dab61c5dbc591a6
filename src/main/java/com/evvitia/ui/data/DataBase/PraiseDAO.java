/*
 * Keeps a local record of which server items, identified by server_id and a praise_type string,
 * are liked, in the praise_history table reached through the shared QDDBHelper. save chooses
 * between insert and update using isExist, which looks only at the current user's rows. Rows
 * stored under user id 0 are guest rows, which selectGuestFavBaseList converts to PostGuestFavBase
 * objects and setAllGuestFavToCurUser hands to the current user. isPraise and delete match rows of
 * any user.
 */
package com.evvitia.ui.data.DataBase;

import com.evvitia.ui.data.DataBase.entity.PraiseHistoryDBEntity;
import com.evvitia.ui.data.DataBase.entity.PraiseHistoryDBEntityDao;
import com.evvitia.ui.data.UserInformationManager;
import com.evvitia.ui.net.model.PostGuestFavBase;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import xyz.norvaro.mmservicecenter.MMService;
import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class PraiseDAO extends MMService {
    private QDDBHelper dbOpenHelper;

    {
        // Instance initializer: runs for each instance before the constructor body and needs the
        // QDDBHelper service to be obtainable from MMServiceCenter, since every method reads its
        // DAO from it.
        dbOpenHelper = MMServiceCenter.getService(QDDBHelper.class);
    }

    public static PraiseDAO getInstance() {
        return MMServiceCenter.getService(PraiseDAO.class);
    }

    /**
     * Example: with no row for the current user, save(7, 0, t) stores nothing and save(7, 1, t)
     * inserts a row; once a row exists, save(7, 0, t) only sets its genre to 0, so unliking keeps
     * the row and a later like sets it back to 1.
     */
    public void save(int server_id, int genre, String praise_type) {

        if (!isExist(server_id, praise_type)) {
            // only a favoured genre (1) creates a new record
            if (genre == 1) {
                PraiseHistoryDBEntity praiseHistoryDBEntity = new PraiseHistoryDBEntity();
                praiseHistoryDBEntity.setServer_id(server_id);
                praiseHistoryDBEntity.setPraise_type(praise_type);
                praiseHistoryDBEntity.setGenre(genre);
                // create_at is stored in seconds, not milliseconds.
                praiseHistoryDBEntity.setCreate_at(System.currentTimeMillis() / 1000);
                praiseHistoryDBEntity.setUser_id(MMServiceCenter.getService(UserInformationManager.class).getUserInformation().getUser_id());
                dbOpenHelper.getPraiseHistoryDBEntityDao().insert(praiseHistoryDBEntity);
            }
        } else {
            update(server_id, genre, praise_type);
        }

    }

    public List<PostGuestFavBase> selectGuestFavBaseList() {
        List<PostGuestFavBase> result = new ArrayList<>();

        // favoured records (genre 1) of the guest user (id 0)
        QueryBuilder<PraiseHistoryDBEntity> qb = dbOpenHelper.getPraiseHistoryDBEntityDao().queryBuilder();
        qb.where(PraiseHistoryDBEntityDao.Properties.Genre.eq(1),
                PraiseHistoryDBEntityDao.Properties.User_id.eq(0));
        for (PraiseHistoryDBEntity praiseHistoryDBEntity : qb.list()) {
            PostGuestFavBase base = new PostGuestFavBase();
            base.setCreated_at(praiseHistoryDBEntity .getCreate_at());
            base.setId(praiseHistoryDBEntity .getServer_id());
            base.setPraise_type(praiseHistoryDBEntity.getPraise_type());
            result.add(base);
        }
        return result;
    }

    public void setAllGuestFavToCurUser(){
        int userId = MMServiceCenter.getService(UserInformationManager.class).getUserInformation().getUser_id();
        QueryBuilder<PraiseHistoryDBEntity> qb = dbOpenHelper.getPraiseHistoryDBEntityDao().queryBuilder();
        qb.where(PraiseHistoryDBEntityDao.Properties.User_id.eq(0));
        // Each qb.list() call runs the query again; the update covers every guest row, liked or
        // not, in one transaction.
        if (qb.list().size()>0){
            for (PraiseHistoryDBEntity praiseHistoryDBEntity : qb.list()) {
                praiseHistoryDBEntity.setUser_id(userId);
            }
            dbOpenHelper.getPraiseHistoryDBEntityDao().updateInTx(qb.list());
        }
    }

    public boolean isPraise(int server_id, String praise_type) {

        boolean result = false;
        // A null praise_type returns false without querying.
        if (praise_type != null) {
            QueryBuilder<PraiseHistoryDBEntity> qb = dbOpenHelper.getPraiseHistoryDBEntityDao().queryBuilder();
            // Not filtered by user: the first row found for any user decides, and the result is
            // true only when its genre is 1.
            qb.where(PraiseHistoryDBEntityDao.Properties.Server_id.eq(server_id),
                    PraiseHistoryDBEntityDao.Properties.Praise_type.eq(praise_type));
            if (qb.list().size() > 0) {
                result = qb.list().get(0).getGenre().intValue() == 1;
            }
        }
        return result;
    }

    public boolean isExist(int server_id, String praise_type) {

        int userID = MMServiceCenter.getService(UserInformationManager.class).getUserInformation().getUser_id();

        QueryBuilder<PraiseHistoryDBEntity> mqBuilder = dbOpenHelper.getPraiseHistoryDBEntityDao().queryBuilder();
        mqBuilder.where(PraiseHistoryDBEntityDao.Properties.Server_id.eq(server_id),
                PraiseHistoryDBEntityDao.Properties.Praise_type.eq(praise_type),
                PraiseHistoryDBEntityDao.Properties.User_id.eq(userID))
                .limit(1);

        // Counts matching rows of the current user only, so rows stored under another user id,
        // such as guest rows with id 0, are not seen.
        return mqBuilder.buildCount().count() > 0;
    }

    public void delete(int server_id, String praise_type) {

        DeleteQuery<PraiseHistoryDBEntity> bd = dbOpenHelper.getPraiseHistoryDBEntityDao().queryBuilder()
                .where(PraiseHistoryDBEntityDao.Properties.Server_id.eq(server_id),
                        PraiseHistoryDBEntityDao.Properties.Praise_type.eq(praise_type))
                .buildDelete();
        // Removes matching rows of every user; executeDeleteWithoutDetachingEntities leaves
        // entities already loaded in the session cached.
        bd.executeDeleteWithoutDetachingEntities();

    }

    /**
     * Called from save after isExist found a row; server_id, praise_type and user_id are rewritten
     * with the same values they were filtered on, so only genre changes and create_at keeps the
     * first time.
     */
    private void update(int server_id, int genre, String praise_type) {

        int userID = MMServiceCenter.getService(UserInformationManager.class).getUserInformation().getUser_id();
        QueryBuilder<PraiseHistoryDBEntity> mqBuilder = dbOpenHelper.getPraiseHistoryDBEntityDao().queryBuilder();
        mqBuilder.where(PraiseHistoryDBEntityDao.Properties.Server_id.eq(server_id),
                PraiseHistoryDBEntityDao.Properties.Praise_type.eq(praise_type),
                PraiseHistoryDBEntityDao.Properties.User_id.eq(userID))
                .limit(1);
        if (mqBuilder.list().size() > 0) {
            PraiseHistoryDBEntity praiseHistoryDBEntity = mqBuilder.list().get(0);
            praiseHistoryDBEntity.setServer_id(server_id);
            praiseHistoryDBEntity.setGenre(genre);
            praiseHistoryDBEntity.setPraise_type(praise_type);
            praiseHistoryDBEntity.setUser_id(userID);
            dbOpenHelper.getPraiseHistoryDBEntityDao().update(praiseHistoryDBEntity);

        }
    }

}
