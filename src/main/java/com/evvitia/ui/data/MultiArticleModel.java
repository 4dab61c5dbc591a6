/*
 * Holds the parts of one multi-article feed entry: a report, a big article and a list of small
 * ones, an amazing design, a mob and a voting questionnaire, and a labs ad. Each slot starts null,
 * and plain getters and setters store and return references with no copying or checks.
 */
package com.evvitia.ui.data;

import com.evvitia.ui.net.model.ArticleMeta;

import java.util.List;

public class MultiArticleModel{
	
	/**
	 * 裹着大图的Article
	 */
	private ArticleMeta reportArticleMeta=null;
	

	private ArticleMeta bigArticleMeta=null;
	
	/**
	 * 裹着小图的Article
	 */
	private List<ArticleMeta> smallArticleMeta=null;
	
	
	/**
	 * Starts null like every other slot and changes only through its setter.
	 */
	private ArticleMeta amazingDesign=null;
	
	private ArticleMeta mobDetails=null;
	
	private ArticleMeta votingDetails=null;

	private ArticleMeta labsAD = null;


	public ArticleMeta getLabsAD() {
		return labsAD;
	}

	public void setLabsAD(ArticleMeta labsAD) {
		this.labsAD = labsAD;
	}

	public ArticleMeta getReportArticleMeta() {
		return reportArticleMeta;
	}

	public void setReportArticleMeta(ArticleMeta reportArticleMeta) {
		this.reportArticleMeta = reportArticleMeta;
	}

	public ArticleMeta getVotingDetails() {
		return votingDetails;
	}

	public void setVotingDetails(ArticleMeta votingDetails) {
		this.votingDetails = votingDetails;
	}

	public ArticleMeta getMobDetails() {
		return mobDetails;
	}

	public void setMobDetails(ArticleMeta mobDetails) {
		this.mobDetails = mobDetails;
	}

	public ArticleMeta getBigArticleMeta() {
		return bigArticleMeta;
	}

	public void setBigArticleMeta(ArticleMeta bigArticleMeta) {
		this.bigArticleMeta = bigArticleMeta;
	}

	/**
	 * Null until setSmallArticleMeta is called, after which the same list object is shared with
	 * the caller.
	 */
	public List<ArticleMeta> getSmallArticleMeta() {
		return smallArticleMeta;
	}

	public void setSmallArticleMeta(List<ArticleMeta> smallArticleMeta) {
		this.smallArticleMeta = smallArticleMeta;
	}

	public ArticleMeta getAmazingDesign() {
		return amazingDesign;
	}

	public void setAmazingDesign(ArticleMeta amazingDesign) {
		this.amazingDesign = amazingDesign;
	}

}
