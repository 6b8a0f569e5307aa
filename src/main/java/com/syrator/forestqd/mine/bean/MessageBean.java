/*
 * Groups messages under one heading: the group's code, name, image and unread count, with the
 * messages themselves held as DataBean entries in data.
 */
package com.syrator.forestqd.mine.bean;

import java.util.List;

/**
 * One message group of the message centre, with its messages in data.
 */
public class MessageBean {
    private String code;
    private String name;
    private String img;
    /**
     * unread is text, not a number, and is not computed from data, so it can differ from the
     * number of entries there.
     */
    private String unread;
    /**
     * Null until setData is called; getData returns this same list, not a copy.
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One message, with its content and send time both kept as text; static, so it holds no link
     * to its group.
     */
    public static class DataBean {
        private String content;
        private String sendTime;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }
    }
}
