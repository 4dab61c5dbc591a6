/*
 * Here the response is a list of NewsCategoryFeeds rather than a single object. It starts as an
 * empty list, so getResponse is non-null unless null is set.
 */
package com.evvitia.net.entity;

import com.evvitia.net.model.NewsCategoryFeeds;
import com.ixdaro.network.response.RespBaseMeta;

import java.util.ArrayList;

public class NewsCategoryEntity extends RespBaseMeta {

  private ArrayList<NewsCategoryFeeds> response = new ArrayList<NewsCategoryFeeds>() ;

  public ArrayList<NewsCategoryFeeds> getResponse() {
    return response;
  }

  public void setResponse(ArrayList<NewsCategoryFeeds> response) {
    this.response = response;
  }
}
