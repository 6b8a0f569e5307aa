/*
 * Holds the returnValue of the breed log response as fastjson maps it: one breedInfo object for
 * the asset header and a breedList of dated log entries. AssetDetailActivity rewrites its header
 * from breedInfo on every page, and either replaces its rows with breedList or appends to them.
 * All leaf fields are Strings with plain getters and setters, filled by property name.
 */
package com.syrator.forestqd.mine.asset;

import java.util.List;

public class BreedLogBean {

    private BreedInfoBean breedInfo;
    private List<BreedListBean> breedList;

    public BreedInfoBean getBreedInfo() {
        return breedInfo;
    }

    public void setBreedInfo(BreedInfoBean breedInfo) {
        this.breedInfo = breedInfo;
    }

    public List<BreedListBean> getBreedList() {
        return breedList;
    }

    public void setBreedList(List<BreedListBean> breedList) {
        this.breedList = breedList;
    }

    /**
     * Header data for one asset. Count and price are shown with text labels in front, and the
     * period is displayed as startdate, "-", enddate. Because every field is a String, values
     * appear exactly as the server sent them.
     */
    public static class BreedInfoBean {

        private String img;
        private String breedTitle;
        private String breedCount;
        private String breedPrice;
        private String enddate;
        private String startdate;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getBreedTitle() {
            return breedTitle;
        }

        public void setBreedTitle(String breedTitle) {
            this.breedTitle = breedTitle;
        }

        public String getBreedCount() {
            return breedCount;
        }

        public void setBreedCount(String breedCount) {
            this.breedCount = breedCount;
        }

        public String getBreedPrice() {
            return breedPrice;
        }

        public void setBreedPrice(String breedPrice) {
            this.breedPrice = breedPrice;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }
    }

    /**
     * One log row: a date and its text, as handed to AssetDetailActivity's list adapter.
     */
    public static class BreedListBean {

        private String breedDate;
        /**
         * Holds the entry's text, despite being named context.
         */
        private String context;

        public String getBreedDate() {
            return breedDate;
        }

        public void setBreedDate(String breedDate) {
            this.breedDate = breedDate;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
