/*
 * Lets the view ask its owner to create a subscription.
 */
package com.pririvan.More.MoreSubscribeService;

public interface MoreSubscribeServiceViewDelegate {
    //订阅或领取体验
    void vCreateReader(int type,int circle_time,double amount);

}
