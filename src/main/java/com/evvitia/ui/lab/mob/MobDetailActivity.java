/*
 * Hosts the mob detail page. It copies the intent's id into its UI data and records the item as
 * read. It then builds one request and shares it with the detail presenter, the toolbar and the
 * share dialog. The presenter is created in initViews and is registered on the bus for new-mob
 * events. Bus registration therefore uses the field that initViews sets, so the presenter must
 * exist before busReigister runs.
 */
package com.evvitia.ui.lab.mob;

import com.evvitia.data.QDEnum;
import com.evvitia.data.database.ReadDAO;
import com.evvitia.data.event.EventAddNewMob;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.sharecard.Slave;
import com.evvitia.ui.toolbar.ToolbarPresenter;
import com.ixdaro.app.UIData;
import com.ixdaro.router.RouterMap;
import com.ixdaro.util.BusProvider;

/**
 * The router delivers the id as an int extra under the key "id".
 */
@RouterMap(key = "id=int")
public class MobDetailActivity extends NativeBaseActivity {

    private LabMobData mMobData;

    MobDetailPresenter mMobDetailPresenter;

    @Override
    protected void initDatas() {
        super.initDatas();
        mMobData = (LabMobData) mUIData;
        // Falls back to -1 when the intent carries no id extra.
        mMobData.mobId = getIntent().getIntExtra("id", -1);

        ReadDAO.getInstance().read(mMobData.mobId, QDEnum.DetailEnum.LAB_MOB);
    }

    @Override
    protected void initViews() {
        super.initViews();
        MobDetailRequest request = new MobDetailRequest(mMobData.mobId);


        // A fragment that already exists is reused, so only a fresh start adds one; the presenter
        // is built anew either way.
        MobDetailFragment fragment = (MobDetailFragment) findFragment(MobDetailFragment.class);
        if (fragment == null) {
            fragment = MobDetailFragment.newInstance();
            startFirstFragment(fragment);
        }
        mMobDetailPresenter = new MobDetailPresenter(fragment, request, Slave.newInstance(this), mMobData);
        ToolbarPresenter toolbarPresenter = initToolBar(QDEnum.DetailEnum.LAB_MOB, request);
        mMobDetailPresenter.setToolbarPresenter(toolbarPresenter);
        mMobDetailPresenter.setSharePresenter(initShareDialog(request));
    }

    @Override
    protected UIData initUIData() {
        return new LabMobData();
    }

    @Override
    protected void busReigister() {
        super.busReigister();
        BusProvider.getBus().register(EventAddNewMob.class, mMobDetailPresenter);
    }

    @Override
    protected void busUnRegister() {
        super.busUnRegister();
        BusProvider.getBus().unregister(mMobDetailPresenter);
    }

    @Override
    protected String getPageTag() {
        return "好奇心研究所-我说";
    }
}
