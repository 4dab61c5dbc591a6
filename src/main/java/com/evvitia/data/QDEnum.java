/*
 * Groups enumerations that pair named constants with the integer or string codes used in feed, ad,
 * push, message and URL data. Most keep their code in a public non-final value field set by the
 * constructor. Each constant is a single shared instance, so reassigning value changes it for
 * every user. A few enums add static predicates that test a raw code against their constants'
 * values, and Constants.QDPostGenreGenreType.isAllColumn reads ColumnFeedsDisplayStyle values the
 * same way. Enums without a value field, such as EActivityAnim and FeedsFragmentEnum, are told
 * apart only by identity or ordinal.
 */
package com.evvitia.data;

public class QDEnum {
    public enum FeedIndexType {
        NEWS_WITH_TITLE(0x000b), NEWS_WITHOUT_TITLE(0x000c);
        public int value;

        FeedIndexType(int value) {
            this.value = value;
        }
    }

    public enum MySubShowType {
        /**
         * Declared in descending code order, so ordinal and value disagree: VIDEO.ordinal() is 0
         * but VIDEO.value is 4; read value when sending or comparing codes.
         */
        VIDEO(4), WEEKLY(3), SMALL(2), LARGE(1);
        public int value;

        MySubShowType(int value) {
            this.value = value;
        }
    }

    public enum FeaturedType{
        FEATURED_COLUMN(1), FEATURED_TOPIC(2);
        public int value;

        FeaturedType(int value){
            this.value = value;
        }
    }

    public enum WeeklyPickType {
        NO_ICON(1), HAS_ICON(2);
        public int value;

        WeeklyPickType(int value) {
            this.value = value;
        }
    }

    public enum HorizontalAdapterType {
        COLUMN("column"), TOPIC("topic"),COLUMN_AD("columnAd");
        public String value;

        HorizontalAdapterType(String value) {this.value = value;}
    }

    public enum LastPositionType {
        HOME("home"), BANNER("banner"), TOPIC_LIST("topicList"), SUB("sub");
        public String value;
        LastPositionType(String value) { this.value = value; }
    }

    public enum WifiLocationType {
        LEFT(0), RIGHT(1);
        public int value;

        WifiLocationType(int value) {
            this.value = value;
        }
    }

    public enum HintDialogType {
        GUIDE(1), PRAISE(2), SHARE_TEXT(3), VOTE_RESULT(4);
        public int value;

        HintDialogType(int value) {
            this.value = value;
        }
    }

    public enum SubScribeType {
        SUB_ACTION_BAR(1), SUB_COLUMN_LIST(2), SUB_HOME(3), ALL_COLUMN(4), AUTHOR_COLUMN(5);
        public int value;

        SubScribeType(int value) {
            this.value = value;
        }
    }

    public enum SubscribeColumnToNative {
        SUBSCRIBE(1), UN_SUBSCRIBE(2);
        public int value;

        SubscribeColumnToNative(int value) {
            this.value = value;
        }
    }

    //广告标题展示
    public enum ADConfigTitleReveal {
        /**
         * As with MySubShowType, declaration order is the reverse of the codes, so
         * DISPLAYABLE.ordinal() is 0 while its value is 2.
         */
        DISPLAYABLE(2), NON_DISPLAYABLE(1);
        public int value;

        ADConfigTitleReveal(int value) {
            this.value = value;
        }
    }

    //评论点赞顶踩
    public enum PraiseSelection{
        PRAISED(1), UNPRAISE(2);
        public int value;

        PraiseSelection(int value){
            this.value = value;
        }
    }

    //投票单选多选
    public enum LabVoteSelection{
        SINGLE(1), MULTIPLE(2);
        public int value;

        LabVoteSelection(int value){
            this.value = value;
        }
    }

    public enum EPushGenreType {
        ARTICLE(1),
        VOTE(2),
        ARTICLE_3(3),
        MOB(4),
        TOT(5),
        CHOICE(6),
        WHO(7),
        COMMENT(101),
        PRAISE(102),
        STATION_LETTER(103),
        SUBSCRIBE(201);

        /**
         * The field initializer runs before the constructor body, so the 1 is always overwritten
         * and each constant ends up with its constructor argument, e.g. SUBSCRIBE holds 201.
         */
        public int value = 1;
        EPushGenreType(int val) {
            value = val;
        }
    }

