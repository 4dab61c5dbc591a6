/*
 * Holds a list of ColumnMeta columns: the entity wraps a MySubscribeResponse whose columns list
 * carries the items. Only the nested response is Parcelable. It writes the list with
 * writeTypedList and rebuilds it with createTypedArrayList through ColumnMeta.CREATOR, so those
 * two calls must stay paired. Both the response and its list start non-null.
 */
package com.evvitia.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.net.model.ColumnMeta;
import com.ixdaro.network.response.RespBaseMeta;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeEntity extends RespBaseMeta {

    /**
     * Starts as an empty MySubscribeResponse, so callers can read getResponse().getColumns()
     * without a null check unless null is set.
     */
    private MySubscribeResponse response = new MySubscribeResponse();

    public MySubscribeResponse getResponse() {
        return response;
    }

    public void setResponse(MySubscribeResponse response) {
        this.response = response;
    }

    public static class MySubscribeResponse implements Parcelable {
        private List<ColumnMeta> columns = new ArrayList<ColumnMeta>();

        public List<ColumnMeta> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnMeta> columns) {
            this.columns = columns;
        }

        public MySubscribeResponse() {
        }


        protected MySubscribeResponse(Parcel in) {
            // Rebuilds the list with ColumnMeta.CREATOR. A list written as null comes back null
            // rather than empty.
            this.columns = in.createTypedArrayList(ColumnMeta.CREATOR);
        }

        public static final Creator<MySubscribeResponse> CREATOR = new Creator<MySubscribeResponse>() {
            @Override
            public MySubscribeResponse createFromParcel(Parcel source) {
                return new MySubscribeResponse(source);
            }

            @Override
            public MySubscribeResponse[] newArray(int size) {
                return new MySubscribeResponse[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes each ColumnMeta without its class name, which is why the reading side must
            // name ColumnMeta.CREATOR explicitly.
            dest.writeTypedList(this.columns);
        }


        @Override
        public String toString() {
            return "MySubscribeResponse{" +
                    "columns=" + columns +
                    '}';
        }
    }
}
