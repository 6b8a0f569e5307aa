/*
 * Models a travel diary in three levels: the diary's head fields, a list of DayListBean days, and
 * in each day a list of ScheduleListBean stops. Data is reached top down: getDayList gives the
 * days, and each day's getScheduleList gives its stops. No list is created here, so a diary or day
 * built without one returns null, and callers must check before looping.
 */
package com.syrator.forestqd.mine.bean;

import java.util.List;

/**
 * A travel diary (footprint): its head data and its days with their stops.
 */
public class FootPrintDetailBean {
    private String title;
    private String status;
    private String travelsImg;
    private String portrait;
    /**
     * view, likecount and comment are plain text fields; none of them is derived from the day or
     * stop lists.
     */
    private String view;
    private String likecount;
    private String comment;
    private String nickname;
    private String starttime;
    /**
     * context is the diary's own text; each stop carries its own scheduleContext, and the two are
     * never merged here.
     */
    private String context;
    /**
     * Stays null until setDayList is called; null and an empty list both mean no days, but only
     * the empty list is safe to loop over.
     */
    private List<DayListBean> dayList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTravelsImg() {
        return travelsImg;
    }

    public void setTravelsImg(String travelsImg) {
        this.travelsImg = travelsImg;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getLikecount() {
        return likecount;
    }

    public void setLikecount(String likecount) {
        this.likecount = likecount;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean.
     */
    public List<DayListBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<DayListBean> dayList) {
        this.dayList = dayList;
    }

    /**
     * One day of the diary; being static, it can be built without a FootPrintDetailBean and keeps
     * no reference to one.
     */
    public static class DayListBean {
        private String dayId;
        private String daytravelname;
        /**
         * Null until set, like dayList, so check it before iterating.
         */
        private List<ScheduleListBean> scheduleList;

        public String getDayId() {
            return dayId;
        }

        public void setDayId(String dayId) {
            this.dayId = dayId;
        }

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

        /**
         * One stop of a day, with its spot name and image and the stop's own text, image and
         * counts; it is also static and holds no link back to its day.
         */
        public static class ScheduleListBean {
            private String spotsname;
            private String spotsimg;
            private String scheduleContext;
            private String scheduleImg;
            /**
             * scheduleLikecount and scheduleComment belong to this stop alone; they are not added
             * into the diary's likecount or comment here.
             */
            private String scheduleLikecount;
            private String scheduleComment;

            public String getSpotsname() {
                return spotsname;
            }

            public void setSpotsname(String spotsname) {
                this.spotsname = spotsname;
            }

            public String getSpotsimg() {
                return spotsimg;
            }

            public void setSpotsimg(String spotsimg) {
                this.spotsimg = spotsimg;
            }

            public String getScheduleContext() {
                return scheduleContext;
            }

            public void setScheduleContext(String scheduleContext) {
                this.scheduleContext = scheduleContext;
            }

            public String getScheduleImg() {
                return scheduleImg;
            }

            public void setScheduleImg(String scheduleImg) {
                this.scheduleImg = scheduleImg;
            }

            public String getScheduleLikecount() {
                return scheduleLikecount;
            }

            public void setScheduleLikecount(String scheduleLikecount) {
                this.scheduleLikecount = scheduleLikecount;
            }

            public String getScheduleComment() {
                return scheduleComment;
            }

            public void setScheduleComment(String scheduleComment) {
                this.scheduleComment = scheduleComment;
            }
        }
    }
}
