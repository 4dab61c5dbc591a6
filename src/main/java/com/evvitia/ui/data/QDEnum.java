/*
 * Groups the app's enum types as nested enums, most of them carrying a string or int code in a
 * value field that the constructor sets. Field initializers such as "= 1" are always replaced by
 * the constructor argument, so each constant's value is the number shown beside it.
 * QDConfigManager uses EFontSize.MIDDLE.value, which is 2, as its default stored font size.
 */
package com.evvitia.ui.data;

public class QDEnum {

    public enum QUrlEnum {
        MOB("mobs"),
        ARTICLE("articles"),
        CARD("cards"),
        PAPER("papers"),
        /**
         * Unlike the other codes in this enum, this one carries a file suffix.
         */
        LAB("labs.html");

        public String value;

        private QUrlEnum(String value) {
            this.value = value;
        }
    }

    public enum DetailEnum {
        ARTICLE("article"),
        VOTE("vote"),
        VOTERESULT("voteresult"),
        MOB("mob"),
        WEBVIEW("webview");

        public String value;

        private DetailEnum(String value) {
            this.value = value;
        }
    }

    /**
     * Carries no codes; only the constant name and its ordinal identify each case.
     */
    public enum CategoryFragmentEnum {
        HOME,
        PAPER,
        CATEGORY,
        TAG,
        MYFAV,
        BESTDESIGN,
        SPIDERWEBCHART;
    }

    /**
     * value has package access, so it is readable only within com.evvitia.ui.data.
     */
    public enum PraiseTypeEnum {
        PraiseIt(1),
        UnPraiseIt(2);
        int value;

        private PraiseTypeEnum(int value) {
            this.value = value;
        }
    }

    public enum EActivityAnim {
        SlideFromRight, SlideFromBottom, Fade;
    }

    public enum EFontSize {
        SMALL(1),
        MIDDLE(2),
        LARGE(3);

        /**
         * QDConfigManager stores this as a plain int, so a saved 2 maps back to MIDDLE only by
         * comparing it with these values.
         */
        public int value = 1;

        private EFontSize(int fontSize) {
            this.value = fontSize;
        }
    }

    public enum COPEnum {
        ARTICLE("article"),
        PAPER("paper"),
        OPTION("option"),
        COMMENT("comment");

        public String value;

        private COPEnum(String value) {
            this.value = value;
        }
    }

    public enum ADConfigType {
        NONE(0),
        NORMAL(1),
        WEB_LINK(2),
        VIDEO(3);

        public int value = 1;

        private ADConfigType(int value) {
            this.value = value;
        }
    }

    /**
     * Declares no constants, so no value of this type can exist and only null can be passed where
     * it is expected.
     */
    public enum ADConfigLocation {
        ;
    }

    public enum ADConfigSpalshGenre {
        ZIP_IMAGE(0),
        HTML5_URL(1);

        public int value = 0;

        private ADConfigSpalshGenre(int value) {
            this.value = value;
        }
    }

    public enum ADConfigTitleReveal {
        AD_STYLE(1),
        ARTICLE_STYLE(2);

        public int value = 1;

        private ADConfigTitleReveal(int value) {
            this.value = value;
        }
    }

    /**
     * Codes jump from 4 to 101, so a lookup must match on value and not on ordinal; COMMENT has
     * ordinal 4 but value 101.
     */
    public enum EPushGenreType {
        ARTICLE(1),
        VOTE(2),
        ARTICLE_3(3),
        MOB(4),
        COMMENT(101),
        PRAISE(102),
        STATION_LETTER(103);

        public int value = 1;

        private EPushGenreType(int value) {
            this.value = value;
        }
    }
}
