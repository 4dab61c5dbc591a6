package com.evvitia.data.database.entity;

/**
 * One row of read_history, as ReadDAO reads it. position is the scroll position to restore.
 */
public class ReadHistoryDBEntity {

    private Long id;
    private Integer server_id;
    private Integer user_id;
    private String read_type;
    private Long create_at;
    private Integer position;

    public ReadHistoryDBEntity() {
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setServer_id(Integer server_id) {
        this.server_id = server_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public void setRead_type(String read_type) {
        this.read_type = read_type;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

}
