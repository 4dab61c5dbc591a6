/*
 * Acts as a subscribe toggle for one column: the icon shows whether the column is subscribed, and
 * a tap asks the subscribe manager to subscribe or unsubscribe. setSubscribeInfo must be called
 * first to supply the column and where the button sits. buildViewStyle then picks the icon from
 * login state, subscribed state and placement, and it records the state in mIsSubscribe for later
 * taps and redraws. While attached, the view listens on the event bus for subscribe changes and
 * night mode changes; subscribe changes redraw from the pushed or re-queried state, and night mode
 * changes redraw with the stored state.
 */
package com.evvitia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evvitia.controller.QDSubscribeManager;
import com.evvitia.data.event.EventNightMode;
import com.evvitia.data.event.EventSubscribeStatus;
import com.evvitia.data.QDEnum;
import com.evvitia.net.model.ColumnMeta;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.util.BusProvider;

import java.util.HashMap;
import java.util.Map;

import com.evvitia.frame.mmanagercenter.MManagerCenter;

public class SubscribeView extends ImageView implements View.OnClickListener, EventSubscribeStatus, EventNightMode {

    private ColumnMeta mColumnMeta;
    private boolean mIsSubscribe = false;
    /**
     * Keeps the view from registering twice on the bus or unregistering when it is not registered.
     */
    private boolean isOnAttachedToWindow = false;
    private boolean isActionBar = false;
    private boolean isHome = false;
    private boolean isNightMode = false;
    private int subType;

    private NativeBaseActivity mNativeBaseActivity;

    public SubscribeView(Context context) {
        this(context, null);
    }

    public SubscribeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a NativeBaseActivity, and any other context fails this cast. The
        // activity supplies the config and login managers used below.
        mNativeBaseActivity = (NativeBaseActivity) context;
        isNightMode = mNativeBaseActivity.getQDConfigManager().isNightMode();
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isOnAttachedToWindow) {
            BusProvider.getBus().register(EventSubscribeStatus.class, this);
            BusProvider.getBus().register(EventNightMode.class, this);
            isOnAttachedToWindow = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isOnAttachedToWindow) {
            BusProvider.getBus().unregister(this);
            isOnAttachedToWindow = false;
        }
    }

    public void setSubscribeInfo(ColumnMeta mColumnMeta, boolean isActionBar, boolean isHome, int subType) {
        this.isActionBar = isActionBar;
        this.isHome = isHome;
        this.subType = subType;
        this.mColumnMeta = mColumnMeta;
        // A column whose subscribe_status flag is false gets the subscribed style without asking
        // the manager. The real subscription is looked up only when the flag is true.
        if (!mColumnMeta.isSubscribe_status()) {
            buildViewStyle(true);
        } else {
            boolean isSubscribed = MManagerCenter.getManager(QDSubscribeManager.class).alreadySubscribeColumn(mColumnMeta);
            buildViewStyle(isSubscribed);
        }
    }

    private void buildViewStyle(boolean isSubscribed) {
        ImageView followedButton = SubscribeView.this;
        if (mNativeBaseActivity.getUserInformationManager().isLogin()) {
            if (isSubscribed) {
                mIsSubscribe = true;
                // Placement is checked in order: action bar first, then home, then the default. A
                // view with both flags set therefore gets the action bar icons, which are the only
                // ones with night variants.
                if (isActionBar) {
                    followedButton.setImageResource(isNightMode ? R.drawable.icon_followed_night : R.drawable.icon_followed_day);
                } else if (isHome) {
                    followedButton.setImageResource(R.drawable.all_column_sub);
                } else {
                    followedButton.setImageResource(R.drawable.icon_column_unsubscribe);
                }
            } else {
                mIsSubscribe = false;
                if (isActionBar) {
                    followedButton.setImageResource(isNightMode ? R.drawable.icon_sub_night : R.drawable.icon_sub_day);
                } else if (isHome) {
                    followedButton.setImageResource(R.drawable.all_column_unsub);
                } else {
                    followedButton.setImageResource(R.drawable.icon_column_subscribe);
                }
            }
        } else {
            if (isActionBar) {
                followedButton.setImageResource(isNightMode ? R.drawable.icon_sub_night : R.drawable.icon_sub_day);
            } else if (isHome) {
                followedButton.setImageResource(R.drawable.all_column_unsub);
            } else {
                followedButton.setImageResource(R.drawable.icon_column_subscribe);
            }
        }

    }

    @Override
    public void onSubscribeChange(boolean isAllChange, int columnId, boolean isAlreadySubscribe) {
        // An all-change event asks the manager again about this column. A single-column event is
        // applied only when its id matches, and it uses the value the event carries.
        if (isAllChange) {
            boolean isSubscribed = MManagerCenter.getManager(QDSubscribeManager.class).alreadySubscribeColumn(mColumnMeta);
            buildViewStyle(isSubscribed);
        } else {
            if (mColumnMeta != null && mColumnMeta.getId() == columnId) {
                buildViewStyle(isAlreadySubscribe);
            }
        }
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        // Redraws with the stored state; only the action bar icons differ between day and night.
        this.isNightMode = isNightMode;
        buildViewStyle(mIsSubscribe);
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<String, String>();
        // The analytics event depends on the state before the tap, so an action-bar button that
        // shows subscribed logs the unsubscribe-tap event. SUB_HOME always logs the same event,
        // and subType values not listed here log nothing.
        if (subType == QDEnum.SubScribeType.SUB_ACTION_BAR.value) {
            map.put("subscribe", "通过首页横滑标题栏");
            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(mIsSubscribe ? AnalyticsHelper.EventKey.QD_Home_Column_UnSub_Tapped : AnalyticsHelper.EventKey.QD_Home_Column_Subscribe_Tapped, map);
        }  else if (subType == QDEnum.SubScribeType.SUB_COLUMN_LIST.value) {
            map.put("subscribe", "通过栏目列表");
            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(mIsSubscribe ? AnalyticsHelper.EventKey.QD_Column_UnSub_ColumnList : AnalyticsHelper.EventKey.QD_Column_Subscribe_Column_List, map);
        } else if (subType == QDEnum.SubScribeType.SUB_HOME.value) {
            map.put("subscribe", "通过文章详情");
            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Home_ColumnSug_Column_Sub, map);
        } else if (subType == QDEnum.SubScribeType.ALL_COLUMN.value) {
            map.put("subscribe", "通过栏目中心的全部栏目");
            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(mIsSubscribe ? AnalyticsHelper.EventKey.QD_AllColumn_UnSub : AnalyticsHelper.EventKey.QD_AllColumn_Sub, map);
        }

        // The tap is logged even when this check stops the toggle. The icon is not changed here;
        // it changes only when a subscribe event or setSubscribeInfo reaches buildViewStyle.
        if (mColumnMeta != null && mColumnMeta.isSubscribe_status()) {//连载状态才能点击
            if (mIsSubscribe) {
                MManagerCenter.getManager(QDSubscribeManager.class).unSubscribe(mColumnMeta.getId());
            } else {
                MManagerCenter.getManager(QDSubscribeManager.class).subscribe(mColumnMeta.getId());
            }
        }
    }

}
