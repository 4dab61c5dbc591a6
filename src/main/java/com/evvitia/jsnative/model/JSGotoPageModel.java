/*
 * Holds a navigation request decoded from the page's bridge message and turns its free-form type
 * string into a fixed enum constant. getPageEnum compares type with each constant's value string
 * and falls back to ERROR for null or unmatched input, while getHandlerKey ties the model to the
 * bridge handler that delivers it.
 */
package com.evvitia.jsnative.model;

/**
 * Data sent by the page's "evvitia::gotoPage" message. type names the target page, and params
 * carries its title, id and genre.
 */
public class JSGotoPageModel extends JSModelBase {
    private String type;
    private PageParams params;

    /**
     * Values are matched exactly and case-sensitively, and several differ from the constant name:
     * HOME is "homes", LAB is "labs" and WEEKLY is "weeklies", so a type of "home" or "Weekly"
     * maps to ERROR.
     */
    public enum PageEnum {
        CATEGORY("category"),
        TAG("tag"),
        COLUMN("column"),
        HOME("homes"),
        LAB("labs"),
        ARTICLE("article"),
        MOB("mob"),
        TOT("tot"),
        CHOICE("choice"),
        WHO("who"),
        PAPER("paper"),
        ColumnCenter("columnCenter"),
        REPORTER("reporter"),
        WEEKLY("weeklies"),
        ERROR("error");

        /**
         * The field is public and not final, so assigning it at run time would change what
         * getPageEnum matches for every model.
         */
        public String value;
        PageEnum(String value) {
            this.value = value;
        }
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing JSGotoPageModel; id and
     * genre stay 0 when the message does not set them.
     */
    public class PageParams {
        private String title;
        private int id;
        private int genre;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGenre() {
            return genre;
        }

        public void setGenre(int genre) {
            this.genre = genre;
        }
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PageParams getParams() {
        return params;
    }

    public void setParams(PageParams params) {
        this.params = params;
    }

    /**
     * Null is handled first so no equals call runs on it; the other constants are then tested one
     * by one, and because their strings are distinct the order does not change the result.
     * Example: "weeklies" returns WEEKLY, "columnCenter" returns ColumnCenter, and "error" or any
     * unknown string reaches the final ERROR.
     */
    public PageEnum getPageEnum() {
        if(type == null){
            return PageEnum.ERROR;
        }
        if(type.equals(PageEnum.REPORTER.value)){
            return PageEnum.REPORTER;
        }
        if(type.equals(PageEnum.TAG.value)){
            return PageEnum.TAG;
        }
        if(type.equals(PageEnum.CATEGORY.value)){
            return PageEnum.CATEGORY;
        }
        if(type.equals(PageEnum.HOME.value)){
            return PageEnum.HOME;
        }
        if(type.equals(PageEnum.LAB.value)){
            return PageEnum.LAB;
        }
        if(type.equals(PageEnum.COLUMN.value)){
            return PageEnum.COLUMN;
        }
        if(type.equals(PageEnum.ARTICLE.value)){
            return PageEnum.ARTICLE;
        }
        if(type.equals(PageEnum.MOB.value)){
            return PageEnum.MOB;
        }
        if(type.equals(PageEnum.TOT.value)){
            return PageEnum.TOT;
        }
        if(type.equals(PageEnum.CHOICE.value)){
            return PageEnum.CHOICE;
        }
        if(type.equals(PageEnum.PAPER.value)){
            return PageEnum.PAPER;
        }
        if(type.equals(PageEnum.ColumnCenter.value)){
            return PageEnum.ColumnCenter;
        }
        if(type.equals(PageEnum.WEEKLY.value)){
            return PageEnum.WEEKLY;
        }
        if(type.equals(PageEnum.WHO.value)){
            return PageEnum.WHO;
        }
        return PageEnum.ERROR;
    }

    @Override
    public String getHandlerKey() {
        // Must equal the handler name the page sends, or this model is never matched to its
        // messages.
        return "evvitia::gotoPage";
    }

}
