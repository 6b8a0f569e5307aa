/*
 * Bundles one order's detail: a ContentBean with the order's own data and four further parts,
 * products, familyplanProduct, people and train. None of these is created here, so any part that
 * was not set is null, and code reading a part must check it first. FamilyplanProductBean reuses
 * ProductsBean for its items, so grouped and flat product lists give the same item type. All
 * values are text, so prices and counts must be parsed before any arithmetic.
 */
package com.syrator.forestqd.mine.bean;

import java.util.List;

/**
 * Order detail answer; products, familyplanProduct, people or train are filled depending
 * on the order type.
 */
public class OrderDetail {
    /**
     * content is a single object, not a list, and it is null until setContent is called.
     */
    private ContentBean content;
    private List<ProductsBean> products;
    private List<FamilyplanProductBean> familyplanProduct;
    private List<PeopleBean> people;
    /**
     * train is a single TrainBean, not a list like products, familyplanProduct and people.
     */
    private TrainBean train;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public List<FamilyplanProductBean> getFamilyplanProduct() {
        return familyplanProduct;
    }

    public void setFamilyplanProduct(List<FamilyplanProductBean> familyplanProduct) {
        this.familyplanProduct = familyplanProduct;
    }

    public List<PeopleBean> getPeople() {
        return people;
    }

    public void setPeople(List<PeopleBean> people) {
        this.people = people;
    }

    public TrainBean getTrain() {
        return train;
    }

    public void setTrain(TrainBean train) {
        this.train = train;
    }

    /**
     * Holds the order's own data; static, so it can be created on its own and keeps no reference
     * to an OrderDetail.
     */
    public static class ContentBean {
        /**
         * code and ordercodetotal are two separate fields; nothing here derives one from the
         * other.
         */
        private String code;
        private String ordercodetotal;
        /**
         * The order type lives in content, so content has to be read before deciding which of the
         * other parts to expect.
         */
        private String orderType;
        private String status;
        /**
         * realPrice and prepeice are separate texts, and neither is summed from products here.
         */
        private String realPrice;
        private String prepeice;
        private String estimateSenddate;
        /**
         * receiver, receivePhone and receiveAddress are three separate texts; receiveAddress is
         * one string, not split into province, city and county.
         */
        private String receiver;
        private String receivePhone;
        private String receiveAddress;
        private String shopName;
        /**
         * payType is stored as given, and no value of it is interpreted here.
         */
        private String payType;
        /**
         * payDate, createtime and sendDate are unparsed text, so comparing them as dates needs
         * parsing first; as strings, they order correctly only when they share one fixed-width
         * format.
         */
        private String payDate;
        private String createtime;
        private String sendDate;
        /**
         * invoiceType, headName and invoiceContent are each set on their own; nothing here checks
         * them against each other.
         */
        private String invoiceType;
        private String headName;
        private String invoiceContent;
        /**
         * breedtime and profittime are text like the other times and are not parsed or checked
         * here.
         */
        private String breedtime;
        private String profittime;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getOrdercodetotal() {
            return ordercodetotal;
        }

        public void setOrdercodetotal(String ordercodetotal) {
            this.ordercodetotal = ordercodetotal;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }

        public String getPrepeice() {
            return prepeice;
        }

        public void setPrepeice(String prepeice) {
            this.prepeice = prepeice;
        }

        public String getEstimateSenddate() {
            return estimateSenddate;
        }

        public void setEstimateSenddate(String estimateSenddate) {
            this.estimateSenddate = estimateSenddate;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceivePhone() {
            return receivePhone;
        }

        public void setReceivePhone(String receivePhone) {
            this.receivePhone = receivePhone;
        }

        public String getReceiveAddress() {
            return receiveAddress;
        }

        public void setReceiveAddress(String receiveAddress) {
            this.receiveAddress = receiveAddress;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getHeadName() {
            return headName;
        }

        public void setHeadName(String headName) {
            this.headName = headName;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public void setInvoiceContent(String invoiceContent) {
            this.invoiceContent = invoiceContent;
        }

        public String getBreedtime() {
            return breedtime;
        }

        public void setBreedtime(String breedtime) {
            this.breedtime = breedtime;
        }

        public String getProfittime() {
            return profittime;
        }

        public void setProfittime(String profittime) {
            this.profittime = profittime;
        }
    }

    /**
     * One product line; FamilyplanProductBean uses this same class for its product list, and being
     * static it can be built without an OrderDetail.
     */
    public static class ProductsBean {
        private String name;
        private String img;
        /**
         * unitPrice and count are text, so a line total needs both parsed first; for example,
         * "12.50" and "2" give 25.00. Parsing null or non-numeric text throws
         * NumberFormatException.
         */
        private String unitPrice;
        private String count;
        private String buyInfoName;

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

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getBuyInfoName() {
            return buyInfoName;
        }

        public void setBuyInfoName(String buyInfoName) {
            this.buyInfoName = buyInfoName;
        }
    }

    /**
     * A named group of products: groupName labels the group and product holds its items, alongside
     * the group's own orderId.
     */
    public static class FamilyplanProductBean {
        /**
         * Each group carries its own orderId text, kept apart from content's code; nothing here
         * links the two.
         */
        private String orderId;
        private String groupName;
        /**
         * Null until setProduct is called; getProduct returns this same list, not a copy.
         */
        private List<ProductsBean> product;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<ProductsBean> getProduct() {
            return product;
        }

        public void setProduct(List<ProductsBean> product) {
            this.product = product;
        }
    }

    /**
     * One people entry, with activerName, activerMobile, certificate and remarks all kept as text;
     * static and independent of OrderDetail.
     */
    public static class PeopleBean {
        private String activerName;
        private String activerMobile;
        private String certificate;
        private String remarks;

        public String getActiverName() {
            return activerName;
        }

        public void setActiverName(String activerName) {
            this.activerName = activerName;
        }

        public String getActiverMobile() {
            return activerMobile;
        }

        public void setActiverMobile(String activerMobile) {
            this.activerMobile = activerMobile;
        }

        public String getCertificate() {
            return certificate;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }

    /**
     * Holds the single train entry: title, poster, price, sales, start and end times and location,
     * all text and null until set.
     */
    public static class TrainBean {
        private String title;
        private String poster;
        /**
         * price and sales are kept as text, so parse them before any arithmetic.
         */
        private String price;
        private String sales;
        /**
         * startTime and endTime are stored unparsed, and nothing here checks their order.
         */
        private String startTime;
        private String endTime;
        private String location;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
