/*
 * A frame that inflates its error layout into itself and forwards taps on the refresh image to an
 * OnReLoadListener. Binding happens in the constructor, so mRefreshImg is set before the click
 * handler is attached.
 */
package com.evvitia.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class ErrorView extends FrameLayout {
  private Context mContext;
  @Bind(R.id.img_error_refresh)
  ImageView mRefreshImg;

  private OnReLoadListener mReloadListener;

  public ErrorView(@NonNull Context context) {
    this(context, null);
  }

  public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mContext = context;
    initView();
  }

  private void initView() {
    LayoutInflater inflater = LayoutInflater.from(mContext);
    // Attached directly to this frame layout, so the inflated root becomes a child here.
    View view = inflater.inflate(R.layout.error_view_layout, this, true);
    ButterKnife.bind(this, view);

    mRefreshImg.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a listener, taps do nothing. The listener is read at click time, so it may be
        // set after construction.
        if (mReloadListener != null) {
          mReloadListener.onReload();
        }
      }
    });
  }

  public interface OnReLoadListener {
    void onReload();
  }

  public void setOnReloadListener(OnReLoadListener reloadListener) {
    mReloadListener = reloadListener;
  }
}
