/*
 * Builds a travel order as plain data: the travel id, a quantity and a list of participant beans,
 * filled through setters and read back unchanged. The static nested class lets participants be
 * created without an outer order.
 */
package com.syrator.forestqd.index.finetravel;

import java.util.List;

/**
 * Travel order sent to the server as JSON: the travel, the count and each traveller.
 */
public class TravelOrderBean {
    private String travelId;
    /**
     * Quantity is text, and nothing here ties it to participants.size(), so keeping them equal
     * (for example "2" with two entries) is up to the code that fills the bean.
     */
    private String quantity;
    /**
     * Null until set; the getter returns this very list, so adding to it adds to the order.
     */
    private List<ParticipantsBean> participants;

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public List<ParticipantsBean> getParticipants() {
        return participants;
    }

    public void setParticipants(List<ParticipantsBean> participants) {
        this.participants = participants;
    }

    public static class ParticipantsBean {
        private String username;
        private String sex;
        /**
         * The ID number and phone are kept as text, so leading zeros survive.
         */
        private String idcard;
        private String phone;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
