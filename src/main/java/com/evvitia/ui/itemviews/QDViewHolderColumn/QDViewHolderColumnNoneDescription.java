/*
 * Column row holder that only hands its view to the base class; buildDatas and change are empty,
 * so binding a ColumnsFlowBean changes nothing.
 */
package com.evvitia.ui.ItemViews.QDViewHolderColumn;

import android.view.View;

import com.evvitia.ui.ItemViews.FlowBeans.ColumnsFlowBean;

public class QDViewHolderColumnNoneDescription extends QDViewHolderColumnBase {
	private boolean isRead = false;

	public QDViewHolderColumnNoneDescription(View itemView) {
		super(itemView);
	}

	@Override
	public void buildDatas(ColumnsFlowBean columnsFlowBean) {

	}

	@Override
	public void change() {

	}
}
