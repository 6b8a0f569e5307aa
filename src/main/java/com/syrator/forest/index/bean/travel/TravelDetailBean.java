/*
 * A trip nests three levels: TravelDetailBean holds a list of DayListBean, and each day holds a
 * list of ScheduleListBean. Every field is either text or a list, reached through plain getters
 * and setters, which is how fastjson reads and writes the whole tree (AddCustomInfoActivity calls
 * JSON.toJSONString on it). Both lists start empty rather than null, so a fresh trip or day can be
 * filled through getDayList().add or getScheduleList().add right away.
 */
package com.syrator.forest.index.bean.travel;

import java.util.ArrayList;
import java.util.List;

/**
 * A user-made trip (API.USERTRAVELS_DETAIL, sent back whole to API.USERTRAVELS_ADD): its head
 * (title, description dis, cover timg, price per person, places, dates as yyyy-MM-dd, author) and
 * its days, each with its stops. type "1" keeps the trip to its author. ID is empty for a new
 * trip and names the stored one otherwise.
 */
public class TravelDetailBean {
    private String ID;
    private String type;
    private String title;
    private String dis;
    private String timg;
    /**
     * Kept as the text the user typed, not as a number.
     */
    private String price;
    private String startplace;
    private String endplace;
    /**
     * AddCustomInfoActivity compares starttime and endtime as strings, which orders them correctly
     * only because yyyy-MM-dd text has a fixed width with the largest unit first.
     */
    private String starttime;
    private String endtime;
    private String nickname;
    private String portrait;
    /**
     * getDayList hands out this list itself, so callers edit the trip's days through it;
     * AddCustomInfoActivity clears and refills it this way.
     */
    private List<DayListBean> dayList = new ArrayList<>();

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getTimg() {
        return timg;
    }

    public void setTimg(String timg) {
        this.timg = timg;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public List<DayListBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<DayListBean> dayList) {
        // Stores the given list itself, so later changes the caller makes show up in the trip, and
        // passing null undoes the empty-list start.
        this.dayList = dayList;
    }

    /**
     * One day of the trip, with its stops in order.
     */
    public static class DayListBean {
        private String daytravelname;
        /**
         * Starts empty for the same reason as dayList, and the order of its entries is the order
         * of the stops within the day.
         */
        private List<ScheduleListBean> scheduleList = new ArrayList<>();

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
         * One stop of a day. pictureimg holds its picture URLs joined by commas, pictureimg1 the
         * same URLs as a list; contentType is the kind of stop (0 food, 1 sight, 2 lodging).
         */
        public static class ScheduleListBean {
            private String spotsname;
            private String scheduleContext;
            private String contentType;
            /**
             * pictureimg and pictureimg1 are separate fields, and setting one does not update the
             * other.
             */
            private String pictureimg;
            private List<String> pictureimg1 = new ArrayList<>();

            public String getSpotsname() {
                return spotsname;
            }

            public void setSpotsname(String spotsname) {
                this.spotsname = spotsname;
            }

            public String getScheduleContext() {
                return scheduleContext;
            }

            public void setScheduleContext(String scheduleContext) {
                this.scheduleContext = scheduleContext;
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public String getPictureimg() {
                return pictureimg;
            }

            public void setPictureimg(String pictureimg) {
                this.pictureimg = pictureimg;
            }

            public List<String> getPictureimg1() {
                return pictureimg1;
            }

            public void setPictureimg1(List<String> pictureimg1) {
                // Like setDayList, this keeps the caller's list itself rather than a copy.
                this.pictureimg1 = pictureimg1;
            }
        }
    }
}
