/*
 * Classifies integer codes carried by feed items. FeedsDisplayType checks for the small or big
 * style, and QDPostGenreGenreType sorts post genre codes into families. Its predicates build on
 * one another: validGenre and its variants OR together isArticle, isLab and the single-code
 * checks. SocialType converts both ways between its own integer codes and the share library's
 * SHARE_MEDIA constants. isAllColumn is the one predicate that reads QDEnum, and it compares
 * against ColumnFeedsDisplayStyle values rather than genre codes. All members are static and hold
 * no state, so they can be called in any order.
 */
package com.evvitia.data;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class Constants {

    public static class FeedsDisplayType {
        private static final int DISPLAY_SMALL = 1;
        private static final int DISPLAY_BIG = 2;

        /**
         * Only 1 counts as small; 0, negatives and every other value return false here, and a
         * value that is neither 1 nor 2 fails both checks.
         */
        public static boolean isDisplaySmallStyle(int displayType) {
            if (displayType == DISPLAY_SMALL) {
                return true;
            }
            return false;
        }

        public static boolean isDisplayBigStyle(int displayType) {
            if (displayType == DISPLAY_BIG)
                return true;

            return false;
        }
    }

    public static class QDPostGenreGenreType {

        //通用类型
        public static final int QDPostGenreGeneral = 0x0001;
        public static final int QDPostGenreNumber = 0x0005;
        public static final int QDPostGenreLink = 0x0006;
        public static final int QDPostGenreOldColumn = 0x0007;
        public static final int QDPostGenreCard = 0x000C;
        public static final int QDPostGenreWeekly = 0x001E;
        public static final int QDPostGenreFeatured = 0x0020;
        public static final int QDPostGenreLargeVideo = 0x0008;
        public static final int QDPostGenreComposite = 0x0021;

        //Lab分类
        public static final int QDPostGenreLabVote = 0x03e8;
        /**
         * The five lab codes run consecutively from 0x03e8 to 0x03ec (1000 to 1004 decimal), above
         * every article code, so no genre passes both isArticle and isLab.
         */
        public static final int QDPostGenreLabMob = 0x03e9;
        public static final int QDPostGenreLabTot = 0x03ea;
        public static final int QDPostGenreLabChoice = 0x03eb;
        public static final int QDPostGenreLabWho = 0x03ec;

        private static final int QDPostGenreDesign = 0x000A;
        private static final int QDPostGenreArticleAD = 0x000F;
        private static final int QDPostGenreLabArticle = 0x000E;
        private static final int QDPostGenreMovie = 0x001C;
        private static final int QDPostGenreBook = 0x001B;
        private static final int QDPostGenreExperimentSeries = 0x001A;
        private static final int QDPostGenreExperiment = 0x0019;

        /**
         * Equal to QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleRecommend.value, and the
         * next constant equals ColumnFeedsDisplayStyleMySubscribe.value, so the same two numbers
         * serve as both genre and display style.
         */
        private static final int QDPostPersonalCenter = 0x12178;

        //我的订阅
        private static final int QDPostMySubscibe = 0x12179;


        //页面展示的类型
        public static boolean validGenre(int genre){
            // Accepts any article or lab genre, the ad genre, both experiment genres and the two
            // personal center and my subscription codes; for example 0x000F passes only through
            // isAd.
            return  isArticle(genre) ||
                    isLab(genre) ||
                    isAd(genre) ||
                    isExperiment(genre)||
                    isExperimentSeries(genre) ||
                    isPersonalCenter(genre)||
                    isMySubscibe(genre);
        }

        public static boolean recentlyReadValidGenre(int genre){
            // Same set as validGenre except that the ad genre 0x000F is left out, so an ad item
            // fails this check while passing validGenre.
            return  isArticle(genre) ||
                    isLab(genre) ||
                    isExperiment(genre) ||
                    isExperimentSeries(genre) ||
                    isPersonalCenter(genre)||
                    isMySubscibe(genre);
        }

        public static boolean isMySubValidGenre(int genre){
            return isArticle(genre)||genre==QDPostGenreExperimentSeries||genre==QDPostGenreLargeVideo;
        }

        public static boolean isHomeMySubValidGenre(int genre) {
            // Written out rather than built on isArticle: compared with isArticle it drops Weekly
            // (0x001E) and Composite (0x0021) and adds ExperimentSeries (0x001A).
            return (genre == QDPostGenreGeneral
                    || genre == QDPostGenreNumber
                    || genre == QDPostGenreLink
                    || genre == QDPostGenreOldColumn || genre == QDPostGenreDesign
                    || genre == QDPostGenreCard
                    || genre == QDPostGenreBook
                    || genre == QDPostGenreMovie
                    || genre == QDPostGenreExperimentSeries
                    || genre == QDPostGenreLargeVideo);

        }


        //Article类型
        public static boolean isArticle(int genre){
            // Covers eleven codes, including the private Design, Book and Movie codes, so outside
            // callers can test those genres only through this family check.
            return (genre==QDPostGenreGeneral
                    ||genre==QDPostGenreNumber
                    ||genre==QDPostGenreLink
                    ||genre==QDPostGenreOldColumn
                    ||genre==QDPostGenreDesign
                    ||genre==QDPostGenreCard
                    ||genre==QDPostGenreBook
                    ||genre==QDPostGenreMovie
                    ||genre==QDPostGenreWeekly
                    ||genre==QDPostGenreLargeVideo
                    ||genre==QDPostGenreComposite);
        }

        //Lab类型
        public static boolean isLab(int genre){
            // Besides the five public lab codes this also accepts the private LabArticle code
            // 0x000E, which has no single-code predicate of its own.
            return (genre ==QDPostGenreLabMob ||
                    genre ==QDPostGenreLabVote ||
                    genre ==QDPostGenreLabTot ||
                    genre ==QDPostGenreLabChoice ||
                    genre ==QDPostGenreLabWho ||
                    genre ==QDPostGenreLabArticle);
        }

        //论文类型
        public static boolean isLabVote(int genre){
            return genre==QDPostGenreLabVote;
        }

        //Mob类型
        public static boolean isLabMob(int genre){
            return genre==QDPostGenreLabMob;
        }

        //Tots类型
        public static boolean isLabTot(int genre){
            return genre==QDPostGenreLabTot;
        }

        //Choice类型
        public static boolean isLabChoice(int genre){
            return genre==QDPostGenreLabChoice;
        }

        //Who类型
        public static boolean isLabWho(int genre){
            return genre==QDPostGenreLabWho;
        }

        //广告类型
        public static boolean isAd(int genre){
            return genre==QDPostGenreArticleAD;
        }

        //专栏
        public static boolean isAllColumn(int style){
            // Takes a column display style, not a genre: true for styles 1, 2, 5, 6, 8, 9 and 10,
            // which is the QDEnum canShowHome set plus Weekly (9); for example style 3
            // (TopPicture) returns false.
            return (style == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleHaveDescription.value||
                    style == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleBestDesignAndBook.value||
                    style == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleNormalSmall.value||
                    style == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleMovie.value||
                    style == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleVideo.value||
                    style == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleExperiment.value||
                    style == QDEnum.ColumnFeedsDisplayStyle.ColumnFeedsDisplayStyleWeekly.value);
        }

        //大型视频
        public static boolean isLargeVideo(int genre){
            return genre==QDPostGenreLargeVideo;
        }

        //新日志
        public static boolean isExperiment(int genre){
            return genre==QDPostGenreExperiment;
        }

        //新日志合辑
        public static boolean isExperimentSeries(int genre){
            return genre==QDPostGenreExperimentSeries;
        }

        //推荐页
        public static boolean isPersonalCenter(int genre){
            return genre==QDPostPersonalCenter;
        }

        //周刊
        public static boolean isWeekly(int genre){
            return genre==QDPostGenreWeekly;
        }

        //我的订阅
        public static boolean isMySubscibe(int genre){
            return genre==QDPostMySubscibe;
        }

        //精选
        public static boolean isFeatured(int genre){
            return genre==QDPostGenreFeatured;
        }

    }

    public static class SocialType {
        public static final int SinaWeibo = 1;
        public static final int QQ = 2;
        public static final int Wechat = 3;
        public static final int Xiaomi = 4;

        /**
         * Compared by reference, so a null argument or any media other than SINA, QQ and WEIXIN
         * falls through to SinaWeibo instead of throwing.
         */
        public static int getSocialType(SHARE_MEDIA shareMedia) {
            if (shareMedia == SHARE_MEDIA.SINA) {
                return SinaWeibo;
            } else if (shareMedia == SHARE_MEDIA.QQ) {
                return QQ;
            } else if (shareMedia == SHARE_MEDIA.WEIXIN) {
                return Wechat;
            }
            return SinaWeibo;
        }

        /**
         * Inverse of getSocialType for codes 1 to 3; Xiaomi (4) and any unknown code fall back to
         * SINA, so getShareMedia(getSocialType(m)) returns m only for those three media.
         */
        public static SHARE_MEDIA getShareMedia(int type){
            if(type == SinaWeibo){
                return SHARE_MEDIA.SINA;
            }else if(type == QQ){
                return SHARE_MEDIA.QQ;
            }else if(type == Wechat){
                return SHARE_MEDIA.WEIXIN;
            }
            return SHARE_MEDIA.SINA;
        }
    }
}
