/*
 * Carries the outcome of one payment as plain strings: a success or failure state, the matching
 * message, and several balance and amount figures. Every field is a String with a bare getter and
 * setter, so nothing here parses, checks or computes an amount, and whatever text a setter
 * receives, null included, its getter returns unchanged.
 */
package com.syrator.forestqd.shopcar.bean;

/**
 * 功能描述：支付
 */
public class PayBean {
  private String pay_prepeice;//余额
  private String state;// 状态 成功/失败
  private String errorMsg;// 错误结果返回
  private String successMsg;// 成功结果返回
  private String accountBalance;//账户余额
  private String scamount;//分公司总金额
  /**
   * Kept as text like the other amounts, with no numeric form or validation in this class.
   */
  private String pay_accountBalance;
  private String pay_scamount;
  /**
   * Also plain text, and nothing in this class relates it to the other pay_ fields.
   */
  private String pay_thirdparty;

  public String getPay_accountBalance() {
    return pay_accountBalance;
  }

  public void setPay_accountBalance(String pay_accountBalance) {
    this.pay_accountBalance = pay_accountBalance;
  }

  public String getPay_scamount() {
    return pay_scamount;
  }

  public void setPay_scamount(String pay_scamount) {
    this.pay_scamount = pay_scamount;
  }

  public String getPay_thirdparty() {
    return pay_thirdparty;
  }

  public void setPay_thirdparty(String pay_thirdparty) {
    this.pay_thirdparty = pay_thirdparty;
  }

  public String getPay_prepeice() {
    return pay_prepeice;
  }

  public void setPay_prepeice(String pay_prepeice) {
    this.pay_prepeice = pay_prepeice;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public String getSuccessMsg() {
    return successMsg;
  }

  public void setSuccessMsg(String successMsg) {
    this.successMsg = successMsg;
  }

  public String getAccountBalance() {
    return accountBalance;
  }

  public void setAccountBalance(String accountBalance) {
    this.accountBalance = accountBalance;
  }

  public String getScamount() {
    return scamount;
  }

  public void setScamount(String scamount) {
    this.scamount = scamount;
  }


}
