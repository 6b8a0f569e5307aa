/*
 * Holds a campaign sign-up as plain properties: a top-level object with trainId, quantity and a
 * list of ActiversBean entries, each entry holding its own strings. Callers fill it through the
 * setters before it is serialized. No setter checks, trims or converts its value, and each field
 * stays null until set.
 */
package com.syrator.forestqd.find.bean;

import java.util.List;

/**
 * Sign-up order for a campaign, sent to the server as JSON.
 */
public class CampaginSubBean {
    private String trainId;
    /**
     * Kept as text, not a number, so the caller must format any count before setting it.
     */
    private String quantity;
    private List<ActiversBean> activers;

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public List<ActiversBean> getActivers() {
        return activers;
    }

    /**
     * Stores the caller's list itself, so later changes to that list also show in this object.
     */
    public void setActivers(List<ActiversBean> activers) {
        this.activers = activers;
    }

    public static class ActiversBean {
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
}
