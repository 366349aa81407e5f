package com.newland.pospp.base.trans;

/**
 * 描 述：交易的基类，通过WidgetListener.changeTransaction切换
 */
public abstract class AbstractTransaction<T> {
}
