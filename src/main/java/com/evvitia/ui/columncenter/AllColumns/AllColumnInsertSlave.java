/*
 * Flattens one ColumnListResponse page into list items: every non-null column in response order,
 * then each non-null ad inserted at its column location. A null response gives null, and empty
 * lists give an empty list.
 */
package com.evvitia.ui.columncenter.AllColumns;

import com.evvitia.net.model.ColumnAdMeta;
import com.evvitia.net.model.ColumnListResponse;
import com.evvitia.net.model.ColumnMeta;

import java.util.ArrayList;

public class AllColumnInsertSlave {

    public ArrayList<AllColumnItemData> sortResource(ColumnListResponse allColumnResponse) {

        if (allColumnResponse == null) {
            return null;
        }

        ArrayList<AllColumnItemData> itemDatas = new ArrayList<>();

        /*
         * ColumnMeta
         */
        if (allColumnResponse.getColumns() != null && allColumnResponse.getColumns().size() > 0) {
            for (ColumnMeta mColumn : allColumnResponse.getColumns()) {
                if (mColumn != null) {
                    itemDatas.add(new AllColumnItemData(mColumn));
                }
            }
        }

        /*
         * AdMeta
         */
        if(allColumnResponse.getColumnAds()!=null && allColumnResponse.getColumnAds().size()>0){
            for (ColumnAdMeta mColumnAd : allColumnResponse.getColumnAds()) {

                if (mColumnAd != null) {
                    // Locations are checked against the list as it grows, so earlier ads shift
                    // later ones. For example, columns A,B,C with ads at 1 and 10 give A,ad,B,C;
                    // then 10 is not below 4, so the second ad is appended.
                    if (mColumnAd.getColumnLocation() < itemDatas.size()) {
                        // 在指定位置插入
                        itemDatas.add(mColumnAd.getColumnLocation(), new AllColumnItemData(mColumnAd));
                    } else {
                        itemDatas.add(new AllColumnItemData(mColumnAd));
                    }
                }
            }
        }

        return itemDatas;
    }
}
