/*
 * Holds one presale product as text fields with plain accessors. Nothing is parsed or checked, so
 * counts, price and end time reach the caller exactly as they were set.
 */
package com.syrator.forestqd.index.bean.sale;

/**
 * One presale product. stock and sales are integer text; presaleenddate is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class SaleListBean {
    private String productId;
    private String name;
    private String reportimage;
    private String presaleprice;
    /**
     * For example, stock "20" and sales "5" become 20 and 5 only after Integer.parseInt, which
     * throws on "" or "5.0".
     */
    private String stock;
    private String sales;
    /**
     * The fields are fixed-width and zero-padded, so two such strings compare in time order with
     * String.compareTo. Parsing needs the same pattern, for example with SimpleDateFormat.
     */
    private String presaleenddate;
    private String locationProvince;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReportimage() {
        return reportimage;
    }

    public void setReportimage(String reportimage) {
        this.reportimage = reportimage;
    }

    public String getPresaleprice() {
        return presaleprice;
    }

    public void setPresaleprice(String presaleprice) {
        this.presaleprice = presaleprice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getPresaleenddate() {
        return presaleenddate;
    }

    public void setPresaleenddate(String presaleenddate) {
        this.presaleenddate = presaleenddate;
    }

    public String getLocationProvince() {
        return locationProvince;
    }

    public void setLocationProvince(String locationProvince) {
        this.locationProvince = locationProvince;
    }
}