    public enum MyMessageType {
        /**
         * Codes run 0 to 8 in declaration order, so for this enum value equals ordinal();
         * inserting a constant out of order would break that match.
         */
        CURIOSITY(0),
        ARTICLE_MESSAGE(1),//对文章进行的评论
        MOB_MESSAGE(2),//对MOB评论
        ARTICLE_PRAISE(3),//文章被喜欢
        MOB_PRAISE(4),//MOB被喜欢
        CURIOSITY_GOSSIP(5),//微辩动态
        CURIOSITY_PERSON(6),//主页被访问
        CURIOSITY_COMMENT(7),//微辩评论
        CURIOSITY_ACTIVITY(8);//活动邀请
        public int value = 1;
        MyMessageType(int val) {
            value = val;
        }
    }

    //广告类型
    public enum AdStyle {
        AD_STYLE(1),
        ARTICLE_STYLE(2),
        VIDEO_STYLE(3),
        SIDE_SLIPS_STYLE(5), //支持的侧滑图
        HOLLOW_STYLE(6); //支持的镂空文字

        public int value = 1;

        AdStyle(int val) {
            value = val;
        }

        /**
         * Accepts 1, 2, 3, 5 and 6; 4 and every other number return false, so an unknown style
         * code can be rejected before use.
         */
        public static boolean support(int value) {
            if (value == AD_STYLE.value
                    || value == ARTICLE_STYLE.value
                    || value == VIDEO_STYLE.value
                    || value == SIDE_SLIPS_STYLE.value
                    || value == HOLLOW_STYLE.value
                    ) {
                return true;
            } else {
                return false;
            }
        }

        //支持的类型需要先获取广告的背景
        //镂空文字需要图片
        public static boolean needDownloadFirst(int value) {
            // Only the side-slip (5) and hollow-text (6) styles need their image first; both are
            // also accepted by support, so this check only narrows an already supported style.
            if (value == SIDE_SLIPS_STYLE.value || value == HOLLOW_STYLE.value) {
                return true;
            } else {
                return false;
            }
        }
    }

    public enum ADConfigSpalshGenre {
        ZIP_IMAGE(0), HTML5_URL(1);
        public int value = 0;

        ADConfigSpalshGenre(int val) {
            value = val;
        }
    }

    public enum ADConfigType {
        /**
         * Shares its numbers with AdStyle for 1, 2, 3, 5 and 6, so AdStyle.support(t.value) is
         * true for every constant here except NONE (0).
         */
        NONE(0), NORMAL(1), WEB_LINK(2), VIDEO(3), SIDE_SLIPS(5), HOLLOW(6);
        public int value = 1;

        ADConfigType(int val) {
            value = val;
        }
    }

    public enum ADConfigLocation {
    }

    /**
     * Has no code values; the constants are told apart only by identity or ordinal.
     */
    public enum EActivityAnim {
        SlideFromRight,
        SlideFromBottom,
        Fade
    }

    public enum EFontSize {
        SMALL(1), MIDDLE(2), LARGE(3);
        public int value = 1;

        EFontSize(int val) {
            value = val;
        }
    }

    public enum QUrlEnum {
        /**
         * Each value is a lower-case string, and LAB's is the only one carrying a ".html" suffix.
         */
        MOB("mobs"),
        ARTICLE("articles"),
        CARD("cards"),
        PAPER("papers"),
        CATEGORY("categories"),
        COLUMN("columns"),
        TAG("tags"),
        TOTS("tots"),
        CHOICE("choices"),
        WHO("whos"),
        SUBJECT("subjects"),
        WEEKLY("weeklies"),
        LAB("labs.html"),
        FEATUREDARTICLE("featured_articles");

        public String value;

        QUrlEnum(String value) {
            this.value = value;
        }
    }

    public enum PraiseTypeEnum {
        PraiseIt(1), UnPraiseIt(2);
        /**
         * Unlike the other enums, value is package-private, readable only within com.evvitia.data.
         */
        int value;

        PraiseTypeEnum(int value) {
            this.value = value;
        }
    }

    public enum FeedsFragmentEnum {
        /**
         * Without value codes, any stored or passed ordinal shifts if constants are reordered or
         * inserted.
         */
        FEEDS_HOME,
        FEEDS_LAB_PAPER,
        FEEDS_CATEGORY,
        FEEDS_TAG,
        FEEDS_RADAR_TAG,
        FEEDS_COLUMNS,
        FEEDS_SEARCH,
        FEEDS_MY_FAV,
        FEEDS_MY_LIFE_INSTITUTE,
        FEEDS_TOURIST_FAV,
        Columns_List,
        MOB_OPTIONS,
        Comment_Article,
        Comment_Question,
        My_Subscription,
        All_Column,
        Author_Info;
    }

    public enum DetailEnum {
        ARTICLE("article"),
        LAB_VOTE("lab_vote"),
        LAB_VOTE_RESULT("lab_vote_result"),
        LAB_MOB("lab_mob"),
        LAB_TOTS("lab_tots"),
        LAB_CHOICE("lab_choice"),
        LAB_WHO("lab_who"),
        WEB_VIEW("web_view"),
        ERROR("error");

