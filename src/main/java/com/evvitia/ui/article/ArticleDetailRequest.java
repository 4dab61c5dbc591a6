/*
 * Fetches metadata for one post id: defineNetInterface sends the article info call through the
 * shared CGI client with this object as response handler, tagged with the given invoker.
 */
package com.evvitia.ui.article;

import com.evvitia.net.QDDetailInfoRequest;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.model.ArticleInfo;
import com.ixdaro.network.response.RespBaseMeta;

public class ArticleDetailRequest extends QDDetailInfoRequest<ArticleInfo> {

    public ArticleDetailRequest(int id) {
        super(id, ArticleInfo.class);
    }

    @Override
    protected void defineNetInterface(int postId, Object reqInvoker) {
        EvvitiaCGI.defaultCGI().requestArticleInfo(postId, RespBaseMeta.class, this)
                .setRequestInvoker(reqInvoker);
    }
}
