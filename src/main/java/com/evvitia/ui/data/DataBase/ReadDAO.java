/*
 * Records which server items the current user has opened, keyed by server_id and the type string
 * of a DetailEnum, in the read_history table from QDDBHelper. read inserts a row once per user
 * and, for every type except VOTERESULT, posts an EventArticleMetaChange on the bus. isRead checks
 * only the current user's rows, while delete removes rows of every user.
 */
package com.evvitia.ui.data.DataBase;

import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.ui.data.DataBase.entity.ReadHistoryDBEntity;
import com.evvitia.ui.data.DataBase.entity.ReadHistoryDBEntityDao;
import com.evvitia.ui.data.EventModel.EventArticleMetaChange;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.data.UserInformationManager;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import xyz.norvaro.mmservicecenter.MMService;
import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class ReadDAO extends MMService {
    private QDDBHelper dbOpenHelper;

    {
        dbOpenHelper = MMServiceCenter.getService(QDDBHelper.class);
    }

    public static ReadDAO getInstance() {
        return MMServiceCenter.getService(ReadDAO.class);
    }

    public void read(int server_id, QDEnum.DetailEnum detailEnum) {

        // A repeat read by the same user inserts nothing and posts no event.
        if (!isRead(server_id, detailEnum.value)) {
            ReadHistoryDBEntity readHistoryDBEntity = new ReadHistoryDBEntity();
            readHistoryDBEntity.setServer_id(server_id);
            readHistoryDBEntity.setType(detailEnum.value);
            readHistoryDBEntity.setUser_id(MMServiceCenter.getService(UserInformationManager.class).getUserInformation().getUser_id());
            // create_at is in seconds, as in PraiseDAO.
            readHistoryDBEntity.setCreate_at(System.currentTimeMillis() / 1000);
            dbOpenHelper.getReadHistoryDBEntityDao().insert(readHistoryDBEntity);

            // VOTERESULT reads are stored but announce no change.
            if (detailEnum != QDEnum.DetailEnum.VOTERESULT) {
                BusProvider.getInstance().post(new EventArticleMetaChange(detailEnum, server_id));
            }
        }

    }

    public boolean isRead(int server_id, String type) {

        // A null type means false without querying.
        if (type == null) {
            return false;
        }

        int userID = MMServiceCenter.getService(UserInformationManager.class).getUserInformation().getUser_id();

        QueryBuilder<ReadHistoryDBEntity> mqBuilder = dbOpenHelper.getReadHistoryDBEntityDao().queryBuilder();
        mqBuilder.where(ReadHistoryDBEntityDao.Properties.Server_id.eq(server_id),
                ReadHistoryDBEntityDao.Properties.Type.eq(type),
                ReadHistoryDBEntityDao.Properties.User_id.eq(userID))
                .limit(1);

        // limit(1) keeps the list at most one row long.
        return mqBuilder.list().size() > 0;
    }

    public void delete(int server_id, String type) {

        DeleteQuery<ReadHistoryDBEntity> bd = dbOpenHelper.getReadHistoryDBEntityDao().queryBuilder()
            .where(ReadHistoryDBEntityDao.Properties.Server_id.eq(server_id),
                ReadHistoryDBEntityDao.Properties.Type.eq(type))
            .buildDelete();
        // Not filtered by user, and entities already loaded stay cached in the session.
        bd.executeDeleteWithoutDetachingEntities();

    }

}
