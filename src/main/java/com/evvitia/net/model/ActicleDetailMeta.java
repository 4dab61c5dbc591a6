package com.evvitia.net.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of an article detail (ArticleDetail.article): the HTML body and the css, js and image
 * files it loads, which the offline cache fetches ahead.
 */
public class ActicleDetailMeta {
    private String body = "";
    /**
     * The lists start empty, so absent keys leave empty lists; an explicit JSON null sets null.
     */
    private List<String> css = new ArrayList<>();
    private List<String> js = new ArrayList<>();
    private List<String> image = new ArrayList<>();

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<String> getCss() {
        return css;
    }

    public void setCss(List<String> css) {
        this.css = css;
    }

    public List<String> getJs() {
        return js;
    }

    public void setJs(List<String> js) {
        this.js = js;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "ActicleDetailMeta{" +
                "body='" + body + '\'' +
                ", css=" + css +
                ", js=" + js +
                ", image=" + image +
                '}';
    }
}
