/*
 * Bottom sheet dialog that lists the given strings, one row per item. When a row is tapped, it
 * passes the tap to the caller's listener and then closes itself.
 */
package com.evvitia.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;

import java.util.List;

public class QDBottomSheetDialog extends BottomSheetDialog {

    @Bind(R.id.dialog_bottom_sheet_list_view)
    ListView listView;

    public QDBottomSheetDialog(@NonNull Context context, List<String> items, final AdapterView.OnItemClickListener listener) {
        super(context);

        setContentView(R.layout.dialog_bottom_sheet);
        // Binding has to follow setContentView, because the list view exists only once that layout
        // is set.
        ButterKnife.bind(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.dialog_bottom_sheet_list_item, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs before dismiss, so it sees the dialog still showing.
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
    }
}
