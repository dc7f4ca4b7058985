package com.renteren.renwudaren.message;

/**
 * Tab刷新完毕的事件
 */

public class TabRefreshCompletedEvent {
}
