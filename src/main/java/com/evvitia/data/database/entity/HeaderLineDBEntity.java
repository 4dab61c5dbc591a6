/*
 * Plain data holder for one record with a Long id, three Integer values and a start_time kept as a
 * String, which nothing here parses. Three constructors build it: empty, id only, or all five
 * fields at once. Getters and setters read and write each field directly.
 */
package com.evvitia.data.database.entity;

public class HeaderLineDBEntity {

    private Long id;
    private Integer genre;
    private Integer article_id;
    private Integer append_count;
    private String start_time;

    /**
     * The fields are boxed types, so the empty and id-only constructors leave every unset field
     * null.
     */
    public HeaderLineDBEntity() {
    }

    public HeaderLineDBEntity(Long id) {
        this.id = id;
    }

    public HeaderLineDBEntity(Long id, Integer genre, Integer article_id,
                              Integer append_count, String start_time) {
        this.id = id;
        this.genre = genre;
        this.article_id = article_id;
        this.append_count = append_count;
        this.start_time = start_time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getGenre() {
        return genre;
    }

    public void setGenre(Integer genre) {
        this.genre = genre;
    }

    public Integer getArticle_id() {
        return article_id;
    }

    public void setArticle_id(Integer article_id) {
        this.article_id = article_id;
    }

    public Integer getAppend_count() {
        return append_count;
    }

    public void setAppend_count(Integer append_count) {
        this.append_count = append_count;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

}
