/*
 * Holds the parts of a feed page as returned by the server and moves them between components
 * through a Parcel, on top of the fields that BaseListMeta parcels. The Gson annotations map
 * differently named JSON keys onto fields, and they make several FeedModel lists and the column ad
 * list use custom type adapters. writeToParcel writes the parent's data first and then each field
 * in a fixed order; the Parcel constructor reads them back in the same sequence.
 */
package com.evvitia.net.model;

import android.os.Parcel;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedsResponse extends BaseListMeta{
	@JsonAdapter(ListFeedModelTypeAdapter.class)
	private List<FeedModel> banners;
	/**
	 * Starts as an empty FeedModel, so getHeadline is non-null after default construction; a
	 * Parcel read or setHeadline can still make it null.
	 */
	private FeedModel headline = new FeedModel();
	@JsonAdapter(ListFeedModelTypeAdapter.class)
	private List<FeedModel> feeds;

	private List<ColumnMeta> columns;

	@JsonAdapter(ListFeedModelTypeAdapter.class)
	private List<FeedModel> feeds_ad;

	@JsonAdapter(ListFeedModelTypeAdapter.class)
	private List<FeedModel> banners_ad;

	private ArticleAuthor author;
	private List<TopicMeta> paper_topics;
	/**
	 * Public and without accessors, yet it is parceled and printed like the other fields.
	 */
	public FeedModel weekly;

	/**
	 * Filled from the JSON key featured_article.
	 */
	@SerializedName("featured_article")
	private List<FeaturedInfo> featuredInfoList;

	@SerializedName("columns_ad")
	@JsonAdapter(ListColumnAdTypedAdapter.class)
	private List<ColumnAdMeta> columnAdList;

	/**
	 * Filled from my_subscription_location; as an int, it stays 0 when the key is absent.
	 */
	@SerializedName("my_subscription_location")
	private int subscripTionLocation;

	public FeedsResponse() {

	}

	public List<FeedModel> getBanners_ad() {
		return banners_ad;
	}

	public void setBanners_ad(List<FeedModel> banners_ad) {
		this.banners_ad = banners_ad;
	}

	/**
	 * Reads in writeToParcel's order, starting with the parent's fields through super(in); any
	 * change on one side must be mirrored on the other.
	 */
	protected FeedsResponse(Parcel in) {
		super(in);
		banners = in.createTypedArrayList(FeedModel.CREATOR);
		headline = in.readParcelable(FeedModel.class.getClassLoader());
		feeds = in.createTypedArrayList(FeedModel.CREATOR);
		columns = in.createTypedArrayList(ColumnMeta.CREATOR);
		feeds_ad = in.createTypedArrayList(FeedModel.CREATOR);
		banners_ad = in.createTypedArrayList(FeedModel.CREATOR);
		author = in.readParcelable(ArticleAuthor.class.getClassLoader());
		paper_topics = in.createTypedArrayList(TopicMeta.CREATOR);
		weekly = in.readParcelable(FeedModel.class.getClassLoader());
		featuredInfoList = in.createTypedArrayList(FeaturedInfo.CREATOR);
		columnAdList = in.createTypedArrayList(ColumnAdMeta.CREATOR);
		subscripTionLocation = in.readInt();
	}

	public List<FeedModel> getBanners() {
		return banners;
	}
	public void setBanners(List<FeedModel> banners) {
		this.banners = banners;
	}
	public FeedModel getHeadline() {
		return headline;
	}
	public void setHeadline(FeedModel headline) {
		this.headline = headline;
	}
	public List<FeedModel> getFeeds() {
		return feeds;
	}
	public void setFeeds(List<FeedModel> feeds) {
		this.feeds = feeds;
	}

	public List<ColumnMeta> getColumns() {
		return columns;
	}

	public void setColumns(List<ColumnMeta> columns) {
		this.columns = columns;
	}

	public List<FeedModel> getFeeds_ad() {
		return feeds_ad;
	}

	public void setFeeds_ad(List<FeedModel> feeds_ad) {
		this.feeds_ad = feeds_ad;
	}

	public ArticleAuthor getAuthor() {
		return author;
	}

	public void setAuthor(ArticleAuthor author) {
		this.author = author;
	}

	public List<TopicMeta> getPaperTopics() {
		return paper_topics;
	}

	public void setPaperTopics(List<TopicMeta> paper_topics) {
		this.paper_topics = paper_topics;
	}

	/**
	 * Leaves out columnAdList and subscripTionLocation, so those two never appear in this text.
	 */
	@Override
	public String toString() {
		return "FeedsResponse{" +
				"banners=" + banners +
				", headline=" + headline +
				", feeds=" + feeds +
				", columns=" + columns +
				", feeds_ad=" + feeds_ad +
				", banners_ad=" + banners_ad +
				", author=" + author +
				", paper_topics=" + paper_topics +
				", weekly=" + weekly +
				", featuredInfoList=" + featuredInfoList +
				'}';
	}

	public static final Creator<FeedsResponse> CREATOR = new Creator<FeedsResponse>() {
		@Override
		public FeedsResponse createFromParcel(Parcel in) {
			return new FeedsResponse(in);
		}

		@Override
		public FeedsResponse[] newArray(int size) {
			return new FeedsResponse[size];
		}
	};

	public List<FeaturedInfo> getFeaturedInfoList() {
		return featuredInfoList;
	}

	public void setFeaturedInfoList(List<FeaturedInfo> featuredInfoList) {
		this.featuredInfoList = featuredInfoList;
	}

	public List<ColumnAdMeta> getColumnAdList() {
		return columnAdList;
	}

	public void setColumnAdList(List<ColumnAdMeta> columnAdList) {
		this.columnAdList = columnAdList;
	}

	public int getSubscripTionLocation() {
		return subscripTionLocation;
	}

	public void setSubscripTionLocation(int subscripTionLocation) {
		this.subscripTionLocation = subscripTionLocation;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must come first, because the Parcel constructor calls super(in) before reading its own
		// fields.
		super.writeToParcel(dest, flags);
		dest.writeTypedList(banners);
		// The single objects go through writeParcelable, which records their class so that
		// readParcelable can rebuild them; the lists use writeTypedList and are rebuilt through
		// each element type's CREATOR.
		dest.writeParcelable(headline, flags);
		dest.writeTypedList(feeds);
		dest.writeTypedList(columns);
		dest.writeTypedList(feeds_ad);
		dest.writeTypedList(banners_ad);
		dest.writeParcelable(author, flags);
		dest.writeTypedList(paper_topics);
		dest.writeParcelable(weekly, flags);
		dest.writeTypedList(featuredInfoList);
		dest.writeTypedList(columnAdList);
		dest.writeInt(subscripTionLocation);
	}
}
