/*
 * A ListView adapter for a feedback conversation held as a list of FeedbackFeeds, drawing "admin"
 * entries with the service layout and all others with the user layout. Each row shows either text
 * or a tappable image depending on its type, and a timestamp appears only when it follows the
 * previous row's by more than the interval. The list grows at the front through addBeforeList and
 * at the back through addAfterList or addAfterListDis, which trim the current list around a known
 * id so entries are not duplicated.
 */
package com.evvitia.ui.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitia.net.model.FeedbackFeeds;
import com.evvitia.ui.R;
import com.evvitia.util.DateUtil;
import com.evvitia.widget.LinkAndCopyTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedbackAdapter extends BaseAdapter {
	public static final int AUTHOR_SERVICE = 0;// 作者:客服
	public static final int AUTHOR_USER = 1;// 作者:用户
	private List<FeedbackFeeds> mList;
	private Context mContext;
	/**
	 * 间隔定义为10分钟
	 */
	public static final long TIME_INTERVAL = 600;
    private OnLoadListener mLoadListener;

	/**
	 * The list is kept by reference, so the add methods below clear and refill the caller's own
	 * list.
	 */
	public FeedbackAdapter(Context mContext, ArrayList<FeedbackFeeds> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	/**
	 * Keeps entries from the first one whose id equals lastID through the end and puts beforeList
	 * in front: ids [7,8,9], lastID 8, beforeList [5,6] give [5,6,8,9]; with no match index stays
	 * 0 and everything is kept. curList is copied before clear because subList is a view of mList.
	 */
	public void addBeforeList(List<FeedbackFeeds> beforeList, String lastID) {
		if (beforeList == null) {
			return;
		}
		if (beforeList.size() == 0) {
			return;
		}
		if (lastID == null) {
			return;
		}

		if (this.mList == null || this.mList.size() == 0) {
			this.mList = beforeList;
		} else {
			List<FeedbackFeeds> curList = new ArrayList<FeedbackFeeds>();
			int index = 0;
			int total = mList.size();
			for (int i = 0; i < total; i++) {
				if (lastID.equals(mList.get(i).getId())) {
					index = i;
					break;
				}
			}
			if (index < total) {
				curList.addAll(mList.subList(index, total));
			}

			this.mList.clear();
			this.mList.addAll(beforeList);
			this.mList.addAll(curList);
		}
	}

	/**
	 * Appends in place; when the list is null or empty, afterList itself becomes the backing list,
	 * so later appends also change the caller's list.
	 */
	public void addAfterList(List<FeedbackFeeds> afterList) {
		if (afterList == null) {
			return;
		}
		if (afterList.size() == 0) {
			return;
		}
		if (this.mList == null || this.mList.size() == 0) {
			this.mList = afterList;
		} else {
			this.mList.addAll(afterList);
		}
	}
	/**
	 * 去重数据.
	 * @param afterList
	 * @param lastID
     */
	public void addAfterListDis(List<FeedbackFeeds> afterList, String lastID) {
		if (afterList == null) {
			return;
		}
		if (afterList.size() == 0) {
            return;
        }
		if (lastID == null) {
			return;
		}
        if (this.mList == null || this.mList.size() == 0) {
            this.mList = afterList;
        } else {
            // Searches from the end for the last entry whose id equals lastID, keeps everything up
            // to and including it, then appends afterList: ids [1,2,3,4], lastID 2, afterList
            // [3,4,5] give [1,2,3,4,5]; with no match index stays at size and the whole list is
            // kept.
            List<FeedbackFeeds> curList = new ArrayList<FeedbackFeeds>();
            int index = mList.size();
            int total = mList.size();
            for (int i = total - 1; i >= 0; i--) {
				if (lastID.equals(mList.get(i).getId())) {
					index = i + 1;
					break;
				}
			}
            if (index < total + 1) {
                curList.addAll(mList.subList(0, index));
            }

            this.mList.clear();
            this.mList.addAll(curList);
            this.mList.addAll(afterList);
        }
    }

    /**
	 * 获取最后一条的id,列表为空时返回"0"
	 * 
	 * @return
	 */

	public String getLastKey() {
		if (mList == null) {
			return "0";
		}
		if (mList.size() == 0) {
			return "0";
		}
		return mList.get(mList.size() - 1).getId();
	}

	public List<FeedbackFeeds> getSourceList() {
		return mList;
	}

    public void setOnLoadListener(OnLoadListener loadListener) {
        this.mLoadListener = loadListener;
    }

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Only the exact author "admin" maps to AUTHOR_SERVICE, and a null author throws
	 * NullPointerException; both values stay inside the range 0 to getViewTypeCount minus one that
	 * ListView requires.
	 */
	@Override
	public int getItemViewType(int position) {
		String author = mList.get(position).getAuthor();
		if (author.equals("admin")) {
			return AUTHOR_SERVICE;
		} else {
			return AUTHOR_USER;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// ListView recycles views per view type, so a reused convertView always carries a holder
		// built for the matching layout.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (getItemViewType(position)) {
			case AUTHOR_SERVICE:
				convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_adapter_service_item, parent, false);
				holder.createTime = ((TextView) convertView.findViewById(R.id.txt_time));
				holder.image = ((ImageView) convertView.findViewById(R.id.img_content));
                holder.content = ((LinkAndCopyTextView) convertView.findViewById(R.id.txt_content));
                holder.loadingImg = ((ImageView) convertView.findViewById(R.id.img_loading));
				break;
			case AUTHOR_USER:
				convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_adapter_user_item, parent, false);
				holder.createTime = ((TextView) convertView.findViewById(R.id.txt_time));
				holder.image = ((ImageView) convertView.findViewById(R.id.img_content));
                holder.content = ((LinkAndCopyTextView) convertView.findViewById(R.id.txt_content));
                holder.loadingImg = ((ImageView) convertView.findViewById(R.id.img_loading));
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        final FeedbackFeeds feedbackEntity = (FeedbackFeeds) getItem(position);
		// Only "text" shows the text view; every other type is drawn as an image, and a null type
		// throws.
		String type = feedbackEntity.getType();

		if (type.equals("text")) {
            holder.image.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(feedbackEntity.getContent())) {
				holder.content.setText(feedbackEntity.getContent());
            } else {
				holder.content.setText("");
            }
		} else {
            holder.image.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            // The listener is replaced on each bind and captures this row's entry, so a recycled
            // view reports the URL of the entry it now shows; no image is loaded here.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadListener != null) {
                        mLoadListener.onImgDetail(feedbackEntity.getImageUrl());
                    }
                }
            });
            if (!TextUtils.isEmpty(feedbackEntity.getImageUrl())) {
                // 不需要监听
			}
		}

        //日期
        if (!TextUtils.isEmpty(feedbackEntity.getCreateTime())) {
            // Times are seconds as decimal strings. The first row, or a row after one without a
            // time, always shows its time; otherwise it shows only when the gap exceeds
            // TIME_INTERVAL: 1000 after 400 is exactly 600, so blank, while 1001 shows.
            // Non-numeric times throw NumberFormatException.
            if (position > 0) {
                String currentId = feedbackEntity.getCreateTime();
                FeedbackFeeds lastEntity = (FeedbackFeeds) getItem(position - 1);
                String lastId = lastEntity.getCreateTime();
                if (!TextUtils.isEmpty(lastId)) {
                    if ((Long.valueOf(currentId) - Long.valueOf(lastId)) > TIME_INTERVAL) {
                        holder.createTime.setText(DateUtil.format(new Date(Long.valueOf(feedbackEntity.getCreateTime()) * 1000)));
                    } else {
                        // Blanking is required because a recycled view still holds the previous
                        // row's time text.
                        holder.createTime.setText("");
                    }
                } else {
                    holder.createTime.setText(DateUtil.format(new Date(Long.valueOf(feedbackEntity.getCreateTime()) * 1000)));
                }
            } else {
                holder.createTime.setText(DateUtil.format(new Date(Long.valueOf(feedbackEntity.getCreateTime()) * 1000)));
            }
        } else {
            holder.createTime.setText("");
        }

		return convertView;
	}

	/**
	 * Holds the views found once per inflated row; both layouts supply the same four ids, so one
	 * holder type serves both.
	 */
	public class ViewHolder {
		// 发布时间
		TextView createTime;

		// 内容块,一般是图片
		ImageView image;

		ImageView loadingImg;
		
		LinkAndCopyTextView content;
	}

	/**
	 * getView calls onImgDetail with the tapped entry's image URL when a listener is set.
	 */
	public interface OnLoadListener {
		public void onImgLoad(String url, String rawid, ImageView mImageView);

		public void onTextLoad(String rawid, String url, ImageView mImageView);

		public void onImgDetail(String url);
	}
}
