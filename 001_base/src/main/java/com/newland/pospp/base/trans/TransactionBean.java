package com.newland.pospp.base.trans;

/**
 * 描 述：交易数据Bean的基类，Activity和Fragment绑定的交易数据继承于此类
 */
public class TransactionBean {
}
