/*
 * Shows a pull-to-refresh list of the praises the user has received, loaded from the server one
 * page at a time. setupViews builds the list view, the adapter and the empty view, and setupData
 * attaches the last two, so setupData relies on setupViews having run first. A refresh asks for
 * the first page with a time of 0. A load-more passes the last_time cursor from the previous page,
 * and onResponse puts the page at the top or the bottom to match. The isLoading flag is shared by
 * the request method and both response callbacks, so only one request is in flight at a time.
 */
package com.evvitia.ui.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.QDBaseFragment;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.DataBase.PraiseDAO;
import com.evvitia.ui.data.EventModel.EventNightMode;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.PraisesOnMyEntity;
import com.evvitia.ui.net.model.PraisesOnMyMeta;
import com.evvitia.ui.ui.adapter.MyDynaLikedAdapter;
import com.evvitia.ui.ui.views.OnRefreshAndLoadMoreListener;
import com.evvitia.ui.ui.views.QDRefreshListView;
import com.evvitia.ui.util.QDJsonUtil;
import com.squareup.otto.Subscribe;

public class MyLikedFragment extends QDBaseFragment implements AdapterView.OnItemClickListener,OnRefreshAndLoadMoreListener{


    private QDRefreshListView qdRefreshListView = null;


    @Override
    protected int getLayoutId() {
        return R.layout.view_pullrefresh_listview;
    }