        public String value;

        DetailEnum(String value) {
            this.value = value;
        }


    }

    public enum RequestCommentOrPraiseEnum {
        /**
         * Uses the same four strings as COPEnum, so passing one of these values to
         * COPEnum.enumByValue yields the matching COPEnum constant.
         */
        ARTICLE("article"),
        LAB_PAPER("paper"),
        LAB_MOB_OPTION("option"),
        COMMENT("comment");

        public String value;

        RequestCommentOrPraiseEnum(String value) {
            this.value = value;
        }
    }

    public enum ColumnFeedsGenre {
        QDColumnGenreUnknow(0x0000),
        QDColumnGenreHaveDescription(0x0001),
        QDColumnGenreBestDesign(0x0002),
        QDColumnGenreTopPicture(0x0003),
        QDColumnGenreTheTalk(0x0004),
        QDColumnGenreNormalSmall(0x0005),
        QDColumnGenreMovie(0x0006),
        QDColumnGenreBook(0x0007);
        public int value;

        ColumnFeedsGenre(int value) {
            this.value = value;
        }

        public static boolean isTwoColumn(int genre) {
            // True only for codes 2, 6 and 7; for example genre 5 (NormalSmall) returns false.
            return (genre == QDColumnGenreBestDesign.value || genre == QDColumnGenreBook.value || genre == QDColumnGenreMovie.value);
        }
    }

    public enum ColumnAdGenre {
        COLUMN_AD_UNKNOWN(-1),
        COLUMN_AD_LARGE(1),
        COLUMN_AD_SMALL(5);
        public int value;

        ColumnAdGenre(int value) {this.value = value;}

        public static boolean isTwoColumn(int genre) {
            return false;
        }
    }

    public enum TopicFeedGenre {
        TOPIC_DETAIL(0x0000),
        TOPIC_CATEGORY(0x0001);
        public int value;

        TopicFeedGenre(int value) {
            this.value = value;
        }
    }

    public enum ColumnFeedsDisplayStyle {
        /**
         * Codes skip 7, going from Movie (6) to Experiment (8); Recommend and MySubscribe reuse
         * the numbers of Constants' personal center and my subscription genres.
         */
        ColumnFeedsDisplayStyleUnknow(0),
        ColumnFeedsDisplayStyleHaveDescription(1),
        ColumnFeedsDisplayStyleBestDesignAndBook(2),
        ColumnFeedsDisplayStyleTopPicture(3),
        ColumnFeedsDisplayStyleTheTalk(4),
        ColumnFeedsDisplayStyleNormalSmall(5),
        ColumnFeedsDisplayStyleMovie(6),
        ColumnFeedsDisplayStyleExperiment(8),
        ColumnFeedsDisplayStyleWeekly(9),
        ColumnFeedsDisplayStyleVideo(10),
        ColumnFeedsDisplayStyleRecommend(0x12178),//代表个人中心
        ColumnFeedsDisplayStyleMySubscribe(0x12179);//代表我的订阅
        public int value;

        ColumnFeedsDisplayStyle(int value) {
            this.value = value;
        }

        public static boolean canShowHome(int displayStyle) {
            // Accepts 1, 2, 5, 6, 8 and 10, which excludes Unknow, TopPicture, TheTalk, Weekly,
            // Recommend and MySubscribe; Constants' isAllColumn accepts this same set plus Weekly.
            return (displayStyle == ColumnFeedsDisplayStyleHaveDescription.value ||
                    displayStyle == ColumnFeedsDisplayStyleBestDesignAndBook.value ||
                    displayStyle == ColumnFeedsDisplayStyleNormalSmall.value ||
                    displayStyle == ColumnFeedsDisplayStyleMovie.value ||
                    displayStyle == ColumnFeedsDisplayStyleVideo.value ||
                    displayStyle == ColumnFeedsDisplayStyleExperiment.value);
        }

    }

    /**
     * Comment or Praise feed type
     */
    public enum COPEnum {
        ARTICLE("article"),
        PAPER("paper"),
        OPTION("option"),
        COMMENT("comment");

        public String value;

        COPEnum(String v) {
            this.value = v;
        }

        /**
         * Matching is exact and case-sensitive: "paper", "option" and "comment" map to their
         * constants, while "article" and every other string, such as "Paper", fall back to
         * ARTICLE; a null v throws NullPointerException from v.equals.
         */
        public static COPEnum enumByValue(String v) {
            if (v.equals("paper")) return PAPER;
            if (v.equals("option")) return OPTION;
            if (v.equals("comment")) return COMMENT;

            return ARTICLE;
        }
    }
}
