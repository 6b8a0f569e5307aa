/*
 * Wraps a user profile in a single returnValue field whose nested class carries thirteen text
 * fields, each with a getter and setter and no logic. Nothing is converted or validated, so each
 * getter returns null until its setter runs and otherwise returns the set text unchanged.
 */
package com.syrator.forestqd.mine.bean;

/**
 * The USER_INFO answer, parsed whole: the profile is in returnValue.
 */
public class UserInfoBean {

    /**
     * Null until set, so callers must check it before reading the profile. ReturnValueBean is
     * static, so it can be created on its own through its implicit no-argument constructor and
     * filled through its setters.
     */
    private ReturnValueBean returnValue;

    public ReturnValueBean getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(ReturnValueBean returnValue) {
        this.returnValue = returnValue;
    }

    /**
     * The user's profile. Amounts and counts are texts, as the server sends them.
     */
    public static class ReturnValueBean {
        private String img;
        private String portrait;
        private String nickname;
        private String name;
        /**
         * Mobile, sex and birthday are stored as the raw text given; no format is checked or
         * normalised here.
         */
        private String mobile;
        private String sex;
        private String birthday;
        private String level;
        /**
         * These four hold amounts as text, so arithmetic or comparison needs parsing first, and
         * the caller must handle a null or non-numeric value.
         */
        private String money;
        private String score;
        private String accountBalance;
        private String consumptionPrice;
        /**
         * "0" while no payment password is set.
         */
        private String paypasswordstate;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getAccountBalance() {
            return accountBalance;
        }

        public void setAccountBalance(String accountBalance) {
            this.accountBalance = accountBalance;
        }

        public String getConsumptionPrice() {
            return consumptionPrice;
        }

        public void setConsumptionPrice(String consumptionPrice) {
            this.consumptionPrice = consumptionPrice;
        }

        /**
         * Returned exactly as set, so a null value is neither "0" nor any other state and has to
         * be handled by the caller.
         */
        public String getPaypasswordstate() {
            return paypasswordstate;
        }

        public void setPaypasswordstate(String paypasswordstate) {
            this.paypasswordstate = paypasswordstate;
        }
    }
}
