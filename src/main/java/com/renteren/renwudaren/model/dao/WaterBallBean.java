package com.renteren.renwudaren.model.dao;

/**
 * One collectable coin ball of the home page.
 */
public class WaterBallBean {
}
