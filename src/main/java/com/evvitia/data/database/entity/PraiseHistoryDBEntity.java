package com.evvitia.data.database.entity;

/**
 * One row of praise_history, as PraiseDAO reads it. genre 1 means the post is praised.
 */
public class PraiseHistoryDBEntity {

    private Long id;
    private Integer server_id;
    private Integer genre;
    private String praise_type;
    private Integer user_id;
    private Long create_at;

    public PraiseHistoryDBEntity() {
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setServer_id(Integer server_id) {
        this.server_id = server_id;
    }

    public Integer getGenre() {
        return genre;
    }

    public void setGenre(Integer genre) {
        this.genre = genre;
    }

    public void setPraise_type(String praise_type) {
        this.praise_type = praise_type;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public void setCreate_at(Long create_at) {
        this.create_at = create_at;
    }

}
