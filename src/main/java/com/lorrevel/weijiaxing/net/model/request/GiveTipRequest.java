/*
 * Carries an article_id and a point amount; point is a double, so fractional values such as 0.5
 * fit.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

public class GiveTipRequest extends BaseRequest{

    /**
     * article_id :
     * point : 0.5
     */

    public int article_id;
    public double point;


    public GiveTipRequest(int article_id, double point) {
        super(true);
        this.article_id = article_id;
        this.point = point;

    }
}
