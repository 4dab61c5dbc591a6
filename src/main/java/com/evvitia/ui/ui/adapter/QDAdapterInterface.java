/*
 * Contract for adapters that replace their data from the top or append it at the bottom.
 */
package com.evvitia.ui.ui.adapter;

import java.util.List;

public interface QDAdapterInterface<T> {

    public void addTopData(List<T> listList);

    public void addBottomData(List<T> listList);
}
