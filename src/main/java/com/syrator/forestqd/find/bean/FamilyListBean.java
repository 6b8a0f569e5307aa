/*
 * Holds one family plan answer as two lists filled through the setters: the plan types and the
 * plans of the current page, each entry a nested bean of string properties. Both lists stay null
 * until set, so a reader must handle null before iterating. Nothing is parsed or checked.
 */
package com.syrator.forestqd.find.bean;

import java.util.List;

/**
 * Family plan list answer: the plan types (tabs) and one page of plans.
 */
public class FamilyListBean {
    private List<TypeDatasBean> typeDatas;
    private List<ListDatasBean> listDatas;

    public List<TypeDatasBean> getTypeDatas() {
        return typeDatas;
    }

    public void setTypeDatas(List<TypeDatasBean> typeDatas) {
        this.typeDatas = typeDatas;
    }

    public List<ListDatasBean> getListDatas() {
        return listDatas;
    }

    /**
     * Stores the given list by reference, so a caller that later adds to it changes this bean too.
     */
    public void setListDatas(List<ListDatasBean> listDatas) {
        this.listDatas = listDatas;
    }

    public static class ListDatasBean {
        private String ID;
        private String title;
        private String img;
        /**
         * Text as received; any number formatting is left to the code that shows it.
         */
        private String price;
        private String summary;
        private String stationName;
        private String theSite;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getTheSite() {
            return theSite;
        }

        public void setTheSite(String theSite) {
            this.theSite = theSite;
        }
    }

    public static class TypeDatasBean {
        /**
         * Kept as a string, so comparing types needs equals rather than ==.
         */
        private String typeId;
        private String typeName;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
