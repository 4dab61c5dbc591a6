/*
 * Holds the viewer's state (the image list, the shown index, article title and URL, share and
 * description flags, and an optional host) and carries it through a Parcel. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, so a new field needs matching
 * lines at the same place in both.
 */
package com.evvitia.ui.showwebimg;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixdaro.app.UIData;

import java.util.ArrayList;

public class ShowWebImageData implements UIData
{


	public ArrayList<ShowWebImageActivity.JSMeta> receiveImageList;
	public int currentDisplayPostion = 0;
	public String articleTitle;
	public String articleUrl;
	public boolean isShowShare;


	public String defaultHost;


	public ShowWebImageData()
	{

	}


	public static final Parcelable.Creator<ShowWebImageData> CREATOR = new Parcelable.Creator<ShowWebImageData>() {
		@Override
		public ShowWebImageData createFromParcel(Parcel parcel) {
			return new ShowWebImageData(parcel);
		}

		@Override
		public ShowWebImageData[] newArray(int i) {
			return new ShowWebImageData[i];
		}
	};

	protected ShowWebImageData( Parcel parcel )
	{
		receiveImageList = new ArrayList<ShowWebImageActivity.JSMeta>();
        // readList fills the fresh list using JSMeta's class loader; writeList stores the
        // non-Parcelable elements as Serializable values.
        parcel.readList(receiveImageList, ShowWebImageActivity.JSMeta.class.getClassLoader());
		currentDisplayPostion = parcel.readInt();
		articleTitle = parcel.readString();
		articleUrl = parcel.readString();
		// Booleans travel as one byte: 1 for true, 0 for false.
		isShowShare=parcel.readByte() != 0;
		defaultHost=parcel.readString();
        ishideDesc=parcel.readByte() != 0;
	}

	@Override
	public void writeToParcel( Parcel parcel, int i )
	{
        parcel.writeList(receiveImageList);
		parcel.writeInt( currentDisplayPostion );
		parcel.writeString( articleTitle );
		parcel.writeString( articleUrl );
		parcel.writeByte( (byte) (isShowShare?1:0));
		parcel.writeString(defaultHost);
        parcel.writeByte( (byte) (ishideDesc ? 1 : 0));
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
    public boolean ishideDesc;

}
