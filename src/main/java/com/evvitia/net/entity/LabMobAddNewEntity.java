package com.evvitia.net.entity;

import com.ixdaro.network.response.RespBaseMeta;

/**
 * 上传 Mob 内容的返回: the option the server created from the reader's text and picture.
 */
public class LabMobAddNewEntity extends RespBaseMeta {
    /**
     * Null until Gson or setResponse fills it.
     */
    private LabMobAddNewResponse response;

    public LabMobAddNewResponse getResponse() {
        return response;
    }

    public void setResponse(LabMobAddNewResponse response) {
        this.response = response;
    }

    public static class LabMobAddNewResponse {
        private LabMobAddNewOption option;

        public LabMobAddNewOption getOption() {
            return option;
        }

        @Override
        public String toString() {
            return "LabMobAddNewResponse{" +
                    "option=" + option +
                    '}';
        }
    }

    /**
     * The new mob option; it is shown at once in the mob list with the current user as author.
     */
    public static class LabMobAddNewOption {
        private int id = 0;
        private String content = "";
        private String image = "";
        private int praise_count = 0;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public int getPraise_count() {
            return praise_count;
        }

        @Override
        public String toString() {
            return "LabMobAddNewOption{" +
                    "id=" + id +
                    ", content='" + content + '\'' +
                    ", image='" + image + '\'' +
                    ", praise_count=" + praise_count +
                    '}';
        }
    }
}
