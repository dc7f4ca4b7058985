package com.renteren.renwudaren.model.dao;

/**
 * Reply of a withdrawal through a cash channel; only the envelope is read.
 */
public class GetMoneyTwoBean extends BaseBean {
}
