/*
 * Defines ItemData, the base type for list item data, and BaseViewHolder, a RecyclerView holder
 * bound to one ItemData subtype. newInstance reads the holder class's VHLayout annotation,
 * inflates that layout and calls the holder's (View) constructor. That constructor then applies
 * any suggested width or height. bindData fills the view from an item, and getReceiver looks up
 * objects on the bus given through setRecyclerBus.
 */
package com.evvitia.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.frame.mmbus.IMMBus;
import com.ixdaro.app.lifecycle.LifeCycleComponent;
import com.ixdaro.log.QLog;

import java.lang.reflect.Constructor;

/**
 * 用于定义UIFramework中使用的Model基类数据
 * <p>
 * Model基类规范了UIFramework中对应的数据格式,
 * 必须按照此数据格式才能让对应的View进行适配显示
 */
public class Model {
    public static abstract class ItemData {
    }

    /**
     * 对RecyclerView.ViewHolder的封装，绑定相应的泛型数据，
     * 在ViewHolder的实现类中对泛型数据进行初始化和展示
     */
    public static abstract class BaseViewHolder<T extends ItemData> extends RecyclerView.ViewHolder implements LifeCycleComponent {
        //默认的LayoutParam值，用于确定是否不处理
        private static final int DefaultLayoutParamValue = -1384;
        protected Context mContext;
        private IMMBus mRecyclerBus;

        public BaseViewHolder(View itemView) {
            super(itemView);
            //如果高度和宽度中有一个对应的Value信息
            //那么有效处理对应的是信息，否则仍然保持原先的高度和宽度信息
            if (suggestHeight() != DefaultLayoutParamValue ||
                    suggestWidth() != DefaultLayoutParamValue) {
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                if (layoutParams != null) {
                    if (suggestHeight() != DefaultLayoutParamValue) {
                        layoutParams.height = suggestHeight();
                    }
                    if (suggestWidth() != DefaultLayoutParamValue) {
                        layoutParams.width = suggestWidth();
                    }
                    itemView.setLayoutParams(layoutParams);
                }
            }
            mContext = itemView.getContext();
        }

        /**
         * A missing annotation, a missing (View) constructor or a failed inflate is logged and
         * returns null, so callers must check the result. Inflating with the parent but
         * attachToRoot false gives the view the parent's layout params without adding it to the
         * parent.
         */
        public static <T extends BaseViewHolder> T newInstance(
                Class<T> cls,
                LayoutInflater layoutInflater,
                ViewGroup parent) {
            T viewHolder = null;
            try {
                VHLayout vhLayout = cls.getAnnotation(VHLayout.class);
                Constructor<T> constructor = cls.getDeclaredConstructor(View.class);
                // Allows the (View) constructor to be private.
                constructor.setAccessible(true);
                viewHolder = constructor.newInstance(layoutInflater.inflate(vhLayout.layoutId(),
                        parent, false));
            } catch (Exception e) {
                QLog.e("BaseViewHolder", "normalInstance", e);
            }
            return viewHolder;
        }


        public abstract void bindData(T data);

        public void onViewBinded() {
        }

        public void onViewRecycled() {
        }

        public void onAttachedToWindow() {

        }

        public void onDetachedFromWindow() {

        }

        /**
         * 高度建议值
         */
        protected int suggestHeight() {
            return DefaultLayoutParamValue;
        }

        /**
         * 宽度建议值
         */
        protected int suggestWidth() {
            return DefaultLayoutParamValue;
        }

        @Override
        public void onBecomesVisibleFromTotallyInvisible() {
        }

        @Override
        public void onBecomesPartiallyInvisible() {
        }

        @Override
        public void onBecomesVisible() {
        }

        @Override
        public void onBecomesTotallyInvisible() {
        }

        @Override
        public void onDestroy() {
        }

        public void setRecyclerBus(IMMBus recyclerBus) {
            mRecyclerBus = recyclerBus;
        }

        /**
         * setRecyclerBus must have been called first, because the bus field starts null.
         */
        protected <TB> TB getReceiver(Class<TB> cls) {
            return mRecyclerBus.getReceiver(cls);
        }
    }
}
