/*
 * Carries one theme activity page as a tree of holders: a SpecialBean header with its own list of
 * PostersBean entries, a list of ContentdataBean sections that may each hold a list of
 * DataListBean items, and a list of RecommendBean items. All nested classes are static, so each
 * can be created without an outer instance, and every field is a String or a List that stays null
 * until its setter runs. Setters store the given references and getters return them as they are,
 * so lists are shared, not copied.
 */
package com.syrator.forestqd.index.bean;

import java.util.List;

/**
 * A theme activity page: its header (special), its content sections and the recommended
 * items. dataType says which screen an item opens ("1" product, "2" spot, ...).
 */
public class ThemeActBean {
    /**
     * The three parts are independent fields, so a page can have a header while its section or
     * recommend list is null; each needs its own null check before it is walked.
     */
    private SpecialBean special;
    private List<ContentdataBean> contentdata;
    private List<RecommendBean> recommend;

    public SpecialBean getSpecial() {
        return special;
    }

    public void setSpecial(SpecialBean special) {
        this.special = special;
    }

    public List<ContentdataBean> getContentdata() {
        return contentdata;
    }

    public void setContentdata(List<ContentdataBean> contentdata) {
        this.contentdata = contentdata;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<RecommendBean> recommend) {
        this.recommend = recommend;
    }

    public static class SpecialBean {
        private String code;
        private String title;
        /**
         * poster holds one image while posters holds a list of PostersBean entries; they are
         * separate fields and nothing ties one to the other.
         */
        private String poster;
        private String recreason;
        private List<PostersBean> posters;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getRecreason() {
            return recreason;
        }

        public void setRecreason(String recreason) {
            this.recreason = recreason;
        }

        public List<PostersBean> getPosters() {
            return posters;
        }

        public void setPosters(List<PostersBean> posters) {
            this.posters = posters;
        }

        /**
         * A poster entry carries url, dataId and dataType but no dataName or price, unlike the
         * other item types in this class.
         */
        public static class PostersBean {
            private String url;
            private String dataId;
            /**
             * dataType is plain text, and nothing here limits it to known values; it is compared
             * by whatever reads it.
             */
            private String dataType;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDataId() {
                return dataId;
            }

            public void setDataId(String dataId) {
                this.dataId = dataId;
            }

            public String getDataType() {
                return dataType;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }
        }
    }

    /**
     * A content section; for campaign themes it is itself an item.
     */
    public static class ContentdataBean {
        /**
         * The fields from dataId to price are the same five that DataListBean and RecommendBean
         * declare, which is what lets a section stand in as an item.
         */
        private String title;
        private String img;
        private String dataId;
        private String dataType;
        private String dataName;
        private String dataPoster;
        private String price;
        /**
         * dataList can be null or empty whatever the item fields above hold; nothing here requires
         * either to be set.
         */
        private List<DataListBean> dataList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getDataName() {
            return dataName;
        }

        public void setDataName(String dataName) {
            this.dataName = dataName;
        }

        public String getDataPoster() {
            return dataPoster;
        }

        public void setDataPoster(String dataPoster) {
            this.dataPoster = dataPoster;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        /**
         * DataListBean and RecommendBean declare the same five fields but share no supertype or
         * interface, so code that accepts one cannot take the other without a conversion or a
         * separate path.
         */
        public static class DataListBean {
            private String dataId;
            private String dataType;
            private String dataName;
            private String dataPoster;
            private String price;

            public String getDataId() {
                return dataId;
            }

            public void setDataId(String dataId) {
                this.dataId = dataId;
            }

            public String getDataType() {
                return dataType;
            }

            public void setDataType(String dataType) {
                this.dataType = dataType;
            }

            public String getDataName() {
                return dataName;
            }

            public void setDataName(String dataName) {
                this.dataName = dataName;
            }

            public String getDataPoster() {
                return dataPoster;
            }

            public void setDataPoster(String dataPoster) {
                this.dataPoster = dataPoster;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }

    /**
     * dataType and dataId appear in four classes here (PostersBean, ContentdataBean, DataListBean
     * and RecommendBean); renaming one of them in a single class leaves the others unchanged.
     */
    public static class RecommendBean {
        private String dataId;
        private String dataType;
        private String dataName;
        private String dataPoster;
        /**
         * price is text in every item type; nothing here parses or formats it.
         */
        private String price;

        public String getDataId() {
            return dataId;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getDataName() {
            return dataName;
        }

        public void setDataName(String dataName) {
            this.dataName = dataName;
        }

        public String getDataPoster() {
            return dataPoster;
        }

        public void setDataPoster(String dataPoster) {
            this.dataPoster = dataPoster;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
