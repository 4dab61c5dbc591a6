/*
 * One row of the all-columns list, holding either a column or a column ad. Each constructor sets
 * exactly one field and leaves the other null, and the fragment's generator relies on this to
 * choose a view type.
 */
package com.evvitia.ui.columncenter.AllColumns;

import com.evvitia.net.model.ColumnAdMeta;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.widget.recycler.Model;

public class AllColumnItemData extends Model.ItemData {

    private final ColumnMeta mColumnMeta;
    private final ColumnAdMeta mColumnAdMeta;

    public AllColumnItemData(ColumnMeta mColumnMeta) {
        this.mColumnMeta = mColumnMeta;
        this.mColumnAdMeta = null;
    }

    public AllColumnItemData(ColumnAdMeta mColumnAdMeta) {
        this.mColumnMeta = null;
        this.mColumnAdMeta = mColumnAdMeta;
    }

    public ColumnMeta getColumnMeta() {
        return mColumnMeta;
    }


    public ColumnAdMeta getColumnAdMeta() {
        return mColumnAdMeta;
    }


}
