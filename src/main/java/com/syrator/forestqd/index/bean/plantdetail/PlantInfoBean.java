/*
 * Holds the old plant detail answer: one BreedBean with the item's fields, plus lists of profit
 * choices, paid services and comments. The accessors store and return values unchanged.
 * ServiceBean's isSelect is the only field a screen changes: the popup writes it through
 * setIsSelect and reads it through isSelect. Since the choice lives in the ServiceBean objects
 * themselves, replacing the service list with new objects resets every choice to unselected.
 */
package com.syrator.forestqd.index.bean.plantdetail;

import java.util.List;

/**
 * Detail of a plant item (old detail screen): the item, its profit choices, its services
 * and its comments.
 */
public class PlantInfoBean {
    private BreedBean breed;
    private List<ProfitBean> profit;
    private List<ServiceBean> service;
    private List<CommentBean> comment;

    public BreedBean getBreed() {
        return breed;
    }

    public void setBreed(BreedBean breed) {
        this.breed = breed;
    }

    public List<ProfitBean> getProfit() {
        return profit;
    }

    public void setProfit(List<ProfitBean> profit) {
        this.profit = profit;
    }

    public List<ServiceBean> getService() {
        return service;
    }

    public void setService(List<ServiceBean> service) {
        this.service = service;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    /**
     * isfullpay 1 means the full price is paid at once, otherwise the deposit. price, deposit
     * and stock are number text.
     */
    public static class BreedBean {
        private String title;
        private String dis;
        private String img;
        /**
         * Primitive, so it reads 0 when never set, and by the rule above that counts as paying the
         * deposit. For example, 1 means full price, while 0 or 2 both mean deposit.
         */
        private int isfullpay;
        private String price;
        /**
         * Text like the price; isfullpay chooses which of the two applies, not whether either is
         * empty.
         */
        private String deposit;
        private String stock;
        private String cycle;
        private String breedcompany;
        private String tips;
        private String buytips;
        private String name;
        private String logo;
        /**
         * Stored as given, with no set of allowed values checked.
         */
        private String registtype;
        private String info;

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

        public int getIsfullpay() {
            return isfullpay;
        }

        public void setIsfullpay(int isfullpay) {
            this.isfullpay = isfullpay;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public String getBreedcompany() {
            return breedcompany;
        }

        public void setBreedcompany(String breedcompany) {
            this.breedcompany = breedcompany;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getBuytips() {
            return buytips;
        }

        public void setBuytips(String buytips) {
            this.buytips = buytips;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getRegisttype() {
            return registtype;
        }

        public void setRegisttype(String registtype) {
            this.registtype = registtype;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * One profit choice, made of an id, a title and price text, all stored as given.
     */
    public static class ProfitBean {
        private String ID;
        private String title;
        /**
         * Price text; parse it before any sum, since joining "10" and "5" as strings gives "105".
         */
        private String price;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * isSelect is not sent by the server: it holds the user's choice in the popup.
     */
    public static class ServiceBean {
        private String ID;
        private String name;
        private String price;
        /**
         * A boolean field defaults to false, so every new service starts unselected.
         */
        private boolean isSelect;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }

    /**
     * One comment with text fields stored as given; unlike the spot comment, it carries no
     * pictures.
     */
    public static class CommentBean {
        private String nickname;
        /**
         * Kept as text even when it is numeric, so compare after parsing: as text, "10" sorts
         * before "9".
         */
        private String level;
        private String createtime;
        private String context;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