    @Override
    protected void setupViews(View view) {
        qdRefreshListView = (QDRefreshListView)view.findViewById(R.id.qdRefreshListView);
        qdRefreshListView.setOnRefreshAndLoadMoreListener(this);
        qdRefreshListView.setOnItemClick(this);
        // The adapter is created here rather than in setupData, so setupData and the night-mode
        // handler both need setupViews to have run.
        adapter = new MyDynaLikedAdapter((QDBaseActivity) getActivity());


        // Inflated with no parent and only kept here; setupData hands it to the list view as its
        // empty view.
        emptyView= LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_empty, null);
        TextView textView=(TextView)emptyView.findViewById(R.id.textViewDynamicEmpty);
        textView.setText(getString(R.string.empty_data_my_liked));
    }

    private MyDynaLikedAdapter adapter;
    @Override
    protected void setupData() {

        qdRefreshListView.setAdapter(adapter);
        qdRefreshListView.setEmptyView(emptyView);

    }




    private boolean isHasMore;
    private int mLastTime;
    private boolean isLastListEmpty;

    private View emptyView;
    private boolean isLoading;

    /**
     * Drops the call while a request is pending. onResponse clears the flag for praise requests
     * only, and onResponseError clears it for any request.
     */
    private void requestPraisesOnMy(int mLastTime) {
        if(!isLoading){
            isLoading=true;
            getRequestManager().requestPraisesOnMy(mLastTime);
        }
    }

    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {

        if (params instanceof NetConfigs.RequestPraisesOnMy) {
            isLoading=false;

            // If parsing gives null, no toast is shown and only the refresh indicator is stopped
            // below.
            PraisesOnMyEntity praisesOnMyEntity = QDJsonUtil.Json2Object(response.toString(), PraisesOnMyEntity.class);
            // A page is accepted only with status 200 and at least one entry. An empty page with
            // status 200, or any other status, falls through to the toast with the server's meta
            // message.
            if (praisesOnMyEntity!=null && praisesOnMyEntity.getMeta().getStatus() == 200 && praisesOnMyEntity.getResponse().getPraises()!=null && praisesOnMyEntity.getResponse().getPraises().getList().size()>0) {
                NetConfigs.RequestPraisesOnMy requestPraisesOnMy = (NetConfigs.RequestPraisesOnMy) params;

                // A request time of 0 marks a refresh, so its entries go to the top. A nonzero
                // time marks a load-more, and the block below appends its entries at the bottom.
                if (requestPraisesOnMy.getLastTime() == 0) {
                    adapter.addTopData(praisesOnMyEntity.getResponse().getPraises().getList());
                }

                // These feed the next load-more. For example, a page with has_more true and
                // last_time 1500 makes onLoadMore request 1500, while has_more false makes
                // onLoadMore do nothing.
                isHasMore = praisesOnMyEntity.getResponse().getPraises().isHas_more();
                mLastTime = praisesOnMyEntity.getResponse().getPraises().getLast_time();
                isLastListEmpty=(praisesOnMyEntity.getResponse().getPraises().getList().size()==0);
                if (requestPraisesOnMy.getLastTime() != 0) {
                    adapter.addBootomData(praisesOnMyEntity.getResponse().getPraises().getList());
                }
                adapter.notifyDataSetChanged();
            } else if (praisesOnMyEntity != null) {
                displayToast(praisesOnMyEntity.getMeta().getMsg());
            }


            // Runs for every praise response, whether the page was accepted or rejected.
            qdRefreshListView.onRefreshComplete();

        }

    }



    @Override
    public void onResponseError(QDRequestParamsInterface params, Object response) {

        // Clears the flag for a failed request of any type, so later refreshes can still be sent.
        isLoading=false;
        qdRefreshListView.onRefreshComplete();
    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Each row must be a PraisesOnMyMeta, or the cast throws.
        PraisesOnMyMeta praisesOnMyMeta = (PraisesOnMyMeta) parent.getAdapter().getItem(
                position);


        if(praisesOnMyMeta.getType().equals(QDEnum.COPEnum.ARTICLE.value)){

            // The praise record is saved with type_id, 1 and the type before the article opens.
            PraiseDAO.getInstance().save(praisesOnMyMeta.getType_id(), 1, QDEnum.COPEnum.ARTICLE.value);

            ActivityController.DisplayArticle(getContext(), praisesOnMyMeta.getType_id(), "MyPraise");

        }else if(praisesOnMyMeta.getType().equals(QDEnum.COPEnum.PAPER.value)){

            PraiseDAO.getInstance().save(praisesOnMyMeta.getType_id(), 1, QDEnum.COPEnum.PAPER.value);

            // A paper opens the mob or the vote screen depending on its genre. A paper of any
            // other genre is saved but opens nothing, and types other than article and paper are
            // ignored.
            if(Constants.IGenreType.isMob(praisesOnMyMeta.getGenre())){
                ActivityController.DisplayMob(getContext(), praisesOnMyMeta.getType_id(), "MyPraise");
            }else if(Constants.IGenreType.isVote(praisesOnMyMeta.getGenre())){
                ActivityController.DisplayVote(getContext(),praisesOnMyMeta.getType_id(), "MyPraise");
            }

        }
    }




    @Override
    public void onRefreshBegin() {
        // Time 0 asks for the newest page, which onResponse places at the top.
        requestPraisesOnMy(0);
    }

    @Override
    public void onLoadMore() {
        // mLastTime is the cursor from the last accepted page.
        if(isHasMore)
            requestPraisesOnMy(mLastTime);
    }

    @Override
    public void onUIRefreshComplete() {
        // Hands the flags from the last accepted page to the list view once a refresh finishes.
        qdRefreshListView.hasMoreLoadData(isLastListEmpty,isHasMore);
    }

    @Override
    protected String getPageTag() {
        return "赞过我的";
    }


    @Subscribe
    public void setupNightMode(EventNightMode nightMode){

        // Otto subscriber that sets the day or night background, then passes the mode on to the
        // list view and the adapter.
        boolean isNight = nightMode.isNightMode();

        if(isNight){
            qdRefreshListView.setBackgroundColor(getActivity().getResources().getColor(R.color.universal_all_bg_night));
        }else{
            qdRefreshListView.setBackgroundColor(getActivity().getResources().getColor(R.color.universal_all_bg_day));
        }
        qdRefreshListView.changeNightMode(isNight);
        adapter.setUpNightMode(isNight);
    }


}
