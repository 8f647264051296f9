/*
 * Order submission result passed to IFillOrderView.submitOrderSuccess, held mostly in public
 * fields.
 */
package com.soldetia.app.bean;

/*
 * 2:"order_id":订单id
 * 
 */

public class SubmitOrderBean {
	public long order_id;
	public long orderId;
	public double amount;
	private String oderCode;
	public long time;
	public int sale;
}
