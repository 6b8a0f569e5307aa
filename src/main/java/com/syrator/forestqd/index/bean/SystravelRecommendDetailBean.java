/*
 * Carries the detail of one recommended travel as a three-level tree. The top object holds ten
 * String fields plus a list of days, each DayListBean holds a name and a list of schedule entries,
 * and each ScheduleListBean holds three Strings. Every level is a plain holder with getter and
 * setter pairs, and both nested classes are static, so they can be created without an enclosing
 * instance. Nothing is initialized, so any field or list reads null until set.
 */
package com.syrator.forestqd.index.bean;

import java.util.List;

/**
 * Detail of a recommended travel, with its days and each day's schedule.
 */
public class SystravelRecommendDetailBean {
    private String title;
    private String dis;
    private String img;
    /**
     * price and inputdate are text; no parsing or format check happens here.
     */
    private String price;
    private String inputdate;
    private String username;
    private String userportrait;
    private String startplace;
    private String endplace;
    private String buyInfos;
    /**
     * setDayList stores the caller's list reference and getDayList hands back that same reference,
     * so adding to or removing from it changes this bean's content.
     */
    private List<DayListBean> dayList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInputdate() {
        return inputdate;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserportrait() {
        return userportrait;
    }

    public void setUserportrait(String userportrait) {
        this.userportrait = userportrait;
    }

    public String getStartplace() {
        return startplace;
    }

    public void setStartplace(String startplace) {
        this.startplace = startplace;
    }

    public String getEndplace() {
        return endplace;
    }

    public void setEndplace(String endplace) {
        this.endplace = endplace;
    }

    public String getBuyInfos() {
        return buyInfos;
    }

    public void setBuyInfos(String buyInfos) {
        this.buyInfos = buyInfos;
    }

    public List<DayListBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<DayListBean> dayList) {
        this.dayList = dayList;
    }

    /**
     * Its scheduleList is never initialized, so a caller walking dayList and then scheduleList
     * meets two levels where null can appear.
     */
    public static class DayListBean {
        private String daytravelname;
        private List<ScheduleListBean> scheduleList;

        public String getDaytravelname() {
            return daytravelname;
        }

        public void setDaytravelname(String daytravelname) {
            this.daytravelname = daytravelname;
        }

        public List<ScheduleListBean> getScheduleList() {
            return scheduleList;
        }

        public void setScheduleList(List<ScheduleListBean> scheduleList) {
            this.scheduleList = scheduleList;
        }

        public static class ScheduleListBean {
            private String spotsname;
            private String scheduleContext;  // html
            private String spotsimg;

            public String getSpotsname() {
                return spotsname;
            }

            public void setSpotsname(String spotsname) {
                this.spotsname = spotsname;
            }

            public String getScheduleContext() {
                return scheduleContext;
            }

            /**
             * The text is stored exactly as given; nothing here escapes or strips markup.
             */
            public void setScheduleContext(String scheduleContext) {
                this.scheduleContext = scheduleContext;
            }

            public String getSpotsimg() {
                return spotsimg;
            }

            public void setSpotsimg(String spotsimg) {
                this.spotsimg = spotsimg;
            }
        }
    }
}
