package com.evvitia.net.model;

/**
 * A praise (favourite) made while logged out, read from praise_history. A list of them is sent as
 * JSON in the "praises" parameter when the guest logs in, so the field names are the JSON keys.
 */
public class PostGuestFavBase {

    private int id;
    private String praise_type;
    private long created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPraise_type(String praise_type) {
        this.praise_type = praise_type;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    @Override
    public String toString() {
        return "PostGuestFavBase{" +
                "id=" + id +
                ", praise_type='" + praise_type + '\'' +
                ", created_at=" + created_at +
                '}';
    }
}
