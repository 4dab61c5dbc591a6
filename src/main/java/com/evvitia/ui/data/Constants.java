/*
 * Gathers app-wide constants: web addresses for the about, social, agreement, rating and
 * self-update pages; the social platform codes with a name lookup; the numeric genre codes of feed
 * posts, with predicates that sort them into articles, questionnaires and ads; and the two image
 * display sizes. The genre predicates feed the ad placement in AdInsertSlave, where canShow
 * decides whether an item takes a slot and isShowBig whether it takes two.
 */
package com.evvitia.ui.data;

import com.evvitia.ui.net.model.ArticleMeta;

public class Constants {
	
	/**
	 * String Http表示。
	 */
	public static final String ABOUT = "http://app.news.example/app/homes/aboutus";

    public static final String WEIBO = "http://m.weibo.cn/u/0000000000";

    public static final String TWITTER = "https://mobile.twitter.com/example_news";

    public static final String AGREEMENT = "http://www.news.example/app//users/agreement";

    public static final String RATE = "http://www.wandoujia.com/apps/com.evvitia.ui";
	
	public static final String AUTO_UPDATE_DEBUG = "http://fir.im/api/v2/app/version/YOUR_FIR_APP_ID"; // 自更新测试服务器地址
	
	public static final String AUTO_UPDATE_RELEASE = "http://news.example/app/apks/version"; // 自更新线上服务器地址

	/**
	 * Numeric codes 1 to 4 for the four social platforms.
	 */
	public static class SocialType{		

		/**
		 * 新浪微博
		 */
		public static final int SinaWeibo=1;
	
		/**
		 * QQ
		 */
		public static final int QQ=2;	

		/**
		 * 微信
		 */
		public static final int Wechat=3;

        /**
         * Twitter
         */
        public static final int Twitter=4;

		/**
		 * Matches the exact, case-sensitive name, and any other name, such as "Weibo", falls back
		 * to SinaWeibo (1). socialName must not be null, since equals is called on it.
		 */
		public static int getSocialType(String socialName){
			if(socialName.equals("SinaWeibo")){
				return SinaWeibo;
			}else if(socialName.equals("QQ")){
				return QQ;
			}else if(socialName.equals("Wechat")){
				return Wechat;
			}else if(socialName.equals("Twitter")){
				return Twitter;
			}
			return SinaWeibo;
		}


	}
	
	/**
	 * 定义type的type.
	 * 
	 */
	public static class IGenreType{		

		/**
		 * 普通新闻
		 */
		public static final int NORMAL=1;

		/**
		 * 边看边听
		 */
		public static final int TALKING=4;

		/**
		 * 话题
		 */
		public static final int TOPICS=3;		

		/**
		 * 组合
		 */
		public static final int COMBINATION=2;		

		/**
		 * Podcast
		 */
		public static final int PODCAST=9;


		/**
		 * 视频
		 */
		public static final int VIDEO=8;
		
		/**
		 * 专栏
		 */
		public static final int SPECIALCOLUMN=7;
		

		/**
		 * 链接
		 */
		public static final int LINK=6;
		
		/**
		 * 设计精选
		 */
		public static final int DESIGN=10;
		
		/**
		 * 广告
		 */
		public static final int ADVERTISING=11;
		
		/**
		 * 数码产品
		 */
		public static final int DIGITAL=5;	

        /**
         * 优惠卷
         */
        public static final int DISCOUNT_CODE=0;	

        /**
         * 透明杠杠
         */
        public static final int COMBO_Transparent=22001;

        /**
         * 故事页
         */
        public static final int CARD=12;

    	/**
         * 神设计
         */
    	public static final int AMAZING_DESIGN = 13;


        /**
        * 故事页,中间，广告
        */
        public static final int ARTICLE_TIME_LINE_AD = 16;

        /**
         * 实验室 timeLineAD
         */
        public static final int LABS_TIME_LINE_AD = 18;

        /**
         * 实验室　Labs　位置广告
         */
        public static final int LABS_LOCATION_AD = 17;

        /**
         * 故事页面位置广告
         */
        public static final int ARTICLE_LOCATION_AD = 15;
        
        
        
        
        /**
         * 问卷调查
         */
        public static final int COMMONQUESTIONNAIRE = 1000;

        
        
        /**
         * 周报
         */
        public static final int REPORT = 14;

        
        /**
         * 快闪问卷的id。
         */
        public static final int MOBQUESTIONNAIRE=1001;

        /**
         * True for the article genres, both questionnaires and the five ad genres. TALKING,
         * TOPICS, COMBINATION, PODCAST, VIDEO, ADVERTISING and DISCOUNT_CODE give false, so such
         * items take no slot when ads are placed.
         */
        public static boolean canShow(int genre){return isArticle(genre) ||isMob(genre) || isVote(genre) || isAd(genre);}

        /**
         * Eight genres count as articles: 1, 5, 6, 7, 10, 12, 13 and 14.
         */
        public static boolean isArticle(int genre){
            return genre==NORMAL
                    || genre == DIGITAL
                    || genre == LINK
                    ||  genre == SPECIALCOLUMN
                    ||  genre == DESIGN
                    ||  genre == CARD
                    ||  genre == AMAZING_DESIGN
                    ||  genre == REPORT;
        }

        /**
         * DISCOUNT_CODE is 0, which no other predicate here accepts.
         */
        public static boolean isDiscountCode(int genre){
            return genre==DISCOUNT_CODE;
        }

        public static boolean isMob(int genre){return genre==MOBQUESTIONNAIRE;}

        public static boolean isVote(int genre){return genre==COMMONQUESTIONNAIRE;}

        public static boolean isArticleTimeLineAd(int genre){return genre==ARTICLE_TIME_LINE_AD;}

        public static boolean isLabsTimeLineAd(int genre){return genre == LABS_TIME_LINE_AD;}

        public static boolean isReport(int genre){ return genre == REPORT;}

        public static boolean isHomesLocationAd(int genre){return genre==ARTICLE_LOCATION_AD;}

        public static boolean isLabsLocationAd(int genre){return genre == LABS_LOCATION_AD;}

        public static boolean isComboTransparentAd(int genre){return genre == COMBO_Transparent;}

        /**
         * Includes COMBO_Transparent, so synthetic transparent entries count as shown items.
         */
        public static boolean isAd(int genre){
            return isArticleTimeLineAd(genre) || isLabsTimeLineAd(genre) || isHomesLocationAd(genre) || isLabsLocationAd(genre) || isComboTransparentAd(genre);
        }

        /**
         * A null meta or post gives false. Unlike the other checks, this also reads the meta's own
         * type, so a COMBINATION type is big whatever the post genre. Genres 15 and 16 and
         * COMBO_Transparent are not big by themselves.
         */
        public static boolean isShowBig(ArticleMeta articleMeta){
            if(articleMeta==null || articleMeta.getPost()==null){
                return false;
            }
            return isReport(articleMeta.getPost().getGenre())
                    || articleMeta.getPost().getGenre() == AMAZING_DESIGN
                    || articleMeta.getPost().getGenre() == COMMONQUESTIONNAIRE
                    || articleMeta.getPost().getGenre() == MOBQUESTIONNAIRE
                    || articleMeta.getType() == COMBINATION
                    || isLabsTimeLineAd(articleMeta.getPost().getGenre())
                    || isLabsLocationAd(articleMeta.getPost().getGenre())
                    ;
        }
	}

    public static class ArticleListImageDisplayType{
        public static final int DISPLAY_IMAGE_SMALL = 1;
        public static final int DISPLAY_IMAGE_BIG = 2;
    }
}
